package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.motorola.synerj.ui.dialog.CharEditorDialog;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class FileManagerTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.start();
	}

	@Test
	public void copyAndCutMarkedFilesArePastedIntoAnotherFolder() throws Exception {
		Phone.file("a/src/one.txt", "1");
		Phone.file("a/src/two.txt", "2");
		new File(Phone.root, "a/dst").mkdirs();
		Phone.open("a/", "src/");
		Phone.select("one.txt");
		// '4' marks for copy, '7' for cut. '0' in another folder pastes both.
		Phone.press('4');
		Phone.select("two.txt");
		Phone.press('7');
		Phone.open("a/", "dst/");
		Phone.press('0');
		Phone.waitFor(() -> "Please wait|Copying|null".equals(Phone.message()));
		Phone.waitFor(() -> Phone.shown().contains("two.txt"));
		assertTrue(new File(Phone.root, "a/dst/one.txt").exists());
		// The copied file stays in the source; the cut one is gone.
		assertTrue(new File(Phone.root, "a/src/one.txt").exists());
		assertFalse(new File(Phone.root, "a/src/two.txt").exists());
		assertTrue(Phone.shown().contains("one.txt"));
		assertTrue(new File(Phone.root, "a/dst/two.txt").exists());
		Phone.waitFor(() -> Phone.message() == null);	// the paste has ended
	}

	@Test
	public void deleteAsksFirstAndAskesAgainForAFullFolder() throws Exception {
		Phone.file("a/del/gone.txt", "x");
		Phone.file("a/del/full/inner.txt", "x");
		Phone.open("a/", "del/");
		Phone.select("gone.txt");
		// '9' asks first, and -21 confirms.
		Phone.press('9');
		Phone.press(-21);
		Phone.waitFor(() -> !new File(Phone.root, "a/del/gone.txt").exists() && Phone.shown().contains("full/"));
		Phone.select("full/");
		Phone.press('9');
		// A folder with files in it asks a second time, so it needs a second confirm.
		Phone.press(-21);
		Phone.press(-21);
		Phone.waitFor(() -> !new File(Phone.root, "a/del/full").exists() && !Phone.shown().contains("full/"));
	}

	@Test
	public void renameAndNewFolderGoThroughTheTextEditorAndRefuseAnEmptyName() throws Exception {
		Phone.file("a/ren/old.txt", "x");
		Phone.open("a/", "ren/");
		Phone.select("old.txt");
		CharEditorDialog.queueText("new.txt");
		// '8' renames and a long '8' makes a folder, both taking the name from the text editor.
		Phone.press('8');
		assertTrue(new File(Phone.root, "a/ren/new.txt").exists());
		CharEditorDialog.queueText("made");
		Phone.longPress('8');
		assertTrue(new File(Phone.root, "a/ren/made").isDirectory());
		assertTrue(Phone.shown().contains("made/"));
		// An empty name is refused with an error and the file keeps its name. -21 then closes the
		// message.
		CharEditorDialog.queueText("");
		Phone.press('8');
		assertTrue(new File(Phone.root, "a/ren/new.txt").exists());
		assertEquals("Error|Empty input|null", Phone.message());
		Phone.press(-21);
		assertEquals(null, Phone.message());
	}

	@Test
	public void longPressesMarkAllClearTheMarksAndDeleteAllCutFiles() throws Exception {
		Phone.file("a/all/1.txt", "1");
		Phone.file("a/all/2.txt", "2");
		Phone.file("a/keep/3.txt", "3");
		Phone.open("a/", "keep/");
		// In keep, long '7' marks every file for cut and long '0' clears the marks, so 3.txt is
		// not among the cut files.
		Phone.longPress('7');
		Phone.longPress('0');
		Phone.open("a/", "all/");
		Phone.longPress('7');
		// Long '9' deletes every file marked for cut, once -21 confirms.
		Phone.longPress('9');
		Phone.press(-21);
		Phone.waitFor(() -> new File(Phone.root, "a/all").list().length == 0);
		assertTrue(new File(Phone.root, "a/keep/3.txt").exists());
	}
}
