// Stand-in for the phone's SynerJ UI settings: the wallpaper; setWallpaper stores the path
// of a picture on the phone and tells the listeners.
package com.motorola.synerj.ui.settings;

import host.Host;

import java.io.FileInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class Settings {
	private static final Settings instance = new Settings();

	private final Vector listeners = new Vector();
	private String sWallpaper;
	private Image imgWallpaper;

	public static Settings getInstance() {
		return instance;
	}

	public void addListener(SettingsListener listener) {
		listeners.addElement(listener);
	}

	public boolean setWallpaper(String sPath) {
		Image img;
		try {
			FileInputStream in = new FileInputStream(Host.file(sPath));
			img = Image.createImage(in);
			in.close();
		} catch (Exception e) {
			return false;
		}
		sWallpaper = sPath;
		imgWallpaper = img;
		for (int i = 0; i < listeners.size(); i++)
			((SettingsListener) listeners.elementAt(i)).wallpaperChanged(sPath);
		return true;
	}

	public String getWallpaper() {
		return sWallpaper;
	}

	public Image getWallpaperImage() {
		return imgWallpaper;
	}
}
