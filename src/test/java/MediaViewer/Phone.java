package MediaViewer;

import host.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/** Boots the phone stand-in headless as the launcher does, in a fresh phone root. */
class Phone {
	static File root = new File("target/phone-" + System.nanoTime()).getAbsoluteFile();

	static void start() throws Exception {
		System.setProperty("phone.root", root.getPath());
		System.setProperty("web.root", new File(root, "../web-" + root.getName()).getPath());
		Host.boot();
		Host.startApp();
		Host.sync();
	}

	static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			Host.press(keys[i]);
			Host.sync();
		}
	}

	static File file(String path, String text) throws IOException {
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("ISO-8859-1"));
		out.close();
		return f;
	}

	// the names shown in the file list
	static Vector shown() {
		Vector v = new Vector();
		for (int i = 0; MediaViewer_IT.VIEW.getString(i) != MediaViewer_LG.LS[0]; i++)
			v.addElement(MediaViewer_IT.VIEW.getString(i));
		return v;
	}

	// selects a shown entry with the joystick, as a user does
	static void select(String name) {
		int target = shown().indexOf(name);
		if (target < 0) throw new AssertionError(name + " not shown in " + shown());
		while (MediaViewer_IT.VIEW.getSelectedIndex() != target)
			press(-6);
	}
}
