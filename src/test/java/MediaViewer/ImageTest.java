package MediaViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.motorola.synerj.ui.settings.Settings;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImageTest {
	static void picture(String path, int w, int h, String format) throws Exception {
		File f = new File(Phone.root, path);
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), format, f);
	}

	@BeforeClass
	public static void boot() throws Exception {
		picture("a/pics/a.png", 480, 640, "png");
		picture("a/pics/b.jpg", 100, 80, "jpg");
		picture("a/pics/c.png", 960, 1280, "png");
		picture("a/square/e.png", 500, 500, "png");
		byte[] frame = { 0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0 };
		java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
		gif.write("GIF89a".getBytes());
		gif.write(new byte[] { 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
		gif.write(frame);
		frame[20] = 0x4C;
		gif.write(frame);
		gif.write(0x3B);
		java.nio.file.Files.write(new File(Phone.root, "a/pics/d.gif").toPath(), gif.toByteArray());
		Phone.start();
	}

	private static void show(String name) throws Exception {
		Phone.open("a/", "pics/");
		Phone.select(name);
		Phone.press(-20);
		assertEquals(true, Phone.view("bImageState"));
		assertEquals(name, Phone.view("sFileName"));
	}

	private static void leave() {
		Phone.press(-20);
	}

	@Test
	public void aPictureOpensFittedAndLeftRightGoThroughTheFolder() throws Exception {
		show("a.png");
		assertEquals(480, ((Integer) Phone.view("iInfoWitdth")).intValue());
		javax.microedition.lcdui.Image shown = (javax.microedition.lcdui.Image) Phone.view("imgImage");
		assertTrue(shown.getWidth() <= 240 && shown.getHeight() <= 320);
		Phone.press(-5);
		assertEquals("b.jpg", Phone.view("sFileName"));
		Phone.press(-5);
		Phone.press(-5);
		Phone.press(-5);
		assertEquals("a.png", Phone.view("sFileName"));
		Phone.press(-2);
		assertEquals("d.gif", Phone.view("sFileName"));
		leave();
		assertEquals(false, Phone.view("bImageState"));
	}

	@Test
	public void aPictureThatIsNot4To3KeepsItsProportions() throws Exception {
		Phone.open("a/", "square/");
		Phone.select("e.png");
		Phone.press(-20);
		javax.microedition.lcdui.Image shown = (javax.microedition.lcdui.Image) Phone.view("imgImage");
		assertEquals(240, shown.getWidth());
		assertEquals(240, shown.getHeight());
		leave();
	}

	@Test
	public void zoomRotateAndInfo() throws Exception {
		show("c.png");
		int fitted = ((javax.microedition.lcdui.Image) Phone.view("imgImage")).getWidth();
		Phone.press('3');
		assertTrue(((javax.microedition.lcdui.Image) Phone.view("imgImage")).getWidth() > fitted);
		Phone.press('9');
		assertEquals(fitted, ((javax.microedition.lcdui.Image) Phone.view("imgImage")).getWidth());
		Phone.press(-22);
		assertEquals(1, ((Integer) Phone.view("MV_Rot_Current")).intValue());
		Phone.press('5');
		assertEquals(true, Phone.view("bImageInfo"));
		leave();
	}

	@Test
	public void zoomIsRememberedInTheCacheAndRestored() throws Exception {
		show("a.png");
		int fitted = ((Integer) Phone.view("iScale")).intValue();
		Phone.press('3');
		int scale = ((Integer) Phone.view("iScale")).intValue();
		assertTrue(scale != fitted);
		leave();
		show("a.png");
		assertEquals(scale, ((Integer) Phone.view("iScale")).intValue());
		leave();
	}

	@Test
	public void theImageMenuSetsTheWallpaper() throws Exception {
		Phone.open("a/", "pics/");
		Phone.select("b.jpg");
		Phone.menu(3, 4);
		assertEquals("/a/pics/b.jpg", Settings.getInstance().getWallpaper());
		assertEquals("Information|" + MediaViewer_LG.LS[149] + "|null", Phone.message());
		Phone.press(-21);
	}

	private static int pixel() throws Exception {
		int[] rgb = new int[1];
		((javax.microedition.lcdui.Image) Phone.view("imgImage")).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void hashAnimatesAGifFrameByFrame() throws Exception {
		show("d.gif");
		Phone.press('#');
		Phone.waitFor(() -> pixel() == 0xFFFFFF);
		Phone.waitFor(() -> pixel() == 0);
		Phone.press('#');
		assertEquals(false, Phone.view("bGIFAnimation"));
		leave();
	}

	@Test
	public void fullScreenFitsALargePictureToTheWholeScreen() throws Exception {
		Phone.open("a/", "pics/");
		Phone.menu(3, 0);
		Phone.press(-23);
		try {
			show("c.png");
			javax.microedition.lcdui.Image shown = (javax.microedition.lcdui.Image) Phone.view("imgImage");
			assertEquals(240, shown.getWidth());
			assertEquals(320, shown.getHeight());
			leave();
		} finally {
			Phone.menu(3, 0);
			Phone.press(-23);
		}
	}
}
