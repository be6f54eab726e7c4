/*
 * Gives the same card-based question view and command handling as DisplayPanel, with one
 * difference in the reward sound. Here an AudioClip is handed in at construction and played on a
 * perfect score, instead of this class reading a sound resource. Questions are cards named by
 * their position, current indexes the shown card, and each command from ControlPanel either moves
 * current or acts on the Question at that position. Marking disables each question and adds up its
 * score. When the total equals the card count, it shows the congratulations window and plays the
 * clip, and it always lists the results in the score box.
 */
package zenrazo.test;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The display panel of the tester. Displays a series of
 * zenrazo.test.Question objects one at a time
 *
 * @see java.awt.Panel 
 */
public class DisplayPanelApl extends Panel implements  ActionListener, ItemListener {

    private Panel myPanel;
    private CardLayout myLayout;
    private Label questionNumberLabel;
    /**
     * Position of the visible card, counted from zero; the label adds one.
     */
    private int current;

	// sound played on a perfect score
	AudioClip audioClip;

    private static final boolean DEBUGGING = false;

    public DisplayPanelApl(AudioClip audioClip) {
        myPanel = new Panel();
        myLayout = new CardLayout();
        questionNumberLabel = new Label();
        current = 0;
        setLayout(new BorderLayout());
        add( myPanel, BorderLayout.CENTER );
        add( questionNumberLabel, BorderLayout.NORTH );
        myPanel.setLayout(myLayout);
        questionNumberLabel.setText("Question 1");
        this.audioClip = audioClip;
    }

    public void actionPerformed( ActionEvent e ) {
        // Lowercasing lets the clock's "Mark" command reach mark.
        String cmd = e.getActionCommand().toLowerCase();
        if( cmd.equals(ControlPanel.CMD_NEXT) ) next();
        else if( cmd.equals(ControlPanel.CMD_PREV) ) previous();
        else if( cmd.equals(ControlPanel.CMD_NEXTU) ) nextUnanswered();
        else if( cmd.equals(ControlPanel.CMD_MARKU) ) markUnanswered();
        else if( cmd.equals(ControlPanel.CMD_HELP) ) help();
        else if( cmd.startsWith(ControlPanel.CMD_SEL) ) select(cmd);
        else if( cmd.equals(ControlPanel.CMD_EXPL) ) explain();
        else if( cmd.equals(ControlPanel.CMD_MARK) ) mark();
    }

    /**
     * Add a question to the displayed list of questions
     */
    public void addQuestion( Component b, Object constraints ) {
        // The constraint names the card. The index-based moves find cards by the text of their
        // position, so names must run "0", "1" and so on in the order cards are added.
        myPanel.add( b, constraints );
    }

    public void explain() {
        Component q = 
            myPanel.getComponent(current);
        if( q instanceof Question )
            ((Question)q).explain();
    }

    public void help() {
        Component q = 
            myPanel.getComponent(current);
        if( q instanceof Question )
            ((Question)q).help();
    }

    public void itemStateChanged( ItemEvent ie ) {
       // The item text is appended to "sel", so item "3" shows the fourth card, and the
       // explanation of that card follows.
       select(ControlPanel.CMD_SEL+ie.getItem());
       explain();
    }

