/*
 * Makes every primary view fill the whole display without chrome: size bounds come from the
 * display, no softkeys, scrollbar or title widgets are created, and only box sizing goes to the
 * platform decorator kept in PVD.
 */
package UIBase;

import com.motorola.synerj.ui.Adjuster;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.PrimaryViewDecorator;
import com.motorola.synerj.ui.SkinImages;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.widget.Scrollbar;
import com.motorola.synerj.ui.widget.Softkeys;
import com.motorola.synerj.ui.widget.Title;

public final class UIPrimaryViewDecorator implements PrimaryViewDecorator {

	/**
	 * Assigned once in the constructor, so setBox always reaches the decorator obtained there.
	 */
	private PrimaryViewDecorator PVD = null;

	public UIPrimaryViewDecorator() {
		// Platform decorator, used for box sizing
		PVD = Adjuster.getDecorator(0);
	}

	public final void decorate(UIGraphics g, PrimaryView v) {
		// Views are drawn without decoration.
	}

	public final SkinImages getSkinImages() {
		return null;
	}

	public final int getMaxViewWidth() {
		return PrimaryDisplay.getWidth();
	}

	public final int getMaxViewHeight() {
		return PrimaryDisplay.getHeight();
	}

	/**
	 * Minimum and maximum both equal the display size, so the bounds admit only full-screen
	 * dimensions.
	 */
	public final int getMinViewWidth() {
		return PrimaryDisplay.getWidth();
	}

	public final int getMinViewHeight() {
		return PrimaryDisplay.getHeight();
	}

	/**
	 * Box placement is left to the platform decorator at index 0.
	 */
	public final void setBox(PrimaryView view, int width, int height) {
		PVD.setBox(view, width, height);
	}

	/**
	 * Null here and in the next two factories means views get no softkeys, scrollbar or title.
	 */
	public final Softkeys createSoftkeys(PrimaryView v) {
		return null;
	}

	public final Scrollbar createScrollbar(PrimaryView v) {
		return null;
	}

	public final Title createTitle(PrimaryView v) {
		return null;
	}
}
