package MediaViewer;

import host.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/** Boots the phone stand-in headless as the launcher does, in a fresh phone root. */
class Phone {
	static File root = new File("target/phone-" + System.nanoTime()).getAbsoluteFile();

	static void boot() throws Exception {
		System.setProperty("phone.root", root.getPath());
		System.setProperty("web.root", new File(root, "../web-" + root.getName()).getPath());
		Host.boot();
	}

	static void start() throws Exception {
		boot();
		Host.startApp();
		Host.sync();
	}

	static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			Host.press(keys[i]);
			Host.sync();
		}
	}

	static void longPress(int key) {
		Host.longPress(key);
		Host.sync();
	}

	// waits for what a background task (paste, delete, thumbnails) does
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++)
			Thread.sleep(50);
		Host.sync();
		if (!done.call()) throw new AssertionError("timed out, showing " + message() + " over " + shown());
	}

	// opens a folder from the root: "a/", "music/", ...
	static void open(String... names) {
		for (int i = 0; i < 20 && !MediaViewer_IT.VIEW.sTotalPath.equals("/"); i++)
			press(-21);
		for (int i = 0; i < names.length; i++) {
			select(names[i]);
			press(-20);
		}
	}

	// the message on top of the screen: "title|line 1|line 2", or null when none is shown
	static String message() throws Exception {
		Object top = com.motorola.synerj.ui.PrimaryDisplay.getTopView();
		if (!(top instanceof Modules.Message.Message)) return null;
		String s = "";
		String[] fields = { "smTopMessage", "smMessage1", "smMessage2" };
		for (int i = 0; i < fields.length; i++) {
			java.lang.reflect.Field f = Modules.Message.Message.class.getDeclaredField(fields[i]);
			f.setAccessible(true);
			s += (i > 0 ? "|" : "") + f.get(top);
		}
		return s;
	}

	// a field of the file list view, as its paint reads it
	static Object view(String field) throws Exception {
		return field(MediaViewer_IT.VIEW, field);
	}

	// a field of a view the user sees, as its paint reads it
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// starts a plugin from its entry in the root list
	static void startPlugin(String name) {
		open();
		select(name);
		press(-20);
	}

	// opens the menu and picks the items in turn: menu(3, 10) is MediaViewer's m3/10
	static void menu(int... items) throws Exception {
		press(-23);
		pick(items);
	}

	// picks items in the open menu
	static void pick(int... items) throws Exception {
		for (int i = 0; i < items.length; i++) {
			for (int k = 0; k < 20 && ((Integer) view("MV_Menu_Selected")).intValue() != items[i]; k++)
				press(-6);
			press(-20);
		}
	}

	// the menu lines shown: a flag ("X" on, "O" off, "-" none) and the label
	static String[] menuLines() throws Exception {
		return (String[]) view("MV_Menu_Strings");
	}

	// an MP3 of the given length: an ID3v2 tag (title, artist when given) and 128 kbit/s frames
	static File mp3(String path, String title, String artist, double seconds) throws IOException {
		java.io.ByteArrayOutputStream tag = new java.io.ByteArrayOutputStream();
		String[][] frames = { { "TIT2", title }, { "TPE1", artist } };
		for (int i = 0; i < frames.length; i++) {
			if (frames[i][1] == null) continue;
			byte[] text = frames[i][1].getBytes("ISO-8859-1");
			tag.write(frames[i][0].getBytes("ISO-8859-1"));
			tag.write(new byte[] { 0, 0, 0, (byte) (text.length + 1), 0, 0, 0 });
			tag.write(text);
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		if (tag.size() > 0) {
			out.write(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, (byte) tag.size() });
			tag.writeTo(out);
		}
		byte[] audio = new byte[(int) (seconds * 16000)];
		audio[0] = (byte) 0xFF;
		audio[1] = (byte) 0xFB;
		audio[2] = (byte) 0x90;
		out.write(audio);
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		java.nio.file.Files.write(f.toPath(), out.toByteArray());
		return f;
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
		for (int i = 0; i < 100 && MediaViewer_IT.VIEW.getSelectedIndex() != target; i++)
			press(-6);
	}
}
