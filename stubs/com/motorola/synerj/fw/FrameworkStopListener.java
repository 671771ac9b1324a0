// Stand-in for the phone's SynerJ framework: told when the application is stopped.
package com.motorola.synerj.fw;

public interface FrameworkStopListener {
	boolean onFrameworkStop();
}
