/*
 * Provides the button row and clock for the tester, and acts as a relay. Every button, and also
 * the timer when a test time is set, reports to this panel, which passes each event unchanged to
 * the listeners added through addActionListener. It also keeps a one-way switch from testing to
 * marking mode, which disables Mark and enables Explain. The clock counts down from the testTime
 * system property when that property is given, or runs as a stopwatch otherwise. It starts only
 * after the user dismisses a full-screen start dialog, which is shown when the panel is added to a
 * window.
 */
package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The control panel for the tester 
 *
 * @see java.awt.Panel
 */
public class ControlPanel extends Panel implements ActionListener {
    private static final boolean DEBUGGING = false;
    private java.awt.Panel leftPanel, rightPanel;
    private java.awt.Button nextB, prevB, nextuB, helpB, explB,
        markuB, markB;
    private java.util.Vector actListeners;
    /**
     * True until setMarkMode first runs; no shown code sets it back to true.
     */
    private boolean testMode;
    public zenrazo.time.ClockBox timer;
    /**
     * The command strings are lowercase because DisplayPanel lowercases each incoming command
     * before comparing it to these.
     */
    public final static String CMD_NEXT = "next";
    public final static String CMD_PREV = "prev";
    public final static String CMD_NEXTU = "nextu";
    public final static String CMD_MARKU = "marku";
    public final static String CMD_HELP = "help";
    public final static String CMD_SEL = "sel";
    public final static String CMD_EXPL = "expl";
    public final static String CMD_MARK = "mark";

    public ControlPanel() {
        testMode = true;
        actListeners = new java.util.Vector();
        leftPanel = new java.awt.Panel();
        rightPanel = new java.awt.Panel();
        setLayout( new BorderLayout() );
        add( leftPanel, BorderLayout.CENTER );
        add( rightPanel, BorderLayout.EAST );
        nextuB = new Button( "Next Unanswered" );
        nextuB.setActionCommand(CMD_NEXTU);
        leftPanel.add( nextuB );
        nextuB.addActionListener( this );
        nextB = new Button( "Next" );
        nextB.setActionCommand(CMD_NEXT);
        leftPanel.add( nextB );
        nextB.addActionListener( this );
        prevB = new Button( "Previous" );
        prevB.setActionCommand(CMD_PREV);
        leftPanel.add( prevB );
        prevB.addActionListener( this );
        markuB = new Button( "Clear Answer" );
        markuB.setActionCommand(CMD_MARKU);
        leftPanel.add( markuB );
        markuB.addActionListener( this );
        helpB = new Button( "Help" );
        helpB.setActionCommand(CMD_HELP);
        leftPanel.add( helpB );
        helpB.addActionListener( this );
        explB = new Button( "Explain" );
        explB.setActionCommand(CMD_EXPL);
        // Explain stays off during the test and is turned on by setMarkMode.
        explB.setEnabled(false);
        leftPanel.add( explB );
        explB.addActionListener( this );
        markB = new Button( "Mark" );
        markB.setActionCommand(CMD_MARK);
        leftPanel.add( markB );
        markB.addActionListener( this );
        // change mode when marking is chosen
        markB.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                timer.stop();
                ControlPanel.this.setMarkMode(); }});
        // was a test time specified from command line?
        Long timeAllowed = Long.getLong("testTime");
        if( timeAllowed != null ) {
            // if so, we'll only use whole minutes
            timer = new zenrazo.time.ClockBox(zenrazo.time.ClockBox.COUNTDOWN_MODE,
                timeAllowed.longValue() * 60);
            // The timer's events carry the command "Mark", which DisplayPanel lowercases to "mark"
            // and handles like a press of the Mark button.
            timer.setActionCommand( "Mark" );
            timer.addActionListener( this );
            timer.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    ControlPanel.this.setMarkMode(); }});
        } else 
            timer = new zenrazo.time.ClockBox(zenrazo.time.ClockBox.STOPWATCH_MODE);
        rightPanel.add(timer);
    }

    /**
     * Forwards the same event to each registered listener, in the order the listeners were added.
     */
    public void actionPerformed( ActionEvent ae ) {
        java.util.Enumeration e = actListeners.elements();
        while( e.hasMoreElements() ) {
            ((ActionListener)e.nextElement()).actionPerformed( ae );
        }
    }
        
    public void addActionListener( ActionListener al ) {
        actListeners.addElement(al);
    }

    public void addNotify() {
        super.addNotify();
        Component f = this;
        // Climbs the parent chain to the enclosing Frame, which becomes the owner of the start
        // dialog.
        while( (f != null) && !(f instanceof Frame)) {
            f = f.getParent();
        }
        final Dialog startBox = new Dialog((Frame) f );
        Button startB = new Button("Press to start...");
        startBox.add( startB );
        java.awt.Dimension screenD =
            getToolkit().getScreenSize();
        startBox.setBounds( 0, 0, screenD.width, screenD.height );
        startB.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                startBox.setVisible(false);
                // The clock starts only when the start button is pressed, so time before that
                // press is not counted.
                timer.start(); }});
        startBox.setVisible(true);
    }

    public void removeActionListener( ActionListener al ) {
        actListeners.removeElement(al);
    }

    /**
     * Enters the 'marking' mode from 'testing' mode
     */
    public void setMarkMode() {
        // The guard makes this body run once, whether the timer event or the Mark button comes
        // first.
        if( testMode ) {
            testMode = false;
            markB.setEnabled(false);
            explB.setEnabled(true);
        }
    }
}
