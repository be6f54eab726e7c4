/*
 * Reads the text file named by the first argument, puts its text in a read-only-free AWT TextArea
 * of 14 rows by 60 columns, and serializes that component as the single entry "egg" of a zip file
 * named by the second argument.
 */
package zenrazo.test;

import java.awt.TextArea;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MakeEgg {

    public static void main(String[] args) throws Throwable {
    
	File textEgg = new File(args[0]);
	Reader fr = new FileReader(textEgg);
	// The buffer holds one and a half chars per file byte, so a 100-byte file gets 150 chars.
	char[] cbuf = new char[(int) ((3 * textEgg.length())/2)];
	int got = fr.read(cbuf);
	String gotTxt = new String(cbuf, 0, got);

	TextArea eggArea = new TextArea(gotTxt, 14, 60,
						TextArea.SCROLLBARS_VERTICAL_ONLY);

	ZipOutputStream egg = 
		new ZipOutputStream(
	    	new FileOutputStream(args[1]));

	egg.putNextEntry(new ZipEntry("egg"));
	ObjectOutputStream eggOut = new ObjectOutputStream(egg);

	eggOut.writeObject(eggArea);

	eggOut.close();
    }
}
