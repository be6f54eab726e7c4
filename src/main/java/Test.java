/*
 * Builds the tester by reading question objects from one or more zipped serialized files, then
 * fills a card-style DisplayPanel with them and places a ControlPanel below it. Settings come from
 * applet parameters, or from system properties when the program runs through main. Each file is
 * opened as a class-loader resource whose first zip entry holds a stream of objects, read until
 * the stream ends. In in-order mode every loaded Component becomes a card at once; otherwise
 * Question objects are gathered in allQuestions and a random subset is added after all files are
 * read. Card names are consecutive integers from one counter shared across files, and DisplayPanel
 * finds cards by those names.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

import zenrazo.test.Question;

/**
 * applet/program that integrates questions from serialized question files together 
 *
 * @see java.applet.Applet
 */
public class Test extends Applet {
    /**
     * question categories
     */
    public static Hashtable categories = new Hashtable();
    /**
     * list of all loaded questions 
     *
     * Values: zenrazo.test.Question
     * @see zenrazo.test.Question
     */
    public static java.util.Vector allQuestions = new java.util.Vector();
    // the panels
    private zenrazo.test.DisplayPanel dp;
    private zenrazo.test.ControlPanel cp;
    // parameters
    private boolean allInOrder;
    private int questionsLeft;
    private java.lang.String questionFiles;
    // sound
    private java.applet.AudioClip audioClip;
    // constants
    private static final boolean DO_CATEGORIES = false;
    private static final boolean DEBUGGING = false;

    public Test() {
        setFont(Font.getFont("testFont", new Font("MonoSpaced", Font.PLAIN, 12)));

        setLayout(new BorderLayout());
        dp = new zenrazo.test.DisplayPanel();
        cp = new zenrazo.test.ControlPanel();
    }

    public void init() {
        // With no applet stub, as when main calls init directly, getParameter throws
        // NullPointerException, and the catch below reads the same settings from system
        // properties.
        try {
            String parse = getParameter("inorder");
            allInOrder = ( parse != null ) && 
                          parse.equalsIgnoreCase("true");
            parse = getParameter("questionFiles");
            if( parse != null )
                questionFiles = parse;
            parse = getParameter("questionCount");
            if( parse != null )
                try {
                    // A questionCount that is not a number is ignored, and questionsLeft stays 0,
                    // which later means half of the pool.
                    questionsLeft = Integer.parseInt(parse);
                } catch (NumberFormatException e) {
                }
        } catch (NullPointerException e) {
            // probably not an applet
            allInOrder = Boolean.getBoolean("inorder");
            questionFiles = System.getProperty("questionFiles" );
            // An absent questionCount gives 0, which is later taken as half of the loaded
            // questions.
            questionsLeft = Integer.getInteger("questionCount", 0).intValue();
        }
        int order = 0;
        java.util.StringTokenizer st;
        java.lang.String currentFile;
        // With no file list given, a single resource named Questions.ser is read.
        if( questionFiles == null )
            questionFiles = "Questions.ser";
        // Names are split on '|', so "a.ser|b.ser" loads a.ser and then b.ser, in that order.
        st = new StringTokenizer( questionFiles, "|" );
        while( st.hasMoreTokens() ) {
            currentFile = st.nextToken();
            System.out.println( "Loading "+currentFile );
            Object aObject = null;
            java.io.ObjectInputStream ois = null;
            try {
                ClassLoader cl = getClass().getClassLoader();
                java.io.InputStream is = null;
                if( cl != null ) 
                    is = cl.getResourceAsStream( currentFile );
                else 
                    is = ClassLoader.getSystemResourceAsStream( currentFile );
                java.util.zip.ZipInputStream zis = new java.util.zip.ZipInputStream(
                    new java.io.BufferedInputStream(is));
                // Only the first zip entry is opened, and its bytes are the serialized object
                // stream.
                zis.getNextEntry();
                ois = new java.io.ObjectInputStream(zis);
            } catch (Exception e) {
                System.err.println( "Trouble reading questions from "
                    + currentFile + " ignoring" );
                e.printStackTrace(System.err);
            }
            try{
                // Objects are read until the stream ends; EOFException is the normal exit from
                // this loop and is silently caught below.
                while( true ) {
                    aObject = ois.readObject();
                    System.out.print( "." );
                    System.out.flush();
                    if( aObject instanceof Component ) {
                        // In in-order mode any Component, Question or not, becomes a card right
                        // away, named by the shared counter, so cards keep their file order across
                        // all files.
                        if(allInOrder) {
                            dp.addQuestion((Component)aObject,
                                String.valueOf(order++));
							continue;
                        } 
                        // In random mode only Question components are kept, and other objects from
                        // the stream are dropped.
                        if( aObject instanceof Question ) {
                            allQuestions.addElement(aObject);
                        }
					}
                }
            } catch (java.io.EOFException e) {
            } catch (Exception e) {
                System.err.println("Problem loading questions");
                e.printStackTrace(System.err);
			}
        }
        if(!allInOrder) {
            // add 'questionsLeft' questions
            int totalQuestions = allQuestions.size();
            boolean [] chosen = new boolean[totalQuestions];
            int index;
            // A count of 0 means half the pool, rounded down, so 7 loaded questions give 3. A
            // count above the pool size is cut to the pool size, so the loop below can finish.
            if( questionsLeft == 0 ) 
                questionsLeft = totalQuestions / 2;
            if( questionsLeft > totalQuestions ) 
                questionsLeft = totalQuestions;
            // Indexes are drawn at random, and repeats are skipped through chosen, so each picked
            // question is added once; the order of picks sets card names 0, 1, 2 and so on.
            while( questionsLeft > 0 ) {
                index = (int)(Math.random()*totalQuestions);
                if( !chosen[index] ) {
                    chosen[index] = true;
                    dp.addQuestion(
                        (Component)allQuestions.elementAt(index),
                        String.valueOf(order++));
                    --questionsLeft;
                }
            }
        }
        cp.addActionListener( dp );
        add(dp,BorderLayout.CENTER);
        add(cp,BorderLayout.SOUTH);
    }

    public static void main( String [] argv ) {
        Frame f = new Frame("Tester");
        f.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                System.exit(0); }});
        Test t = new Test();
        // Here init runs without an applet stub, so settings come from system properties such as
        // -DquestionCount=10.
        t.init();
        f.add( t, BorderLayout.CENTER );
        f.pack();
        f.setVisible(true);
    }
}
