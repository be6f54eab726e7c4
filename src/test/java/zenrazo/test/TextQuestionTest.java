/*
 * Tests TextQuestion scoring and TextQuestionParser. press toggles the LWCheck at an answer index
 * inside the question's child 1. parse runs the parser's main with the standard streams
 * redirected. It first resets the parser's static nextBlockType, which otherwise keeps its value
 * from an earlier run in the same JVM. It then reads the zipped output back as serialized
 * questions.
 */
package zenrazo.test;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import org.junit.Test;

import zenrazo.trussell.LWCheck;

public class TextQuestionTest {
    static final String[] ANSWERS = {"3", "4", "5"};

    static LWCheck press(TextQuestion q, int answer) {
        LWCheck c = (LWCheck) ((Container) q.getComponent(1)).getComponent(answer);
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        return c;
    }

    @Test
    public void scoresSingleAndMultipleChoice() {
        // Picking wrong answer 0 marks the question answered but scores 0; picking 1 unchecks 0
        // and scores 1.
        TextQuestion single = new TextQuestion("single", ANSWERS, 1);
        LWCheck wrong = press(single, 0);
        assertEquals(0, single.getCorrect(), 0);
        assertTrue(single.getAnswered());
        press(single, 1);
        assertFalse(wrong.getState());
        assertEquals(1, single.getCorrect(), 0);

        // This scores 1 only when exactly 0 and 2 are checked; adding 1 drops it to 0, with no
        // partial credit.
        TextQuestion multi = new TextQuestion("multi", ANSWERS, new boolean[] {true, false, true});
        press(multi, 0);
        assertEquals(0, multi.getCorrect(), 0);
        press(multi, 2);
        assertEquals(1, multi.getCorrect(), 0);
        press(multi, 1);
        assertEquals(0, multi.getCorrect(), 0);
    }

    /** runs TextQuestionParser as from the command line; returns what it wrote and the questions in it */
    static Vector parse(String text, ByteArrayOutputStream err) throws Exception {
        // Private and static, so it is reached by reflection with a null instance.
        Field next = TextQuestionParser.class.getDeclaredField("nextBlockType");
        next.setAccessible(true);
        next.setChar(null, 'Q'); // as in a new run of the program
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = System.in;
        PrintStream sysOut = System.out, sysErr = System.err;
        System.setIn(new ByteArrayInputStream(text.getBytes()));
        System.setOut(new PrintStream(out));
        System.setErr(new PrintStream(err));
        // The finally restores the real streams even if main throws.
        try {
            TextQuestionParser.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(sysOut);
            System.setErr(sysErr);
        }
        // Reads objects from the single zip entry until EOFException ends the loop.
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()));
        zis.getNextEntry();
        ObjectInputStream ois = new ObjectInputStream(zis);
        Vector questions = new Vector();
        try {
            while (true) questions.addElement(ois.readObject());
        } catch (EOFException done) {
        }
        return questions;
    }

    @Test
    public void parserReadsQuestionsAndRejectsABadFormat() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Blocks are separated by a letter followed by "-----": C gives control, A an answer, H
        // help, E explanation, Q a new question and X the end. The presses below confirm "sB" as
        // single choice with index 1 and "mac" as multiple choice with 0 and 2.
        Vector questions = parse("What is 2 + 2?\nC-----\nsB\nA-----\n3\nA-----\n4\n"
            + "H-----\nCount.\nE-----\nTwo and two.\nQ-----\nWhich are odd?\nC-----\nmac\n"
            + "A-----\n3\nA-----\n4\nA-----\n5\nX-----\n", err);
        assertEquals(2, questions.size());
        TextQuestion single = (TextQuestion) questions.elementAt(0);
        single.help();
        assertEquals("Count.", HelpBox.getHelpBox().getText());
        assertTrue(single.getHelped());
        press(single, 1);
        single.explain();
        assertEquals("You answered correctly\n\nTwo and two.", HelpBox.getHelpBox().getText());
        TextQuestion multi = (TextQuestion) questions.elementAt(1);
        press(multi, 0);
        press(multi, 2);
        assertEquals(1, multi.getCorrect(), 0);
        assertFalse(err.toString().contains("Exception"));

        assertEquals(0, parse("No control\nA-----\n3\nX-----\n", err).size());
        assertTrue(err.toString().contains("Bad file format\nexpected Control at line 2"));
    }
}
