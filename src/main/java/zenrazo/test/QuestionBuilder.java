/*
 * Builds five sample TextQuestion objects and serializes them one after another into a single zip
 * entry named "questions" in Questions.ser. Four are single-answer questions and one has several
 * right answers. Any reader must read them back in the same order from that one entry.
 */
package zenrazo.test;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
Writes a few sample Question objects to Questions.ser.
 */
public class QuestionBuilder {
    public static void main(String[] args) {
		Vector v = new Vector();
		// All five questions share these four answers, so index 0 is answer A and index 3 is
		// answer D.
		String[] answers = {"this\nisright", "wrong", "Now:\nwith this answer\nfrankly I'm\nunsure", "stupid"};
		v.addElement(new TextQuestion("What is the answer", answers, 0, "Because it's obvious", "Think about the obvious"));
		v.addElement(new TextQuestion("And try this one", answers, 3));
		v.addElement(new TextQuestion("A third one", answers, 3, "Can't you see!", null));
		v.addElement(new TextQuestion("and this is a pig", answers, 3));
		// Marks answers B and C as the right selection for the multiple-selection question.
		boolean[] multiSelect = {false, true, true, false};
		v.addElement(new TextQuestion("Multiple selection...", answers, multiSelect));
	
		try {
	    	ZipOutputStream zos = new ZipOutputStream(new FileOutputStream("Questions.ser"));
	    	zos.putNextEntry(new ZipEntry("questions"));
	    	ObjectOutputStream out = 
			new ObjectOutputStream(
						zos);
	    
	    	Enumeration e = v.elements();
	    	while (e.hasMoreElements()) {
				out.writeObject(e.nextElement());
	    	}
	    
	    	// Closing the object stream also closes the zip stream, which finishes the entry and
	    	// the archive.
	    	out.close();
		} catch (IOException ie) {
	    	// On failure only a message and the stack trace are printed, and any partly written
	    	// file is left in place.
	    	System.err.println("Trouble writing questions file");
	    	ie.printStackTrace(System.err);
		}
    }
}
