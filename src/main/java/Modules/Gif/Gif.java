package Modules.Gif;

import MediaViewer.MediaViewer_FS;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animated GIF: splits the file into its frames (each written out as a one-frame GIF that
 * lcdui decodes), draws them in turn over the logical screen and hands each picture to the
 * listener at the frame's delay, looping until discardGIF().
 */
public class Gif {
	private static Vector vFrames;		// byte[] one-frame GIFs
	private static Vector vDelays;		// Integer, milliseconds
	private static GifListener glListener;
	private static Timer tmAnimator;
	private static Image imgScreen;
	private static int iFrame;

	public static void setGIF(String sPath, GifListener listener) {
		discardGIF();
		glListener = listener;
		vFrames = new Vector();
		vDelays = new Vector();
		byte[] barrData = new MediaViewer_FS(sPath).read();
		if (barrData == null || barrData.length < 13)
			return;
		int iWidth = (barrData[6] & 0xFF) | ((barrData[7] & 0xFF) << 8);
		int iHeight = (barrData[8] & 0xFF) | ((barrData[9] & 0xFF) << 8);
		int iPos = 13;
		if ((barrData[10] & 0x80) != 0)
			iPos += 3 << ((barrData[10] & 7) + 1);
		int iHeaderEnd = iPos;
		int iExtStart = -1, iDelay = 100;
		try {
			while (iPos < barrData.length && barrData[iPos] != 0x3B) {
				if (barrData[iPos] == 0x21) {			// extension
					if ((barrData[iPos + 1] & 0xFF) == 0xF9) {
						iExtStart = iPos;
						iDelay = ((barrData[iPos + 4] & 0xFF) | ((barrData[iPos + 5] & 0xFF) << 8)) * 10;
					}
					iPos = skipBlocks(barrData, iPos + 2);
				} else if (barrData[iPos] == 0x2C) {	// image
					// the frame keeps its graphic control extension only: with the loop
					// block (an application extension) lcdui takes it for an animation and may draw it blank
					int iExt = iExtStart >= 0 ? skipBlocks(barrData, iExtStart + 2) - iExtStart : 0;
					int iStart = iPos;
					int iImage = iPos + 10;
					if ((barrData[iPos + 9] & 0x80) != 0)
						iImage += 3 << ((barrData[iPos + 9] & 7) + 1);
					iPos = skipBlocks(barrData, iImage + 1);
					byte[] barrFrame = new byte[iHeaderEnd + iExt + (iPos - iStart) + 1];
					System.arraycopy(barrData, 0, barrFrame, 0, iHeaderEnd);
					if (iExt > 0)
						System.arraycopy(barrData, iExtStart, barrFrame, iHeaderEnd, iExt);
					System.arraycopy(barrData, iStart, barrFrame, iHeaderEnd + iExt, iPos - iStart);
					barrFrame[barrFrame.length - 1] = 0x3B;
					vFrames.addElement(barrFrame);
					vDelays.addElement(new Integer(iDelay > 0 ? iDelay : 100));
					iExtStart = -1;
					iDelay = 100;
				} else {
					break;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// a truncated file: the frames read so far are shown
		}
		imgScreen = Image.createImage(Math.max(1, iWidth), Math.max(1, iHeight));
	}

	private static int skipBlocks(byte[] barrData, int iPos) {
		while ((barrData[iPos] & 0xFF) != 0)
			iPos += (barrData[iPos] & 0xFF) + 1;
		return iPos + 1;
	}

	public static void GIFAnimator() {
		if (vFrames == null || vFrames.size() == 0)
			return;
		iFrame = 0;
		tmAnimator = new Timer();
		tmAnimator.schedule(new FrameTask(), 0);
	}

	public static synchronized void discardGIF() {
		if (tmAnimator != null)
			tmAnimator.cancel();
		tmAnimator = null;
		vFrames = null;
		vDelays = null;
		imgScreen = null;
		glListener = null;
	}

	private static class FrameTask extends TimerTask {
		public void run() {
			Timer tm = tmAnimator;
			Vector vF = vFrames;
			if (tm == null || vF == null)
				return;
			byte[] barrFrame = (byte[]) vF.elementAt(iFrame);
			int iDelay = ((Integer) vDelays.elementAt(iFrame)).intValue();
			try {
				Image imgFrame = Image.createImage(barrFrame, 0, barrFrame.length);
				synchronized (Gif.class) {
					if (tmAnimator != tm)	// stopped: nothing more is delivered
						return;
					imgScreen.getGraphics().drawImage(imgFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
					glListener.receiveGIFFrame(Image.createImage(imgScreen));
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			iFrame = (iFrame + 1) % vF.size();
			try {
				tm.schedule(new FrameTask(), iDelay);
			} catch (IllegalStateException e) {
				// discarded meanwhile
			}
		}
	}
}
