package Plugins.TimSoft.Compass;

import MediaViewer.MediaViewer_FS;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.util.Calendar;
import java.util.Timer;

// A compass from the clock and the sun: with the top of the phone pointed at the sun, north
// lies at half the hour hand's angle from it (northern hemisphere: the hour hand at the sun,
// south halfway to 12; southern: 12 at the sun, north halfway to the hour hand)
public class Compass extends UIBase_2 {
	// settings of CompassSetting, kept in iCompass.dat in this order: winterTime is the "winter
	// time" box (ticked: no summer-time hour), southern the "southern hemisphere" box; both
	// unticked at first
	public static boolean winterTime, southern;

	private Timer timer;
	private int northAngle;

	static {
		byte[] data = new MediaViewer_FS("/a/mobile/wvim/iCompass.dat").read();
		// With no file, or fewer than 2 bytes, both settings stay false.
		if (data != null && data.length >= 2) {
			winterTime = data[0] == 1;
			southern = data[1] == 1;
		}
	}

	// the angle of north, degrees clockwise from the top of the screen (pointed at the sun)
	public static int northAngle(int hour, int minute) {
		// In summer time the clock runs an hour ahead of the sun. Adding 23 takes that hour off
		// without going negative: 14 becomes 37, which is 1 on the dial.
		if (!winterTime) hour = hour + 23;
		// The hour hand moves 30 degrees an hour and half a degree a minute, giving 0 to 359;
		// 15:30 gives 105.
		int dial = ((hour % 12) * 60 + minute) / 2;	// hour hand angle on the dial, degrees
		// 540 keeps the difference positive. Northern hemisphere, 15:00 winter time: dial 90,
		// north at 135.
		return southern ? (dial / 2) % 360 : (540 - dial / 2) % 360;
	}

	// ticked by CompassTimer
	public void run() {
		Calendar c = Calendar.getInstance();
		northAngle = northAngle(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		repaint();
	}

	public void paint(UIGraphics g) {
		MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
		MediaViewer_UI.paintTitle(g, "Compass", MediaViewer_SK.iTopTextPlus, getWidth(), false);
		g.setClip(0, 0, getWidth(), getHeight());
		MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), false, false, false, true, "", "");
		int cx = getWidth() / 2, cy = getHeight() / 2, r = 80;
		g.setColor(MediaViewer_SK.imvsStrColor);
		g.drawArc(cx - r, cy - r, 2 * r, 2 * r, 0, 360);
		// The star marks the top of the dial, the side held toward the sun.
		MediaViewer_UI.paintString(g, "*", cx - 3, cy - r - 16, false);
		double a = Math.toRadians(northAngle);
		// Screen y grows downward, so the cosine is subtracted and the angle turns clockwise.
		int nx = cx + (int) (Math.sin(a) * r), ny = cy - (int) (Math.cos(a) * r);
		g.setColor(0xff0000);
		g.drawLine(cx, cy, nx, ny);
		MediaViewer_UI.paintString(g, "N", nx - 4, ny - 8, false);
	}

	// CompassSetting saved: the new settings take effect at once
	public void onMenu2(int key) {
		run();
	}

	public void gainFocus(PrimaryDisplay display) {
		// Started once, with the first tick at once and then every 10 seconds. Losing focus leaves
		// it running; only destroySelf cancels it.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new CompassTimer(this), 0, 10000);
		}
	}

	public void loseFocus(PrimaryDisplay display) {
	}

	public void destroyed(PrimaryDisplay display) {
		destroySelf();
	}

	public void onKeyDown(int key) {
	}

	public void onKeyLongPress(int key) {
	}

	public void onKeyReleased(int key) {
		if (key == -23) new CompassSetting(this).start();
	}

	public void onKeyRepeated(int key) {
	}

	public void onKeyShortPress(int key) {
		if (key == 48 || key == -21) destroySelf();
	}

	public void destroySelf() {
		if (timer != null) timer.cancel();
		timer = null;
		stop();
	}
}
