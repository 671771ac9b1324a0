// Stand-in for the phone's file system service: the "system" flag of a file (by its URL).
package com.motorola.synerj.svc.auf;

import java.util.Hashtable;

public class FileSystem {
	private static final Hashtable system = new Hashtable();

	public static boolean isSystem(String sUrl) {
		return system.containsKey(sUrl);
	}

	public static void setSystem(String sUrl, boolean bSystem) {
		if (bSystem) system.put(sUrl, sUrl);
		else system.remove(sUrl);
	}
}
