package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.motorola.synerj.svc.device.Case;
import com.motorola.synerj.svc.user.Ring;
import com.motorola.synerj.ui.PrimaryDisplay;

import java.io.File;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class DevicePluginsTest {
	@BeforeClass
	public static void boot() throws Exception {
		// The flip sounds exist before start, so the plugin can load them.
		Phone.mp3("c/mobile/audio/CaseOpen.mp3", null, null, 1);
		Phone.mp3("c/mobile/audio/CaseClose.mp3", null, null, 1);
		Phone.start();
	}

	@Test
	public void theFlipPlaysItsSoundUnlessTheRingIsSilent() throws Exception {
		Object plugin = MediaViewer_PG.GetNPlugin("CaseOpenClose").NPPlugin;
		Player close = (Player) Phone.field(plugin, "ClosePlayer");
		Player open = (Player) Phone.field(plugin, "OpenPlayer");
		// Ring mode 0 is silent: the close sound stays loaded but never starts. Each sync lets the
		// plugin see the mode before the flip.
		Ring.setMode(0);
		host.Host.sync();
		Case.toggle();
		host.Host.sync();
		assertEquals(Player.PREFETCHED, close.getState());
		// Mode 2 is not silent, so the next flip plays the open sound.
		Ring.setMode(2);
		host.Host.sync();
		Case.toggle();
		host.Host.sync();
		assertEquals(Player.STARTED, open.getState());
	}

	@Test
	public void thePluginManagerListsTheRunningPlugins() throws Exception {
		Phone.open("a/");
		Phone.menu(7, 7);
		UIBase.UIListBase manager = (UIBase.UIListBase) PrimaryDisplay.getTopView();
		// CaseOpenClose must be the first running plugin listed.
		assertEquals("CaseOpenClose", manager.getString(0));
		Phone.press(-21);
	}

	@Test
	public void recordingsAreMadeListedPlayedAndDeleted() throws Exception {
		Phone.open();
		Phone.select("VoiceRecorder");
		Phone.press(-20);
		Object recorder = PrimaryDisplay.getTopView();
		assertEquals("Recorder", recorder.getClass().getSimpleName());
		Phone.press('1');
		// Lets the recording run a while before '2' stops it.
		Thread.sleep(400);
		Phone.press('2');
		// Recordings land directly in b as .amr files.
		File[] recordings = new File(Phone.root, "b").listFiles((d, n) -> n.endsWith(".amr"));
		assertEquals(1, recordings.length);
		java.util.Vector list = (java.util.Vector) Phone.field(recorder, "list");
		assertEquals(1, list.size());
		assertTrue(list.elementAt(0) + " lists " + recordings[0], ((String) list.elementAt(0)).endsWith(recordings[0].getName()));
		Phone.press('3');
		assertEquals(Player.STARTED, ((Player) Phone.field(recorder, "player")).getState());
		// A long '7' deletes the recording file; '0' then leaves to the browser.
		Phone.longPress('7');
		assertTrue(!recordings[0].exists());
		Phone.press('0');
		assertTrue(PrimaryDisplay.getTopView() == MediaViewer_IT.VIEW);
	}
}
