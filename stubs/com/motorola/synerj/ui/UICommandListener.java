// Stand-in for the phone's SynerJ UI: receives the soft key commands of a view.
package com.motorola.synerj.ui;

public interface UICommandListener {
	void onCommand(int commandID);
}
