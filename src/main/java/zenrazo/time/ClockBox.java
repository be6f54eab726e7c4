package zenrazo.time;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * A <code>ClockBox</code> displays a countdown, stopwatch or clock
 * display.<p>
 * Use a <code>ClockBox</code> when you need an associated clock for a display.
 * A countdown <code>ClockBox</code> can cause your program to do something at
 * a specified time, and call to action a set of registered listeners. This
 * could be used to initiate a game turn, or end a presentation.<P>
 * A stopwatch <code>ClockBox</code> counts from zero on forward.
 *
 */


public class ClockBox extends TextField implements Runnable {

	private Thread myThread;
	private Vector listeners = new Vector();
	private String actionCommand;

	private long startTime; //time to begin
	private long targetTime; //time of next event, (if any)

	private long duration;
	private int mode;
	private boolean showHours;
	private boolean showMinutes;
	private boolean suspended;

	public static final int COUNTDOWN_MODE = 1;
	public static final int STOPWATCH_MODE = 2;
	public static final int CLOCK_MODE = 3;

	private static final boolean DEBUGGING = false;

	public ClockBox() {
		this(CLOCK_MODE);
	}

	/**
	* Creates a new <code>ClockBox</code> in the specified mode, using a
	* default duration of 60 seconds.
	* @param mode one of these: <code>COUNTDOWN_MODE</code> for a countdown,
	* <code>STOPWATCH_MODE</code> for a stopwatch, or
	* <code>CLOCK_MODE</code> for a &quot;real time&quot; clock.
	*/
	public ClockBox(int mode) {
		this(mode, 60);
	}

	/**
	* Creates a new <code>ClockBox</code> in the specified mode with a
	* specified duration.
	* @param mode one of these: <code>COUNTDOWN_MODE</code> for a countdown,
	* <code>STOPWATCH_MODE</code> for a stopwatch, or
	* <code>CLOCK_MODE</code> for a &quot;real time&quot; clock.
	* @param duration length of the countdown in seconds.
	*/
	public ClockBox(int mode, long duration) {

		this.mode = mode;
		this.duration = duration;

		if (mode == COUNTDOWN_MODE) {
			targetTime = System.currentTimeMillis() + (1000 * duration);

			if (duration >= 3600) {
				showHours = true;
				showMinutes = true;
			}
			else if (duration >= 60) {
				showMinutes = true;
			}
		}

		else {
			showMinutes = true;
			if (mode == CLOCK_MODE) {
				showHours = true;
			}
		}

		setText("  00:00:00");
		setEditable(false);

	}

	public void addActionListener(ActionListener l) {

		listeners.addElement(l);
	}

	/*
	* Running thread tells all registered <code>ActionListeners</code> that
	* a countdown has completed.
	*/

	public void notifyListeners() {

		ActionEvent aev = new ActionEvent(
			this, ActionEvent.ACTION_PERFORMED, actionCommand);
		// Iterates a copy, so listeners added or removed inside a callback don't disturb this
		// pass.
		Vector targets = (Vector)listeners.clone();
		for (int i=0; i<targets.size(); i++) {
			ActionListener t = (ActionListener)targets.elementAt(i);

			t.actionPerformed(aev);
		}
	}

	public void removeActionListener(ActionListener l) {

		listeners.removeElement(l);
	}

	/**
	* Resumes the suspended clock thread.
	*/

	public synchronized void resume() {
		suspended = false;
		notifyAll();
	}

	/**
	* Runs this <code>ClockBox</code> automatically.
	*/

	public void run() {
		boolean justTriggered = false;
		long time = 0;
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(2);

		while(true) {
			long here = System.currentTimeMillis();
			switch (mode) {
				case COUNTDOWN_MODE:
					// Whole seconds left, truncated toward zero: 1999 ms left gives 1. The trigger
					// fires on the pass where fewer than 1000 ms remain.
					time = (targetTime - here) / 1000;
					if (time == 0) {
						justTriggered = true;
					}
					break;

				case STOPWATCH_MODE:
					time = (here - startTime) / 1000;
					break;

				case CLOCK_MODE:
					Calendar now = Calendar.getInstance();
					time = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND);
					break;

			}

			// Splits seconds into fields: 3725 gives seconds 5, minutes 2, hours 1, shown as
			// "01:02:05".
			int seconds = (int)(time % 60);
			time /= 60;
			int minutes = (int)(time % 60);
			int hours = (int)(time /60);
			StringBuffer buff = new StringBuffer("");
			// Hours and minutes appear whenever nonzero, even if their show flag is off.
			if ((hours > 0) || showHours) {
				buff.append(nf.format(hours)).append(":");
			}
			if ((minutes > 0) || showMinutes) {
				buff.append(nf.format(minutes)).append(":");
			}
			buff.append(nf.format(seconds));

			setText(buff.toString());


			if (justTriggered) {
				notifyListeners();
				justTriggered = false;
				// Re-arms the target before suspending, so a plain resume() counts a full duration
				// again.
				targetTime =
					System.currentTimeMillis() + (1000 * duration);
				stop();
			}
			// wait for the rest of the current second
			try {
				// Sleeps until one second after this tick began. The positive check matters
				// because Thread.sleep rejects negative values.
				if (((here + 1000) - System.currentTimeMillis()) > 0) {
					Thread.sleep((here + 1000) - System.currentTimeMillis() );
				}
				// A stop() takes effect only here, after the current tick's display and sleep.
				synchronized (this) {
					while (suspended) {
						wait();
					}
				}
			}
			catch (InterruptedException e) {

			}
		}
	}

	public void setActionCommand(String com) {
		actionCommand = com;
	}

	/**
	 * The first call creates the thread; later calls reset both reference times and wake the
	 * suspended thread.
	 */
	public void start() {
		targetTime = System.currentTimeMillis() + (1000 * duration);
		startTime = System.currentTimeMillis();
		if (myThread == null) {
			myThread = new Thread(this);
			myThread.start();
		}

		else {
			resume();
		}
	}

	/**
	 * Only sets the flag; the running thread blocks at its next suspension check.
	 */
	public synchronized void stop() {
		suspended = true;
	}
}
