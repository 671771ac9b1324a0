// Stand-in for the phone's SynerJ text entry dialog: run() asks for the text (an input box
// in the window, or text queued by a test) and on OK calls its own handleEvent with
// "CHAREDITOR_EVENT_TEXTCHANGED" and the text; on cancel nothing is called.
package com.motorola.synerj.ui.dialog;

import host.Host;

import java.util.Vector;

public class CharEditorDialog {
	private static final Vector queued = new Vector();

	private String sTitle = "";
	private String sText = "";
	private boolean bPassword;

	public void setConstraints(int iConstraints) {
	}

	public void setIsPassword(boolean bPassword) {
		this.bPassword = bPassword;
	}

	// the input box takes any length here
	public void setMaxSize(int iMaxSize) {
	}

	public void setTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public void setText(String sText) {
		this.sText = sText;
	}

	// a test's answer to the next dialog; null cancels it
	public static void queueText(String sAnswer) {
		queued.addElement(new String[] { sAnswer });
	}

	public void run() {
		final String sAnswer;
		if (queued.size() > 0) {
			sAnswer = ((String[]) queued.elementAt(0))[0];
			queued.removeElementAt(0);
		} else {
			sAnswer = Host.askText(sTitle, sText, bPassword);
		}
		if (sAnswer == null) return;
		Host.post(new Runnable() {
			public void run() {
				handleEvent("CHAREDITOR_EVENT_TEXTCHANGED", 0, sAnswer);
			}
		});
	}

	public void handleEvent(Object type, int flags, Object data) {
	}
}
