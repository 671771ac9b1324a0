// Stand-in for the phone's SynerJ UI settings: the wallpaper; setWallpaper stores the path
// of a picture on the phone (in .settings/wallpaper.txt under the phone root, so it survives a
// restart) and tells the listeners.
package com.motorola.synerj.ui.settings;

import host.Host;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class Settings {
	private static final File store = new File(Host.root, ".settings/wallpaper.txt");
	private static final Settings instance = new Settings();

	private final Vector listeners = new Vector();
	private String sWallpaper;
	private Image imgWallpaper;

	private Settings() {
		try {
			FileInputStream in = new FileInputStream(store);
			byte[] path = new byte[(int) store.length()];
			in.read(path);
			in.close();
			load(new String(path));
		} catch (Exception e) {	// no wallpaper set yet
		}
	}

	public static Settings getInstance() {
		return instance;
	}

	public void addListener(SettingsListener listener) {
		listeners.addElement(listener);
	}

	// the picture at a phone path becomes the wallpaper; false when it is no picture
	private boolean load(String sPath) {
		try {
			FileInputStream in = new FileInputStream(Host.file(sPath));
			imgWallpaper = Image.createImage(in);
			in.close();
		} catch (Exception e) {
			return false;
		}
		sWallpaper = sPath;
		return true;
	}

	public boolean setWallpaper(String sPath) {
		if (!load(sPath)) return false;
		try {
			store.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(store);
			out.write(sPath.getBytes());
			out.close();
		} catch (Exception e) {
			System.out.println("[phone] " + store + " not written: " + e);
		}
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
