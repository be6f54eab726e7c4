/*
 * Tracks the selected LWCheck: when another member reports SELECTED, it calls setState(false) on
 * the previous member and records the new one as current.
 */
package zenrazo.trussell;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

public class LWCheckGroup implements ItemListener, Serializable {
	LWCheck current;

  public void itemStateChanged(ItemEvent ie)  {
		ItemSelectable its = ie.getItemSelectable();
		if (its instanceof LWCheck) {
			LWCheck c = (LWCheck) its;
			boolean state = ie.getStateChange() == ItemEvent.SELECTED ?
				true : false;

			if (state && (c != current)) {
				if (current != null) {
					current.setState(false);
				}
				current = c;
			}
		}
	}
}
