// Stand-in for the phone's SynerJ home screen service: told when the home screen setup changes.
package com.motorola.synerj.svc.user;

public interface HomeScreenListener {
	void hkeySettingsChanged(int iSettingID, int iData);

	void layoutChanged(int iMode);

	void clockAppearenceChanged(int iAppearance);

	void iconsModeChanged(int iIconMode);
}
