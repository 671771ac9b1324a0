// Stand-in for JSR-75 PIM (not in microemu): the contacts store, a file under the phone root
// (.pim/contacts.dat, hidden, so not a root) written on every change.
package javax.microedition.pim;

import host.Host;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ContactList implements PIMList {
	private static final File store = new File(Host.root, ".pim/contacts.dat");

	private Vector contacts = new Vector();
	private Vector categories = new Vector();

	ContactList() throws PIMException {
		if (!store.exists()) return;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(store));
			contacts = (Vector) in.readObject();
			categories = (Vector) in.readObject();
			in.close();
		} catch (Exception e) {
			throw new PIMException("contacts store unreadable: " + e);
		}
		for (int i = 0; i < contacts.size(); i++)
			((PIMItem) contacts.elementAt(i)).list = this;
	}

	private void save() throws PIMException {
		try {
			store.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store));
			out.writeObject(contacts);
			out.writeObject(categories);
			out.close();
		} catch (Exception e) {
			throw new PIMException("contacts store not written: " + e);
		}
	}

	void commitItem(PIMItem item) throws PIMException {
		if (!contacts.contains(item)) contacts.addElement(item);
		save();
	}

	public Contact createContact() {
		Contact c = new Contact();
		c.list = this;
		return c;
	}

	public void removeContact(Contact contact) throws PIMException {
		contacts.removeElement(contact);
		save();
	}

	public Enumeration items() {
		return ((Vector) contacts.clone()).elements();
	}

	/**
	 * Every field counts as supported in this stub, unlike JSR-75, which reports only the fields
	 * the list actually supports.
	 */
	public boolean isSupportedField(int iField) {
		return true;
	}

	public String[] getCategories() {
		String[] s = new String[categories.size()];
		categories.copyInto(s);
		return s;
	}

	public boolean isCategory(String sCategory) {
		return categories.contains(sCategory);
	}

	public void addCategory(String sCategory) throws PIMException {
		if (!categories.contains(sCategory)) categories.addElement(sCategory);
		save();
	}

	/**
	 * The list stays usable after close in this stub, unlike JSR-75, where later operations on a
	 * closed list throw PIMException.
	 */
	public void close() {
	}
}
