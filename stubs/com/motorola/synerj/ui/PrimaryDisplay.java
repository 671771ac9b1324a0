// Stand-in for the phone's SynerJ UI: the displays of the phone's 240x320 screen (a 20 pixel
// status bar on top, the views below it). Started
// displays form a stack; the top display's top view is shown and gets the keys; a display
// that is covered gets loseFocus, one that is uncovered gainFocus.
package com.motorola.synerj.ui;

import host.Host;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class PrimaryDisplay {
	public static final int WIDTH = 240, HEIGHT = 320, STATUS_HEIGHT = 20;

	private static final Vector started = new Vector();
	private static Image imgStatusWallpaper;
	private static int iStatusX, iStatusY;

	private static PrimaryView keyView;	// the view that took the press of the key held now

	private final Vector views = new Vector();
	private PrimaryDisplayListener listener;

	public static PrimaryDisplay getPrimaryDisplay(boolean bCreate) {
		return new PrimaryDisplay();
	}

	// the display on top, or a new one when none is started
	public static PrimaryDisplay getPrimaryDisplay() {
		synchronized (started) {
			if (started.size() > 0) return (PrimaryDisplay) started.lastElement();
		}
		return new PrimaryDisplay();
	}

	public static PrimaryDisplay getIdleDisplay() {
		return new PrimaryDisplay();
	}

	public static int getWidth() {
		return WIDTH;
	}

	public static int getHeight() {
		return HEIGHT;
	}

	public static void setStatusWallpaper(Image img, int x, int y) {
		imgStatusWallpaper = img;
		iStatusX = x;
		iStatusY = y;
	}

	public void setListener(PrimaryDisplayListener listener) {
		this.listener = listener;
	}

	public void pushView(PrimaryView view) {
		views.removeElement(view);
		views.addElement(view);
		Host.repaint();
	}

	public void popView(PrimaryView view) {
		views.removeElement(view);
		Host.repaint();
	}

	public void start() {
		PrimaryDisplay covered;
		synchronized (started) {
			if (started.size() > 0 && started.lastElement() == this) return;
			started.removeElement(this);	// a started display that is covered comes back to the top
			covered = started.size() > 0 ? (PrimaryDisplay) started.lastElement() : null;
			started.addElement(this);
		}
		if (covered != null && covered.listener != null) covered.listener.loseFocus(covered);
		if (listener != null) listener.gainFocus(this);
		Host.repaint();
	}

	public void stop() {
		PrimaryDisplay uncovered = null;
		synchronized (started) {
			boolean bWasTop = started.size() > 0 && started.lastElement() == this;
			if (!started.removeElement(this)) return;
			if (bWasTop && started.size() > 0) uncovered = (PrimaryDisplay) started.lastElement();
		}
		if (uncovered != null && uncovered.listener != null) uncovered.listener.gainFocus(uncovered);
		Host.repaint();
	}

	// the view shown now, or null
	public static PrimaryView getTopView() {
		synchronized (started) {
			for (int i = started.size() - 1; i >= 0; i--) {
				Vector v = ((PrimaryDisplay) started.elementAt(i)).views;
				if (v.size() > 0) return (PrimaryView) v.lastElement();
			}
		}
		return null;
	}

	// the host paints the top view and then, above it, the phone's status bar with the
	// status wallpaper that view set in this same paint
	public static void paintTop(UIGraphics g) {
		g.translate(0, STATUS_HEIGHT);
		g.setClip(0, 0, WIDTH, HEIGHT - STATUS_HEIGHT);
		PrimaryView view = getTopView();
		if (view != null) view.paintView(g);
		else {
			g.setColor(0);
			g.fillRect(0, 0, WIDTH, HEIGHT - STATUS_HEIGHT);
		}
		g.translate(0, -STATUS_HEIGHT);
		g.setClip(0, 0, WIDTH, STATUS_HEIGHT);
		g.setColor(0x202830);
		g.fillRect(0, 0, WIDTH, STATUS_HEIGHT);
		if (imgStatusWallpaper != null) g.drawImage(imgStatusWallpaper, iStatusX, iStatusY, 0);
	}

	// the host hands a key to the top view: iKind 0 down, 1 short press, 2 long press,
	// 3 repeated, 4 released; a key's later events go only to the view that took its press (no
	// other view gets them); a soft key that carries a command calls onCommand on its short press
	public static void keyEvent(int iKind, int iKey) {
		PrimaryView view = getTopView();
		if (iKind == 0) keyView = view;
		else if (view != keyView) return;
		if (view == null) return;
		int iSoft = iKey == -21 ? 0 : iKey == -22 ? 1 : -1;
		if (iSoft >= 0 && view.softkeyCommands[iSoft] >= 0 && view.commandListener != null) {
			if (iKind == 1) view.commandListener.onCommand(view.softkeyCommands[iSoft]);
			return;
		}
		UIKeyboardListener l = view.keyboardListener;
		if (l == null) return;
		switch (iKind) {
		case 0: l.onKeyDown(iKey); break;
		case 1: l.onKeyShortPress(iKey); break;
		case 2: l.onKeyLongPress(iKey); break;
		case 3: l.onKeyRepeated(iKey); break;
		default: l.onKeyReleased(iKey); break;
		}
	}
}
