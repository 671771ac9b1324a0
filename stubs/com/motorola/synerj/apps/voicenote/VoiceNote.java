// Stand-in for the phone's voice notes application: launching it prints what would open.
package com.motorola.synerj.apps.voicenote;

public class VoiceNote {
	public static VoiceNote getVoiceNote() {
		return new VoiceNote();
	}

	public void launch() {
		System.out.println("[phone] voice notes would open");
	}
}
