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
		Phone.press(-21);
		assertTrue(PrimaryDisplay.getTopView() == clock);
		Phone.press('0');
		assertTrue(PrimaryDisplay.getTopView() == MediaViewer_IT.VIEW);
	}

	@Test
	public void theCompassPointsNorthFromTheTimeAndItsSettings() throws Exception {
		Phone.startPlugin("Compass");
		Object compass = PrimaryDisplay.getTopView();
		Calendar c = Calendar.getInstance();
		int dial = ((c.get(Calendar.HOUR_OF_DAY) % 12) * 60 + c.get(Calendar.MINUTE)) / 2;
		Phone.waitFor(() -> ((Integer) Phone.field(compass, "northAngle")).intValue() == (540 - dial / 2) % 360);
		Phone.press(-23);
		Phone.press(-6);
		Phone.press(-20);
		Phone.press(-22);
		assertArrayEquals(new byte[] { 0, 0 }, Files.readAllBytes(new File(Phone.root, "a/mobile/wvim/iCompass.dat").toPath()));
		assertEquals((dial / 2) % 360, ((Integer) Phone.field(compass, "northAngle")).intValue());
		Phone.press('0');
	}
}
