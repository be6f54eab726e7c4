package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import zenrazo.trussell.LWCheck;
import zenrazo.trussell.LWCheckGroup;

/** A question shown as text, with its answers listed as check boxes
below it.
*/
public class TextQuestion extends Question implements ItemListener {
	
	private TextArea text = new TextArea("", 15, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);	
	private Panel answerSpace = new Panel();
	private LWCheck[] items;
	private boolean multiSelect;
	private boolean[] correct;
	/**
	 * Answer i is labelled answerNames[i], so labels exist for at most 26 answers.
	 */
	private static String[] answerNames = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final boolean DEBUGGING = false;

    /**
    @param question the question asked
    @param answers the answers, with the correct answer among.
    @param theRight the index of the right answer.
     */
    public TextQuestion(String question, String[] answers, int theRight) {
		this(question, answers, theRight, null, null);
    }
    
    /**
    @param question the question asked
    @param answers the answers, with the correct answer among.
    @param theRight the index of the right answer.
    @param explanation an explanation of the answer.
     */
    public TextQuestion(String question, String[] answers, int theRight, String explanation, String hint) {
		super(explanation, hint);
		boolean[] singleSelect = new boolean[answers.length];
		// theRight must lie in 0 to answers.length-1 or this throws. For example, 4 answers with
		// theRight 3 gives {false, false, false, true}.
		singleSelect[theRight] = true;
		correct = singleSelect;
		multiSelect = false;
		setLayout(new BorderLayout());
		text.setText(question);
		text.setEditable(false);
	
		items = new LWCheck[answers.length];
		answerSpace.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.WEST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		
		// In this constructor every check shares one group. In the multi-select constructor each
		// check stands alone.
		LWCheckGroup buttons = new LWCheckGroup();
		for (int i = 0; i < answers.length; i++) {
	    	items[i] = new LWCheck(answers[i], buttons, false);
	    	answerSpace.add(items[i], gc);
	    	items[i].addItemListener(this);
		}
	
		add(text, BorderLayout.CENTER);
		add(answerSpace, BorderLayout.SOUTH);
    }
    
    /**
    @param question the question asked
    @param answers the answers, with the correct answers among.
    @param theRight flags marking the right answers.
     */
    public TextQuestion(String question, String[] answers, boolean[] theRight) {
		this(question, answers, theRight, null, null);
	}
		
    /**
    @param question the question asked
    @param answers the answers, with the correct answers among.
    @param theRight flags marking the right answers.
     */
    public TextQuestion(String question, String[] answers, boolean[] theRight, String explanation, String hint) {
		super(explanation, hint);
		multiSelect = true;
		// The caller's array is stored, not copied. It needs at least one entry per answer,
		// because getCorrect indexes it by check.
		correct = theRight;
		setLayout(new BorderLayout());
		text.setText(question);
		text.setEditable(false);
		
		items = new LWCheck[answers.length];
		answerSpace.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.WEST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		
		for (int i = 0; i < answers.length; i++) {
	    	items[i] = new LWCheck(answers[i], false);
	    	answerSpace.add(items[i], gc);
	    	items[i].addItemListener(this);
		}
	
		add(text, BorderLayout.CENTER);
		add(answerSpace, BorderLayout.SOUTH);
    }
    
    public float getCorrect() {
		boolean isAllRight = true;
		for (int i = 0; i < items.length; i++) {
			// The XOR is true when a check differs from its expected state. Scoring is all or
			// nothing: with B and C right, ticking only B scores 0.
			if (items[i].getState() ^ correct[i]) {
				isAllRight = false;
				break;
			}
		}
		return isAllRight ? 1 : 0;
    }
    
    public String getCorrectAnswerString() {
		// The exact comparison holds because getCorrect returns only 0 or 1.
		if (getCorrect() == 1F) {
			return "You answered correctly";
		}

		StringBuffer soFar = new StringBuffer("Correct selection is: ");
		String delimiter = "";
		// Lists the letters of every right answer, e.g. {false, true, true, false} gives "Correct
		// selection is: B, C".
		for (int i = 0; i < correct.length; i++) {
			if (correct[i]) {
				soFar.append(delimiter).append(answerNames[i]);
				delimiter = ", ";
			}
		}
		return soFar.toString();
    }

    public void itemStateChanged(ItemEvent e) {
		// Any change to a check marks the question answered, even unticking the last one.
		setAnswered(true);
    }
    
    public void setAnswered(boolean r) {
		if (!r) {
			// A reset unticks every check before the flags are cleared, so the display matches the
			// cleared state.
			for (int i = 0; i < items.length; i++) {
				items[i].setState(false);
			}
		}
		super.setAnswered(r);
    }
    
    /**
     * Only the answer area is enabled or disabled. The question text is untouched and super is not
     * called.
     */
    public void setEnabled(boolean truth) {
		answerSpace.setEnabled(truth);
    }
}
