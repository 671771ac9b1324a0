package MediaViewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Plugins.TimSoft.Clock.SeqPlayer;
import Plugins.TimSoft.Compass.Compass;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.dialog.CharEditorDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

public class TimePluginsTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.start();
	}

	@Test
	public void theClockSpeaksPausesAndKeepsItsSettingsAndAlarm() throws Exception {
		Phone.startPlugin("Clock");
		Object clock = PrimaryDisplay.getTopView();
		assertEquals("Clock", clock.getClass().getSimpleName());
		Phone.press(-22);
		assertTrue(SeqPlayer.isPlaying());
		Phone.press('5');
		assertEquals(true, Phone.field(clock, "paused"));
		Phone.press(-23);
		Phone.press(-20);
		Phone.press(-6);
		Phone.press(-6);
		Phone.press(-20);
		Phone.press(-22);
		assertArrayEquals(new byte[] { 0, 0, 1, 0, 0, 0, 0, 0, 0 },
				Files.readAllBytes(new File(Phone.root, "a/mobile/wvim/iClock.dat").toPath()));
		Phone.press(-6);
		Phone.press(-20);
		assertEquals("Alarm", PrimaryDisplay.getTopView().getClass().getSimpleName());
		CharEditorDialog.queueText("07-30");
		Phone.press(-20);
		Phone.press(-22);
		assertEquals("7;22-00;08-00;0;07-30", new String(Files.readAllBytes(new File(Phone.root, "a/mobile/wvim/Volume.txt").toPath())));
		// the night settings keep their fields' widths: a shorter time is refused
		Phone.press(-6);
		Phone.press(-20);
		CharEditorDialog.queueText("9-00");
		Phone.press(-20);
		Phone.press(-22);
		assertEquals("7;22-00;08-00;0;07-30", new String(Files.readAllBytes(new File(Phone.root, "a/mobile/wvim/Volume.txt").toPath())));
		Phone.press(-21);
		assertTrue(PrimaryDisplay.getTopView() == clock);
		// "time every 30 minutes" speaks on the hour as on the half hour
		Phone.press(-23);
		Phone.press(-20);
		Phone.press(-6, -6, -6);
		Phone.press(-20);
		Phone.press(-22);
		Phone.press(-21);
		Phone.waitFor(() -> !SeqPlayer.isPlaying());
		TimeZone zone = TimeZone.getDefault();
		try {
			setMinute(15);
			Thread.sleep(1500);
			setMinute(0);
			Phone.waitFor(() -> SeqPlayer.isPlaying());
		} finally {
			TimeZone.setDefault(zone);
		}
		Phone.press('0');
		assertTrue(PrimaryDisplay.getTopView() == MediaViewer_IT.VIEW);
	}

	// the phone's clock set to the start of a minute of the hour, by the time zone, so the clock's next tick falls in it
	private static void setMinute(int minute) {
		long now = System.currentTimeMillis() % 3600000;
		TimeZone.setDefault(new SimpleTimeZone((int) ((minute * 60000L - now + 3600000) % 3600000), "GMT"));
	}

	// the hour hand's angle on the dial from one reading of the clock, less a summer-time hour
	private static int dial(int summerHours) {
		Calendar c = Calendar.getInstance();
		return (((c.get(Calendar.HOUR_OF_DAY) + 24 - summerHours) % 12) * 60 + c.get(Calendar.MINUTE)) / 2;
	}

	private static int north(Object compass) throws Exception {
		return ((Integer) Phone.field(compass, "northAngle")).intValue();
	}

	// both boxes unticked: northern hemisphere in summer time; then southern, then winter time
	@Test
	public void theCompassPointsNorthFromTheTimeAndItsSettings() throws Exception {
		Phone.startPlugin("Compass");
		Object compass = PrimaryDisplay.getTopView();
		Phone.waitFor(() -> north(compass) == (540 - dial(1) / 2) % 360);
		Phone.press(-23);
		Phone.press(-6);
		Phone.press(-20);
		Phone.press(-22);
		assertArrayEquals(new byte[] { 0, 1 }, Files.readAllBytes(new File(Phone.root, "a/mobile/wvim/iCompass.dat").toPath()));
		Phone.waitFor(() -> north(compass) == (dial(1) / 2) % 360);
		Phone.press(-23);
		Phone.press(-20);
		Phone.press(-22);
		Phone.waitFor(() -> north(compass) == (dial(0) / 2) % 360);
		Phone.press('0');
	}
}
