// The phone's part (stand-in): boots microemu headless with the phone root as its file system
// (-Dphone.root, default ./phone, roots a/ b/ c/), runs the one host thread that delivers keys,
// events, paints and timers' repaints in order, paints the top view into a 240x320 screen
// image, starts the HTTP stand-in and the Bluetooth peer, and creates the application's main
// class by name as the phone's framework does. The window (Launcher) and the tests press keys
// through the same methods.
package host;

import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.swing.JOptionPane;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

public class Host {
	public static final String MAIN_CLASS = "MediaViewer.MediaViewer_2";

	public static File root;
	public static Image screen;
	public static HttpStandIn http;
	public static BluetoothPeer peer;
	public static volatile boolean bShutdown;
	static Runnable onPaint;
	static boolean bExitOnShutdown;

	private static final LinkedList queue = new LinkedList();
	private static boolean bRepaintPending;
	private static boolean bBusy;

	public static synchronized void boot() throws Exception {
		if (root != null) return;
		File phone = new File(System.getProperty("phone.root", "phone")).getAbsoluteFile();
		// the phone's roots and the system folders its applications write into
		new File(phone, "a/mobile/wvim").mkdirs();
		new File(phone, "a/mobile/system").mkdirs();
		new File(phone, "b").mkdirs();
		new File(phone, "c/mobile/audio").mkdirs();
		// the phone's identity, unless given with -D
		setDefault("device.model", "ZN5");
		setDefault("IMEI", "490154203237518");
		setDefault("CellID", "1");

		EmulatorContext ctx = new EmulatorContext() {
			private final J2SEDeviceDisplay display = new J2SEDeviceDisplay(this);
			private final J2SEFontManager fonts = new J2SEFontManager();
			private final J2SEInputMethod input = new J2SEInputMethod();

			public DisplayComponent getDisplayComponent() {
				return null;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return display;
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			public InputStream getResourceAsStream(String name) {
				return Host.class.getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		DeviceImpl device = DeviceImpl.create(ctx, Host.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION,
				J2SEDevice.class);
		DeviceFactory.setDevice(device);
		// microemu finds lcdui resources (Image.createImage("/...")) through the current MIDlet's class
		MIDletBridge.setCurrentMIDlet(new MIDlet() {
			protected void startApp() {
			}

			protected void pauseApp() {
			}

			protected void destroyApp(boolean bUnconditional) {
			}
		});
		Map fs = new HashMap();
		fs.put("fsRoot", phone.getPath() + File.separator);
		new org.microemu.cldc.file.FileSystem().registerImplementation(fs);
		screen = Image.createImage(PrimaryDisplay.WIDTH, PrimaryDisplay.HEIGHT);
		root = phone;

		Thread thread = new Thread("host") {
			public void run() {
				loop();
			}
		};
		thread.setDaemon(true);
		thread.start();

		http = new HttpStandIn(new File(System.getProperty("web.root", "web")).getAbsoluteFile());
		try {
			peer = new BluetoothPeer(new File(System.getProperty("peer.root", "peer")).getAbsoluteFile());
		} catch (Throwable t) {
			System.out.println("[phone] no Bluetooth peer: " + t);
		}
	}

	private static void setDefault(String sName, String sValue) {
		if (System.getProperty(sName) == null) System.setProperty(sName, sValue);
	}

	// creates the application as the phone's framework does, then presses the music key once
	public static void startApp() {
		post(new Runnable() {
			public void run() {
				try {
					Class.forName(MAIN_CLASS).newInstance();
				} catch (ClassNotFoundException e) {
					System.out.println("[phone] the application's class " + MAIN_CLASS + " is missing");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		EventManager.sendEvent("ITUNES_START_PLAY", 0);
	}

	private static void loop() {
		while (true) {
			Runnable r;
			synchronized (queue) {
				while (queue.isEmpty()) {
					bBusy = false;
					queue.notifyAll();
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				bBusy = true;
				r = (Runnable) queue.removeFirst();
			}
			try {
				r.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public static void post(Runnable r) {
		synchronized (queue) {
			queue.addLast(r);
			queue.notifyAll();
		}
	}

	// waits until the host thread has run everything queued so far and what that queued
	public static void sync() {
		synchronized (queue) {
			while (bBusy || !queue.isEmpty()) {
				try {
					queue.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public static void repaint() {
		synchronized (queue) {
			if (bRepaintPending) return;
			bRepaintPending = true;
		}
		post(new Runnable() {
			public void run() {
				synchronized (queue) {
					bRepaintPending = false;
				}
				UIGraphics g = new UIGraphics(screen.getGraphics());
				g.setClip(0, 0, PrimaryDisplay.WIDTH, PrimaryDisplay.HEIGHT);
				PrimaryDisplay.paintTop(g);
				if (onPaint != null) onPaint.run();
			}
		});
	}

	private static void key(final int iKind, final int iKey) {
		post(new Runnable() {
			public void run() {
				PrimaryDisplay.keyEvent(iKind, iKey);
			}
		});
	}

	// a short press: down, short press, released
	public static void press(int iKey) {
		key(0, iKey);
		key(1, iKey);
		key(4, iKey);
	}

	// a key held past the long press time: down, long press, released
	public static void longPress(int iKey) {
		key(0, iKey);
		key(2, iKey);
		key(4, iKey);
	}

	// the window's key held down and let go (long press and repeats come from the window's timer)
	static void keyDown(int iKey) {
		key(0, iKey);
	}

	static void keyHeld(int iKey, boolean bFirst) {
		key(bFirst ? 2 : 3, iKey);
	}

	static void keyUp(int iKey, boolean bWasLong) {
		if (!bWasLong) key(1, iKey);
		key(4, iKey);
	}

	// the phone root's file for a path or file: URL ("file:///a/x", "file:/a/x", "/a/x")
	public static File file(String sPath) {
		if (sPath.startsWith("file:")) sPath = sPath.substring(5);
		while (sPath.startsWith("/"))
			sPath = sPath.substring(1);
		return new File(root, sPath);
	}

	// the text entry dialog: an input box in the window, cancelled without one
	public static String askText(String sTitle, String sText, boolean bPassword) {
		if (GraphicsEnvironment.isHeadless()) return null;
		return (String) JOptionPane.showInputDialog(null, sTitle, "MediaViewer", JOptionPane.PLAIN_MESSAGE, null, null, sText);
	}

	public static void shutdown() {
		bShutdown = true;
		System.out.println("[phone] the application shut down");
		if (bExitOnShutdown) System.exit(0);
	}
}
