// Stand-in for the phone's SynerJ user settings service: told when a phone setting changes.
package com.motorola.synerj.svc.user;

public interface SettingsListener {
	void dateFormatChanged(int iDateFormat);

	void timeFormatChanged(int iTimeFormat);

	void masterClear();

	void masterReset();

	void creditChanged();

	void timeChanged();

	void languageChanged(String sLanguage);
}
