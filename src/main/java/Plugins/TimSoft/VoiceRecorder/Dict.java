/*
 * Acts only as a launcher: gaining focus hands control to a new Recorder and then stops this
 * screen, while its key, paint and run callbacks do nothing.
 */
package Plugins.TimSoft.VoiceRecorder;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class Dict extends UIBase_2 {
	
	public void gainFocus(PrimaryDisplay pd) { //stop application, and launch Recorder
		// The display comes from the static getter, not from the pd argument.
		new Recorder(PrimaryDisplay.getPrimaryDisplay()).start();
		stop();
	}

	public void loseFocus(PrimaryDisplay pd) {
	}

	public void destroyed(PrimaryDisplay pd) { //stop application
		stop();
	}

	public void onKeyDown(int key) {

	}

	public void onKeyLongPress(int key) {

	}

	public void onKeyRepeated(int key) {

	}

	public void onKeyReleased(int key) {

	}

	public void onKeyShortPress(int key) {

	}

	public void destroySelf() { //stop application
		stop();
	}
	
	public final void paint(UIGraphics g){
	
	}
	

	public void run() {
	 //do nothing
	}

}
