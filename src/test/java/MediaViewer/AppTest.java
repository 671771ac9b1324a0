package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppTest {
	static File web;

	@BeforeClass
	public static void boot() throws Exception {
		// settings kept from an earlier run: hidden files shown (2), phone book preloaded (25)
		StringBuffer settings = new StringBuffer("1110000110110000001010000101110");
		Phone.file("b/MediaViewer/settings.txt", settings + "\n3\n");
		Phone.file("a/skins/blue/skin.sk", "Name=Blue\nDesigner=Me\nVersion=2\nimvsBGColor=0x0000ff\nLang=lang.txt\n");
		StringBuffer lang = new StringBuffer();
		for (int i = 0; i < 172; i++)
			lang.append(i == 1 ? "Zurueck" : "s" + i).append('\n');
		Phone.file("a/skins/blue/lang.txt", lang.toString());
		// Its Lang names a file that is never written.
		Phone.file("a/skins/nolang/skin.sk", "Name=NoLang\nLang=missing.txt\n");
		Phone.boot();
		// The contact is added after boot but before start.
		ContactList contacts = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
		Contact c = contacts.createContact();
		c.addString(Contact.FORMATTED_NAME, 0, "Ann");
		c.addString(Contact.TEL, 0, "+123456");
		c.commit();
		Phone.start();
		web = new File(System.getProperty("web.root"), "update.mediaviewer.example/R");
	}

	@Test
	public void keptSettingsAreReadAtStartAndWrittenAtExit() throws Exception {
		assertTrue(MediaViewer_ST.getSetting(2));
		assertEquals(3, MediaViewer_ST.getSettingIntValue(4));
		Phone.open("a/");
		Phone.menu(2, 3);
		Phone.press(-23);
		Phone.menu(7, 10);
		assertEquals("Confirmation|" + MediaViewer_LG.LS[78] + "?|null", Phone.message());
		Phone.press(-21);
		Host.sync();
		assertTrue(Host.bShutdown);
		String written = new String(Files.readAllBytes(new File(Phone.root, "b/MediaViewer/settings.txt").toPath()));
		// The one change from the boot string is position 3, set by the menu steps above and
		// written at exit.
		assertEquals("1111000110110000001010000101110\n3\n", written);
	}

	@Test
	public void aSkinFolderIsOpenedWithItsLanguageAndTheDefaultReloaded() throws Exception {
		Phone.open("a/", "skins/", "blue/");
		Phone.select("skin.sk");
		Phone.press(-20);
		Host.sync();
		assertEquals("Blue", MediaViewer_SK.sInfo_Name);
		assertEquals(0x0000ff, MediaViewer_SK.imvsBGColor);
		assertEquals("Zurueck", MediaViewer_LG.LS[1]);
		Phone.menu(7, 8);
		assertEquals("-" + MediaViewer_MS.MV_MENU_MEDVW_SKIN[0] + ": Blue", Phone.menuLines()[0]);
		// Picking row 3 of the skin menu returns to the default skin and language.
		Phone.pick(3);
		Host.sync();
		assertEquals("Default", MediaViewer_SK.sInfo_Name);
		assertEquals("Back", MediaViewer_LG.LS[1]);
		// a skin whose language file is missing keeps the default language, and is the last skin
		Phone.open("a/", "skins/", "nolang/");
		Phone.select("skin.sk");
		Phone.press(-20);
		Host.sync();
		assertEquals("NoLang", MediaViewer_SK.sInfo_Name);
		assertEquals("Back", MediaViewer_LG.LS[1]);
		// The last skin is kept as its folder path, with no newline.
		assertEquals("/a/skins/nolang/", new String(Files.readAllBytes(new File(Phone.root, "b/MediaViewer/lastskin.txt").toPath())));
	}

	@Test
	public void updateSaysLatestOrDownloadsTheNewFiles() throws Exception {
		web.mkdirs();
		// version.txt holds the version, then the jar and jad addresses, one per line.
		Files.write(new File(web, "version.txt").toPath(), "2.0\nhttp://update.mediaviewer.example/R/MV.jar\nhttp://update.mediaviewer.example/R/MV.jad\n".getBytes());
		Phone.open("a/");
		Phone.menu(7, 3);
		// With 2.0 served it only informs (LS[160]). Once 2.1 is served it asks LS[161] and
		// downloads.
		Phone.waitFor(() -> ("Information|" + MediaViewer_LG.LS[160] + ": 2.0|null").equals(Phone.message()));
		Phone.press(-21);
		Files.write(new File(web, "version.txt").toPath(), "2.1\nhttp://update.mediaviewer.example/R/MV.jar\nhttp://update.mediaviewer.example/R/MV.jad\n".getBytes());
		Files.write(new File(web, "MV.jar").toPath(), "jar".getBytes());
		Files.write(new File(web, "MV.jad").toPath(), "jad".getBytes());
		Phone.pick(3);
		Phone.waitFor(() -> String.valueOf(Phone.message()).endsWith(MediaViewer_LG.LS[161] + "?"));
		Phone.press(-21);
		File jad = new File(Phone.root, "b/MediaViewer/MV.jad");
		Phone.waitFor(() -> jad.exists());
		assertEquals("jar", new String(Files.readAllBytes(new File(Phone.root, "b/MediaViewer/MV.jar").toPath())));
		Phone.waitFor(() -> ("Information|" + MediaViewer_LG.LS[164] + "|null").equals(Phone.message()));
		Phone.press(-21);
		// a download that brings nothing fails, and the kept file stays
		Files.write(new File(web, "MV.jad").toPath(), new byte[0]);
		Phone.pick(3);
		Phone.waitFor(() -> String.valueOf(Phone.message()).endsWith(MediaViewer_LG.LS[161] + "?"));
		Phone.press(-21);
		Phone.waitFor(() -> ("Error|" + MediaViewer_LG.LS[165] + "|null").equals(Phone.message()));
		assertEquals("jad", new String(Files.readAllBytes(jad.toPath())));
		Phone.press(-21);
		// With no version file the check itself fails with the same error.
		new File(web, "version.txt").delete();
		Phone.pick(3);
		Phone.waitFor(() -> ("Error|" + MediaViewer_LG.LS[165] + "|null").equals(Phone.message()));
		Phone.press(-21);
		Phone.press(-23);
	}

	@Test
	public void thePhoneBookPreloadedAtStartListsTheContacts() throws Exception {
		// The stored contacts are deleted first, so Ann can only come from the list read at start.
		new File(Phone.root, ".pim/contacts.dat").delete();
		Phone.startPlugin("SMSSender");
		Phone.press(-23);
		assertEquals("Ann: +123456", ((MediaViewer_TB) com.motorola.synerj.ui.PrimaryDisplay.getTopView()).getString(0));
		// Two backs: out of the phone book, then out of SMSSender.
		Phone.press(-21);
		Phone.press(-21);
	}

	@Test
	public void theRedKeyHidesAndTheMusicKeyShowsAgain() throws Exception {
		// The red key leaves no view on top. The music start event brings the browser view back.
		com.motorola.synerj.fw.EventManager.sendEvent("PROXY_EVENT_RED_KEY", 1);
		Host.sync();
		assertEquals(null, com.motorola.synerj.ui.PrimaryDisplay.getTopView());
		com.motorola.synerj.fw.EventManager.sendEvent("ITUNES_START_PLAY", 0);
		Host.sync();
		assertTrue(com.motorola.synerj.ui.PrimaryDisplay.getTopView() == MediaViewer_IT.VIEW);
	}
}
