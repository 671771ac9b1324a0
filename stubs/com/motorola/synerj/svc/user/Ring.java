// Stand-in for the phone's SynerJ ring service: the ring style (0 silent, 1 vibrate,
// 2 loud); setting it raises svc.user.Ring.RING_MODE_CHANGED_EVENT.
package com.motorola.synerj.svc.user;

import com.motorola.synerj.fw.EventManager;

public class Ring {
	private static int iMode = 2;

	public static int getMode() {
		return iMode;
	}

	public static void setMode(int iNewMode) {
		iMode = iNewMode;
		EventManager.sendEvent("svc.user.Ring.RING_MODE_CHANGED_EVENT", iNewMode);
	}
}
