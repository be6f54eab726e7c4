/*
 * Stand-in for sun.audio.AudioStream, which the JDK dropped after version 8.
 * Written from its one caller, DisplayPanel: it reads an audio stream such
 * as a Sun .au file through javax.sound.sampled.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Not an InputStream here, unlike the real class.
 */
public class AudioStream {
    AudioInputStream audio;

    public AudioStream(InputStream in) throws IOException {
        try {
            audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException e) {
            throw new IOException(e.getMessage());
        }
    }
}
