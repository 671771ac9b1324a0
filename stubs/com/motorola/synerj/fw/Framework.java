// Stand-in for the phone's SynerJ framework: the application's life cycle listeners;
// context.requestShutdown() tells the stop listeners and ends the host.
package com.motorola.synerj.fw;

import host.Host;

import java.util.Vector;

public class Framework {
	private static final Vector stopListeners = new Vector();

	public static final Context context = new Context();

	public static class Context {
		public void requestShutdown() {
			for (int i = 0; i < stopListeners.size(); i++)
				((FrameworkStopListener) stopListeners.elementAt(i)).onFrameworkStop();
			Host.shutdown();
		}
	}

	public static void addStopListener(FrameworkStopListener l) {
		stopListeners.addElement(l);
	}

	// the stand-in never suspends or resumes the application
	public static void addSuspendListener(FrameworkSuspendListener l) {
	}

	public static void addResumeListener(FrameworkResumeListener l) {
	}
}
