// Stand-in for the phone's SMS access: a message store folder, kept under the phone root in
// .sms/<folder>/ (hidden, so not a root), one file per message.
package com.motorola.smsaccess;

import host.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SMSFolder {
	private final File folder;

	public SMSFolder(String sName) {
		folder = new File(new File(Host.root, ".sms"), sName);
	}

	public void append(byte[] data) throws IOException {
		folder.mkdirs();
		File f = new File(folder, (folder.list().length + 1) + ".sms");
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
	}
}