    /**
     * Tells all Question objects to "mark" their data
     */
    public void mark() {
        Component q;
        int totalQuestions = 0;
        int totalHelp = 0;
        float totalCorrect = 0;
        int count = myPanel.getComponentCount();
        // One slot per card, with NaN for cards that are not questions, so those cards get no line
        // in the listing.
        float [] scores = new float[count];
        for( int i = 0; i < count; ++i ) {
            q = myPanel.getComponent(i);
            if( q instanceof Question ) {
                ((Question)q).setEnabled(false);
                ++totalQuestions;
                // Partial credit adds up as it is, so 1 + 0.5 + 0 gives 1.5.
                totalCorrect += (scores[i] = ((Question)q).getCorrect());
                if( ((Question)q).getHelped() ) ++totalHelp;
            } else scores[i] = Float.NaN;
        }
        // Only a total equal to the card count, such as 8 of 8, triggers the reward.
        if( totalCorrect == count ) {
			java.io.ObjectInputStream ois; 
			java.io.InputStream is;
			ClassLoader cl = getClass().getClassLoader();
			try{
				java.util.zip.ZipInputStream zis;
				is = null;
				if( cl != null )
					zis = new java.util.zip.ZipInputStream(
					cl.getResourceAsStream("congratulations.ser") );
				else 
					zis = new java.util.zip.ZipInputStream(
					ClassLoader.getSystemResourceAsStream("congratulations.ser"));
				zis.getNextEntry();
				ois = new java.io.ObjectInputStream(zis);
				Object o = ois.readObject();
				Frame congrats;
				// A deserialized Frame is shown directly; other objects are taken to be Components
				// and placed in a new Frame.
				if( o instanceof Frame )
					congrats = (Frame)o;
				else {
					congrats = new Frame("Congratulations");
					congrats.add( (Component)o, BorderLayout.CENTER);
					congrats.pack();
				}
				congrats.setVisible(true);
				final Frame fCongrats = congrats;
				congrats.addWindowListener( new WindowAdapter() {
					public void windowClosing( WindowEvent we ) {
						fCongrats.setVisible(false); }});
			} catch(Exception egh) {
			}
			// Reached even if loading the window failed, because that try block swallows its
			// exceptions.
			if( audioClip != null ) {
				audioClip.play();
			}
        }
        ScoreBox scoreBox = ScoreBox.getScoreBox(this);
        // The float total prints with a decimal, for example "You scored 4.0 out of 5".
        String message = "Final Score\n-----------\n\n"+
            "You scored "+totalCorrect+" out of "+totalQuestions+
            ((totalHelp > 0) ? "\nYou had help with "+totalHelp+" questions" : "")+
            "\n\nIndividual question scores were" ;
        scoreBox.setText( message );
        scoreBox.removeAll();
        int place = 0;
        String grade;
        for( int i = 0; i < count; ++i ) {
            if( !Float.isNaN(scores[i]) ) {
                // A score of 1 gives Correct, 0 gives Incorrect, and anything else gives its
                // value; the numbering counts only questions.
                grade = scores[i] == 1 ? "Correct" : 
                        scores[i] == 0 ? "Incorrect" : 
                            String.valueOf(scores[i]);
               scoreBox.addItem((++place)+" scores "+grade);
            }
        }
    }

    public void markUnanswered() {
        Component q = myPanel.getComponent(current);
        if( q instanceof Question ) {
            ((Question)q).setAnswered(false);
        }
    }

    public void next() {
        // if this is the last question, go to first
        if( ++current >= myPanel.getComponentCount() ) 
            current = 0;
        // One step past the last card returns to card 0.
        myLayout.show(myPanel,String.valueOf(current));
        questionNumberLabel.setText("Question "+
            (current+1));
    }

    public void nextUnanswered() {
        // Must get all questions to verify answered...
        int done = current;
        int count = myPanel.getComponentCount();
        do {
            ++done;
            // The modulo wraps the scan around. With 3 cards and current 0, it checks 1, then 2,
            // then 0, which ends the loop.
            done %= count;
            Component q = myPanel.getComponent(done);
            if(q instanceof Question) {
                if( ! ((Question)q).getAnswered() ) {
					break;
                }                
            }
        } while( done != current );
		// current stays unchanged when every other question is answered.
		if( done != current ) {
			current = done;
			myLayout.show(myPanel,String.valueOf(current));
			questionNumberLabel.setText("Question "+
				(current+1));			 
		}
    }

    public void previous() {
        // Moving back from card 0 goes to the last card.
        if( --current < 0 )
            current = myPanel.getComponentCount()-1;
        myLayout.show(myPanel,String.valueOf(current));
        questionNumberLabel.setText("Question "+
            (current+1));
    }

    public void select(String cmd ) {
        int selection = 0;
        String s = cmd.substring(ControlPanel.CMD_SEL.length());
        try {
            selection = Integer.parseInt(s);
        } catch(NumberFormatException nfe) {
            System.err.println( "error parsing "+s );
            throw new IllegalArgumentException("Bad number format in select");
        }
        // The bounds are checked before current changes, so a bad index leaves the view as it was;
        // negative or too-large values throw IllegalArgumentException.
        if( selection < 0 ) 
            throw new IllegalArgumentException("Out of range target in select");
        if( selection >= myPanel.getComponentCount() )
            throw new IllegalArgumentException("Out of range target in select");
        current = selection;
        myLayout.show(myPanel,String.valueOf(current));
        questionNumberLabel.setText("Question "+
            (current+1));
    }
}
