// Stand-in for the phone's SynerJ UI: sizes a view and draws around it.
package com.motorola.synerj.ui;

import com.motorola.synerj.ui.widget.Scrollbar;
import com.motorola.synerj.ui.widget.Softkeys;
import com.motorola.synerj.ui.widget.Title;

public interface PrimaryViewDecorator {
	void decorate(UIGraphics g, PrimaryView v);

	SkinImages getSkinImages();

	int getMaxViewWidth();

	int getMaxViewHeight();

	int getMinViewWidth();

	int getMinViewHeight();

	void setBox(PrimaryView view, int width, int height);

	Softkeys createSoftkeys(PrimaryView v);

	Scrollbar createScrollbar(PrimaryView v);

	Title createTitle(PrimaryView v);
}
