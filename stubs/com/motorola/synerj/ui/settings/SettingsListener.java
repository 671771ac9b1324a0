// Stand-in for the phone's SynerJ UI settings: told when the look of the phone changes.
package com.motorola.synerj.ui.settings;

public interface SettingsListener {
	void skinChanged();

	void themeChanged(String sTheme);

	void wallpaperChanged(String sPath);

	void wallpaperLayoutChanged(int iLayout);

	void colorStyleChanged();
}
