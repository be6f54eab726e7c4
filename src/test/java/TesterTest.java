/*
 * Drives the Test applet end to end, as a user would. Before the class runs, it writes two zipped
 * question files. Each run then sets the system properties that Test.init reads, builds the applet
 * and walks its AWT component tree by child index, sending synthetic mouse and action events to
 * answer, move and mark. The helpers assume a fixed layout: child 0 holds the question cards and a
 * label naming the shown question, and child 1 is a ControlPanel whose first child holds the
 * buttons. Test.allQuestions is static and keeps the loaded questions, so it is emptied between
 * starts.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.BeforeClass;

import zenrazo.test.HelpBox;
import zenrazo.test.MakeEgg;
import zenrazo.test.QuestionBuilder;
import zenrazo.test.ScoreBox;
import zenrazo.test.TextQuestion;

/**
 * The tester as Test joins it. Tests run in target/test-classes, which is
 * on the classpath that Test reads its question files from.
 */
public class TesterTest {
    /**
     * Passed as the questionFiles value; first.ser holds two questions and second.ser one, so a
     * full load gives three cards.
     */
    static final String FILES = "first.ser|second.ser";

    @BeforeClass
    public static void writeQuestionFiles() throws Exception {
        // All three questions share these answers. The first question is single choice with index
        // 1 correct, explanation E1 and help H1. The second is single choice with index 0 correct
        // and no help. The third is multiple choice with indexes 0 and 2 correct and explanation
        // E3.
        String[] answers = {"3", "4", "5"};
        write("first.ser", new TextQuestion("one", answers, 1, "E1", "H1"),
            new TextQuestion("two", answers, 0));
        write("second.ser", new TextQuestion("many", answers,
            new boolean[] {true, false, true}, "E3", null), null);
    }

    /**
     * Each file is a zip with one entry, "questions", holding serialized objects back to back; a
     * null q2 writes just one object, and closing out closes the zip and file too.
     */
    static void write(String file, Object q1, Object q2) throws Exception {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
        zos.putNextEntry(new ZipEntry("questions"));
        ObjectOutputStream out = new ObjectOutputStream(zos);
        out.writeObject(q1);
        if (q2 != null) out.writeObject(q2);
        out.close();
    }

    @After
    public void clear() {
        Test.allQuestions.removeAllElements();
        System.clearProperty("questionFiles");
        System.clearProperty("inorder");
        System.clearProperty("questionCount");
    }

    /**
     * With files null the property is left unset, so Test loads whatever it reads by default; the
     * QuestionBuilder test relies on this.
     */
    static Test start(String files, String inorder) {
        if (files != null) System.setProperty("questionFiles", files);
        System.setProperty("inorder", inorder);
        Test t = new Test();
        t.init();
        return t;
    }

    /**
     * Applet child 0, then its child 0: the container with one card per question.
     */
    static Container cards(Container t) {
        return (Container) ((Container) t.getComponent(0)).getComponent(0);
    }

    /**
     * Card i's child 0 is the TextArea holding that question's text.
     */
    static String text(Container t, int i) {
        return ((TextArea) ((Container) cards(t).getComponent(i)).getComponent(0)).getText();
    }

    static String shown(Test t) {
        return ((Label) ((Container) t.getComponent(0)).getComponent(1)).getText();
    }

    /**
     * Answer boxes sit in child 1 of the card, indexed by answer; a MOUSE_PRESSED event is what
     * toggles them.
     */
    static void check(Test t, int question, int answer) {
        Component c = ((Container) ((Container) cards(t).getComponent(question))
            .getComponent(1)).getComponent(answer);
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    }

    /**
     * Searches the button row by label and fails the test if none matches.
     */
    static Button button(Test t, String label) {
        Component[] bs = ((Container) ((Container) t.getComponent(1)).getComponent(0)).getComponents();
        for (int i = 0; i < bs.length; i++)
            if (((Button) bs[i]).getLabel().equals(label)) return (Button) bs[i];
        throw new AssertionError("no button " + label);
    }

    /**
     * Sending ACTION_PERFORMED reaches the button's listeners without a real click.
     */
    static void press(Test t, String label) {
        Button b = button(t, label);
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
    }

    /**
     * The timer is started directly, as the start button would, before Mark is pressed.
     */
    static void mark(Test t) {
        ((zenrazo.test.ControlPanel) t.getComponent(1)).timer.start(); // "Press to start..."
        press(t, "Mark");
    }

