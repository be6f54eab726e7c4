/*
 * Runs ClockBox in stopwatch, clock and countdown modes on real time, using sleeps.
 */
package zenrazo.time;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class ClockBoxTest {

    @Test
    public void stopwatchAndClockShowTheirTimes() throws Exception {
        ClockBox stopwatch = new ClockBox(ClockBox.STOPWATCH_MODE);
        ClockBox clock = new ClockBox();
        stopwatch.start();
        clock.start();
        // After 1.5 seconds the stopwatch shows whole seconds: "00:01".
        Thread.sleep(1500);
        stopwatch.stop();
        clock.stop();
        assertEquals("00:01", stopwatch.getText());
        Calendar now = Calendar.getInstance();
        String[] hms = clock.getText().split(":");
        int shown = (Integer.parseInt(hms[0]) * 60 + Integer.parseInt(hms[1])) * 60 + Integer.parseInt(hms[2]);
        int seconds = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND);
        // Both times are seconds of the day; adding 86400 before the modulo handles midnight,
        // allowing up to 2 seconds of lag.
        assertTrue(clock.getText(), (seconds - shown + 86400) % 86400 <= 2);
    }

    @Test
    public void countdownCallsItsListenersAgainWhenStartedAgain() throws Exception {
        final int[] calls = new int[1];
        // Counting down from 0 fires once, promptly; starting again must fire a second time.
        ClockBox countdown = new ClockBox(ClockBox.COUNTDOWN_MODE, 0);
        countdown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                calls[0]++;
            }
        });
        countdown.start();
        Thread.sleep(500);
        assertEquals(1, calls[0]);
        countdown.start();
        Thread.sleep(1500);
        assertEquals(2, calls[0]);
    }
}
