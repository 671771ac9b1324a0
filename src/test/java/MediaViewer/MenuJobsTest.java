package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.motorola.synerj.ui.dialog.CharEditorDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuJobsTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.start();
	}

	@Test
	public void moreOptionsShowTheSizeAndSetTheSystemFlag() throws Exception {
		Phone.file("a/opt/data.bin", "12345");
		Phone.open("a/", "opt/");
		Phone.select("data.bin");
		Phone.menu(0, 9);
		assertEquals("-Size:5 bytes", Phone.menuLines()[0]);
		assertTrue(Phone.menuLines()[4].startsWith("O"));
		Phone.pick(4);
		assertTrue(Phone.menuLines()[4].startsWith("X"));
		Phone.press(-23);
		assertFalse(Phone.shown().contains("data.bin"));
	}

	@Test
	public void fileManagerSettingsToggleAndGoToRoot() throws Exception {
		Phone.open("a/");
		boolean hidden = MediaViewer_ST.getSetting(2);
		Phone.menu(2, 2);
		assertEquals(!hidden, MediaViewer_ST.getSetting(2));
		assertEquals(hidden ? "O" : "X", Phone.menuLines()[2].substring(0, 1));
		assertTrue(Phone.menuLines()[9].endsWith("KB"));
		Phone.pick(10);
		assertEquals("/", MediaViewer_IT.VIEW.sTotalPath);
	}

	@Test
	public void newTextFileHoldsTheDefaultText() throws Exception {
		new File(Phone.root, "b/texts").mkdirs();
		Phone.open("b/", "texts/");
		CharEditorDialog.queueText("memo");
		Phone.menu(6, 0);
		assertEquals(MediaViewer_LG.LS[64], new String(Files.readAllBytes(new File(Phone.root, "b/texts/memo.txt").toPath())));
	}

	@Test
	public void bookmarksAreAddedOpenedRenamedRemovedAndKept() throws Exception {
		Phone.file("a/marked/x.txt", "x");
		Phone.open("a/");
		Phone.select("marked/");
		CharEditorDialog.queueText("Work");
		Phone.menu(5, 1);
		assertEquals("Information|" + MediaViewer_LG.LS[69] + "|null", Phone.message());
		Phone.press(-21);
		Phone.press(-23);
		Phone.press(-102);
		assertEquals("/" + MediaViewer_LG.LS[65], MediaViewer_IT.VIEW.sTotalPath);
		assertEquals("Work", Phone.shown().elementAt(0));
		CharEditorDialog.queueText("Job");
		Phone.menu(0);
		assertEquals("Job", Phone.shown().elementAt(0));
		Phone.press(-20);
		assertEquals("/a/marked/", MediaViewer_IT.VIEW.sTotalPath);
		MediaViewer_BM.SaveBookmarks();
		assertEquals("/a/marked/|Job\n", new String(Files.readAllBytes(new File(Phone.root, "b/MediaViewer/bookmarks.txt").toPath())));
		Phone.press(-102);
		Phone.menu(1);
		assertFalse(Phone.shown().contains("Job"));
		MediaViewer_BM.SaveBookmarks();
		assertFalse(new File(Phone.root, "b/MediaViewer/bookmarks.txt").exists());
	}

	@Test
	public void thumbnailsAreCachedAndTheCacheCleared() throws Exception {
		java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = bi.getGraphics();
		g.setColor(java.awt.Color.GREEN);
		g.fillRect(0, 0, 64, 32);
		new File(Phone.root, "a/pics").mkdirs();
		javax.imageio.ImageIO.write(bi, "png", new File(Phone.root, "a/pics/p.png"));
		Phone.file("a/pics/o.jpg", "no picture");	// gives no preview: its icon stays
		File cache = new File(Phone.root, "b/MediaViewer/cache");
		Phone.open("a/", "pics/");
		Phone.press('1');
		Phone.waitFor(() -> cache.list().length == 1);
		Phone.waitFor(() -> {
			int[] rgb = screen();
			for (int i = 0; i < rgb.length; i++)
				if ((rgb[i] & 0xFFFFFF) == 0x00FF00) return true;
			return false;
		});
		Phone.press('1');
		Phone.menu(4, 2);
		assertEquals(0, cache.list().length);
		assertEquals("Information|" + MediaViewer_LG.LS[57] + "|null", Phone.message());
	}

	private static int[] screen() {
		int[] rgb = new int[240 * 320];
		host.Host.screen.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		return rgb;
	}

	@Test
	public void leavingAFolderWhileItsThumbnailsAreBuiltShowsTheFolderLeftTo() throws Exception {
		new File(Phone.root, "a/big").mkdirs();
		for (int i = 0; i < 3; i++)
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2400, 1800, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", new File(Phone.root, "a/big/" + i + ".jpg"));
		Phone.open("a/", "big/");
		Phone.press('1');
		Phone.press(-21);
		Phone.waitFor(() -> {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getClass().getSimpleName().equals("MediaViewer_Preview")) return false;
			return true;
		});
		int[] before = screen();
		Phone.press(-5);
		assertFalse(java.util.Arrays.equals(before, screen()));	// the cursor's move is drawn
		Phone.press('1');
	}

	@Test
	public void voiceNotesAndThePhoneMenuOpenThePhonesApplications() throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.io.PrintStream was = System.out;
		System.setOut(new java.io.PrintStream(out, true));
		try {
			Phone.open("a/");
			Phone.menu(6, 3);
			Phone.press(-23);
			Phone.menu(2, 11);
		} finally {
			System.setOut(was);
		}
		assertTrue(out.toString().contains("voice notes would open"));
		assertTrue(out.toString().contains("main menu would open"));
	}
}
