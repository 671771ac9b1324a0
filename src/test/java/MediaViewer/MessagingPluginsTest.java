package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.dialog.CharEditorDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

import org.junit.BeforeClass;
import org.junit.Test;

public class MessagingPluginsTest {
	static File gate;

	@BeforeClass
	public static void boot() throws Exception {
		Phone.boot();
		ContactList contacts = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
		String[][] people = { { "Ann", "5550001" }, { "Bob", "5550002" } };
		for (int i = 0; i < people.length; i++) {
			Contact c = contacts.createContact();
			c.addString(Contact.FORMATTED_NAME, 0, people[i][0]);
			c.addString(Contact.TEL, 0, people[i][1]);
			c.commit();
		}
		Phone.start();
		gate = new File(System.getProperty("web.root"), "sender.smsgate.example/1021");
		gate.mkdirs();
		Files.write(new File(gate, "users").toPath(), "joe secret\n".getBytes());
	}

	private static int contacts() throws Exception {
		int n = 0;
		for (Enumeration e = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY).items(); e.hasMoreElements(); e.nextElement())
			n++;
		return n;
	}

	private static void edit(String text) {
		CharEditorDialog.queueText(text);
		Phone.press(-20);
		Phone.press(-6);
	}

	@Test
	public void smsIsSentThroughTheGatewayToAPhoneBookNumberAndTheLoginKept() throws Exception {
		Phone.open();
		Phone.select("SMSSender");
		Phone.press(-20);
		assertTrue(PrimaryDisplay.getTopView() instanceof Plugins.SMSSender.SMSSender);
		edit("joe");
		edit("wrong");
		Phone.press(-23);
		Phone.press(-6);
		Phone.press(-20);
		Phone.press(-6);
		edit("Joe");
		edit("hello");
		Phone.press(-22);
		Phone.waitFor(() -> "SMS|Wrong login|Back".equals(Phone.message()));
		Phone.press(-21);
		Phone.press(-6);
		Phone.press(-6);
		edit("secret");
		Phone.press(-22);
		Phone.waitFor(() -> "SMS|Sent|Back".equals(Phone.message()));
		Phone.press(-21);
		// a number picked on the message row goes to the recipient
		Object sms = PrimaryDisplay.getTopView();
		for (int i = 0; i < 6 && ((Integer) Phone.field(sms, "iSelected")).intValue() != 4; i++)
			Phone.press(-6);
		Phone.press(-23);
		Phone.press(-6);
		Phone.press(-20);
		assertEquals("hello", ((String[]) Phone.field(sms, "sarrInnerStrings"))[4]);
		String sent = new String(Files.readAllBytes(new File(gate, "sent.txt").toPath()));
		assertTrue(sent, sent.startsWith("from joe to 5550002!AUTO!no!no!"));
		assertTrue(sent, sent.contains("hello\nJoe"));
		Phone.press(-21);
		assertEquals("joe\nsecret\n5550002\nJoe",
				new String(Files.readAllBytes(new File(Phone.root, "a/mobile/wvim/SMSSender.lpn").toPath())));
	}

	@Test
	public void contactsAreBackedUpDeletedAndRestored() throws Exception {
		Phone.open();
		Phone.select("PhoneBook");
		Phone.press(-20);
		Phone.press(-20);
		assertEquals("PhoneBook|Back up contacts|Are you sure?", Phone.message());
		Phone.press(-21);
		File backup = new File(Phone.root, "b/MediaViewer/PhoneBook.bak");
		Phone.waitFor(() -> "PhoneBook|Done|null".equals(Phone.message()));
		assertTrue(backup.length() > 0);
		Phone.press(-21);
		Phone.press(-6);
		Phone.press(-6);
		Phone.press(-20);
		Phone.press(-21);
		Phone.waitFor(() -> "PhoneBook|Done|null".equals(Phone.message()));
		assertEquals(0, contacts());
		Phone.press(-21);
		Phone.press(-1);
		Phone.press(-20);
		Phone.press(-21);
		Phone.waitFor(() -> "PhoneBook|Done|null".equals(Phone.message()));
		assertEquals(2, contacts());
		Phone.press(-21);
		// a file without the backup's header deletes nothing; one cut short fails
		byte[] good = Files.readAllBytes(backup.toPath());
		Files.write(backup.toPath(), "not a backup".getBytes());
		Phone.press(-20);
		Phone.press(-21);
		Phone.waitFor(() -> "PhoneBook|Error|null".equals(Phone.message()));
		assertEquals(2, contacts());
		Phone.press(-21);
		Files.write(backup.toPath(), java.util.Arrays.copyOf(good, good.length - 4));
		Phone.press(-20);
		Phone.press(-21);
		Phone.waitFor(() -> "PhoneBook|Error|null".equals(Phone.message()));
		Phone.press(-21);
		// a backup that cannot be written fails
		backup.delete();
		new File(backup, "in the way").mkdirs();
		Phone.press(-1);
		Phone.press(-20);
		Phone.press(-21);
		Phone.waitFor(() -> "PhoneBook|Error|null".equals(Phone.message()));
		Phone.press(-21);
		Phone.press(-21);
	}
}
