// Stand-in for JSR-75 PIM (not in microemu): an entry with indexed values per field,
// an attribute set per value, and categories.
package javax.microedition.pim;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public abstract class PIMItem implements Serializable {
	private final Hashtable fields = new Hashtable();	// field -> Vector of {value, attributes}
	private final Vector categories = new Vector();
	transient ContactList list;

	private Object[] value(int iField, int iIndex) {
		Vector v = (Vector) fields.get(new Integer(iField));
		if (v == null || iIndex >= v.size()) throw new IndexOutOfBoundsException("no value " + iIndex + " of field " + iField);
		return (Object[]) v.elementAt(iIndex);
	}

	private void add(int iField, int iAttributes, Object value) {
		Integer key = new Integer(iField);
		Vector v = (Vector) fields.get(key);
		if (v == null) fields.put(key, v = new Vector());
		v.addElement(new Object[] { value, new Integer(iAttributes) });
	}

	public String getString(int iField, int iIndex) {
		return (String) value(iField, iIndex)[0];
	}

	public String[] getStringArray(int iField, int iIndex) {
		return (String[]) value(iField, iIndex)[0];
	}

	public long getDate(int iField, int iIndex) {
		return ((Long) value(iField, iIndex)[0]).longValue();
	}

	public int getAttributes(int iField, int iIndex) {
		return ((Integer) value(iField, iIndex)[1]).intValue();
	}

	public void addString(int iField, int iAttributes, String sValue) {
		add(iField, iAttributes, sValue);
	}

	public void addStringArray(int iField, int iAttributes, String[] sValues) {
		add(iField, iAttributes, sValues);
	}

	public void addDate(int iField, int iAttributes, long lValue) {
		add(iField, iAttributes, new Long(lValue));
	}

	public String[] getCategories() {
		String[] s = new String[categories.size()];
		categories.copyInto(s);
		return s;
	}

	/**
	 * Any category is accepted here, unlike JSR-75, which throws PIMException for a category that
	 * is not among the list's categories.
	 */
	public void addToCategory(String sCategory) throws PIMException {
		if (!categories.contains(sCategory)) categories.addElement(sCategory);
	}

	public void commit() throws PIMException {
		list.commitItem(this);
	}
}
