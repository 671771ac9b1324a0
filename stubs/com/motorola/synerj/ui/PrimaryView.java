// Stand-in for the phone's SynerJ UI: a full-screen view; its paints are queued on the
// host thread, its keys come from the host while it is the top view of the top display.
package com.motorola.synerj.ui;

import host.Host;

public abstract class PrimaryView {
	final PrimaryViewDecorator decorator;
	int iWidth = PrimaryDisplay.getWidth();
	int iHeight = PrimaryDisplay.HEIGHT - PrimaryDisplay.STATUS_HEIGHT;
	UIKeyboardListener keyboardListener;
	UICommandListener commandListener;
	final int[] softkeyCommands = { -1, -1 };

	public PrimaryView(PrimaryViewDecorator decorator) {
		this.decorator = decorator;
	}

	public int getWidth() {
		return iWidth;
	}

	public int getHeight() {
		return iHeight;
	}

	public void setBox(int x, int y, int minWidth, int minHeight, int maxWidth, int maxHeight, int iFlags) {
		decorator.setBox(this, maxWidth, maxHeight);
	}

	public void repaint() {
		Host.repaint();
	}

	public void repaint(int x, int y, int w, int h) {
		Host.repaint();
	}

	protected abstract void paint(UIGraphics g);

	public void setKeyboardListener(UIKeyboardListener listener) {
		keyboardListener = listener;
	}

	public void setCommandListener(UICommandListener listener) {
		commandListener = listener;
	}

	// iPosition 0: left soft key, 1: right soft key
	public void setSoftkeyCommand(String sLabel, int iCommandID, int iPosition) {
		softkeyCommands[iPosition] = iCommandID;
	}

	public void removeCommand(int iCommandID) {
		for (int i = 0; i < softkeyCommands.length; i++)
			if (softkeyCommands[i] == iCommandID) softkeyCommands[i] = -1;
	}

	// the menu soft key icon is always kept here
	public void setKeepMenuSofkeyIcon(boolean bKeep) {
	}

	final void paintView(UIGraphics g) {
		decorator.decorate(g, this);
		paint(g);
	}
}
