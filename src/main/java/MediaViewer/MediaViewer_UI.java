/*
 * Static drawing helpers that paint the viewer's background, top image, softkey bar, centered
 * title, colored text, a scrollbar, and text rendered into an image, all through a UIGraphics.
 * Images, colors and sizes come from MediaViewer_SK fields, and text metrics come from the device
 * default font, whose height is cached once in iStringHeight. paintString is the one place that
 * picks the normal or selected text color, so every text path here goes through it.
 */
package MediaViewer;

import com.motorola.synerj.ui.UIGraphics;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class MediaViewer_UI {	
	/**
	 * Read once at class load, while stringWidth queries the font on each call.
	 */
	private static int iStringHeight = Font.getDefaultFont().getHeight();
	
	public static void paintBackground(UIGraphics g, int iX, int iY, int iWidth, int iHeight, boolean bRet, boolean bPaintTop) {
		// bRet selects the MV_BGIMAGE picture, which is drawn at its own size; iWidth and iHeight
		// only matter for the solid-color fill.
		if (bRet) {			 
			g.drawImage(MediaViewer_SK.MV_BGIMAGE, iX, iY, 0);
		} else {			
			g.setColor(MediaViewer_SK.imvsBGColor);
			g.fillRect(iX, iY, iWidth, iHeight);
		} 
		if (bPaintTop) {
			paintTopImage(g, iX, iY);
		}
	}
	
	public static void paintTopImage (UIGraphics g, int iX, int iY) {
		g.drawImage(MediaViewer_SK.MV_TOP, iX, iY, 0);
	}
	
	public static void paintSoftbar(UIGraphics g, int iScrWidth, int iScrHeight, boolean bLPresed, boolean bRPressed, boolean bMenuPressed, boolean bDrawMenu, String sLeftS, String sRightS) {
		g.drawImage(MediaViewer_SK.MV_SOFTBAR, 0, iScrHeight - MediaViewer_SK.MV_FM_SFTHT, 0);

		int iStrLeftX, iStrRightX;
		// Centered mode puts each label in the middle of its button, so a 60-pixel left button
		// with a 30-pixel label gives x = 15; the right label is centered in the button area that
		// ends at the screen's right edge. Otherwise labels sit MV_BORDER in from either edge.
		if (MediaViewer_SK.bSoftBCenter) {
			iStrLeftX = (MediaViewer_SK.iLeftSBWidth - stringWidth(sLeftS)) / 2;
			iStrRightX = iScrWidth - MediaViewer_SK.iRightSBWidth + (MediaViewer_SK.iRightSBWidth - stringWidth(sRightS)) / 2;
		} else {
			iStrLeftX = MediaViewer_SK.MV_BORDER;
			iStrRightX = iScrWidth - MediaViewer_SK.MV_BORDER - stringWidth(sRightS);
		}

		if (bLPresed) {
			g.drawImage(MediaViewer_SK.MV_SOFTBUTT_LEFT_PR, 0, iScrHeight - MediaViewer_SK.iLeftSBHeight, 0);
			// Anchor 0 draws from the text top, so y = iScrHeight - (button + text) / 2 centers
			// the label vertically: a 220-pixel screen, 20-pixel button and 14-pixel text give y =
			// 203, 3 pixels below the button top at 200.
			paintString(g, sLeftS, iStrLeftX, iScrHeight - (MediaViewer_SK.iLeftSBHeight + iStringHeight) / 2, true);
		} else {
			paintString(g, sLeftS, iStrLeftX, iScrHeight - (MediaViewer_SK.iLeftSBHeight + iStringHeight) / 2, false);
		}
		if (bRPressed) {
			g.drawImage(MediaViewer_SK.MV_SOFTBUTT_RIGHT_PR, iScrWidth - MediaViewer_SK.iRightSBWidth, iScrHeight - MediaViewer_SK.iRightSBHeight, 0);
			paintString(g, sRightS, iStrRightX, iScrHeight - (MediaViewer_SK.iRightSBHeight + iStringHeight) / 2, true);
		} else {
			paintString(g, sRightS, iStrRightX, iScrHeight - (MediaViewer_SK.iRightSBHeight + iStringHeight) / 2, false);
		}
		if (bDrawMenu) {
			if (bMenuPressed) {
				g.drawImage(MediaViewer_SK.MV_SOFTBUTT_MENU_PR, (MediaViewer_SK.iSoftBarWidth - MediaViewer_SK.iSoftMenu2W) / 2, iScrHeight - MediaViewer_SK.iSoftMenu2H, 0);
			} else {
				g.drawImage(MediaViewer_SK.MV_SOFTBUTT_MENU, (MediaViewer_SK.iSoftBarWidth - MediaViewer_SK.iSoftMenu1W) / 2, iScrHeight - MediaViewer_SK.iSoftMenu1H, 0);
			}
		}
	}
	
	public static void paintTitle(UIGraphics g, String sTitle, int iPlus, int iScrWidth, boolean bClip) {
		int iClipX = g.getClipX();
		int iClipY = g.getClipY();
		int iClipW = g.getClipWidth();
		int iClipH = g.getClipHeight();
		// The clip is narrowed to one text row of the title area so long titles are cut off; the
		// previous clip is restored only when bClip is true.
		g.setClip(MediaViewer_SK.imvsToptxtArea_x, iPlus, MediaViewer_SK.imvsToptxtArea_w, iStringHeight);
		paintString(g, sTitle, (iScrWidth - stringWidth(sTitle)) / 2, iPlus, false);
		if (bClip) {
			g.setClip(iClipX, iClipY, iClipW, iClipH);
		}
	}
	
	public static void paintString(UIGraphics g, String sString, int iX, int iY, boolean bSelected) {
		if (!bSelected) {
			g.setColor(MediaViewer_SK.imvsStrColor);
		} else {
			g.setColor(MediaViewer_SK.imvsSelStrColor);
		}
		g.drawString(sString, iX, iY, 0);
	}
	
	public static int stringWidth(String sString) {
		return Font.getDefaultFont().stringWidth(sString);
	}
	
	public static int stringHeight() {
		return iStringHeight;
	}
	
	public static void paintScroll(UIGraphics g, int iH_Top, boolean bDirect, int iHeight, int iX, int iY, int iRowCount, int iPageRowCt, int iTotal, int iSel) {
		int iPointer, iParts;
		if (bDirect) {
			iPointer = iSel;
			iParts = iH_Top;
		} else {
			// Paged mode counts in pages: iSel 25 and iH_Top 50 with 10 rows per page give pointer
			// 2 and 5 parts.
			iPointer = iSel / iPageRowCt;
			iParts = iH_Top / iPageRowCt;
			if (iTotal - iPageRowCt < 0) {
				iParts++;
			}
		}
		Image imgBottom = Image.createImage(MediaViewer_SK.MV_SCR_BOTTOM, 0, 0, MediaViewer_SK.MV_FM_SCWID, iHeight, 0);
		g.drawImage(imgBottom, iX, iY, 0);
			// When there are no more parts than visible rows, only the empty track is drawn.
			if (iParts - iRowCount <= 0) {
				return;
			}
		// Continuing the example with iHeight 100 and iRowCount 1: the thumb is 100*1/5 = 20
		// pixels and its offset is 2*(100-20)/(5-1) = 40.
		int iBarHeight =  Math.max(1, iHeight * iRowCount / iParts);
		int iPointerY = 0;
		if (iParts != 1) {
			iPointerY =  iPointer * (iHeight - iBarHeight) / (iParts - iRowCount);
		}
		Image imgUpper = Image.createImage(MediaViewer_SK.MV_SCR_TOP, 0, 0, MediaViewer_SK.MV_SCR_TOP.getWidth(), iBarHeight, 0);
		g.drawImage(imgUpper, iX, iPointerY + iY, 0);
	}
	
	public static Image createImageFromString(String sStr, boolean bHighLighted) {
		int iWidth = stringWidth(sStr);
		int iHeight = iStringHeight;
		// Text is drawn into a mutable buffer and then copied, which in MIDP yields an immutable
		// image.
		Image imgBuf = Image.createImage(iWidth, iHeight);
		UIGraphics imgg = UIGraphics.getImageGraphics(imgBuf, null);
		imgg.setDrawMode(false);
		imgg.fillRect(0, 0, iWidth, iHeight);
		paintString(imgg, sStr, 0, 0, bHighLighted);
		imgg = null;
		Image imgRet = Image.createImage(imgBuf, 0, 0, iWidth, iHeight, 0);
		imgBuf = null;
		return imgRet;
	}
}
