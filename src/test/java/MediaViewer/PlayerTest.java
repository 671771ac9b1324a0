package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.svc.user.Ring;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.mp3("a/music/1.mp3", "First", "Band", 30);
		Phone.mp3("a/music/2.mp3", "Second", "Band", 30);
		Phone.mp3("a/music/Singer - Tune.mp3", null, null, 30);
		Phone.mp3("a/short/x.mp3", "X", "Y", 0.5);
		Phone.mp3("a/short/y.mp3", "Y", "Y", 0.5);
		Phone.start();
	}

	@After
	public void stop() {
		if (MediaViewer_PR.isAlive()) MediaViewer_PR.StopPLAY(true);
		Host_sync();
	}

	private static void Host_sync() {
		host.Host.sync();
	}

	@Test
	public void aFilePlaysWithItsTagsAndTheKeysSkipPauseAndStop() throws Exception {
		Phone.open("a/", "music/");
		Phone.select("1.mp3");
		Phone.press(-20);
		assertTrue(MediaViewer_PR.isAlive());
		assertEquals("First", MediaViewer_PR.getSong());
		assertEquals("Band", MediaViewer_PR.getArtist());
		assertEquals(true, Phone.view("bPlayerState"));
		Phone.press('6');
		assertEquals("Second", MediaViewer_PR.getSong());
		Phone.press('6');
		assertEquals("Singer", MediaViewer_PR.getArtist());
		assertEquals("Tune", MediaViewer_PR.getSong());
		Phone.press('2');
		assertTrue(MediaViewer_PR.isPaused());
		Phone.press(-20);	// a single file: no playlist item to play
		assertTrue(MediaViewer_PR.isPaused());
		Phone.press('2');
		assertFalse(MediaViewer_PR.isPaused());
		Phone.press('8');
		assertFalse(MediaViewer_PR.isAlive());
	}

	@Test
	public void markedFilesPlayInTurnAndStopAtTheEnd() throws Exception {
		Phone.open("a/", "short/");
		Phone.longPress('*');
		Phone.longPress('*');
		assertTrue(MediaViewer_PR.isAlive());
		assertEquals(2, MediaViewer_PR.getPlaylistSize());
		assertEquals("X", MediaViewer_PR.getSong());
		Phone.waitFor(() -> "Y".equals(MediaViewer_PR.getSong()));
		Phone.waitFor(() -> !MediaViewer_PR.isAlive() || MediaViewer_PR.isStopped());
	}

	@Test
	public void nextStopsWhenNoFileOfThePlaylistIsLeft() throws Exception {
		Phone.mp3("a/card/1.mp3", "C1", "Band", 30);
		Phone.mp3("a/card/2.mp3", "C2", "Band", 30);
		Phone.open("a/", "card/");
		Phone.longPress('0');
		Phone.press(-21);
		Phone.longPress('*');
		Phone.longPress('*');
		assertEquals("C1", MediaViewer_PR.getSong());
		new java.io.File(Phone.root, "a/card/1.mp3").delete();
		new java.io.File(Phone.root, "a/card/2.mp3").delete();
		Phone.press('6');
		assertTrue(!MediaViewer_PR.isAlive() || MediaViewer_PR.isStopped());
	}

	@Test
	public void aPlaylistWhoseFirstFileIsMissingPlaysFromTheFirstFilePresent() throws Exception {
		Phone.file("b/MediaViewer/playlists/first" + MediaViewer_ST.sPLpost, "/a/nothere/x.mp3\n/a/music/2.mp3\n");
		Phone.open("b/", "MediaViewer/", "playlists/");
		Phone.select("first" + MediaViewer_ST.sPLpost);
		Phone.press(-20);
		assertTrue(MediaViewer_PR.isAlive());
		assertEquals("Second", MediaViewer_PR.getSong());
		assertEquals(true, Phone.view("bPlayerState"));
	}

	@Test
	public void volumeKeysChangeTheKeptVolume() throws Exception {
		Phone.open("a/", "music/");
		Phone.select("1.mp3");
		Phone.press(-20);
		int volume = MediaViewer_PR.getVolume();
		Phone.press('1');
		assertEquals(volume + 1, MediaViewer_PR.getVolume());
		assertEquals(volume + 1, MediaViewer_ST.getSettingIntValue(4));
	}

	@Test
	public void anAcceptedCallPausesAndSilentRingAsksFirst() throws Exception {
		Phone.open("a/", "music/");
		Phone.select("1.mp3");
		Phone.press(-20);
		assertTrue("playing", MediaViewer_PR.isAlive() && !MediaViewer_PR.isPaused());
		EventManager.sendEvent("apps.call.Calling.CALL_ACCEPTED", 0);
		host.Host.sync();
		assertTrue("paused", MediaViewer_PR.isPaused());
		Phone.press('8');
		Ring.setMode(0);
		try {
			Phone.press('*');
			Phone.select("2.mp3");
			Phone.press(-20);
			assertEquals("Confirmation|Ring style: Silent|Play anyway?", Phone.message());
			assertEquals(0, com.motorola.itunes.StatusArea.getStatus());
			Phone.press(-21);
			assertEquals("Second", MediaViewer_PR.getSong());
		} finally {
			Ring.setMode(2);
		}
	}

	@Test
	public void theRingQuestionShowsWhenTheMusicKeyAutoPlaysTheLastPlaylist() throws Exception {
		Phone.file("b/MediaViewer/last" + MediaViewer_ST.sPLpost, "/a/music/1.mp3\n/a/music/2.mp3\n");
		MediaViewer_ST.setSetting(24, true);
		Ring.setMode(1);
		try {
			EventManager.sendEvent("PROXY_EVENT_RED_KEY", 1);
			EventManager.sendEvent("ITUNES_START_PLAY", 0);
			host.Host.sync();
			assertEquals("Confirmation|Ring style: Vibrate|Play anyway?", Phone.message());
			Phone.press(-22);
			assertFalse(MediaViewer_PR.isAlive());
			Phone.menu(7, 10);
			assertEquals("Confirmation|" + MediaViewer_LG.LS[78] + "?|null", Phone.message());
			Phone.press(-22);
			Phone.press(-23);
		} finally {
			Ring.setMode(2);
			MediaViewer_ST.setSetting(24, false);
		}
	}

	@Test
	public void theRedKeyLeavesTheIdlePlayer() throws Exception {
		Phone.open("a/", "music/");
		Phone.select("1.mp3");
		Phone.press(-20);
		EventManager.sendEvent("PROXY_EVENT_RED_KEY", 1);
		host.Host.sync();
		assertTrue(MediaViewer_IT.IDLE.MV_IsShow);
		assertTrue(com.motorola.synerj.ui.PrimaryDisplay.getTopView() == MediaViewer_IT.IDLE);
		// the digital clock's white text sits in the middle of its area, rows 30 to 70
		int[] rgb = new int[240 * 320];
		host.Host.screen.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		int top = -1, bottom = -1;
		for (int y = 30; y <= 70; y++)
			for (int x = 10; x < 230; x++)
				if ((rgb[y * 240 + x] & 0xFFFFFF) == 0xFFFFFF) {
					if (top < 0) top = y;
					bottom = y;
				}
		assertTrue("clock rows " + top + "-" + bottom, top >= 0 && Math.abs(top + bottom - 100) <= 6);
		Phone.press(-6);
		assertFalse(MediaViewer_IT.IDLE.MV_IsShow);
		assertTrue(com.motorola.synerj.ui.PrimaryDisplay.getTopView() == MediaViewer_IT.VIEW);
	}

	@Test
	public void markedFilesAreSavedAsAPlaylistThatPlaysFromTheListAndIsEditedInThePanel() throws Exception {
		Phone.mp3("a/list/p.mp3", "P", "Q", 30);
		Phone.mp3("a/list/r.mp3", "R", "Q", 30);
		Phone.open("a/", "list/");
		Phone.longPress('0');
		Phone.press(-21);
		Phone.longPress('*');
		com.motorola.synerj.ui.dialog.CharEditorDialog.queueText("mix");
		Phone.menu(1, 10, 0);
		java.io.File list = new java.io.File(Phone.root, "b/MediaViewer/playlists/mix" + MediaViewer_ST.sPLpost);
		Phone.waitFor(() -> list.exists());
		Phone.waitFor(() -> Phone.message() == null);
		Phone.press(-23);
		Phone.open("b/", "MediaViewer/", "playlists/");
		Phone.select("mix" + MediaViewer_ST.sPLpost);
		Phone.press(-20);
		assertEquals(2, MediaViewer_PR.getPlaylistSize());
		assertEquals("P", MediaViewer_PR.getSong());
		Phone.press(-21);
		assertEquals(true, Phone.view("bPlayerFull"));
		Phone.press(-6);
		Phone.press('0');
		assertEquals(1, MediaViewer_PR.getPlaylistSize());
	}
}
