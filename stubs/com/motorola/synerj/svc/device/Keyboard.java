// Stand-in for the phone's keypad lock: state 1 locked, 0 unlocked; toggling it raises
// svc.device.Keyboard.KEYBOARD_LOCK_EVENT.
package com.motorola.synerj.svc.device;

import com.motorola.synerj.fw.EventManager;

public class Keyboard {
	private static int iLockState = 0;

	public static int getLockState() {
		return iLockState;
	}

	public static void toggle() {
		iLockState = 1 - iLockState;
		EventManager.sendEvent("svc.device.Keyboard.KEYBOARD_LOCK_EVENT", iLockState);
	}
}
