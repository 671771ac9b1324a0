// Stand-in for the phone's recent calls application: launching it prints what would open.
package com.motorola.synerj.apps.rc;

public class RecentCalls {
	public static RecentCalls getRecentCalls() {
		return new RecentCalls();
	}

	public void launch(int iList) {
		System.out.println("[phone] recent calls would open, list " + iList);
	}
}
