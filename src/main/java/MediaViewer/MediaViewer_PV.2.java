package MediaViewer;

import Modules.Gif.GifListener;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Main View of the UI-Plugin
 */
public final class MediaViewer_PV
	extends	PrimaryView
	implements
	UIKeyboardListener,
	TextEditorListener,
	MessageListener,
	GifListener
{

	private int MV_Width = getWidth();
	private int MV_Height = getHeight();



	private	boolean uiPaintScrollText(UIGraphics g, String sFullText, int inX, int inY,
		int inFrameWidth, int inFrameHeight, boolean bHorCenter, int iAdressOfValue, boolean bHighlight, boolean bTimerNewUiGraphics, boolean bReturnUiGraphics)
	{
		boolean bolReturn = false;
		int bol1 = 1;
		int initialClipMinX = g.getClipX();
		int initialClipMinY = g.getClipY();
		int initialClipWidth = g.getClipWidth();
		int initialClipHeight = g.getClipHeight();
		
		g.setClip(inX, inY, inFrameWidth, inFrameHeight);
		bolReturn = uiPaintScrollText(g, sFullText, inX, inY, bHorCenter, iAdressOfValue, bHighlight, bTimerNewUiGraphics);
		
		if (bReturnUiGraphics) {
			g.setClip(initialClipMinX, initialClipMinY, initialClipWidth, initialClipHeight);
		}
		return bolReturn;
		
	}
		
		


	private	boolean uiPaintScrollText(UIGraphics g, String sFullText, int inX, int inY,
		boolean bHorCenter, int iAdressOfValue, boolean bHighlight, boolean bTimerNewUiGraphics)
	{
		int bolReturn = 0;
		int lineWidth=MediaViewer_UI.stringWidth(sFullText);
		if(lineWidth>(g.getClipWidth()))
		{
			startTimer(false);
			int iPos = 0;
			
		
			
			
			if (iAdressOfValue == iScroll_SongName)
				iPos = iPos_SongName;
			else if (iAdressOfValue == iScroll_SongAtrist)
				iPos = iPos_SongAtrist;
			else if (iAdressOfValue == iScroll_NotifyText)
				iPos = iPos_NotifyText;
			else if (iAdressOfValue == iScroll_MatrixTop)
				iPos = iPos_MatrixTop;
			else if (iAdressOfValue == iScroll_ListTop)
				iPos = iPos_ListTop;
			else if (iAdressOfValue == iScroll_ListText)
				iPos = iPos_ListText;
			else if (iAdressOfValue == iScroll_SongTime)
				iPos = iPos_SongTime;
			else if (iAdressOfValue == iScroll_SongCount)
				iPos = iPos_SongCount;
			else if (iAdressOfValue == iScroll_MenuTop)
				iPos = iPos_MenuTop;
			
			
			if (iPos < -MediaViewer_UI.stringWidth(sFullText))
			{
				iPos = iPos + MediaViewer_UI.stringWidth(sFullText) + 20;
			}
			MediaViewer_UI.paintString(g,sFullText, inX +iPos, inY, bHighlight); //laufenden Text zeichnen
			if (g.getClipWidth()-20>iPos + MediaViewer_UI.stringWidth(sFullText))
			{
				MediaViewer_UI.paintString(g,sFullText, inX +iPos + MediaViewer_UI.stringWidth(sFullText) + 20, inY, bHighlight); 
			}
			
			if (bPlayerState)
			iPos=iPos-5;
			else
			iPos=iPos-2;
			
			if (iAdressOfValue == iScroll_SongName)
				iPos_SongName = iPos;
			else if (iAdressOfValue == iScroll_SongAtrist)
				iPos_SongAtrist = iPos;
			else if (iAdressOfValue == iScroll_NotifyText)
				iPos_NotifyText = iPos;
			else if (iAdressOfValue == iScroll_MatrixTop)
				iPos_MatrixTop = iPos;
			else if (iAdressOfValue == iScroll_ListTop)
				iPos_ListTop = iPos;
			else if (iAdressOfValue == iScroll_ListText)
				iPos_ListText = iPos;
			else if (iAdressOfValue == iScroll_SongTime)
				iPos_SongTime = iPos;
			else if (iAdressOfValue == iScroll_SongCount)
				iPos_SongCount = iPos;
			else if (iAdressOfValue == iScroll_MenuTop)
				iPos_MenuTop = iPos;
			bolReturn = 1;
		}
		else
		{
			if (!bTimerNewUiGraphics)
				stopTimer(false);
			
			if (iAdressOfValue == iScroll_SongName)
				iPos_SongName = 0;
			else if (iAdressOfValue == iScroll_SongAtrist)
				iPos_SongAtrist = 0;
			else if (iAdressOfValue == iScroll_NotifyText)
				iPos_NotifyText = 0;
			else if (iAdressOfValue == iScroll_MatrixTop)
				iPos_MatrixTop = 0;
			else if (iAdressOfValue == iScroll_ListTop)
				iPos_ListTop = 0;
			else if (iAdressOfValue == iScroll_ListText)
				iPos_ListText = 0;
			else if (iAdressOfValue == iScroll_SongTime)
				iPos_SongTime = 0;
			else if (iAdressOfValue == iScroll_SongCount)
				iPos_SongCount = 0;
			else if (iAdressOfValue == iScroll_MenuTop)
				iPos_MenuTop = 0;
			
			if(bHorCenter)
				MediaViewer_UI.paintString(g,sFullText,
				inX + ((g.getClipWidth() - MediaViewer_UI.stringWidth(sFullText)) / 2), 
				inY, bHighlight);
			else
				MediaViewer_UI.paintString(g, sFullText, inX, inY, bHighlight);
		}
		return bolReturn == 1;
	}

	/**
	 * Icon type name, or preview image, per entry
	 */
	private	Vector	vIcons;

	private int iListCurrent; //only for calc selected file pos for fullpath

	/** Notify stuff */
	private int iNotifyIncrease;
	private int iNotFirst;
	private int iNotifyWidth;
	private int iNotifyHeight;
	private int iNotifySpace;
	private int inTempX;
	private int inTempW;
	public  int iNotSelected;
	private boolean bIsListView;
	private boolean bListScrollOff;
	public  boolean bPlayerState;
	public  boolean bPlayerFull;

	public Image imgPlayerStateImage = null;

	private int iScroll_SongName = 1;
	private int iScroll_SongAtrist = 2;
	private int iScroll_SongTime = 3;
	private int iScroll_SongCount = 4;
	private int iScroll_MenuTop = 5;
	private int iScroll_MatrixTop = 6;
	private int iScroll_ListTop = 7;
	private int iScroll_ListText = 8;
	private int iScroll_NotifyText = 9;

	/**
	 * Save position of text which is longer then displaywidth
	 */
	private int iPos_SongName;
	private int iPos_SongAtrist;
	private int iPos_SongTime;
	private int iPos_SongCount;
	private int iPos_MenuTop;
	private int iPos_MatrixTop;
	private int iPos_ListTop;
	private int iPos_ListText;
	private int iPos_NotifyText;


	/**
	 * Is Image
	 */
	private boolean[] barrIsImage;

	//Type of File / Icons
	private String sIconType_folder = "folder";
	private String sIconType_text = "text";
	private String sIconType_music = "music";
	private String sIconType_file = "file";
	private String sIconType_image = "image";

	public boolean MV_ShowVolume;

	private int MV_NotifyHeight;


	/**
	 * Already previewed?
	 */
	private boolean[] barrPreviewed;


	/**
	 * Icon for the entry at the given index, small one in list view
	 */
	private Image getNeedIcon(int iIndex)
	{
		if (bIsListView)
		{
			if (barrIsImage[iIndex])
				return MediaViewer_SK.imgicPicture;
			if (MediaViewer_PG.IsAvaible(getString(iIndex)))
				return MediaViewer_SK.imgicFile;

			String sType = (String) vIcons.elementAt(iIndex);
			if (sType.equals(sIconType_folder))
				return MediaViewer_SK.imgicFolder;
			if (sType.equals(sIconType_text))
				return MediaViewer_SK.imgicText;
			if (sType.equals(sIconType_music))
				return MediaViewer_SK.imgicMusic;
			if (sType.equals(sIconType_file))
				return MediaViewer_SK.imgicFile;
			return MediaViewer_SK.imgicFile;
		}

		//previewed images keep their thumbnail in vIcons
		if (barrIsImage[iIndex] && barrPreviewed[iIndex])
			return (Image) vIcons.elementAt(iIndex);
		if (MediaViewer_PG.IsAvaible(getString(iIndex)))
			return MediaViewer_PG.GetPGIcon(getString(iIndex));

		String sType = (String) vIcons.elementAt(iIndex);
		if (sType.equals(sIconType_image))
			return MediaViewer_SK.MV_ICON_PICTURE;
		if (sType.equals(sIconType_folder))
			return MediaViewer_SK.MV_ICON_FOLDER;
		if (sType.equals(sIconType_text))
			return MediaViewer_SK.MV_ICON_TEXT;
		if (sType.equals(sIconType_music))
			return MediaViewer_SK.MV_ICON_MUSIC;
		if (sType.equals(sIconType_file))
			return MediaViewer_SK.MV_ICON_FILE;
		return MediaViewer_SK.MV_ICON_FILE;
	}

	/**
	 * SCREEN PLAYER
	 */
	public void paintPlayerState(UIGraphics g)
	{
		if (MediaViewer_SK.bPlTransparent || iNotifyIncrease == 1)
			g.drawImage(imgPlayerStateImage, 0, 0, 0);

		//grow or shrink the notify box in four steps
		if (bPlayerFull)
		{
			if (iNotifyIncrease > 1)
			{
				MV_NotifyHeight += (MediaViewer_SK.MV_NOTIFY.getHeight() - MediaViewer_SK.MV_PL_SMVWH) / 4;
				iNotifyIncrease--;
			}
			else if (iNotifyIncrease == 1)
				MV_NotifyHeight = MediaViewer_SK.MV_NOTIFY.getHeight();
		}
		else if (iNotifyIncrease < 4)
		{
			MV_NotifyHeight -= (MediaViewer_SK.MV_NOTIFY.getHeight() - MediaViewer_SK.MV_PL_SMVWH) / 4;
			iNotifyIncrease++;
		}
		else if (iNotifyIncrease == 4)
			MV_NotifyHeight = MediaViewer_SK.MV_PL_SMVWH;

		int iTop = MV_Height - MediaViewer_SK.MV_FM_SFTHT - MV_NotifyHeight;
		g.drawImage(MediaViewer_SK.MV_NOTIFY, (MV_Width - MediaViewer_SK.MV_PL_SMVWW) / 2, iTop, 0);

		int iBtnY = iTop + MediaViewer_SK.MV_PL_PLBF_Y;
		int iBtnX = (MV_Width - MediaViewer_SK.MV_PL_SMVWW) / 2 + MediaViewer_SK.MV_PL_PLBF_X;

		if (MediaViewer_SK.MV_DontShowNote)
		{
			if (MediaViewer_PR.isPaused())
				g.drawImage(MediaViewer_SK.MV_PL_PLAY, iBtnX, iBtnY, 0);
			else
				g.drawImage(MediaViewer_SK.MV_PL_PAUSE, iBtnX, iBtnY, 0);
		}
		else if (MediaViewer_PR.isPaused() && !bPlayerFull)
			g.drawImage(MediaViewer_SK.MV_PL_PLAY, iBtnX, iBtnY, 0);
		else if (!bPlayerFull)
			g.drawImage(MediaViewer_SK.MV_PL_PAUSE, iBtnX, iBtnY, 0);
		else
			g.drawImage(MediaViewer_SK.MV_PL_NOTE, iBtnX, iBtnY, 0);

		if (!MediaViewer_SK.MV_ASatOne
			&& (MediaViewer_SK.MV_VolInArtist && !MV_ShowVolume || !MediaViewer_SK.MV_VolInArtist))
		{
			uiPaintScrollText(g,
				MediaViewer_PR.getArtist() + " - " + MediaViewer_PR.getSong(),
				MediaViewer_SK.MV_PL_ART_X,
				iTop + MediaViewer_SK.MV_PL_ART_Y,
				MediaViewer_SK.MV_PL_ART_W,
				MediaViewer_UI.stringHeight(),
				MediaViewer_SK.MV_ArtC, iScroll_SongAtrist, false, true, false);
		}
		else if (MediaViewer_SK.MV_ASatOne)
		{
			uiPaintScrollText(g,
				MediaViewer_PR.getArtist(),
				MediaViewer_SK.MV_PL_ART_X,
				iTop + MediaViewer_SK.MV_PL_ART_Y,
				MediaViewer_SK.MV_PL_ART_W,
				MediaViewer_UI.stringHeight(),
				MediaViewer_SK.MV_ArtC, iScroll_SongAtrist, false, true, false);
			uiPaintScrollText(g,
				MediaViewer_PR.getSong(),
				MediaViewer_SK.MV_PL_SNG_X,
				iTop + MediaViewer_SK.MV_PL_SNG_Y,
				MediaViewer_SK.MV_PL_SNG_W,
				MediaViewer_UI.stringHeight(),
				MediaViewer_SK.MV_SonC, iScroll_SongName, false, true, false);
		}

		if (MV_ShowVolume && !MediaViewer_SK.MV_VolInArtist)
		{
			uiPaintScrollText(g,
				MediaViewer_LG.LS[52] + ": " + MediaViewer_PR.getVolume(),
				MediaViewer_SK.MV_PL_TMV_X,
				iTop + MediaViewer_SK.MV_PL_TMV_Y,
				MediaViewer_SK.MV_PL_TMV_W,
				MediaViewer_UI.stringHeight(),
				MediaViewer_SK.MV_TiVC, iScroll_SongTime, false, true, false);
		}
		else
		{
			if (MV_ShowVolume && MediaViewer_SK.MV_VolInArtist && !MediaViewer_SK.MV_ASatOne)
			{
				uiPaintScrollText(g,
					MediaViewer_LG.LS[52] + ": " + MediaViewer_PR.getVolume(),
					MediaViewer_SK.MV_PL_ART_X,
					iTop + MediaViewer_SK.MV_PL_ART_Y,
					MediaViewer_SK.MV_PL_ART_W,
					MediaViewer_UI.stringHeight(),
					MediaViewer_SK.MV_TiVC, iScroll_SongTime, false, true, false);
			}

			String sTime = "";
			if (MediaViewer_SK.iPLtvType == MediaViewer_SK.iPLtvType_allt)
				sTime = "" + MediaViewer_PR.getTimer(0);
			else if (MediaViewer_SK.iPLtvType == MediaViewer_SK.iPLtvType_curt)
				sTime = "" + MediaViewer_PR.getTimer(1);
			else if (MediaViewer_SK.iPLtvType == MediaViewer_SK.iPLtvType_song)
				sTime = "-" + MediaViewer_PR.getTimer(2);

			uiPaintScrollText(g,
				sTime,
				MediaViewer_SK.MV_PL_TMV_X,
				iTop + MediaViewer_SK.MV_PL_TMV_Y,
				MediaViewer_SK.MV_PL_TMV_W,
				MediaViewer_UI.stringHeight(),
				MediaViewer_SK.MV_TiVC, iScroll_SongTime, false, true, false);
		}

		if (MediaViewer_SK.MV_ShowCount && MediaViewer_PR.isPlaylistAvaible() && bPlayerFull)
		{
			uiPaintScrollText(g,
				"" + MediaViewer_PR.getPlaylistSize() + "/" + (MediaViewer_PR.getCounter() + 1),
				MediaViewer_SK.MV_PL_CNT_X,
				iTop + MediaViewer_SK.MV_PL_CNT_Y,
				MediaViewer_SK.MV_PL_CNT_W,
				MediaViewer_UI.stringHeight(),
				MediaViewer_SK.MV_ConC, iScroll_SongCount, false, true, false);
		}

		if (bPlayerFull)
			paintNotifyList(g, iTop + MediaViewer_SK.MV_PL_SMVWH + MediaViewer_SK.MV_PL_ADD_Y1);
		else
			g.setClip(0, 0, MV_Width, MV_Height);
	}

	/**
	 * Paint Notiffy Box
	 */
	private void paintNotifyList(UIGraphics g, int iHeight)
	{
		g.setClip(MediaViewer_SK.MV_PL_ADD_X1 + MediaViewer_SK.MV_BORDER,
			iHeight,
			iNotifyWidth - MediaViewer_SK.MV_FM_SCWID - MediaViewer_SK.MV_BORDER,
			iNotifyHeight
			);

		int  current = iNotFirst;
		String sName;

		for (int i = 0; i < MediaViewer_SK.MV_NOTIFY_NR; current++, i++)
		{
			if (current > MediaViewer_PR.getPlaylistSize() - 1)
			{
				break;
			}
			int iY = iHeight + iNotifySpace / 2;
			if (i > 0)
				iY = iY + (MediaViewer_UI.stringHeight() + iNotifySpace) * i;

			sName = (String) MediaViewer_PR.getPlaylist().elementAt(current);
			sName = sName.substring(sName.lastIndexOf('/') + 1,
				sName.lastIndexOf('.'));

			if (iNotSelected == current)
			{
				g.setClip(
					MediaViewer_SK.MV_PL_ADD_X1,
					iHeight,
					iNotifyWidth - MediaViewer_SK.MV_FM_SCWID,
					iNotifyHeight);

				g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, iY, 0);

				g.setClip(
					inTempX,
					iHeight,
					inTempW,
					iNotifyHeight
					);

				if (bListScrollOff == false)
					uiPaintScrollText(g, sName, inTempX, iY, false, iScroll_NotifyText, true, false);
				else
					MediaViewer_UI.paintString(g, sName, inTempX, iY, true);
			}
			else
				MediaViewer_UI.paintString(g, sName, inTempX, iY, false);

			//selected for Add to Playlist
			if (MediaViewer_PR.getNextSongs().contains("" + current))
			{
				if (MediaViewer_SK.MV_AnotherPLSelect)
				{
					g.drawImage(MediaViewer_SK.MV_PLSELECT,
						MediaViewer_SK.MV_PL_ADD_X1 + iNotifyWidth - MediaViewer_SK.MV_PLSELECT.getWidth() - MediaViewer_SK.MV_FM_SCWID,
						iY,
						0);
					{
						String number = "" + (MediaViewer_PR.getNextSongs().indexOf("" + current) + 1);
						MediaViewer_UI.paintString(g,
							number,
							MediaViewer_SK.MV_PL_ADD_X1 + iNotifyWidth - MediaViewer_UI.stringWidth(number) - MediaViewer_SK.MV_FM_SCWID,
							iY + ((MediaViewer_SK.MV_PLSELECT.getHeight() - MediaViewer_UI.stringHeight()) / 2),
							false
							);
					}
				}
				else
				{
					g.drawImage(MediaViewer_SK.MV_FCHECKMUS,
						MV_Width - MediaViewer_SK.MV_FM_SCWID - MediaViewer_SK.MV_FCHECKMUS.getWidth() - MediaViewer_SK.MV_PL_ADD_X2 + MediaViewer_SK.MV_PL_ADD_X1,
						iY, 0);
				}
			}
		}

		g.setClip(0, 0, MV_Width, MV_Height);

		MediaViewer_UI.paintScroll(g,
			MediaViewer_PR.getPlaylistSize(),
			true,
			iNotifyHeight,
			MediaViewer_SK.MV_PL_ADD_X1 + iNotifyWidth - MediaViewer_SK.MV_FM_SCWID,
			iHeight,
			MediaViewer_SK.MV_NOTIFY_NR,
			1,
			0,
			iNotFirst);
	}

	///////////////
	// Paint FILE MATRIX
	///////////////
	/**
	 * Paint Matrix Text Vom Current Location
	 */
	private void paintFileMatrixText(UIGraphics g)
	{
		int iAx = g.getClipX();
		int iAy = g.getClipY();
		int iAw = g.getClipWidth();
		int iAh = g.getClipHeight();
		g.setClip(MediaViewer_SK.imvsToptxtArea_x,
			MediaViewer_SK.iTopTextPlus,
			MediaViewer_SK.imvsToptxtArea_w,
			MediaViewer_UI.stringHeight());

		
		MediaViewer_UI.paintBackground(g, 0, 0,MV_Width ,MV_Height ,MediaViewer_SK.MV_BGImage,true);
		
		uiPaintScrollText(
			g,
			getString(iListCurrent), // string pos
			MediaViewer_SK.imvsToptxtArea_x, //pos x
			MediaViewer_SK.iTopTextPlus, //pos y
			true, //horizontal center
			iScroll_MatrixTop, false, true);

		g.setClip(iAx, iAy, iAw, iAh);
	}

}
