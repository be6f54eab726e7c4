/*
 * Implements a lightweight AWT checkbox that paints its own square box, or a round button when it
 * belongs to an LWCheckGroup, beside a label that may span several lines. setLabel splits the text
 * on newlines and recomputes the preferred size from font metrics, and addNotify recomputes it
 * again once a font is available. Mouse presses and setState change the state and send ItemEvents
 * to copies of the listener list. A group passed to the constructor is registered as a listener,
 * and it deselects the member that was selected before.
 */
package zenrazo.trussell;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

public class LWCheck extends Component implements ItemSelectable  {

	static final private String copyright =
			"LWCheck, copyright 1997, Example Widget Works";

	/**
	 * BOX_X is both the left and top margin of the box, and BOX_W is its side length;
	 * calculateSize replaces these defaults once a font is known.
	 */
	private int BOX_X = 2;
	private int BOX_W = 10;

	Vector itemListeners = new Vector();
	String wholeLabel;
	String[] label;
	/**
	 * These are filled by calculateSize and stay 0 while getFont returns null, so the component
	 * asks for a zero size until it has a font.
	 */
	protected int prefWidth, prefHeight;

	protected boolean state = false;
	protected boolean pressed = false;
	protected LWCheckGroup group;

	public LWCheck() {
		this("");
	}

	public LWCheck(String l) {
		setLabel(l);

		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * The group is added as a listener before the state is set, and g is dereferenced when state
	 * is true; an initial true state sets the group's current member directly, without sending an
	 * event.
	 */
	public LWCheck(String l, LWCheckGroup g, boolean state) {
		group = g;
		addItemListener(group);
		setLabel(l);
		this.state = state;
		if (this.state) {
			group.current = this;
		}

		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public LWCheck(String l, boolean state) {
		setLabel(l);
		this.state = state;

		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void addItemListener(ItemListener il) {
		itemListeners.addElement(il);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void addNotify() {
		super.addNotify();
		calculateSize();
	}

	protected void calculateSize() {
		FontMetrics fm;
		Font f = getFont();
		int height = 0;
		int width = 0;

		if (f != null) {

			fm = getFontMetrics(f);

			// With a font height of 15 this gives BOX_X = 3, BOX_W = 12, width = 21 plus 80 space
			// widths, and height = lines * 15 + 4.
			BOX_X = fm.getHeight()/5;
			BOX_W = fm.getHeight() - BOX_X;
			width = BOX_X + BOX_W + 4 + 2 + (80 * fm.charWidth(' '));
			height = (label.length * fm.getHeight()) + 4;
		}

		prefWidth = width;
		prefHeight = height;

	}

	public String getLabel() {
		return wholeLabel;
	}

  public Dimension getMinimumSize()  {
    return getPreferredSize();
  }

  public Dimension getPreferredSize()  {
    return new Dimension(prefWidth, prefHeight);
  }

	public Object[] getSelectedObjects() {
		if (state) {
			// When selected, the one element is the whole String[] of label lines, not a single
			// string; the demo's listener tests for null to tell the states apart.
			Object[] sels = {label};
			return sels;
		}
		else return null;
	}

	public boolean getState() {
		return state;
	}

	public static void main(String[] args) {
		LWCheck[] c = new LWCheck[5];

		Frame f = new Frame("Check Tester");
		f.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					System.exit(0);
				}
		});


		c[0] = new LWCheck("Centre!");
		f.add(c[0], "Center");

		c[1] = new LWCheck("This is added at\nthe North\narea of this display");
		f.add(c[1], "North");

		c[2] = new LWCheck("South");
		f.add(c[2], "South");

		c[3] = new LWCheck("West");
		f.add(c[3], "West");

		c[4] = new LWCheck("East");
		f.add(c[4], "East");


		for (int i=0; i<5; i++) {
			c[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {

					String stateText = "deselected";
					LWCheck target = (LWCheck)(ie.getSource());
					if (target.getSelectedObjects() == null) {
					}
					else {
						stateText = "selected";
					}
					System.out.println(target.getLabel().replace('\n', ' ') + " " + stateText);
				}
			});
		}

		f.pack();
		f.setVisible(true);
	}

	public void paint(Graphics g) {
		int y = BOX_X;

		g.setColor(getForeground());

		if (group == null) {
			g.draw3DRect(BOX_X, y, BOX_W, BOX_W, !state);
			if (state) {
				g.drawLine(BOX_X, y, BOX_X + BOX_W, y + BOX_W );
				g.drawLine(BOX_X + BOX_W, y, BOX_X, BOX_X + BOX_W);
			}
		}
		else {
			// Grouped checks draw a circle, and when selected a filled dot inset 3 pixels on each
			// side.
			g.drawOval(BOX_X, y, BOX_W, BOX_W);
			if (state) {
				g.fillOval(BOX_X + 3, y + 3, BOX_W - 6, BOX_W - 6);
			}
		}


		FontMetrics fm = getFontMetrics(getFont());

		for (int i=0; i<label.length; i++) {
			// Text starts to the right of the box, and each line's baseline moves down one font
			// height.
			g.drawString(label[i], BOX_X * 2 + BOX_W + 5,
									(i * fm.getHeight()) + BOX_X + fm.getMaxAscent());
		}

	}

  public void processMouseEvent(MouseEvent me)  {
    if (me.getID() == MouseEvent.MOUSE_PRESSED) {
			// Every press toggles the state, even in a group, so pressing the selected member
			// deselects it.
			state = !state;
			if (itemListeners.size() > 0) {

				ItemEvent iev = new ItemEvent(this,
					ItemEvent.ITEM_STATE_CHANGED, label,
					state ? ItemEvent.SELECTED : ItemEvent.DESELECTED );

				// Listeners are called on a copy of the list, so a listener may add or remove
				// listeners while events are being sent.
				Vector targets = (Vector)itemListeners.clone();
				int size = targets.size();
				for (int i = 0; i < size; i++) {
					ItemListener t = (ItemListener)targets.elementAt(i);

					t.itemStateChanged(iev);
				}
			}
			repaint();
		}
    super.processMouseEvent(me);
  }

	public void removeItemListener(ItemListener il) {
		itemListeners.removeElement(il);
	}

	public void setLabel(String l) {

		wholeLabel = l;

		Vector v = new Vector();
		// StringTokenizer drops empty tokens, so blank lines and leading or trailing newlines
		// vanish; an empty label gives zero lines and a height of 4.
		StringTokenizer st = new StringTokenizer(l, "\n");
		while (st.hasMoreTokens()) {
			v.addElement(st.nextToken());
		}

		label = new String[v.size()];
		for (int i=0; i<label.length; i++) {
			label[i] = (String)v.elementAt(i);
		}

		calculateSize();
		invalidate();
		repaint();
	}

	public void setState(boolean state) {
		this.state = state;

			// In a group only selection fires events, so the group's own setState(false) on the
			// old member does not call back into the group.
			if ((itemListeners.size() > 0) &&
					(state || group==null) ) {

				ItemEvent iev = new ItemEvent(this,
					ItemEvent.ITEM_STATE_CHANGED, label,
					state ? ItemEvent.SELECTED : ItemEvent.DESELECTED );

				Vector targets = (Vector)itemListeners.clone();
				int n = targets.size();
				for (int i = 0; i < n; i++) {
					ItemListener t = (ItemListener)targets.elementAt(i);

					t.itemStateChanged(iev);
				}
			}

		repaint();
	}

}
