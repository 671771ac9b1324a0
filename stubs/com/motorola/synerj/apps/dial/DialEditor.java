// Stand-in for the phone's dialer application: launching it prints what would open.
package com.motorola.synerj.apps.dial;

public class DialEditor {
	public static DialEditor getDialEditor() {
		return new DialEditor();
	}

	public void launch(int iKey) {
		System.out.println("[phone] dialer would open with key " + iKey);
	}

	public void launchSpeedNo(int iKey) {
		System.out.println("[phone] dialer would call speed number " + iKey);
	}
}
