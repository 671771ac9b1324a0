// Stand-in for the phone's flip: state 1 open, 2 closed; toggling it raises
// svc.device.Case.FLIP_STATE_EVENT.
package com.motorola.synerj.svc.device;

import com.motorola.synerj.fw.EventManager;

public class Case {
	private static int iFlipState = 1;

	public static int getFlipState() {
		return iFlipState;
	}

	public static void toggle() {
		iFlipState = iFlipState == 1 ? 2 : 1;
		EventManager.sendEvent("svc.device.Case.FLIP_STATE_EVENT", iFlipState);
	}
}
