// Stand-in for the phone's SMS access: a stored message. The stand-in's stored form is text
// whose first line may be "Folder: <name>"; without it the message belongs to the Inbox.
package com.motorola.smsaccess;

public class SMSMessage {
	private final String sFolder;

	public SMSMessage(byte[] data) {
		String sText = new String(data);
		int iEnd = sText.indexOf('\n');
		String sFirst = (iEnd < 0 ? sText : sText.substring(0, iEnd)).trim();
		sFolder = sFirst.startsWith("Folder:") ? sFirst.substring(7).trim() : "Inbox";
	}

	public String getFolder() {
		return sFolder;
	}
}
