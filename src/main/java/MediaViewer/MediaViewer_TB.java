package MediaViewer;

import UIBase.UIListBase;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

/**
 * Phone book: lists the phone's contacts (name and number); the centre or right soft key
 * takes the selected number (bEdit), the left soft key goes back without one.
 */
public class MediaViewer_TB extends UIListBase {
	/**
	 * Shared by every phone book screen and read once. Element i of vNames goes with element i of
	 * vNumbers.
	 */
	private static Vector vNames = null;
	private static Vector vNumbers = null;

	public boolean bEdit = false;

	public MediaViewer_TB() {
		super();
		IAmNotPlugin(true);
		setTitle(MediaViewer_LG.LS[2]);
		setLeftSoftKeyString(MediaViewer_LG.LS[1]);
		setRightSoftKeyString(MediaViewer_LG.LS[2]);
		listTelBook(this);
	}

	// reads the contacts once; fills tbView when one is given
	public static void listTelBook(MediaViewer_TB tbView) {
		if (vNames == null) {
			Vector vN = new Vector();
			Vector vT = new Vector();
			try {
				ContactList clList = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
				for (Enumeration e = clList.items(); e.hasMoreElements();) {
					Contact cContact = (Contact) e.nextElement();
					try {
						// The number is added first: a contact without one throws here and adds
						// neither.
						vT.addElement(cContact.getString(Contact.TEL, 0));
						vN.addElement(cContact.getString(Contact.FORMATTED_NAME, 0));
					} catch (Exception eNoValue) {
						// A contact with a number but no name is listed under its number, keeping
						// both vectors the same length.
						if (vT.size() > vN.size())
							vN.addElement(vT.lastElement());
					}
				}
				clList.close();
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return;	// not kept: read again next time
			}
			// Both are set together only after the whole read, so a failed read leaves both null.
			vNames = vN;
			vNumbers = vT;
		}
		if (tbView != null) {
			for (int i = 0; i < vNames.size(); i++)
				tbView.append(vNames.elementAt(i) + ": " + vNumbers.elementAt(i));
			tbView.setSelectedIndex(0);
		}
	}

	public String getNumber() {
		int iSelected = getSelectedIndex();
		// No selection (-1) gives an empty number.
		return iSelected < 0 ? "" : (String) vNumbers.elementAt(iSelected);
	}

	public void onKeyShortPress(int iKey) {
		if (iKey == -20) {
			bEdit = getSelectedIndex() >= 0;
			stop();
		} else if (iKey != -21 && iKey != -22) {
			super.onKeyShortPress(iKey);
		}
	}

	// the soft keys leave on their release, as the other screens do
	public void onKeyReleased(int iKey) {
		super.onKeyReleased(iKey);
		if (iKey == -21 || iKey == -22) {
			// Only the right soft key takes a number; the left one leaves with bEdit false.
			bEdit = iKey == -22 && getSelectedIndex() >= 0;
			stop();
		}
	}

	public void destroyExtend() {
	}
}
