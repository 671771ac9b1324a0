// Stand-in for JSR-75 PIM (not in microemu): a contact and its field codes.
package javax.microedition.pim;

/**
 * A class here; JSR-75 makes Contact an interface.
 */
public class Contact extends PIMItem {
	public static final int ADDR = 100;
	public static final int BIRTHDAY = 101;
	public static final int FORMATTED_NAME = 105;
	public static final int NICKNAME = 107;
	public static final int TEL = 115;
	public static final int UID = 117;
}
