package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.motorola.funlight.FunLight;
import com.motorola.synerj.ui.PrimaryDisplay;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class FilePluginsTest {
	@BeforeClass
	public static void boot() throws Exception {
		// The system table and a candidate. Picking the candidate must keep the old table as .old.
		Phone.file("a/gain_table.bin", "old table");
		Phone.file("a/gain_loud.bin", "loud table");
		StringBuffer text = new StringBuffer();
		// 120 lines, so the book spans several pages.
		for (int i = 0; i < 120; i++)
			text.append("line ").append(i).append(" of the book\n");
		Phone.file("b/books/book.txt", text.toString());
		Phone.mp3("a/music/one.mp3", "One", "Band", 20);
		// A last playlist exists, so starting it would show as a live player.
		Phone.file("b/MediaViewer/last" + MediaViewer_ST.sPLpost, "/a/music/one.mp3\n");
		Phone.start();
	}

	@Test
	public void aChosenGainTableReplacesTheSystemFileAndTheOldOneIsKept() throws Exception {
		Phone.open();
		Phone.select("FileChanger");
		Phone.press(-20);
		// The second FileChanger entry lists the gain tables, with gain_loud.bin first.
		Phone.press(-6);
		Phone.press(-20);
		UIBase.UIList list = (UIBase.UIList) PrimaryDisplay.getTopView();
		assertEquals("gain_loud.bin", list.getString(0));
		Phone.press(-20);
		assertEquals("loud table", new String(Files.readAllBytes(new File(Phone.root, "a/gain_table.bin").toPath())));
		assertEquals("old table", new String(Files.readAllBytes(new File(Phone.root, "a/gain_table.bin.old").toPath())));
		Phone.press(-21);
		assertEquals("FileChanger", PrimaryDisplay.getTopView().getClass().getSimpleName());
		Phone.press(-21);
		assertTrue(PrimaryDisplay.getTopView() == MediaViewer_IT.VIEW);
		assertFalse(MediaViewer_PR.isAlive());	// the key that left FileChanger starts no last playlist
	}

	@Test
	public void aTextFileIsReadPageByPageWithTheLight() throws Exception {
		Phone.open();
		Phone.select("TimTXT");
		Phone.press(-20);
		UIBase.UIList fm = (UIBase.UIList) PrimaryDisplay.getTopView();
		for (String name : new String[] { "b/", "books/", "book.txt" }) {
			// Moves down at most 10 rows to the wanted name, then opens it.
			for (int i = 0; i < 10 && !fm.getString().equals(name); i++)
				Phone.press(-6);
			Phone.press(-20);
		}
		Object viewer = PrimaryDisplay.getTopView();
		assertEquals("TextViewer", viewer.getClass().getSimpleName());
		String first = String.join(" ", (String[]) Phone.field(viewer, "stringsToPaint"));
		assertTrue(first, first.startsWith("line 0 of the book"));
		// '6' turns to the next page.
		Phone.press('6');
		assertEquals(1, Phone.field(viewer, "currentPage"));
		String second = String.join(" ", (String[]) Phone.field(viewer, "stringsToPaint"));
		assertTrue(!second.equals(first));
		// back from the next page shows this page again, not a byte short
		Phone.press('6');
		Phone.press('4');
		assertEquals(second, String.join(" ", (String[]) Phone.field(viewer, "stringsToPaint")));
		// '5' lights region 1 white.
		Phone.press('5');
		assertEquals(0xffffff, FunLight.getRegion(1).getColor());
		// '0' returns to the file list the book was opened from.
		Phone.press('0');
		assertTrue(PrimaryDisplay.getTopView() == fm);
		Phone.press(-21);
	}
}
