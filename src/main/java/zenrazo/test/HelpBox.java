/*
 * Provides one shared, read-only text area inside its own Help window, created on first use by
 * getHelpBox. Setting its text also shows the window, and closing the window only hides it.
 */
package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The Help box displayed on request
 *
 * @see java.awt.TextArea
 */
public class HelpBox extends java.awt.TextArea {

  private static HelpBox helpBox = null;
  Frame f;

  private HelpBox() {
      super("",12,65,TextArea.SCROLLBARS_VERTICAL_ONLY);
      setFont(Font.getFont("testFont",new Font("MonoSpaced",Font.PLAIN,12)));
      setEditable(false);
      f = new Frame("Help");
      f.add( this, BorderLayout.CENTER );
      f.pack();
      f.addWindowListener( new WindowAdapter() {
          public void windowClosing( WindowEvent we ) {
              f.setVisible(false); }});
  }

  public static HelpBox getHelpBox() {
    if( helpBox == null ) helpBox = new HelpBox();
    return helpBox;
  }

  public void setText( String text ) {
    super.setText(text);
    setVisible(true);
  }

  /**
   * Shows or hides the enclosing Frame rather than the text area itself.
   */
  public void setVisible( boolean makeShow ) {
    f.setVisible(makeShow);
  }
}
