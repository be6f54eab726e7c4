/*
 * Stand-in for an applet host (a browser's Java plug-in, or the appletviewer
 * that left the JDK): it does the host's part and no more. It takes the
 * applet's class name and name=value pairs that stand for the page's <param>
 * tags, gives the applet an AppletStub that answers getParameter from them,
 * calls init() and start(), and shows the applet in a Frame that exits when
 * closed.
 *
 *   java -cp target/classes:. AppletViewer Test inorder=true questionFiles=Questions.ser
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

public class AppletViewer implements AppletStub {
    // <param> names are not case sensitive
    private Hashtable params = new Hashtable();
    private URL base;

    public static void main(String[] args) throws Exception {
        AppletViewer viewer = new AppletViewer();
        viewer.base = new File(System.getProperty("user.dir")).toURI().toURL();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            viewer.params.put(args[i].substring(0, eq).toLowerCase(),
                args[i].substring(eq + 1));
        }
        Applet applet = (Applet) Class.forName(args[0]).newInstance();
        applet.setStub(viewer);
        applet.init();
        Frame f = new Frame(args[0]);
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                System.exit(0); }});
        f.add(applet, BorderLayout.CENTER);
        f.pack();
        f.setVisible(true);
        applet.start();
    }

    /**
     * Gives true even during init(), unlike a real host, where the applet turns active just before
     * start().
     */
    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return base;
    }

    public URL getCodeBase() {
        return base;
    }

    public String getParameter(String name) {
        return (String) params.get(name.toLowerCase());
    }

    // no browser to show documents, images or other applets
    public AppletContext getAppletContext() {
        return null;
    }

    // the Frame lays the applet out
    public void appletResize(int width, int height) {
    }
}
