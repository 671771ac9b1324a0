// The phone's part (stand-in): boots the host with a window showing the 240x320 screen, the
// three lights and the music status icon, maps the PC keys to the phone's keys, and starts
// MediaViewer as the phone's framework does.
package host;

import com.motorola.funlight.FunLight;
import com.motorola.itunes.StatusArea;
import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.svc.device.Case;
import com.motorola.synerj.svc.device.Keyboard;
import com.motorola.synerj.svc.user.Ring;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.microemu.device.j2se.J2SEMutableImage;

public class Launcher extends JPanel {
	private static final String[] STATUS = { "stopped", "playing", "paused" };
	private static final String[] RING = { "silent", "vibrate", "loud" };
	private static final Hashtable KEYS = new Hashtable();
	static {
		int[][] map = { { KeyEvent.VK_UP, -1 }, { KeyEvent.VK_DOWN, -6 }, { KeyEvent.VK_LEFT, -2 },
				{ KeyEvent.VK_RIGHT, -5 }, { KeyEvent.VK_ENTER, -20 }, { KeyEvent.VK_F1, -21 },
				{ KeyEvent.VK_F2, -22 }, { KeyEvent.VK_F3, -23 }, { KeyEvent.VK_PAGE_UP, -100 },
				{ KeyEvent.VK_PAGE_DOWN, -101 }, { KeyEvent.VK_F4, -102 }, { KeyEvent.VK_F9, -10 } };
		for (int i = 0; i < map.length; i++)
			KEYS.put(new Integer(map[i][0]), new Integer(map[i][1]));
	}

	private final Timer holdTimer = new Timer(true);
	private TimerTask hold;
	private int iHeldKey, iHeldCode;
	private boolean bLong;

	public static void main(String[] args) throws Exception {
		Host.bExitOnShutdown = true;
		Host.boot();
		final Launcher panel = new Launcher();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JFrame frame = new JFrame("MediaViewer - MotoMAGX phone stand-in");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(panel);
				frame.pack();
				frame.setResizable(false);
				frame.setVisible(true);
				panel.requestFocusInWindow();
			}
		});
		Host.onPaint = new Runnable() {
			public void run() {
				panel.repaint();
			}
		};
		Host.startApp();
	}

	Launcher() {
		setPreferredSize(new Dimension(240, 340));
		setFocusable(true);
		setFocusTraversalKeysEnabled(false);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				pressed(e.getKeyCode(), e.getKeyChar());
			}

			public void keyReleased(KeyEvent e) {
				released(e.getKeyCode());
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {	// a dialog took the key's release
				released(iHeldCode);
			}
		});
	}

	private int phoneKey(int iCode, char c) {
		Integer k = (Integer) KEYS.get(new Integer(iCode));
		if (k != null) return k.intValue();
		if ((c >= '0' && c <= '9') || c == '*' || c == '#') return c;
		return 0;
	}

	private void pressed(int iCode, char c) {
		switch (iCode) {
		case KeyEvent.VK_F5: EventManager.sendEvent("ITUNES_START_PLAY", 0); return;
		case KeyEvent.VK_ESCAPE: EventManager.sendEvent("PROXY_EVENT_RED_KEY", 1); return;
		case KeyEvent.VK_F6: Case.toggle(); return;
		case KeyEvent.VK_F7: Keyboard.toggle(); return;
		case KeyEvent.VK_F8: EventManager.sendEvent("apps.call.Calling.CALL_ACCEPTED", 0); return;
		case KeyEvent.VK_F10: pushOutbox(); return;
		case KeyEvent.VK_F11: Ring.setMode((Ring.getMode() + 2) % 3); repaint(); return;	// loud, vibrate, silent
		default: break;
		}
		final int iKey = phoneKey(iCode, c);
		if (iKey == 0 || iCode == iHeldCode) return;	// the PC's auto-repeat
		released(iHeldCode);	// another key went down: the held one is let go
		iHeldKey = iKey;
		iHeldCode = iCode;
		bLong = false;
		Host.keyDown(iKey);
		hold = new TimerTask() {
			public void run() {
				Host.keyHeld(iKey, !bLong);
				bLong = true;
			}
		};
		holdTimer.schedule(hold, 800, 200);
	}

	// the phone key taken at the press: Shift or a dialog may have changed the character since
	private void released(int iCode) {
		if (iCode != iHeldCode || iCode == 0) return;
		hold.cancel();
		iHeldCode = 0;
		Host.keyUp(iHeldKey, bLong);
	}

	// the Bluetooth peer pushes each file of <peer.root>/outbox/ to the phone
	private void pushOutbox() {
		new Thread("outbox") {
			public void run() {
				File[] files = new File(Host.peer.folder, "outbox").listFiles();
				for (int i = 0; files != null && i < files.length; i++)
					try {
						Host.peer.pushFile(files[i]);
					} catch (InterruptedException e) {
						return;
					}
			}
		}.start();
	}

	protected void paintComponent(Graphics g) {
		g.drawImage(((J2SEMutableImage) Host.screen).getImage(), 0, 0, null);
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 320, 240, 20);
		for (int i = 1; i <= 3; i++) {
			g.setColor(new Color(FunLight.getLight(i)));
			g.fillOval(4 + (i - 1) * 20, 323, 14, 14);
		}
		g.setColor(Color.WHITE);
		g.drawString("music: " + STATUS[StatusArea.getStatus()], 66, 335);
		g.drawString("ring: " + RING[Ring.getMode()], 166, 335);
	}
}
