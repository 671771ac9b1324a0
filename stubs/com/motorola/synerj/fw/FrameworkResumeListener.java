// Stand-in for the phone's SynerJ framework: told when the application is resumed.
package com.motorola.synerj.fw;

public interface FrameworkResumeListener {
	void onFrameworkResume();
}
