package Plugins.TimSoft.SoundEditor;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

// Files over JSR-75, byte for byte: a file's bytes, a string's chars as bytes
public class Lib_jsr75i {

	public static byte[] read_file_a(String path) {
		try {
			FileConnection fc = (FileConnection) Connector.open("file://" + path, Connector.READ);
			// The array is sized from the reported file size before reading.
			byte[] data = new byte[(int) fc.fileSize()];
			InputStream in = fc.openInputStream();
			int read = 0;
			// read may return fewer bytes than asked, so it loops. At an early end of file the
			// rest stays zero, and the full-length array is still returned.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
			in.close();
			fc.close();
			return data;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;	// not read: no empty file to write over a table
		}
	}

	public static void delete_file(String path) {
		try {
			FileConnection fc = (FileConnection) Connector.open("file://" + path, Connector.READ_WRITE);
			// A missing file is not an error; failures are only printed.
			if (fc.exists()) fc.delete();
			fc.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public static void write_file_a(String path, String data) {
		try {
			FileConnection fc = (FileConnection) Connector.open("file://" + path, Connector.READ_WRITE);
			// An existing file is truncated, so a shorter write leaves none of the old tail.
			if (!fc.exists()) fc.create();
			else fc.truncate(0);
			OutputStream out = fc.openOutputStream();
			byte[] bytes = new byte[data.length()];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) data.charAt(i);
			out.write(bytes);
			out.close();
			fc.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
