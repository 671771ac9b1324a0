// Stand-in for the phone's SynerJ UI: told when its display is covered, uncovered or destroyed.
package com.motorola.synerj.ui;

public interface PrimaryDisplayListener {
	void gainFocus(PrimaryDisplay display);

	void loseFocus(PrimaryDisplay display);

	void destroyed(PrimaryDisplay display);
}
