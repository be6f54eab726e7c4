/*
 * Reads questions as plain text blocks from standard input and writes them, serialized as
 * TextQuestion objects, into one zip entry named "questions" on standard output. Blocks are
 * separated by lines such as "A-----", whose first character gives the type of the next block.
 * Each question is a Q block, a C control block, one or more A blocks, then an optional H hint and
 * an optional E explanation, and an X separator ends the input. readBlock sets the shared
 * nextBlockType, which main checks before each step. Progress dots and debug lines go to standard
 * error.
 */
package zenrazo.test;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TextQuestionParser {

    private static LineNumberInputStream lnis;
    /**
     * Starts as 'Q' so the input opens directly with question text and needs no leading separator.
     */
    private static char nextBlockType = 'Q';

    public static void main(String[] args) {

		DataInputStream dis = null;
		ZipOutputStream zos = null;
		ObjectOutputStream oos = null;
		try {
			lnis = new LineNumberInputStream(System.in);
			dis = new DataInputStream(lnis);
			zos = new ZipOutputStream(System.out);
			zos.putNextEntry(new ZipEntry("questions"));
			oos = new ObjectOutputStream(zos);
			while (nextBlockType != 'X') {
				if(nextBlockType != 'Q') throw new RuntimeException("Bad file format\nexpected question at line " + lnis.getLineNumber());
				String question = readBlock(dis);
				Question thisQuestion;

				if(nextBlockType != 'C') throw new RuntimeException("Bad file format\nexpected Control at line " + lnis.getLineNumber());
				String control = readBlock(dis).toLowerCase();
				System.err.println("control block is" + control);
				// The control block starts with 'm' for multiple selection, and the letters after
				// it name the right answers.
				boolean multiSelect = control.charAt(0) == 'm';
		
				if(nextBlockType != 'A') throw new RuntimeException("Bad file format\nexpected Answer at line " + lnis.getLineNumber());
				Vector answerVector = new Vector();
				while (nextBlockType == 'A') {
					answerVector.addElement(readBlock(dis));
				}
				String[] answers = new String[answerVector.size()];
				for (int i = 0; i < answers.length; i++) {
					answers[i] = (String) answerVector.elementAt(i);
				}
		
				// A hint must come before an explanation to be picked up.
				String hint = nextBlockType == 'H' ? readBlock(dis) : null;
				String explanation = nextBlockType == 'E' ? readBlock(dis) : null;
		
				if (multiSelect) {
					boolean[] theRight = new boolean[answers.length];
					// For control "mbd" the letters b and d set theRight[1] and theRight[3].
					for (int i = 1; i < control.length(); i++) {
						theRight["abcdefghijklmnopqrstuvwxyz".indexOf(control.charAt(i))] = true;
					}
					thisQuestion = new TextQuestion(question, answers, theRight, explanation, hint);
				} else {
					// Only the second control character counts, so control "sc" picks index 2.
					int theRight =  "abcdefghijklmnopqrstuvwxyz".indexOf(control.charAt(1));
					thisQuestion = new TextQuestion(question, answers, theRight, explanation, hint);
				}
		
				System.err.print(".");
				System.err.flush();
				oos.writeObject(thisQuestion);
			}
		} catch(EOFException done) {
		} catch(Exception booboo) {
			booboo.printStackTrace(System.err);
		}
		// Closing flushes the object stream and finishes the zip entry even after a parse error.
		try {
			oos.flush();
			oos.close();
		} catch(Exception oosf) {
			oosf.printStackTrace(System.err);
		}
    }
    
    /** Reads lines up to a separator line such as "A-----", whose first
    character names the type of the next block.
    */
    private static String readBlock(DataInputStream dis) {
		StringBuffer ret = new StringBuffer();
		String delim = "";
		try {
			String s;
			while (true) {
				s = dis.readLine();
				System.err.println("Read line in readBlock(): " + s);
				// A line like "E-----" ends this block, is not part of its text, and sets the next
				// block type to 'E'.
				if (s.length() > 0 && s.substring(1).startsWith("-----")) {
					nextBlockType = s.charAt(0);
					break;
				}
				ret.append(delim).append(s);
				// Lines are joined with newlines and get no trailing newline.
				delim = "\n";
			}
		} catch (IOException ie) {
			ie.printStackTrace(System.err);
		}
	
		return ret.toString();
    }
}
