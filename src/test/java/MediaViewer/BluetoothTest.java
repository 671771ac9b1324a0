package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class BluetoothTest {
	@BeforeClass
	public static void boot() throws Exception {
		// The peer folder sits beside the phone root and carries its name, so each phone root gets
		// its own peer.
		System.setProperty("peer.root", new File(Phone.root, "../peer-" + Phone.root.getName()).getPath());
		Phone.start();
	}

	@Test
	public void sendPushesTheSelectedFileToThePickedDevice() throws Exception {
		Phone.file("a/bt/song.txt", "tune");
		Phone.open("a/", "bt/");
		Phone.select("song.txt");
		Phone.menu(0, 8);
		Phone.waitFor(() -> com.motorola.synerj.ui.PrimaryDisplay.getTopView() instanceof UIBase.UIListBase);
		// Takes the first device listed.
		Phone.press(-20);
		File got = new File(System.getProperty("peer.root"), "song.txt");
		// Waits for all 4 bytes so a partly written file is not read.
		Phone.waitFor(() -> got.exists() && got.length() == 4);
		assertEquals("tune", new String(Files.readAllBytes(got.toPath())));
		Phone.waitFor(() -> "Information|song.txt|null".equals(Phone.message()));
		Phone.press(-21);
	}

	@Test
	public void receiveStoresWhatThePeerPushes() throws Exception {
		Phone.open("a/");
		Phone.menu(0, 10);
		File f = Phone.file("../pushed.txt", "hello");
		// Retried until the push succeeds. Received files land in b/Bluetooth.
		Phone.waitFor(() -> Host.peer.pushFile(f));
		File got = new File(Phone.root, "b/Bluetooth/pushed.txt");
		assertEquals("hello", new String(Files.readAllBytes(got.toPath())));
		Phone.press(-21);
	}
}