    /**
     * Frame.getFrames also returns disposed frames, hence the isShowing check.
     */
    static Frame window(String title) {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isShowing() && frames[i].getTitle().equals(title)) return frames[i];
        throw new AssertionError("no window " + title);
    }

    static String score() {
        return ScoreBox.getScoreBox(null).getText();
    }

    @org.junit.Test
    public void startLoadsTheQuestionFiles() {
        // With inorder true the cards keep file order: one, two, many.
        Test t = start(FILES, "true");
        assertEquals(3, cards(t).getComponentCount());
        assertEquals("one two many", text(t, 0) + " " + text(t, 1) + " " + text(t, 2));
        assertEquals("Question 1", shown(t));

        Test.allQuestions.removeAllElements();
        System.setProperty("questionCount", "2");
        // With questionCount 2 and inorder false only two cards are made; their differing texts
        // show that no question was drawn twice.
        t = start(FILES, "false");
        assertEquals(2, cards(t).getComponentCount());
        assertFalse(text(t, 0).equals(text(t, 1)));

        Test.allQuestions.removeAllElements();
        // An unreadable file gives zero cards rather than an exception.
        assertEquals(0, cards(start("missing.ser", "true")).getComponentCount());
    }

    @org.junit.Test
    public void questionBuilderWritesAFileTestLoads() {
        QuestionBuilder.main(new String[0]);
        Test t = start(null, "true");
        assertEquals(5, cards(t).getComponentCount());
        assertEquals("What is the answer", text(t, 0));
    }

    @org.junit.Test
    public void appletTakesThePageParams() throws Exception {
        System.setProperty("questionFiles", "missing.ser");
        // The property names a missing file, but the page parameter wins: three cards load from
        // FILES. The tree stays readable after dispose.
        AppletViewer.main(new String[] {"Test", "inorder=true", "questionFiles=" + FILES});
        Frame f = window("Test");
        f.dispose();
        Container applet = (Container) f.getComponent(0);
        assertEquals(3, cards(applet).getComponentCount());
        assertEquals("many", text(applet, 2));
    }

    @org.junit.Test
    public void answerMoveAndMark() {
        Test t = start(FILES, "true");
        // Three Next presses from question 1 wrap back to it, and Previous wraps to question 3.
        press(t, "Next");
        press(t, "Next");
        press(t, "Next");
        assertEquals("Question 1", shown(t));
        press(t, "Previous");
        assertEquals("Question 3", shown(t));
        check(t, 0, 1);
        // From question 3, Next Unanswered skips the answered question 1 and lands on 2.
        press(t, "Next Unanswered");
        assertEquals("Question 2", shown(t));

        mark(t);
        // Only question 1 is right, so 1.0 of 3. Selecting row index 2 jumps to question 3 and
        // shows its explanation.
        assertTrue(score(), score().contains("You scored 1.0 out of 3"));
        List rows = (List) ScoreBox.getScoreBox(null).getParent().getComponent(1);
        assertEquals("1 scores Correct", rows.getItem(0));
        assertEquals("2 scores Incorrect", rows.getItem(1));
        assertEquals(3, rows.getItemCount());
        rows.dispatchEvent(new ItemEvent(rows, ItemEvent.ITEM_STATE_CHANGED,
            Integer.valueOf(2), ItemEvent.SELECTED));
        assertEquals("Question 3", shown(t));
        assertTrue(HelpBox.getHelpBox().getText().endsWith("E3"));
    }

    @org.junit.Test
    public void helpCountsAndExplainWaitsForMark() {
        Test t = start(FILES, "true");
        assertFalse(button(t, "Explain").isEnabled());
        // Help on question 1 shows H1 and counts toward the marked summary.
        press(t, "Help");
        assertEquals("H1", HelpBox.getHelpBox().getText());
        mark(t);
        assertTrue(score().contains("You had help with 1 questions"));
        assertTrue(button(t, "Explain").isEnabled());
        press(t, "Explain");
        // Question 1 was left unanswered, so Explain names the right choice, B for index 1, then
        // E1.
        assertEquals("Correct selection is: B\n\nE1", HelpBox.getHelpBox().getText());
    }

    @org.junit.Test
    public void clearAnswerLeavesAMultipleChoiceUnanswered() {
        Test t = start(FILES, "true");
        // check uses card indexes, not the shown card. Previous from question 1 shows 3, whose
        // answer Clear Answer then removes. Next Unanswered from 2 must therefore reach 3.
        check(t, 0, 0);
        check(t, 1, 0);
        press(t, "Previous");
        check(t, 2, 0);
        press(t, "Clear Answer");
        press(t, "Previous");
        press(t, "Next Unanswered");
        assertEquals("Question 3", shown(t));
    }

    @org.junit.Test
    public void perfectScoreShowsTheCongratulations() throws Throwable {
        FileWriter w = new FileWriter("congrats.txt");
        w.write("Well done!");
        w.close();
        MakeEgg.main(new String[] {"congrats.txt", "congratulations.ser"});
        Test t = start(FILES, "true");
        // A perfect score: index 1, index 0, and indexes 0 and 2 together.
        check(t, 0, 1);
        check(t, 1, 0);
        check(t, 2, 0);
        check(t, 2, 2);
        mark(t);
        new File("congratulations.ser").delete();
        Frame f = window("Congratulations");
        f.dispose();
        assertEquals("Well done!", ((TextArea) f.getComponent(0)).getText());
    }

    @org.junit.Test
    public void timedTestMarksAtZero() throws Exception {
        System.setProperty("testTime", "0");
        Test t = start(FILES, "true");
        // Cleared once init has read it. The score box is emptied so the assertion sees only the
        // timed mark.
        System.clearProperty("testTime");
        ScoreBox.getScoreBox(null).setText("");
        ((zenrazo.test.ControlPanel) t.getComponent(1)).timer.start();
        // Polls for up to 3 seconds (30 × 100 ms) for the countdown to disable Mark.
        for (int i = 0; i < 30 && button(t, "Mark").isEnabled(); i++) Thread.sleep(100);
        assertTrue(score(), score().contains("You scored 0.0 out of 3"));
        assertFalse(button(t, "Mark").isEnabled());
        assertTrue(button(t, "Explain").isEnabled());
    }
}
