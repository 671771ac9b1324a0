// Stand-in for the phone's SynerJ UI: the platform decorators; each sizes a view to the full
// screen below the status bar.
package com.motorola.synerj.ui;

import com.motorola.synerj.ui.widget.Scrollbar;
import com.motorola.synerj.ui.widget.Softkeys;
import com.motorola.synerj.ui.widget.Title;

public class Adjuster implements PrimaryViewDecorator {
	public static PrimaryViewDecorator getDecorator(int iType) {
		return new Adjuster();
	}

	public void decorate(UIGraphics g, PrimaryView v) {
	}

	public SkinImages getSkinImages() {
		return null;
	}

	public int getMaxViewWidth() {
		return PrimaryDisplay.getWidth();
	}

	public int getMaxViewHeight() {
		return PrimaryDisplay.getHeight();
	}

	public int getMinViewWidth() {
		return PrimaryDisplay.getWidth();
	}

	public int getMinViewHeight() {
		return PrimaryDisplay.getHeight();
	}

	public void setBox(PrimaryView view, int width, int height) {
		view.iWidth = PrimaryDisplay.getWidth();
		view.iHeight = PrimaryDisplay.HEIGHT - PrimaryDisplay.STATUS_HEIGHT;
	}

	public Softkeys createSoftkeys(PrimaryView v) {
		return null;
	}

	public Scrollbar createScrollbar(PrimaryView v) {
		return null;
	}

	public Title createTitle(PrimaryView v) {
		return null;
	}
}
