// Stand-in for the phone's messages application: launching it prints what would open.
package com.motorola.synerj.apps.messages;

public class Messages {
	public static Messages getMessages() {
		return new Messages();
	}

	public void launchInbox() {
		System.out.println("[phone] messages inbox would open");
	}
}
