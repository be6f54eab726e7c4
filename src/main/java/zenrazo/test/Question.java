package zenrazo.test;

import java.awt.Panel;

/** Rules:

1.  All questions are displayed in a Panel.
*/
public abstract class Question extends Panel {
    /**
     * These are bit flags combined in answered. WRONG is no bits set, so a new question is
     * unanswered, not right and not helped.
     */
    public static final int WRONG = 0x0;
    public static final int RIGHT = 0x1;
    public static final int ANSWERED = 0x2;
    public static final int HELPED = 0x4;

    private int answered = WRONG;
    private String hint;
    private String explanation;

    /** @param explanation
    An explanation of the question.
    @param hint a hint for the question.
    */
    public Question(String explanation, String hint) {
	this.explanation = explanation;
	this.hint = hint;
    }

    /** explain() displays an explanation of the question
    */
    public void explain() {
	// The correct-answer text always comes before the explanation, or before the fallback message
	// when there is no explanation.
	String toDisplay = getCorrectAnswerString() + "\n\n" +
		(explanation != null ? explanation :
			"No explanation available for this question");
	HelpBox.getHelpBox().setText(toDisplay);
    }

    /** Return whether a question has been answered
    */
    public boolean getAnswered() {
	return (answered&ANSWERED) != 0;
    }

    /** @return 1 if the question is marked right, otherwise 0
    */
    public float getCorrect() { 
	return (answered&RIGHT) != 0 ? 1 : 0;
    }

    /** @return a String that represents the correct answer(s).
    */
    public abstract String getCorrectAnswerString();

    /** @return whether the hint for this question has been asked
    */
    public boolean getHelped() {
	return (answered&HELPED) != 0;
    }

    /** Display a hint for this question
    */
    public void help() {
	String toDisplay = "No help available for this question";
	if (hint != null) {
	    toDisplay = hint;
	    // HELPED is recorded only when a hint exists, so asking for help on a question without a
	    // hint leaves no mark.
	    answered |= HELPED;
	}
	HelpBox.getHelpBox().setText(toDisplay);
    }

    /** Set whether a question has been answered
    @param isAnswered set whether the question has been answered
	or not; clearing it also clears the right flag.
    */
    public void setAnswered(boolean isAnswered) {
	if (isAnswered) answered |= ANSWERED;
	else answered &= ~(RIGHT | ANSWERED);
	return;
    }
}
