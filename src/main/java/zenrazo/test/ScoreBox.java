/*
 * Keeps one shared read-only text area, created on first request, inside its own "Final Score"
 * window with an eight-row list below it. Setting its text shows the window.
 */
package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextArea;
import java.awt.event.ItemListener;

public class ScoreBox extends TextArea {
    private static ScoreBox scoreBox;
    private Frame frame;
    private List list;

    private ScoreBox() {
	super("", 6, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
	setEditable(false);
    
	frame = new Frame("Final Score");
	frame.add(this, BorderLayout.CENTER);
	
	list = new List(8);
	frame.add(list, BorderLayout.SOUTH);
	// Sizes the window to fit the text area and list.
	frame.pack();
    }

    public void addItem(String theItem) {
	list.addItem(theItem);
    }

    /**
     * Each call registers the given listener, and listeners from earlier calls stay registered.
     */
    public static ScoreBox getScoreBox(ItemListener il) {
	if (scoreBox == null) {
	    scoreBox = new ScoreBox();
	}

	scoreBox.list.addItemListener(il);
	return scoreBox;
    }

    /**
     * Clears only the list entries, and the text area keeps its text.
     */
    public void removeAll() {
	list.removeAll();
    }

    public void setText(String newText) {
	super.setText(newText);
	setVisible(true);
    }

    /**
     * Shows or hides the whole window rather than just this area.
     */
    public void setVisible(boolean visible) {
	frame.setVisible(visible);
    }
}
