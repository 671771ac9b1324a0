package MediaViewer;

import Modules.Gif.GifListener;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MediaViewer_PV extends PrimaryView implements UIKeyboardListener, TextEditorListener, MessageListener, GifListener
{
    // UI data /////////////////////////////////////////////
    private int MV_Width = getWidth();
    private int MV_Height = getHeight();

    private boolean MV_LSPR = false; //if we pressing LeftSoftkey
    private boolean MV_RSPR = false; //if we pressing RightSoftkey
    private boolean MV_MNPR = false; //if we pressing MenuKey(-23)

    
    private Vector vFiles; //vector with FileNames to be displayed in visible List/Matrix

    ////// For paint Total path part
        String sTotalPath;
    private int iListCurrent; //Current select ListItem or MatrixPicture
    private int iListFirst; //The first ListItem or MatrixPicture on the Screen

    private int iListFCounter; //use in find icons and for show files names
    //paint position parameters
    private int ipaintX;
    private int ipaintY;
    private int ipaintWidth;
    private int ipaintHeight;
    //MatrixMode
    private int iNumberInColumns;
    private int iNumberInRows;
    private int iSpaseC;
    private int iSpaseR;
    //ListMode
    private int iSpaceList;

    private int iImageX;
    private int iImageY;
    private int iLastRow;
    //selected index, updated on key release
    public int iListSelected;

    private boolean bListScrollOff;
    private boolean bListIcons;

    public boolean bPlayerState;
    public boolean bPlayerFull;
    public Vector vSelectedFilesPlay; //include FullPathfor playing selected files
    
    private String splPathForCheck; //need for check if we in other path then play selected
    private String sBookmarksBack; //path restored when leaving bookmarks
    private int iBookmarksBack; //selectedIndex restored when leaving bookmarks
    private boolean bBookmarksEnter; //if we browse bookmarks
    //scrolling
    private int iScroll_ListTop = 7;
    private int iScroll_ListText = 8;
    private int iTempX;
    private int iTempY;
    private int iTempW;
    //paint timer
    private Timer tmPaintTimer;
    //Menu item ID(text editors)
    private int teCreateFolder = 4;
    private int teGoToTime = 9;
    //checked states
    private int iCheck_Copy = 1;
    private int iCheck_Cut = 2;
    private int iCheck_ToPlaylist = 3;

    //true if need paint Menu on List Key Press (userMenu)
    public boolean bMenuState;

    private boolean MV_NeedRefresh;
    //storing if we delete files
    boolean bDeleteSelectedFiles;

    public boolean bImageState;

    private static class PaintTimer extends TimerTask
    {
        private final MediaViewer_PV owner;

        private PaintTimer(MediaViewer_PV owner)
        {
            this.owner = owner;
        }

        public void run()
        {
            owner.repaint();
        }
    }

    private void paintFileMatrix(UIGraphics g)
    {
        MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);
        if (vFiles.size() > 0)
        {
            iListFCounter = iListFirst;
            loopMatrix: for (int iColumn = 0; iColumn < iNumberInColumns; iColumn++)
            {
                for (int iRow = 0; iRow < iNumberInRows; iRow++)
                {
                    if (iListFCounter > vFiles.size() - 1) break loopMatrix;

                    MV_FindImagePlace(iColumn, iNumberInColumns, iRow, iNumberInRows);

                    Image img = getNeedIcon(iListFCounter);

                    g.drawImage(img, iImageX + (MediaViewer_SK.MV_PICT_W - img.getWidth()) / 2, iImageY + (MediaViewer_SK.MV_PICT_H - img.getHeight()) / 2, 0);

                    img = null;
                    if (iListCurrent == iListFCounter)
                    {
                        // Draw border
                        g.drawImage(MediaViewer_SK.MV_ICON_BORDER, iImageX - 1, iImageY - 1, 0);
                        // Draw text
                        paintFileMatrixText(g);
                    }

                    if (isChecked(sTotalPath + getString(iListFCounter), iCheck_Copy))
                        g.drawImage(MediaViewer_SK.MV_FCHECKCOP, iImageX - 1, iImageY - 1, 0);
                    else if (isChecked(sTotalPath + getString(iListFCounter), iCheck_Cut))
                        g.drawImage(MediaViewer_SK.MV_FCHECKCUT, iImageX - 1, iImageY - 1, 0);
                    else if (isChecked(sTotalPath + getString(iListFCounter), iCheck_ToPlaylist))
                        g.drawImage(MediaViewer_SK.MV_FCHECKMUS, iImageX - 1, iImageY - 1, 0);
                    
                    iListFCounter++;
                }
            }
            MediaViewer_UI.paintScroll(g, vFiles.size(), false, ipaintHeight, ipaintX + ipaintWidth, ipaintY, iNumberInColumns, iNumberInRows, iLastRow, iListFirst);
        }
        else paintFileMatrixText(g);
    }

    private void paintFileListText(UIGraphics g)
    {
        int iOldClipX = g.getClipX();
        int iOldClipY = g.getClipY();
        int iOldClipW = g.getClipWidth();
        int iOldClipH = g.getClipHeight();

        g.setClip(MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight());
        MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);
        if (sTotalPath.equals("/"))
            uiPaintScrollText(g, MediaViewer_LG.LS[128], MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, true, iScroll_ListTop, false, true);
        else
            uiPaintScrollText(g, sTotalPath, MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, true, iScroll_ListTop, false, true);

        if (vFiles.size() > 0)
        {
            g.setClip(iTempX, iTempY, iTempW, MediaViewer_UI.stringHeight());
            MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, false);
            g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, iTempY, 0);

            if (!bListScrollOff)
                uiPaintScrollText(g, getString(iListCurrent), iTempX, iTempY, false, iScroll_ListText, true, true);
            else
                MediaViewer_UI.paintString(g, getString(iListCurrent), iTempX, iTempY, true);

            if (isChecked(sTotalPath + getString(iListCurrent), iCheck_Copy))
                g.drawImage(MediaViewer_SK.MV_FCHECKCOP, ipaintWidth - MediaViewer_SK.MV_FCHECKCOP.getWidth(), iTempY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCOP.getHeight()) / 2, 0);
            else if (isChecked(sTotalPath + getString(iListCurrent), iCheck_Cut))
                g.drawImage(MediaViewer_SK.MV_FCHECKCUT, ipaintWidth - MediaViewer_SK.MV_FCHECKCUT.getWidth(), iTempY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCUT.getHeight()) / 2, 0);
            else if (isChecked(sTotalPath + getString(iListCurrent), iCheck_ToPlaylist))
                g.drawImage(MediaViewer_SK.MV_FCHECKMUS, ipaintWidth - MediaViewer_SK.MV_FCHECKCUT.getWidth(), iTempY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCUT.getHeight()) / 2, 0);
        }
        //restore Clip
        g.setClip(iOldClipX, iOldClipY, iOldClipW, iOldClipH);
    }

    private void paintFileList(UIGraphics g)
    {
        boolean bscroll;

        MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);
        if (vFiles.size() > 0)
        {
            // Draw path text
            if (sTotalPath.equals("/"))
                bscroll = uiPaintScrollText(g, MediaViewer_LG.LS[128], MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight(), true, iScroll_ListTop, false, true, false);
            else
                bscroll = uiPaintScrollText(g, sTotalPath, MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight(), true, iScroll_ListTop, false, true, false);

            iListFCounter = iListFirst;
            g.setClip(ipaintX + MediaViewer_SK.MV_BORDER, ipaintY, ipaintWidth - MediaViewer_SK.MV_BORDER, ipaintHeight);
            loopList: for (int iRow = 0; iRow < MediaViewer_SK.MV_LIST_NR; iRow++)
            {
                if (iListFCounter > vFiles.size() - 1) break loopList;

                MV_FindRowPlace(g, iRow, MediaViewer_SK.MV_LIST_NR);
                int iOffset = 0;

                Image image = null;
                if (MediaViewer_SK.bListUseIcons && bListIcons)
                {
                    image = getNeedIcon(iListFCounter);
                    iOffset = image.getWidth() + MediaViewer_SK.MV_BORDER;
                }

                if (iListCurrent == iListFCounter)
                {
                    iTempX = iImageX + iOffset;
                    iTempY = iImageY;
                    iTempW = ipaintWidth - (iTempX - iImageX) - MediaViewer_SK.MV_BORDER;
                    //restore Clip state avoid blending selector
                    g.setClip(ipaintX, ipaintY, ipaintWidth, ipaintHeight);
                    // Draw selector
                    g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, iImageY, 0);
                    //draw icons
                    if (MediaViewer_SK.bListUseIcons && bListIcons)
                        g.drawImage(image, iImageX, iImageY + (MediaViewer_UI.stringHeight() - image.getHeight()) / 2, 0);
                    // Draw text
                    g.setClip(iTempX, ipaintY, iTempW, ipaintHeight);
                    if (!bListScrollOff)
                        uiPaintScrollText(g, getString(iListCurrent), iTempX, iTempY, false, iScroll_ListText, true, bscroll);
                    else
                        MediaViewer_UI.paintString(g, getString(iListCurrent), iTempX, iTempY, true);

                    if (MediaViewer_SK.bListUseIcons && bListIcons)
                        g.setClip(ipaintX + MediaViewer_SK.MV_BORDER, ipaintY, ipaintWidth - MediaViewer_SK.MV_BORDER, ipaintHeight);
                }
                else
                {
                    if (MediaViewer_SK.bListUseIcons && bListIcons)
                        g.drawImage(image, iImageX, iImageY + (MediaViewer_UI.stringHeight() - image.getHeight()) / 2, 0);
                    MediaViewer_UI.paintString(g, getString(iListFCounter), iImageX + iOffset, iImageY, false);
                }
                image = null;

                if (isChecked(sTotalPath + getString(iListFCounter), iCheck_Copy))
                    g.drawImage(MediaViewer_SK.MV_FCHECKCOP, ipaintWidth - MediaViewer_SK.MV_FCHECKCOP.getWidth(), iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCOP.getHeight()) / 2, 0);
                else if (isChecked(sTotalPath + getString(iListFCounter), iCheck_Cut))
                    g.drawImage(MediaViewer_SK.MV_FCHECKCUT, ipaintWidth - MediaViewer_SK.MV_FCHECKCUT.getWidth(), iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCUT.getHeight()) / 2, 0);
                else if (isChecked(sTotalPath + getString(iListFCounter), iCheck_ToPlaylist))
                    g.drawImage(MediaViewer_SK.MV_FCHECKMUS, ipaintWidth - MediaViewer_SK.MV_FCHECKCUT.getWidth(), iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCUT.getHeight()) / 2, 0);
                iListFCounter++;
            }
            g.setClip(0, 0, MV_Width, MV_Height);

            MediaViewer_UI.paintScroll(g, vFiles.size(), true, ipaintHeight, ipaintX + ipaintWidth, ipaintY, MediaViewer_SK.MV_LIST_NR, 1, 0, iListFirst);
        }
        else paintFileListText(g);
    }

    private void MV_FindImagePlace(int iColonka, int iColonki, int iRyad, int iRyadi)
    {
        iImageX = ipaintX + iSpaseC / 2;
        iImageY = ipaintY + iSpaseR / 2;

        if (iColonka < iColonki && iRyad < iRyadi)
        {
            if (iColonka > 0)
                iImageY = iImageY + (iSpaseR + MediaViewer_SK.MV_PICT_H) * iColonka;
            if (iRyad > 0)
                iImageX = iImageX + (iSpaseC + MediaViewer_SK.MV_PICT_W) * iRyad;
        }
    }

    public void MV_FindRowPlace(UIGraphics g, int iRow, int iRows)
    {
        iImageY = ipaintY + iSpaceList / 2;
        iImageX = ipaintX + MediaViewer_SK.MV_BORDER;

        if (iRow < iRows && iRow > 0)
            iImageY = iImageY + (iSpaceList + MediaViewer_UI.stringHeight()) * iRow;
    }

    public void startTimer(boolean bPlayer)
    {
        if (tmPaintTimer == null && !bPlayer)
        {
            tmPaintTimer = new Timer();
            tmPaintTimer.scheduleAtFixedRate(new PaintTimer(this), 100, 100);
        }
        else if (bPlayer)
        {
            if (tmPaintTimer != null)
            {
                tmPaintTimer.cancel();
                tmPaintTimer = null;
            }
            tmPaintTimer = new Timer();
            tmPaintTimer.scheduleAtFixedRate(new PaintTimer(this), 250, 250);
        }
    }

    public void stopTimer(boolean bForce)
    {
        if (tmPaintTimer != null && (!bPlayerState || bForce))
        {
            tmPaintTimer.cancel();
            tmPaintTimer = null;
        }
    }

    public void onKeyDown(int keyCode)
    {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

        if (bImageState) return;

        if (keyCode == -23 && (!bPlayerState || (bPlayerState && MediaViewer_PR.isPlaylistAvaible())) && !bMenuState)
        {
            MV_MNPR = true;
            repaint();
        }
        else if (keyCode == -21)
        {
            MV_LSPR = true;
            repaint();
        }
        else if (keyCode == -22)
        {
            MV_RSPR = true;
            repaint();
        }
    }

    public void onKeyLongPress(int keyCode)
    {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

        if (bMenuState || bPlayerState || bImageState)
        {
            if (bPlayerState && MediaViewer_PR.isAlive())
            {
                if ((keyCode == -2 || keyCode == 52) && MediaViewer_ST.getSetting(18))
                    MediaViewer_PR.startFastFR(-1, this);
                else if ((keyCode == -5 || keyCode == 54) && MediaViewer_ST.getSetting(18))
                    MediaViewer_PR.startFastFR(1, this);
                else if (keyCode == 53 && bPlayerFull)
                {
                    MediaViewer_PR.getNextSongs().removeAllElements();
                    repaint();
                }
            }
        }
        else if (!bBookmarksEnter)
        {
            if (keyCode == 42) //play selected
            {
                if (vSelectedFilesPlay.size() > 0 && sTotalPath.equals(splPathForCheck))
                {
                    MediaViewer_PR.playSelected(MediaViewer_FL.MV_VectorToVector(vSelectedFilesPlay));
                    vSelectedFilesPlay.removeAllElements();
                }
                else if (!MediaViewer_PR.isAlive())
                {
                    checkAllFiles(iCheck_ToPlaylist); //select all
                    splPathForCheck = sTotalPath;
                }
            }
            else if (keyCode == 52) //copy
                checkAllFiles(iCheck_Copy); //select all
            else if (keyCode == 55) //move
                checkAllFiles(iCheck_Cut); //select all
            else if (keyCode == 56 && !sTotalPath.equals("/")) //create folder
                TextEditor.startEdit(this, teCreateFolder, "/", MediaViewer_LG.LS[31], 0, 25, false);
            else if (keyCode == 57 && !sTotalPath.equals("/")) //rapid delete
            {
                bDeleteSelectedFiles = true;
                deleteSelectedFiles(false);
            }
            else if (keyCode == 48) //clearChecked
            {
                clearChecked();
            }
            else if (keyCode == -102) //re-play last playlist
                MediaViewer_PR.startLastPlayed();
        }
    }

    public void onKeyReleased(int keyCode)
    {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

        iListSelected = getSelectedIndex();

        if ((keyCode == -2 || keyCode == -5 || keyCode == 52 || keyCode == 54) && bPlayerState && MediaViewer_PR.isAlive() && MediaViewer_PR.isFR())
        {
            MediaViewer_PR.stopFastFR();
        }
        else if (keyCode == -23)
        {
            if (!bMenuState && !bImageState)
            {
                MV_MNPR = false;
                repaint();
            }
            if (!bImageState && !bPlayerState && !bBookmarksEnter)
                switchMenu(MV_NeedRefresh);
            else if (bBookmarksEnter)
            {
                if (!bMenuState) switchNeedMenu(112);
                else switchMenu(MV_NeedRefresh);
            }
            else if (bPlayerState && MediaViewer_PR.isPlaylistAvaible())
            {
                if (!bMenuState) switchNeedMenu(111);
                else //End opened MenuControl
                {
                    switchMenu(MV_NeedRefresh);
                    startTimer(true);
                }
            }
            else if (bImageState)
            {
                onImageKey(-20);
            }
        }
        else if (keyCode == -21 && !bImageState) //Back functions
        {
            MV_LSPR = false;
            repaint();

            if (bMenuState) onMenuKey(-2);
            else if (bPlayerState)
            {
                if (MediaViewer_PR.isPlaylistAvaible()) switchPlayerFull();
                else TextEditor.startEdit(this, teGoToTime, "00:00", MediaViewer_LG.LS[119] + '\n' + " 00:00 - " + MediaViewer_PR.getTimer(3), 0, 5, false);
            }
            else if (sTotalPath.equals("/")) MediaViewer_PR.startLastPlayed();
            else
            {
                String sTempChosed = "";
                //if we selecting bookmarks
                if (bBookmarksEnter)
                {
                    sTotalPath = sBookmarksBack;
                }
                else
                {
                    //go one folder up, remember the folder we leave
                    String sTemp = sTotalPath.substring(0, sTotalPath.lastIndexOf('/'));
                    sTempChosed = sTemp.substring(sTemp.lastIndexOf('/') + 1) + "/";
                    sTotalPath = sTemp.substring(0, sTemp.lastIndexOf('/')) + "/";
                }

                fillFileList();

                //select the folder we left
                if (!sTempChosed.equals(""))
                    iListSelected = vFiles.indexOf(sTempChosed);
                else
                {
                    iListSelected = iBookmarksBack;
                }

                setSelectedIndex(iListSelected, true);
            }
        }
        else if (keyCode == -22 && !bImageState) //Midle functions
        {
            MV_RSPR = false;
            repaint();

            if (bMenuState)
                onMenuKey(-20);
            else if (bPlayerState)
            {
                if (bPlayerFull)
                    changePlayerState(false);
                else
                    MediaViewer_PR.StopPLAY(true);
            }
            else onKeyShortPress(-20);
        }
        else if (bImageState && (keyCode == -22 || keyCode == -21)) //Midle functions
        {
            onImageKey(keyCode);
        }
    }

}
