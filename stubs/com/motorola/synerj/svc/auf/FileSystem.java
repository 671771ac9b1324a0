// Stand-in for the phone's file system service: the "system" flag of a file (by its URL), kept
// under the phone root (.auf/system.dat, hidden, so not a root) so it survives a restart.
package com.motorola.synerj.svc.auf;

import host.Host;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

public class FileSystem {
	private static final File store = new File(Host.root, ".auf/system.dat");
	private static Hashtable system = new Hashtable();
	static {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(store));
			system = (Hashtable) in.readObject();
			in.close();
		} catch (Exception e) {	// none marked yet
		}
	}

	public static boolean isSystem(String sUrl) {
		return system.containsKey(sUrl);
	}

	public static void setSystem(String sUrl, boolean bSystem) {
		if (bSystem) system.put(sUrl, sUrl);
		else system.remove(sUrl);
		try {
			store.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store));
			out.writeObject(system);
			out.close();
		} catch (Exception e) {
			System.out.println("[phone] " + store + " not written: " + e);
		}
	}
}
