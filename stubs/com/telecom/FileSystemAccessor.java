// Stand-in for the phone's FileSystemAccessor: a file or folder of the phone ("/a/..."),
// reached over JSR-75 FileConnection under the same phone root; failures give false/null.
package com.telecom;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public class FileSystemAccessor {
	private final String sPath;

	public FileSystemAccessor(String sPath) {
		this.sPath = sPath;
	}

	private FileConnection open() throws Exception {
		return (FileConnection) Connector.open("file://" + sPath, Connector.READ_WRITE);
	}

	public static String[] listRoots() {
		Vector v = new Vector();
		for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();)
			v.addElement("/" + e.nextElement());
		String[] roots = new String[v.size()];
		v.copyInto(roots);
		return roots;
	}

	// the folder's entries as full paths, folders ending in "/"
	public String[] list() {
		try {
			FileConnection fc = open();
			Vector v = new Vector();
			for (Enumeration e = fc.list("*", true); e.hasMoreElements();)
				v.addElement(sPath + e.nextElement());
			fc.close();
			String[] list = new String[v.size()];
			v.copyInto(list);
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	public long availableSize() {
		try {
			FileConnection fc = open();
			long lSize = fc.availableSize();
			fc.close();
			return lSize;
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean canRead() {
		try {
			FileConnection fc = open();
			boolean b = fc.exists() && fc.canRead();
			fc.close();
			return b;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean create() {
		try {
			FileConnection fc = open();
			fc.create();
			fc.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean delete() {
		try {
			FileConnection fc = open();
			fc.delete();
			fc.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public byte[] read() {
		try {
			FileConnection fc = open();
			InputStream in = fc.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			fc.close();
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	public void write(byte[] data) {
		try {
			FileConnection fc = open();
			if (!fc.exists()) fc.create();
			fc.truncate(0);
			OutputStream out = fc.openOutputStream();
			out.write(data);
			out.close();
			fc.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
