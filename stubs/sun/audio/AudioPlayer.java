/*
 * Stand-in for sun.audio.AudioPlayer, which the JDK dropped after version 8.
 * Written from its one caller, DisplayPanel: AudioPlayer.player.start plays
 * an AudioStream through javax.sound.sampled. Where there is no sound device
 * the exception goes back to the caller.
 */
package sun.audio;

import java.io.IOException;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

public class AudioPlayer {
    public static final AudioPlayer player = new AudioPlayer();

    /**
     * The real start throws no checked exceptions; this one does.
     */
    public void start(AudioStream stream)
            throws IOException, LineUnavailableException {
        final Clip clip = AudioSystem.getClip();
        clip.addLineListener(new LineListener() {
            public void update(LineEvent le) {
                if (le.getType() == LineEvent.Type.STOP) clip.close(); }});
        clip.open(stream.audio);
        clip.start();
    }
}
