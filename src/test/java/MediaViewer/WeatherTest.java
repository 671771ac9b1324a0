package MediaViewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.dialog.CharEditorDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class WeatherTest {
	@BeforeClass
	public static void boot() throws Exception {
		Phone.start();
		File informer = new File(System.getProperty("web.root"), "informer.gismeteo.ru");
		informer.mkdirs();
		// A solid red 120x60 image, so the width and pixel checks below have known values.
		BufferedImage red = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = red.getGraphics();
		g.setColor(java.awt.Color.RED);
		g.fillRect(0, 0, 120, 60);
		ImageIO.write(red, "gif", new File(informer, "27612.GIF"));
	}

	/**
	 * The image the Weather view holds in its weatherImage field.
	 */
	private static Image shown(Object weather) throws Exception {
		return (Image) Phone.field(weather, "weatherImage");
	}

	private static int[] rgb(Image img) {
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return rgb;
	}

	@Test
	public void theInformerForACodeIsShownAnUnknownCodeShowsTheErrorAndTheCodeIsSaved() throws Exception {
		Phone.open();
		Phone.select("Weather");
		Phone.press(-20);
		Object weather = PrimaryDisplay.getTopView();
		assertEquals("Weather", weather.getClass().getSimpleName());
		CharEditorDialog.queueText("27612");
		Phone.press(-20);
		Phone.press(-22);
		// The 120-pixel-wide informer is expected at width 100, so the view shows it scaled.
		assertEquals(100, shown(weather).getWidth());
		// getRGB gives ARGB, and the mask drops alpha so only the colour is compared.
		assertEquals(0xFF0000, rgb(shown(weather))[0] & 0xFFFFFF);
		CharEditorDialog.queueText("99999");
		Phone.press(-20);
		Phone.press(-22);
		// No informer file exists for 99999, so the view must show its error image, pixel for
		// pixel.
		assertArrayEquals(rgb(Image.createImage("/Weather/error.png")), rgb(shown(weather)));
		Phone.press('0');
		// The saved code is the last one entered, even though it failed.
		assertEquals("99999", new String(Files.readAllBytes(new File(Phone.root, "b/MediaViewer/Gismeteo.txt").toPath())));
		assertTrue(PrimaryDisplay.getTopView() == MediaViewer_IT.VIEW);
	}
}
