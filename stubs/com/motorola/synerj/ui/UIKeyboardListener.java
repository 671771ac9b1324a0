// Stand-in for the phone's SynerJ UI: receives the keys of the view on top.
package com.motorola.synerj.ui;

public interface UIKeyboardListener {
	void onKeyDown(int keyValue);

	void onKeyShortPress(int keyValue);

	void onKeyLongPress(int keyValue);

	void onKeyRepeated(int keyValue);

	void onKeyReleased(int keyValue);
}
