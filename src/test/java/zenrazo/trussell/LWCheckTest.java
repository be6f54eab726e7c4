/*
 * Runs the LWCheck demo with System.out captured. It finds the "Check Tester" frame and presses
 * its South box twice. It then expects one printed line for each change.
 */
package zenrazo.trussell;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LWCheckTest {

    @Test
    public void demoReportsEachChange() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream sysOut = System.out;
        // Autoflush, so each println reaches the buffer at once.
        System.setOut(new PrintStream(out, true));
        try {
            LWCheck.main(new String[0]);
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                if (!frames[i].isShowing() || !frames[i].getTitle().equals("Check Tester")) continue;
                Component[] checks = frames[i].getComponents();
                for (int j = 0; j < checks.length; j++) {
                    if (((LWCheck) checks[j]).getLabel().equals("South")) {
                        for (int k = 0; k < 2; k++)
                            checks[j].dispatchEvent(new MouseEvent(checks[j],
                                MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
                    }
                }
                frames[i].dispose();
            }
        } finally {
            System.setOut(sysOut);
        }
        // Carriage returns are stripped so the check holds with either line separator.
        assertEquals("South selected\nSouth deselected\n", out.toString().replace("\r", ""));
    }
}
