// Stand-in for JSR-75 PIM (not in microemu): an open list of the contacts store.
package javax.microedition.pim;

import java.util.Enumeration;

/**
 * Declares only some of JSR-75's PIMList methods.
 */
public interface PIMList {
	Enumeration items() throws PIMException;

	boolean isSupportedField(int iField);

	String[] getCategories() throws PIMException;

	boolean isCategory(String sCategory) throws PIMException;

	void addCategory(String sCategory) throws PIMException;

	void close() throws PIMException;
}
