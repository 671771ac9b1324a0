// Stand-in for the phone's SynerJ UI graphics: forwards every drawing call to the
// Graphics of its target image (microemu's own Graphics methods only throw).
package com.motorola.synerj.ui;

import com.motorola.synerj.ui.settings.Settings;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UIGraphics extends Graphics {
	private final Graphics g;

	public UIGraphics(Graphics target) {
		g = target;
	}

	public static UIGraphics getImageGraphics(Image img, UIGraphics parent) {
		return new UIGraphics(img.getGraphics());
	}

	// the phone's transparent/opaque drawing mode: every drawing here is opaque
	public void setDrawMode(boolean bTransparent) {
	}

	public void drawStringOutline(String s, int x, int y, int[] outlineColors) {
		int iColor = g.getColor();
		for (int i = outlineColors.length; i > 0; i--) {
			g.setColor(outlineColors[i - 1]);
			for (int dx = -i; dx <= i; dx += i)
				for (int dy = -i; dy <= i; dy += i)
					g.drawString(s, x + dx, y + dy, TOP | LEFT);
		}
		g.setColor(iColor);
		g.drawString(s, x, y, TOP | LEFT);
	}

	// draws the current wallpaper with its top left corner at (x, y)
	public void fillBackground(int x, int y) {
		Image wallpaper = Settings.getInstance().getWallpaperImage();
		int iColor = g.getColor();
		g.setColor(0x8090a0);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
		g.setColor(iColor);
		if (wallpaper != null) g.drawImage(wallpaper, x, y, TOP | LEFT);
	}

	public void drawArc(int x, int y, int w, int h, int a, int b) { g.drawArc(x, y, w, h, a, b); }
	public void drawImage(Image img, int x, int y, int anchor) { g.drawImage(img, x, y, anchor); }
	public void drawLine(int x1, int y1, int x2, int y2) { g.drawLine(x1, y1, x2, y2); }
	public void drawString(String s, int x, int y, int anchor) { g.drawString(s, x, y, anchor); }
	public void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
	public int getClipHeight() { return g.getClipHeight(); }
	public int getClipWidth() { return g.getClipWidth(); }
	public int getClipX() { return g.getClipX(); }
	public int getClipY() { return g.getClipY(); }
	public Font getFont() { return g.getFont(); }
	public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
	public void setColor(int rgb) { g.setColor(rgb); }
	public void setColor(int r, int gr, int b) { g.setColor(r, gr, b); }
	public void setFont(Font f) { g.setFont(f); }
	public void translate(int x, int y) { g.translate(x, y); }
}
