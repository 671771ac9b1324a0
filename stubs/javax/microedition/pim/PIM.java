// Stand-in for JSR-75 PIM (not in microemu): the phone's contacts, kept in a file under the
// phone root (.pim/contacts.dat, hidden, so not a root), so contacts survive a restart.
package javax.microedition.pim;

public class PIM {
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;
	public static final int WRITE_ONLY = 2;
	public static final int READ_WRITE = 3;

	private static final PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	public PIMList openPIMList(int iType, int iMode) throws PIMException {
		if (iType != CONTACT_LIST) throw new PIMException("only contacts are kept");
		return new ContactList();
	}
}
