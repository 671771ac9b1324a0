package MediaViewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Plugins.TimSoft.Senergy.Lib_synerj;

import com.motorola.funlight.FunLight;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.dialog.CharEditorDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class FirmwarePluginsTest {
	static byte[] table = new byte[256];

	@BeforeClass
	public static void boot() throws Exception {
		for (int i = 0; i < table.length; i++)
			table[i] = (byte) i;
		Phone.boot();
		Files.write(new File(Phone.root, "a/gain_table.bin").toPath(), table);
		// the light settings: red checked
		Files.write(new File(Phone.root, "a/mobile/wvim/iLight.dat").toPath(), new byte[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		Phone.start();
	}

	private static void down(int rows) {
		for (int i = 0; i < rows; i++)
			Phone.press(-6);
	}

	@Test
	public void theRingLightBlinksAndTheTimingIsSavedOnExit() throws Exception {
		Phone.startPlugin("Light");
		assertEquals("Light", PrimaryDisplay.getTopView().getClass().getSimpleName());
		Phone.waitFor(() -> FunLight.getLight(3) != 0);
		Phone.press('0');
		assertEquals("500;500", new String(Files.readAllBytes(new File(Phone.root, "a/mobile/wvim/iLight.txt").toPath())));
		assertTrue(PrimaryDisplay.getTopView() == MediaViewer_IT.VIEW);
	}

	@Test
	public void senergyTogglesTheKeypadAutolockAndSetsTheJpegLevel() throws Exception {
		Phone.startPlugin("Senergy");
		int before = Lib_synerj.featuregetcurrentstate(1555);
		down(4);
		Phone.press(-20);
		assertTrue(before != Lib_synerj.featuregetcurrentstate(1555));
		down(3);
		Phone.press(-20);
		assertEquals("JPEG", PrimaryDisplay.getTopView().getClass().getSimpleName());
		down(2);
		Phone.press(-20);
		assertEquals(2, Lib_synerj.featuregetvalue(2102));
		Phone.press(-21);
		Phone.press(-21);
		Phone.press('0');
	}

	@Test
	public void soundEditorsRestoreWithoutABackupLeavesThePhonesTable() throws Exception {
		new File(Phone.root, "b/gain_table.bin").delete();
		Phone.startPlugin("SoundEditor");
		down(4);
		Phone.press(-20);
		assertArrayEquals(table, Files.readAllBytes(new File(Phone.root, "a/gain_table.bin").toPath()));
		Phone.press(-21);
	}

	@Test
	public void soundEditorBacksUpTheGainTableAndEditsAByteInRam() throws Exception {
		Phone.startPlugin("SoundEditor");
		down(2);
		Phone.press(-20);
		assertArrayEquals(table, Files.readAllBytes(new File(Phone.root, "b/gain_table.bin").toPath()));
		Phone.press(-21);
		Phone.press(-1);
		Phone.press(-1);
		Phone.press(-20);
		assertEquals("GT", PrimaryDisplay.getTopView().getClass().getSimpleName());
		Phone.press(-20);
		CharEditorDialog.queueText("300");	// beyond a byte: refused, the screen stays
		Phone.press(-20);
		Phone.press(-22);
		assertEquals("Forma", PrimaryDisplay.getTopView().getClass().getSimpleName());
		CharEditorDialog.queueText("77");
		Phone.press(-20);
		Phone.press(-22);
		assertEquals(77, Lib_synerj.readbyte(0x121F54F0 + 37));
		Phone.press(-21);
	}
}
