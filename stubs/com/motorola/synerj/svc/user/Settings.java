// Stand-in for the phone's SynerJ user settings service: the time format (1 = 24-hour).
package com.motorola.synerj.svc.user;

public class Settings {
	private static final Settings instance = new Settings();

	public static Settings getInstance() {
		return instance;
	}

	// the phone's settings never change while the stand-in runs
	public void addListener(SettingsListener listener) {
	}

	public int getTimeFormat() {
		return 1;
	}
}
