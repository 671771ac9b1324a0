// Stand-in for JSR-135 (microemu's Manager.createPlayer(String) returns null): players for
// "file:" locators and streams (the clip is read and timed; there is no sound device, so
// nothing is heard) and "capture://audio", which records silent AMR through RecordControl.
package javax.microedition.media;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Manager {
	public static Player createPlayer(String sLocator) throws IOException, MediaException {
		if (sLocator.equals("capture://audio")) return new ClipPlayer(null, true);
		if (!sLocator.startsWith("file:")) throw new MediaException("unsupported locator " + sLocator);
		return createPlayer(new FileInputStream(Host.file(sLocator)), null);
	}

	public static Player createPlayer(InputStream in, String sType) throws IOException, MediaException {
		if (in == null) throw new MediaException("no stream");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return new ClipPlayer(out.toByteArray(), false);
	}
}
