// Stand-in for the phone's SynerJ framework: told when the application is suspended.
package com.motorola.synerj.fw;

public interface FrameworkSuspendListener {
	void onFrameworkSuspend();
}
