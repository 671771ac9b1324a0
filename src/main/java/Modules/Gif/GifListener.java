/*
 * A callback through which one GIF frame is handed over as an Image.
 */
package Modules.Gif;

import javax.microedition.lcdui.Image;

public interface GifListener {
	public void receiveGIFFrame(Image imgGIFFrame);
}
