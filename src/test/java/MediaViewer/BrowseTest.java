package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.motorola.synerj.ui.dialog.CharEditorDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class BrowseTest {
	@BeforeClass
	public static void boot() throws Exception {
		// Fifteen files, f10 to f24, so the folder runs past one page.
		for (int i = 10; i < 25; i++)
			Phone.file("a/many/f" + i + ".txt", "x");
		Phone.start();
	}

	@Test
	public void pagingRootJumpRefreshAndViewSwitch() throws Exception {
		Phone.open("a/", "many/");
		Phone.press(-5);
		// One press of -5 moves a page, so the selection lands on index MV_LIST_NR.
		assertEquals(MediaViewer_SK.MV_LIST_NR, MediaViewer_IT.VIEW.getSelectedIndex());
		// '#' jumps to the root, and a second press goes back to the folder left.
		Phone.press('#');
		assertEquals("/", MediaViewer_IT.VIEW.sTotalPath);
		Phone.press('#');
		assertEquals("/a/many/", MediaViewer_IT.VIEW.sTotalPath);
		// Written behind the view's back, so it shows only after '5' refreshes.
		Phone.file("a/many/new.txt", "x");
		assertFalse(Phone.shown().contains("new.txt"));
		Phone.press('5');
		assertTrue(Phone.shown().contains("new.txt"));
		// '1' turns list view off, and pressing again turns it back on.
		Phone.press('1');
		assertEquals(false, Phone.view("bIsListView"));
		Phone.press('1');
		assertEquals(true, Phone.view("bIsListView"));
	}

	@Test
	public void smallTextOpensInTheEditorAndTheEditIsSaved() throws Exception {
		File f = Phone.file("a/txt/note.txt", "old text");
		Phone.open("a/", "txt/");
		Phone.select("note.txt");
		CharEditorDialog.queueText("new text");
		Phone.press(-20);
		assertEquals("new text", new String(Files.readAllBytes(f.toPath())));
	}

	@Test
	public void smsBackupGoesBackToTheMessageStore() throws Exception {
		// The "Folder: Inbox" header chooses the store folder; the first message there is 1.sms.
		Phone.file("a/sms/msg" + MediaViewer_ST.sSMSBackPost, "Folder: Inbox\nhello");
		Phone.open("a/", "sms/");
		Phone.select("msg" + MediaViewer_ST.sSMSBackPost);
		Phone.press(-20);
		assertEquals("Folder: Inbox\nhello", new String(Files.readAllBytes(new File(Phone.root, ".sms/Inbox/1.sms").toPath())));
	}
}
