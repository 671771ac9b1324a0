// Stand-in for the phone's music status icon (0 stopped, 1 playing, 2 paused), shown in the window.
package com.motorola.itunes;

public class StatusArea {
	private static int iStatus;

	public static void setStatus(int iNewStatus) {
		iStatus = iNewStatus;
	}

	public static int getStatus() {
		return iStatus;
	}
}
