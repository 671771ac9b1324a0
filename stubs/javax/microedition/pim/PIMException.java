// Stand-in for JSR-75 PIM (not in microemu): a failure of the contacts store.
package javax.microedition.pim;

/**
 * No reason code, unlike JSR-75's getReason.
 */
public class PIMException extends Exception {
	public PIMException(String sMessage) {
		super(sMessage);
	}
}
