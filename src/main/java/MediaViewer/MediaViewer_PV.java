package MediaViewer;
import Modules.Gif.GifListener;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.svc.auf.FileSystem;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;

import java.util.Timer;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MediaViewer_PV extends PrimaryView implements
        UIKeyboardListener, TextEditorListener, MessageListener, GifListener {

    private int MV_Width = getWidth(), MV_Height = getHeight();
    private PrimaryDisplay MV_PD;
    private boolean MV_LSPR = false, MV_RSPR = false, MV_MNPR = false;
    private Vector vFiles; // содержит список файлов и папок
    private Vector vIcons; // модержит список иконок для файлов в листе
    String sTotalPath; // путь в текущей папке директории
    private int iListCurrent; // выбранный файл в списке
    private int iListFirst; // первоый файл показываемый в листе
    private int iListFCounter; // в случаи добавления в конец листа, будет
    // содержать с какого выводить файлы,
    private int ipaintX, ipaintY, ipaintWidth, ipaintHeight;
    private int iNumberInColumns, iNumberInRows, iMaxPaintImages;
    private int iSpaseC, iSpaseR, iSpaceList;
    private int iImageX, iImageY;
    private int iLastRow;

    private int iNotifyIncrease, iNotFirst, iNotCurrent, iNotifyWidth,
            iNotifyHeight, iNotifySpace, inTempX, inTempW;
    public int iListSelected, iNotSelected;

    private boolean bIsListView, bShowAllFiles, bShowHidFiles, bShowSysFiles,
            bPeviewFolderExists, bPreviewIsOn, bListScrollOff, bListIcons,
            bPreviewPrio, bNeedWindowRefresh;
    public boolean bPlayerState, bPlayerFull;
    public Vector vSelectedFilesCopy, vSelectedFilesMove, vSelectedFilesPlay;
    private String splPathForCheck, sBookmarksBack, sRootBack,
            sLastLaunchPlaylist;
    private int iBookmarksBack, iRootBack;
    private boolean bBookmarksEnter;
    public Image imgPlayerStateImage = null;
    public boolean bNeedCreatePSI = false;
    public boolean bTrackChanged = false; // сигнализирует, что изменился
    // плеер
    private int iScroll_SongName = 1, iScroll_SongAtrist = 2,
            iScroll_SongTime = 3, iScroll_SongCount = 4, iScroll_MenuTop = 5,
            iScroll_MatrixTop = 6, iScroll_ListTop = 7, iScroll_ListText = 8,
            iScroll_NotifyText = 9;
    private int iPos_SongName, iPos_SongAtrist, iPos_SongTime, iPos_SongCount,
            iPos_MenuTop, iPos_MatrixTop, iPos_ListTop, iPos_ListText,
            iPos_NotifyText;

    // *PREVIEW*
    private boolean[] barrIsImage;

    private String sIconType_folder = "folder";
    private String sIconType_text = "text";
    private String sIconType_music = "music";
    private String sIconType_file = "file";
    private String sIconType_image = "image";

    public boolean MV_ShowVolume;
    private int MV_NotifyHeight, iTempX, iTempY, iTempW;
    private Timer tmPaintTimer;
    private String MV_PlayerFolderPath;

    // *TEXT EDIT*
    private boolean MV_TextEdit;
    private int tePlaylistCreate = 1, tePlaylistEdit = 2, teFileRename = 3,
            teCreateFolder = 4, teCreateText = 5, teEditText = 6,
            teCreateBookmark = 7, teRenameBookmark = 8, teGoToTime = 9;

    // *Text Editor*
    private String stempTextPath = "";
    String stempInputString = "";

    // *NOTIFICATIONS*
    private int nfMess_Delete = 1, nfMess_Paste = 2, nfMess_UnloadMV = 3, nfMess_CreatePlaylist = 4,
                nfMess_EditPlaylist = 5, nfMess_Only = 6;

    // *SPECIAL CHECK's*
    private int iCheck_Copy = 1, iCheck_Cut = 2, iCheck_ToPlaylist = 3;

    // *MENU*
    public boolean bMenuState;
    boolean bSelectedFileDelete;
    private int MV_Menu_Type = 0, MV_Menu_First = 0, MV_Menu_Selected = 0;
    private String[] MV_Menu_Current, MV_Menu_Strings;
    private boolean[] barrCurrentAccess;
    private String sTempMessage;
    private boolean MV_NeedRefresh; // когда он тру то принудительно
    // рефрешить селект-метод

    private Vector MV_tempPlayList;
    boolean bDeleteSelectedFiles;

    // *PREVIEW*
    private MediaViewer_Preview pwPreview;
    private boolean[] barrPreviewed;
    private boolean bPreviewStarted; // запущен ли процесс Preview
    private boolean bImgSaveParams, bImageInfo, bRotateRestored, bException;
    private int iOrigWidth, iOrigHeight, iInfoWitdth, iInfoHeight;
    private int iCursorX, iCursorY, iScale, iMover, iMaxZoomIn,
            iSettingsRestored, iScrW, iScrH;
    private int[] iarrWidthArray, iarrHeightArray, iarrFitScreen;
    private String sFileName;
    public boolean bImageState, bCreateBackImage, bGIFAnimation,
            bImgFullScreen;
    public Image imgBackStatusImage, imgBGStatusImage, imgImage;
    private static final int MV_ROT_360 = 0;
    private static final int MV_ROT_90 = 1;
    private static final int MV_ROT_180 = 2;
    private static final int MV_ROT_270 = 3;
    private int MV_Rot_Current = MV_ROT_360;

    public MediaViewer_PV() {
        super(new MediaViewer_PD());
        setBox(0, 0, 0, 0, PrimaryDisplay.getWidth(), PrimaryDisplay
                .getHeight(), 3);
        setKeyboardListener(this);

        MV_StartFM();
    }

    public void MV_ResetPrimaryDisplay(PrimaryDisplay _pd) {
        MV_PD = _pd;
    }

    // start members
    private void MV_StartFM() {

        vFiles = new Vector();
        vIcons = new Vector();
        vSelectedFilesCopy = new Vector();
        vSelectedFilesMove = new Vector();
        vSelectedFilesPlay = new Vector();
        // для заполнения списка с файлами и папками

        loadSettings();

        sTotalPath = "/";
        sRootBack = sTotalPath;
        splPathForCheck = "";
        sBookmarksBack = "";

        // устанавливаем размер для paint свободной области
        ipaintX = MediaViewer_SK.MV_FM_ADD_X1;
        ipaintY = MediaViewer_SK.MV_FM_TOPH + MediaViewer_SK.MV_FM_ADD_Y1;
        ipaintWidth = MV_Width - MediaViewer_SK.MV_FM_SCWID - MediaViewer_SK.MV_FM_ADD_X2
                - MediaViewer_SK.MV_FM_ADD_X1;
        ipaintHeight = MV_Height - MediaViewer_SK.MV_FM_SFTHT - MediaViewer_SK.MV_FM_TOPH
                - MediaViewer_SK.MV_FM_ADD_Y2 - MediaViewer_SK.MV_FM_ADD_Y1;

        iNumberInColumns = Math.abs(ipaintHeight / MediaViewer_SK.MV_PICT_H);
        iNumberInRows = Math.abs(ipaintWidth / MediaViewer_SK.MV_PICT_W);
        iMaxPaintImages = iNumberInColumns * iNumberInRows;

        // размеры между изображением в matrix
        iSpaseC = Math
                .abs((ipaintWidth - MediaViewer_SK.MV_PICT_W * iNumberInRows) / iNumberInRows);
        iSpaseR = Math.abs((ipaintHeight - MediaViewer_SK.MV_PICT_H * iNumberInColumns)
                / iNumberInColumns);

        iSpaceList = Math.abs((ipaintHeight - MediaViewer_UI.stringHeight()
                * MediaViewer_SK.MV_LIST_NR)
                / MediaViewer_SK.MV_LIST_NR);

        iNotifyIncrease = 4;
        iNotSelected = 0;
        iNotifyWidth = MV_Width - MediaViewer_SK.MV_PL_ADD_X2 - MediaViewer_SK.MV_PL_ADD_X1;
        iNotifyHeight = MV_Height - MediaViewer_SK.iSoftBarHeight - MediaViewer_SK.MV_PL_SMVWH
                - MediaViewer_SK.MV_PL_ADD_Y2 - MediaViewer_SK.MV_PL_ADD_Y1;
        iNotifySpace = Math
                .abs((iNotifyHeight - MediaViewer_UI.stringHeight()
                        * MediaViewer_SK.MV_NOTIFY_NR)
                        / MediaViewer_SK.MV_NOTIFY_NR);
        inTempX = MediaViewer_SK.MV_PL_ADD_X1 + MediaViewer_SK.MV_BORDER;
        inTempW = iNotifyWidth - MediaViewer_SK.MV_FM_SCWID - MediaViewer_SK.MV_BORDER;

        bPlayerState = false;
        bPlayerFull = false;
        iMaxZoomIn = 1;
        iMover = 20;

        refreshList(0);
    }

    private void loadSettings() {
        bIsListView = MediaViewer_ST.getSetting(0); // стоит ли
        // выводить список
        // в виде легкого
        // или тяжелого
        // меню
        bShowAllFiles = MediaViewer_ST.getSetting(1);
        bShowHidFiles = MediaViewer_ST.getSetting(2);
        bShowSysFiles = MediaViewer_ST.getSetting(3);
        bPreviewIsOn = MediaViewer_ST.getSetting(8);
        bImgFullScreen = MediaViewer_ST.getSetting(9);
        bImgSaveParams = MediaViewer_ST.getSetting(10);
        bListScrollOff = MediaViewer_ST.getSetting(19);
        bListIcons = MediaViewer_ST.getSetting(28);
        bPreviewPrio = MediaViewer_ST.getSetting(21);
        bPeviewFolderExists = (new MediaViewer_FS(MediaViewer_ST.sChachePath))
                .exists();
    }

    private void clearLists() {
        while (vFiles.size() > 0)
            deleteFomList(0);
        iListFCounter = 0;
    }

    private void refreshList(int iSelect) {

        fillFileList();

        if (iSelect >= 0)
            iListSelected = iSelect;

        setSelectedIndex(iListSelected, true);
    }

    private void removeAllIcons() {
        for (int i = 0; i < vIcons.size(); i++)
            if (barrIsImage[i] && barrPreviewed[i]) {
                replaceImageInList(i, sIconType_image);
                barrPreviewed[i] = false;
            }
    }

    public void fillFileList() {
        clearLists();

        bBookmarksEnter = false;

        if (sTotalPath.equals("/")) {
            String[] sList1 = MediaViewer_FS.listRoots();
            if (sList1 != null)
                for (int i = 0; i < sList1.length; i++)
                    appendFileToList(sList1[i].substring(1),
                            null, sIconType_folder);

            sList1 = null;

            if (MediaViewer_PG.IsAvaible())
                for (int i = 0; i < MediaViewer_PG.GetCount(); i++)
                    appendFileToList(MediaViewer_PG.GetPGName(i), MediaViewer_PG
                            .GetPGIcon(i), null);

        } else if (sTotalPath
                .equals("/" + MediaViewer_LG.LS[65])) {
            bBookmarksEnter = true;

            if (MediaViewer_BM.GetSize() > 0)
                for (int i = 0; i < MediaViewer_BM.GetSize(); i++)
                    addFileToList(MediaViewer_BM.GetNameOrPath(i, false),
                            true);

        } else {
            String[] sList2 = (new MediaViewer_FS(sTotalPath)).list();

            if (sList2.length > 0) {
                int iTemp = 0;
                for (int i = 0; i < sList2.length; i++)
                    if (sList2[i].endsWith("/"))
                        iTemp++;

                String[] sShowFolderList = new String[iTemp];
                String[] sShowFilesList = new String[sList2.length - iTemp];
                int intFold = 0;
                int intFile = 0;

                for (int i = 0; i < sList2.length; i++)
                    if (sList2[i].endsWith("/")) {
                        sShowFolderList[intFold] = sList2[i];
                        intFold++;
                    } else {
                        sShowFilesList[intFile] = sList2[i];
                        intFile++;
                    }

                sList2 = null;

                if (sShowFolderList.length > 0)
                    MediaViewer_FL.sortList(sShowFolderList, 0,
                            sShowFolderList.length - 1);

                for (int i = 0; i < sShowFolderList.length; i++)
                    addFileToList(sShowFolderList[i], false);

                sShowFolderList = null;

                if (sShowFilesList.length > 0)
                    MediaViewer_FL.sortList(sShowFilesList, 0,
                            sShowFilesList.length - 1);

                for (int i = 0; i < sShowFilesList.length; i++)
                    addFileToList(sShowFilesList[i], false);

                sShowFilesList = null;
            }
        }

        bNeedWindowRefresh = true;
        preparePreview();
        findLastRow();

    }

    private void addFileToList(String sFile, boolean bBooks) {
        if (bBooks) {
            String sShowName = MediaViewer_BM.GetNameOrPath(MediaViewer_BM
                    .GetPositionByPath(sFile), true);

            if (sFile.endsWith("/"))
                appendFileToList(sShowName, null,
                        sIconType_folder);
            else if (MediaViewer_FL.MV_IsMusic(sFile)
                    || sFile.endsWith(MediaViewer_ST.sPLpost))
                appendFileToList(sShowName, null,
                        sIconType_music);
            else if (MediaViewer_FL.MV_IsPicture(sFile))
                appendFileToList(sShowName, null,
                        sIconType_image);
            else if (sFile.toUpperCase().endsWith(".TXT"))
                appendFileToList(sShowName, null, sIconType_text);
            else
                appendFileToList(sShowName, null, sIconType_file);

            return;
        }

        if ((!bShowHidFiles || !bShowSysFiles)
                && ((new MediaViewer_FS(sFile)).isHidden() && !bShowHidFiles || (FileSystem
                        .isSystem("file://" + sFile) && !bShowSysFiles)))
            return;

        if (sFile.endsWith("/")) {
            String sfile = sFile.substring(0, sFile.lastIndexOf('/'));
            appendFileToList(sfile.substring(sfile
                    .lastIndexOf('/') + 1)
                    + "/", null, sIconType_folder);
        } else {
            String sShowName = sFile.substring(sFile.lastIndexOf('/') + 1);

            if (MediaViewer_FL.MV_IsMusic(sShowName)
                    || sShowName.endsWith(MediaViewer_ST.sPLpost))
                appendFileToList(sShowName, null,
                        sIconType_music);
            else if (MediaViewer_FL.MV_IsPicture(sShowName))
                appendFileToList(sShowName, null,
                        sIconType_image);
            else if (sShowName.toUpperCase().endsWith(".TXT"))
                appendFileToList(sShowName, null, sIconType_text);
            else if (sShowName.endsWith(MediaViewer_ST.sSMSBackPost))
                appendFileToList(sShowName, null, sIconType_file);
            else if (sShowName.equals(MediaViewer_ST.sk_SkinData))
                appendFileToList(sShowName, null, sIconType_file);
            else if (bShowAllFiles)
                appendFileToList(sShowName, null, sIconType_file);
        }
    }

    private void appendFileToList(String sFile, Image imgIcon, String sType) {
        vFiles.addElement(sFile);

        if (imgIcon == null)
            vIcons.addElement(sType);
        else
            vIcons.addElement(imgIcon);

        iListCurrent = vFiles.size() - 1;
        iListFirst = Math.max(iListCurrent - iMaxPaintImages + 1, 0);
    }

    private boolean replaceImageInList(int iWhere, Object imgImage) {
        vIcons.removeElementAt(iWhere);
        vIcons.insertElementAt(imgImage, iWhere);
        return true;
    }

    private void deleteFomList(int iWhere) {
        vFiles.removeElementAt(iWhere);
        vIcons.removeElementAt(iWhere);

        if (iListCurrent >= vFiles.size()) {
            iListCurrent = vFiles.size() - 1;
            iListFirst = Math.max(iListCurrent - iMaxPaintImages + 1, 0);
        }
    }

    final String getString(int iWhere) {
        if (iWhere >= 0 && iWhere < vFiles.size())
            return (String) vFiles.elementAt(iWhere);
        return MediaViewer_LG.LS[0];
    }

    final int getSelectedIndex() {
        if (vFiles.size() <= 0)
            return -1;
        return iListCurrent;
    }

    public void setSelectedIndex(int iIndex, boolean bPaint) {
        if (iIndex < vFiles.size() && iIndex >= 0) {
            iListCurrent = iIndex;

            if (bIsListView)
                iListFirst = Math.max(iListCurrent - MediaViewer_SK.MV_LIST_NR + 1, 0);
            else {
                iListFirst = 0;

                if (iListFirst + iMaxPaintImages - 1 < iListCurrent) {
                    int iListTemp = iListCurrent;
                    while (iListTemp <= iListCurrent) {
                        iListTemp -= iNumberInRows;
                        iListFirst += iNumberInRows;
                        if (iListTemp < 0)
                            break;
                    }
                    iListFirst -= iMaxPaintImages;
                    if (iListFirst < 0)
                        iListFirst = 0;
                }
            }

            if (bPaint) {
                stackRepaint();
                runPreviewImage();
            }
        } else if (vFiles.size() > 0) {
            iListSelected = vFiles.size() - 1;
            setSelectedIndex(iListSelected, bPaint);
        } else
            stackRepaint();
    }

    private void findLastRow() {
        if (vFiles.size() > 0) {
            iLastRow = vFiles.size();
            while (iLastRow <= vFiles.size()) {
                iLastRow -= iNumberInRows;
                if (iLastRow < 0)
                    break;
            }

            iLastRow += iNumberInRows;
            if (iLastRow == 0)
                iLastRow = iNumberInRows;
        }
    }

    public void stackRepaint() {
        bNeedWindowRefresh = true;
        repaint();
    }

    public void paint(UIGraphics g) {

        if (bImageState)
            paintImage(g);
        else {
            if (iNotifyIncrease <= 1 && bPlayerState && !bMenuState
                    && !bNeedCreatePSI)
                paintPlayerState(g);
            else if (bPlayerState && !bMenuState) {
                if (bNeedCreatePSI) {
                    bNeedCreatePSI = false;
                    imgPlayerStateImage = Image
                            .createImage(MV_Width, MV_Height);
                    UIGraphics imgG = UIGraphics
                            .getImageGraphics(imgPlayerStateImage, null);
                    MediaViewer_UI.paintBackground(imgG, 0, 0, MV_Width,
                            MV_Height, MediaViewer_SK.MV_BGImage, true);

                    if (bIsListView)
                        paintFileList(imgG);
                    else
                        paintFileMatrix(imgG);

                    imgG = null;
                    g.drawImage(imgPlayerStateImage, 0, 0, 0);
                } else
                    g.drawImage(imgPlayerStateImage, 0, 0, 0);

                paintPlayerState(g);
            } else if (!bMenuState) {
                if (bNeedWindowRefresh) {
                    bNeedWindowRefresh = false;

                    if (bIsListView)
                        paintFileList(g);
                    else
                        paintFileMatrix(g);

                } else if (bIsListView)
                    paintFileListText(g);
                else
                    paintFileMatrixText(g);

                String sSoftbar1 = MediaViewer_LG.LS[1];
                if (sTotalPath.equals("/"))
                    sSoftbar1 = MediaViewer_LG.LS[87];

                MediaViewer_UI.paintSoftbar(g, MV_Width, MV_Height, MV_LSPR,
                        MV_RSPR, MV_MNPR, true, sSoftbar1,
                        MediaViewer_LG.LS[2]);
            } else
                paintMenu(g);

            if (bPlayerState && !bMenuState) {
                String sLSP = MediaViewer_LG.LS[40];
                String sRSP = MediaViewer_LG.LS[3];

                if (bPlayerFull) {
                    sLSP = MediaViewer_LG.LS[30];
                    sRSP = MediaViewer_LG.LS[54];
                } else if (!MediaViewer_PR.isPlaylistAvaible())
                    sLSP = MediaViewer_LG.LS[120];

                MediaViewer_UI.paintSoftbar(g, MV_Width, MV_Height, MV_LSPR,
                        MV_RSPR, MV_MNPR, MediaViewer_PR.isPlaylistAvaible(), sLSP,
                        sRSP);
            }
        }
    }
}
