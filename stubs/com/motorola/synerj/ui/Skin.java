// Stand-in for the phone's SynerJ UI: the phone theme's idle-screen skin, a table of areas,
// colours, numbers, flags and the clock face for a 240x320 idle screen.
package com.motorola.synerj.ui;

import com.motorola.synerj.ui.widget.Area;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Skin {
	private static Image imgClockFace;

	public static Area getAreaProperty(int iId) {
		switch (iId) {
		case 26: return new Area(70, 30, 100, 100);	// analog clock
		case 35: return new Area(108, 140, 24, 24);	// home key up: play/pause
		case 36: return new Area(96, 192, 48, 24);	// home key down
		case 37: return new Area(60, 166, 24, 24);	// home key left: previous
		case 38: return new Area(156, 166, 24, 24);	// home key right: next
		case 43: return new Area(10, 230, 220, 20);	// ticker line 1
		case 44: return new Area(10, 252, 220, 20);	// ticker line 2
		case 47: return new Area(10, 30, 220, 40);	// digital clock
		default: return new Area(0, 0, PrimaryDisplay.getWidth(), 30);
		}
	}

	public static int getColorProperty(int iId) {
		switch (iId) {
		case 29: return 0x000080;	// hour hand
		case 32: return 0x0000ff;	// minute hand
		case 54:
		case 62: return 0x000000;	// outline outer
		default: return 0xffffff;
		}
	}

	public static boolean getBooleanProperty(int iId) {
		return iId == 48 || iId == 56;	// text outlined, clock outlined
	}

	public static int getIntProperty(int iId) {
		switch (iId) {
		case 28: return 30;	// hour hand length
		case 31: return 45;	// minute hand length
		default: return 1;	// outline levels
		}
	}

	public static Image getImageProperty(int iId) {
		if (imgClockFace == null) {
			imgClockFace = Image.createImage(100, 100);
			Graphics g = imgClockFace.getGraphics();
			g.setColor(0xffffff);
			g.fillArc(0, 0, 99, 99, 0, 360);
			g.setColor(0x000000);
			g.drawArc(0, 0, 99, 99, 0, 360);
		}
		return imgClockFace;
	}
}
