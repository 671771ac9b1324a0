/*
 * Runs a file browser with four screens on one view: a file list shown as an icon grid or a text
 * list, a player box with an optional playlist, a nested settings menu, and an image viewer with
 * zoom, pan, rotation and GIF playback. Key callbacks change shared state such as sTotalPath,
 * iListCurrent/iListFirst, bMenuState, bPlayerState and bImageState, then ask for a repaint, and
 * paint picks the screen from those flags. fillFileList rebuilds the parallel vFiles/vIcons
 * vectors; a following setSelectedIndex call brings the visible-window fields back in line with
 * the new list. A background thread writes thumbnails into vIcons under this view's lock, a Timer
 * drives scrolling captions, and short-lived AnswerThread instances run delete, paste and playlist
 * jobs behind a progress message.
 */
package MediaViewer;
import Modules.Bluetooth.Bluetooth_Receive;
import Modules.Bluetooth.Bluetooth_Send;
import Modules.Gif.Gif;
import Modules.Gif.GifListener;
import Modules.Message.Message;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;
import com.motorola.smsaccess.SMSFolder;
import com.motorola.smsaccess.SMSMessage;
import com.motorola.synerj.apps.messages.Messages;
import com.motorola.synerj.apps.mmenu.MainMenu;
import com.motorola.synerj.apps.voicenote.VoiceNote;
import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.svc.auf.FileSystem;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;
import com.motorola.synerj.ui.settings.Settings;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One view object serves as its own key listener, text-editor callback, message-answer callback
 * and GIF frame sink. All state lives in instance fields that the handlers change and paint reads
 * back, so a handler that changes the selection or screen must also request a repaint.
 */
public final class MediaViewer_PV extends PrimaryView implements
        UIKeyboardListener, TextEditorListener, MessageListener, GifListener {

    /**
     * Read once during construction, after the superclass constructor returns and before setBox
     * runs. All later layout arithmetic in this class uses these cached values rather than asking
     * the view again.
     */
    private int MV_Width = getWidth(), MV_Height = getHeight();
    private PrimaryDisplay MV_PD;
    /**
     * Pressed flags for the three soft keys. onKeyDown sets them and onKeyReleased clears them;
     * paint only forwards them to paintSoftbar so the pressed state can be drawn.
     */
    private boolean MV_LSPR = false, MV_RSPR = false, MV_MNPR = false;
    /**
     * Display names of the current listing, in the order they are shown. Folder names end with
     * "/", and this suffix is how the select, delete, copy and "check all" code tells folders from
     * files.
     */
    private Vector vFiles; // содержит список файлов и папок
    /**
     * Kept index-for-index with vFiles. An element is either one of the sIconType_* tag strings or
     * an Image (a plugin icon or a loaded thumbnail), and getNeedIcon decides which form it has
     * before casting.
     */
    private Vector vIcons; // модержит список иконок для файлов в листе
    /**
     * Folder being listed. "/" means the root listing of drives and plugins, and "/"+LS[65] means
     * the bookmark listing. Paths of entries are built as sTotalPath + name.
     */
    String sTotalPath; // путь в текущей папке директории
    /**
     * Index of the highlighted entry, or -1 once deleteFomList empties the list.
     */
    private int iListCurrent; // выбранный файл в списке
    /**
     * Index of the first entry drawn. In grid view it is kept on a row boundary by the navigation
     * code.
     */
    private int iListFirst; // первоый файл показываемый в листе
    /**
     * Walking counter used by the paint loops; it starts at iListFirst and ends one past the last
     * entry drawn.
     */
    private int iListFCounter; // в случаи добавления в конец листа, будет
    // содержать с какого выводить файлы,
    private int ipaintX, ipaintY, ipaintWidth, ipaintHeight;
    /**
     * iNumberInColumns holds how many icon rows fit vertically and iNumberInRows how many icons
     * fit across one row; their product is how many cells one screen shows.
     */
    private int iNumberInColumns, iNumberInRows, iMaxPaintImages;
    /**
     * Spare pixels around each grid cell (iSpaseC across, iSpaseR down) and between list rows
     * (iSpaceList), so the cells or rows spread over the whole content area.
     */
    private int iSpaseC, iSpaseR, iSpaceList;
    /**
     * Output slots of MV_FindImagePlace and MV_FindRowPlace: callers read the top-left corner from
     * here right after the call.
     */
    private int iImageX, iImageY;
    /**
     * Number of entries in the last grid row, from 1 to iNumberInRows; the wrap-around navigation
     * uses it to put a short last row at the bottom of the screen.
     */
    private int iLastRow;

    /**
     * iNotifyIncrease steps from 4 (player box collapsed) down to 1 (expanded) while
     * paintPlayerState animates. iNotFirst is the first playlist row drawn. The width, height and
     * spacing fields size the playlist area, and inTempX/inTempW are the text clip of the
     * highlighted playlist row.
     */
    private int iNotifyIncrease, iNotFirst, iNotCurrent, iNotifyWidth,
            iNotifyHeight, iNotifySpace, inTempX, inTempW;
    /**
     * iListSelected is a copy of the selection that the key handlers refresh from getSelectedIndex
     * before they act; iNotSelected is the highlighted playlist row in the expanded player box.
     */
    public int iListSelected, iNotSelected;

    /**
     * Mirrors of settings slots, filled by loadSettings. They take effect each time the menu
     * closes, because switchMenu calls loadSettings again.
     */
    private boolean bIsListView, bShowAllFiles, bShowHidFiles, bShowSysFiles,
            bPeviewFolderExists, bPreviewIsOn, bListScrollOff, bListIcons,
            bPreviewPrio, bNeedWindowRefresh;
    /**
     * bPlayerState switches paint and the key handlers to the player screen; bPlayerFull expands
     * the box to show the playlist.
     */
    public boolean bPlayerState, bPlayerFull;
    /**
     * Marked entries as full paths. Copy marks, cut marks and play marks go into the three
     * vectors; checkFF and checkAllFiles only add a path that is in none of them, so a path set
     * through these calls carries one kind of mark.
     */
    public Vector vSelectedFilesCopy, vSelectedFilesMove, vSelectedFilesPlay;
    /**
     * splPathForCheck remembers the folder where play marks were made, and a long-press of star
     * plays them only while that folder is still shown. sBookmarksBack and sRootBack are the
     * folders to return to when leaving the bookmark and root listings.
     */
    private String splPathForCheck, sBookmarksBack, sRootBack,
            sLastLaunchPlaylist;
    /**
     * List positions restored together with sBookmarksBack and sRootBack.
     */
    private int iBookmarksBack, iRootBack;
    /**
     * True while the bookmark listing is shown. It changes how select, back and the menu key
     * behave, and blocks the long-press shortcuts.
     */
    private boolean bBookmarksEnter;
    /**
     * Screen-sized snapshot of the file screen. The player screen draws it behind the box instead
     * of repainting the list on every timer tick.
     */
    public Image imgPlayerStateImage = null;
    /**
     * Set to ask the next paint to rebuild imgPlayerStateImage before drawing the player box.
     */
    public boolean bNeedCreatePSI = false;
    /**
     * Set when the player key handler starts the next file of the folder itself; changePlayerState
     * then keeps the old snapshot instead of discarding or rebuilding it.
     */
    public boolean bTrackChanged = false; // сигнализирует, что изменился
    // плеер
    private int iScroll_SongName = 1, iScroll_SongAtrist = 2,
            iScroll_SongTime = 3, iScroll_SongCount = 4, iScroll_MenuTop = 5,
            iScroll_MatrixTop = 6, iScroll_ListTop = 7, iScroll_ListText = 8,
            iScroll_NotifyText = 9;
    /**
     * Current horizontal offset of each scrolling text slot. uiPaintScrollText selects one of
     * these fields by the matching iScroll_* id, reads it, shifts it and stores it back.
     */
    private int iPos_SongName, iPos_SongAtrist, iPos_SongTime, iPos_SongCount,
            iPos_MenuTop, iPos_MatrixTop, iPos_ListTop, iPos_ListText,
            iPos_NotifyText;

    // *PREVIEW*
    private boolean[] barrIsImage;

    /**
     * The five tag strings stored in vIcons for entries that have no Image yet; getNeedIcon
     * compares them with equals.
     */
    private String sIconType_folder = "folder";
    private String sIconType_text = "text";
    private String sIconType_music = "music";
    private String sIconType_file = "file";
    private String sIconType_image = "image";

    /**
     * When set, the player box shows the volume in the time slot, or in the artist slot for skins
     * that ask for it.
     */
    public boolean MV_ShowVolume;
    /**
     * MV_NotifyHeight is the animated height of the player box. iTempX/iTempY/iTempW hold where
     * paintFileList drew the highlighted row, so paintFileListText can redraw just that row later.
     */
    private int MV_NotifyHeight, iTempX, iTempY, iTempW;
    /**
     * Repaint timer: a 100 ms period while captions scroll and 250 ms on the player screen, with
     * at most one running at a time.
     */
    private Timer tmPaintTimer;
    /**
     * Folder in which a single song was started; the player's previous/next keys step through this
     * folder only while the browser still shows it.
     */
    private String MV_PlayerFolderPath;

    // *TEXT EDIT*
    private boolean MV_TextEdit;
    /**
     * Edit-type codes passed to TextEditor.startEdit; the same code comes back in textEdited and
     * selects what is done with the typed text.
     */
    private int tePlaylistCreate = 1, tePlaylistEdit = 2, teFileRename = 3,
            teCreateFolder = 4, teCreateText = 5, teEditText = 6,
            teCreateBookmark = 7, teRenameBookmark = 8, teGoToTime = 9;

    // *Text Editor*
    private String stempTextPath = "";
    /**
     * Playlist name handed from textEdited to the playlist tasks that AnswerThread schedules.
     */
    String stempInputString = "";

    // *NOTIFICATIONS*
    private int nfMess_Delete = 1, nfMess_Paste = 2, nfMess_UnloadMV = 3, nfMess_CreatePlaylist = 4,
                nfMess_EditPlaylist = 5, nfMess_Only = 6;

    // *SPECIAL CHECK's*
    private int iCheck_Copy = 1, iCheck_Cut = 2, iCheck_ToPlaylist = 3;

    // *MENU*
    public boolean bMenuState;
    /**
     * Set just before a single-entry delete is confirmed, so the delete AnswerThread picks the
     * single-file task instead of the marked-files task.
     */
    boolean bSelectedFileDelete;
    /**
     * MV_Menu_Type is one of the TYPE_* codes; MV_Menu_First is the first menu row drawn and
     * MV_Menu_Selected the highlighted row.
     */
    private int MV_Menu_Type = 0, MV_Menu_First = 0, MV_Menu_Selected = 0;
    /**
     * MV_Menu_Current holds the raw labels of the open menu; MV_Menu_Strings holds the same rows,
     * each prefixed with a one-character flag: "X" checked box, "O" empty box, "-" no box.
     */
    private String[] MV_Menu_Current, MV_Menu_Strings;
    /**
     * Per-row flag telling whether a menu row can be highlighted; Up and Down skip rows whose flag
     * is false.
     */
    private boolean[] barrCurrentAccess;
    /**
     * Menu caption kept between full menu paints, so paintMenuText can scroll it without asking
     * MediaViewer_MS again.
     */
    private String sTempMessage;
    /**
     * Set when a toggled setting changes which entries are listed; closing the menu through
     * switchMenu(MV_NeedRefresh) then refills the list.
     */
    private boolean MV_NeedRefresh; // когда он тру то принудительно
    // рефрешить селект-метод

    private Vector MV_tempPlayList;
    /**
     * Set before marked-files deletion so the delete AnswerThread picks the marked-files task.
     */
    boolean bDeleteSelectedFiles;

    // *PREVIEW*
    private MediaViewer_Preview pwPreview;
    /**
     * Per-entry flag sized by preparePreview: true for non-pictures and for pictures whose icon
     * has been replaced, false for pictures still waiting for a thumbnail.
     */
    private boolean[] barrPreviewed;
    private boolean bPreviewStarted; // запущен ли процесс Preview
    /**
     * bImgSaveParams mirrors the setting that saves position, zoom and rotation; bImageInfo
     * toggles the text overlay; bRotateRestored marks that the saved rotation has been applied to
     * the current image; bException is set when getImage cannot load.
     */
    private boolean bImgSaveParams, bImageInfo, bRotateRestored, bException;
    /**
     * iOrigWidth/iOrigHeight are the image size after createImageScales caps it;
     * iInfoWitdth/iInfoHeight keep the size as first measured, for the overlay.
     */
    private int iOrigWidth, iOrigHeight, iInfoWitdth, iInfoHeight;
    /**
     * iCursorX/iCursorY are the image's top-left corner on screen. iScale indexes the two size
     * arrays (0 or 1, capped by iMaxZoomIn), iMover is the pan step in pixels, and
     * iSettingsRestored is 0 before the restore attempt, 1 after a restore and 2 otherwise.
     * iScrW/iScrH are the usable screen size.
     */
    private int iCursorX, iCursorY, iScale, iMover, iMaxZoomIn,
            iSettingsRestored, iScrW, iScrH;
    /**
     * Two-entry size tables for the open image, filled by createImageScales: index 0 is the fitted
     * size and index 1 the larger one.
     */
    private int[] iarrWidthArray, iarrHeightArray, iarrFitScreen;
    /**
     * Name of the image on show, relative to sTotalPath; it is used to reload at a new scale and
     * to save its settings.
     */
    private String sFileName;
    /**
     * bImageState switches the whole view to the image viewer. bCreateBackImage makes the next
     * paint build the status-bar images first. bGIFAnimation is true while Gif frames are
     * arriving, and blocks zoom and rotation.
     */
    public boolean bImageState, bCreateBackImage, bGIFAnimation,
            bImgFullScreen;
    /**
     * imgBackStatusImage holds the status-area background to put back on exit; imgBGStatusImage is
     * a plain fill for when the image does not reach under the status bar; imgImage is the picture
     * being drawn.
     */
    public Image imgBackStatusImage, imgBGStatusImage, imgImage;
    /**
     * Rotation steps counted from the original orientation; MV_ROT_360 means no rotation. They are
     * stored with the image settings and applied again on reload.
     */
    private static final int MV_ROT_360 = 0;
    private static final int MV_ROT_90 = 1;
    private static final int MV_ROT_180 = 2;
    private static final int MV_ROT_270 = 3;
    private int MV_Rot_Current = MV_ROT_360;

    /**
     * Builds the view on a new MediaViewer_PD, makes it cover the whole display and registers
     * itself for keys; MV_StartFM then prepares the lists and shows the root listing.
     */
    public MediaViewer_PV() {
        super(new MediaViewer_PD());
        setBox(0, 0, 0, 0, PrimaryDisplay.getWidth(), PrimaryDisplay
                .getHeight(), 3);
        setKeyboardListener(this);

        MV_StartFM();
    }

    /**
     * Only stores the display reference.
     */
    public void MV_ResetPrimaryDisplay(PrimaryDisplay _pd) {
        MV_PD = _pd;
    }

    // start members
    private void MV_StartFM() {

        // The vectors must exist before loadSettings and refreshList run, because fillFileList,
        // isChecked and paint read them right away.
        vFiles = new Vector();
        vIcons = new Vector();
        vSelectedFilesCopy = new Vector();
        vSelectedFilesMove = new Vector();
        vSelectedFilesPlay = new Vector();
        // для заполнения списка с файлами и папками

        loadSettings();

        // The browser starts on the root listing, and the "#" key's return target starts there as
        // well.
        sTotalPath = "/";
        sRootBack = sTotalPath;
        splPathForCheck = "";
        sBookmarksBack = "";

        // устанавливаем размер для paint свободной области
        ipaintX = MediaViewer_SK.MV_FM_ADD_X1;
        // Worked example with made-up skin numbers: screen 240 wide, scroll bar 8, margins 2 and 2
        // give ipaintWidth 240-8-2-2 = 228.
        ipaintY = MediaViewer_SK.MV_FM_TOPH + MediaViewer_SK.MV_FM_ADD_Y1;
        ipaintWidth = MV_Width - MediaViewer_SK.MV_FM_SCWID - MediaViewer_SK.MV_FM_ADD_X2
                - MediaViewer_SK.MV_FM_ADD_X1;
        ipaintHeight = MV_Height - MediaViewer_SK.MV_FM_SFTHT - MediaViewer_SK.MV_FM_TOPH
                - MediaViewer_SK.MV_FM_ADD_Y2 - MediaViewer_SK.MV_FM_ADD_Y1;

        // With ipaintHeight 250 and cells 50 high, 5 rows fit; with 228 width and cells 56 wide, 4
        // fit across; so iMaxPaintImages is 20.
        iNumberInColumns = Math.abs(ipaintHeight / MediaViewer_SK.MV_PICT_H);
        iNumberInRows = Math.abs(ipaintWidth / MediaViewer_SK.MV_PICT_W);
        iMaxPaintImages = iNumberInColumns * iNumberInRows;

        // размеры между изображением в matrix
        iSpaseC = Math
                .abs((ipaintWidth - MediaViewer_SK.MV_PICT_W * iNumberInRows) / iNumberInRows);
        // The leftover pixels are spread per cell: 228 - 4*56 = 4 spare pixels across 4 cells
        // gives iSpaseC 1, and MV_FindImagePlace puts half of that before the first cell.
        iSpaseR = Math.abs((ipaintHeight - MediaViewer_SK.MV_PICT_H * iNumberInColumns)
                / iNumberInColumns);

        // Same split for list rows: the height left after MV_LIST_NR text lines is divided by
        // MV_LIST_NR and put between rows.
        iSpaceList = Math.abs((ipaintHeight - MediaViewer_UI.stringHeight()
                * MediaViewer_SK.MV_LIST_NR)
                / MediaViewer_SK.MV_LIST_NR);

        // 4 is the collapsed end of the player box animation; paintPlayerState counts down toward
        // 1 while expanding.
        iNotifyIncrease = 4;
        iNotSelected = 0;
        // Playlist area inside the player box: screen width minus the box margins, and screen
        // height minus the softbar, the collapsed box part and the vertical margins.
        iNotifyWidth = MV_Width - MediaViewer_SK.MV_PL_ADD_X2 - MediaViewer_SK.MV_PL_ADD_X1;
        iNotifyHeight = MV_Height - MediaViewer_SK.iSoftBarHeight - MediaViewer_SK.MV_PL_SMVWH
                - MediaViewer_SK.MV_PL_ADD_Y2 - MediaViewer_SK.MV_PL_ADD_Y1;
        // Gap between playlist rows, computed like iSpaceList but for MV_NOTIFY_NR rows.
        iNotifySpace = Math
                .abs((iNotifyHeight - MediaViewer_UI.stringHeight()
                        * MediaViewer_SK.MV_NOTIFY_NR)
                        / MediaViewer_SK.MV_NOTIFY_NR);
        // Text clip for the highlighted playlist row: it starts after the left margin and border
        // and stops before the scroll bar.
        inTempX = MediaViewer_SK.MV_PL_ADD_X1 + MediaViewer_SK.MV_BORDER;
        inTempW = iNotifyWidth - MediaViewer_SK.MV_FM_SCWID - MediaViewer_SK.MV_BORDER;

        bPlayerState = false;
        bPlayerFull = false;
        iMaxZoomIn = 1;
        iMover = 20;

        // Lists the root (sTotalPath is "/") and highlights its first entry.
        refreshList(0);
    }

    /**
     * Copies settings slots into fields. Called at start and again from switchMenu when the menu
     * closes, so menu toggles change browsing only after the menu is left.
     */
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
        // Checked on every load, so saving thumbnails and image parameters follows whether the
        // cache folder exists at that moment.
        bPeviewFolderExists = (new MediaViewer_FS(MediaViewer_ST.sChachePath))
                .exists();
    }

    /**
     * Removes entries one at a time through deleteFomList, so vFiles and vIcons shrink together
     * and the selection is clamped on the way.
     */
    private void clearLists() {
        while (vFiles.size() > 0)
            deleteFomList(0);
        iListFCounter = 0;
    }

    /**
     * A negative iSelect keeps the previous iListSelected (key 5 passes -1 for a plain refresh).
     * setSelectedIndex then clamps an index past the new end to the last entry and repaints.
     */
    private void refreshList(int iSelect) {

        fillFileList();

        if (iSelect >= 0)
            iListSelected = iSelect;

        setSelectedIndex(iListSelected, true);
    }

    /**
     * Puts the plain image tag back in place of every loaded thumbnail and marks it unpreviewed,
     * so a later runPreviewImage builds the thumbnails again. barrIsImage must match the current
     * list, which preparePreview ensures after each refill.
     */
    private void removeAllIcons() {
        for (int i = 0; i < vIcons.size(); i++)
            if (barrIsImage[i] && barrPreviewed[i]) {
                replaceImageInList(i, sIconType_image);
                barrPreviewed[i] = false;
            }
    }

    /**
     * Synchronized on the view, the same lock the thumbnail thread takes before it writes into
     * vIcons, so a write cannot land in the middle of a rebuild.
     */
    public synchronized void fillFileList() {
        if (pwPreview != null) pwPreview.stopPreview(); //the old list's thumbnails are not written into the new one
        clearLists();

        // Cleared first and set again only by the bookmark branch, so leaving the bookmark listing
        // by any path resets it.
        bBookmarksEnter = false;

        // Root listing: each drive root with its first character dropped, shown as a folder,
        // followed by any plugin entries.
        if (sTotalPath.equals("/")) {
            // A null result leaves the root listing with plugins only.
            String[] sList1 = MediaViewer_FS.listRoots();
            if (sList1 != null)
                for (int i = 0; i < sList1.length; i++)
                    appendFileToList(sList1[i].substring(1),
                            null, sIconType_folder);

            // Plugin entries carry their own Image, so vIcons gets that Image and no tag.
            sList1 = null;

            if (MediaViewer_PG.IsAvaible())
                for (int i = 0; i < MediaViewer_PG.GetCount(); i++)
                    appendFileToList(MediaViewer_PG.GetPGName(i), MediaViewer_PG
                            .GetPGIcon(i), null);

        } else if (sTotalPath
                .equals("/" + MediaViewer_LG.LS[65])) {
            // Bookmark listing. Each stored bookmark path is added with bBooks true, so its icon
            // comes from the path and its label from the bookmark table, and hidden or system
            // filtering is skipped.
            bBookmarksEnter = true;

            // Entries are added in the bookmark table's order, so a list index is also the
            // bookmark's index, which the bookmark menu relies on.
            if (MediaViewer_BM.GetSize() > 0)
                for (int i = 0; i < MediaViewer_BM.GetSize(); i++)
                    addFileToList(MediaViewer_BM.GetNameOrPath(i, false),
                            true);

        } else {
            // Ordinary folder: the listing is split into folders (names ending in "/") and files,
            // each part sorted, and folders are added first.
            String[] sList2 = (new MediaViewer_FS(sTotalPath)).list();

            // An empty folder leaves both vectors empty; paint then draws only the caption.
            if (sList2.length > 0) {
                // The first pass counts folders so both arrays can be sized exactly. Example:
                // {"b.mp3","A/","c.txt","Z/"} gives 2 folders and 2 files.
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

                // sortList takes inclusive bounds, hence length - 1.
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

        // A rebuilt list needs a full repaint, fresh per-entry preview flags and a new last-row
        // count before it is drawn.
        bNeedWindowRefresh = true;
        preparePreview();
        findLastRow();

    }

    /**
     * Turns a listed path into a display name and an icon tag, dropping entries the settings hide;
     * appendFileToList does the storing.
     */
    private void addFileToList(String sFile, boolean bBooks) {
        if (bBooks) {
            String sShowName = MediaViewer_BM.GetNameOrPath(MediaViewer_BM
                    .GetPositionByPath(sFile), true);

            // Bookmark entries are typed by their stored path in the same order as folder entries
            // (folder, music or playlist, picture, text, other), and are never filtered.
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

            // Bookmarks skip the hidden/system filter below.
            return;
        }

        // Skips hidden entries when hidden files are off, and system entries when system files are
        // off; the first test avoids both filesystem calls when both kinds are shown.
        if ((!bShowHidFiles || !bShowSysFiles)
                && ((new MediaViewer_FS(sFile)).isHidden() && !bShowHidFiles || (FileSystem
                        .isSystem("file://" + sFile) && !bShowSysFiles)))
            return;

        // Folder entries keep only their last path part plus "/": "/a/Music/" loses the trailing
        // slash, then "Music" is taken after the last slash and becomes "Music/".
        if (sFile.endsWith("/")) {
            String sfile = sFile.substring(0, sFile.lastIndexOf('/'));
            appendFileToList(sfile.substring(sfile
                    .lastIndexOf('/') + 1)
                    + "/", null, sIconType_folder);
        } else {
            // File entries show only the part after the last "/".
            String sShowName = sFile.substring(sFile.lastIndexOf('/') + 1);

            // Music and playlist files, pictures, ".TXT" files, SMS backups and the skin data file
            // are always listed; anything else only when "show all files" is on.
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

    /**
     * Appends one entry and moves the highlight to it, with iListFirst set so it is visible: with
     * 20 cells, the entry at index 24 gives iListFirst 5. refreshList later replaces this
     * highlight through setSelectedIndex.
     */
    private void appendFileToList(String sFile, Image imgIcon, String sType) {
        vFiles.addElement(sFile);

        if (imgIcon == null)
            vIcons.addElement(sType);
        else
            vIcons.addElement(imgIcon);

        // The entry just appended is the last one, at index size - 1.
        iListCurrent = vFiles.size() - 1;
        iListFirst = Math.max(iListCurrent - iMaxPaintImages + 1, 0);
    }

    /**
     * Removing and inserting at the same index replaces the icon while vFiles stays aligned. It
     * always returns true, and the thumbnail thread stores that result as the "previewed" flag.
     */
    private boolean replaceImageInList(int iWhere, Object imgImage) {
        vIcons.removeElementAt(iWhere);
        vIcons.insertElementAt(imgImage, iWhere);
        return true;
    }

    /**
     * Keeps both vectors aligned. When the highlight now points past the end it moves to the new
     * last entry, and it becomes -1 with iListFirst 0 once the list is empty.
     */
    private void deleteFomList(int iWhere) {
        vFiles.removeElementAt(iWhere);
        vIcons.removeElementAt(iWhere);

        if (iListCurrent >= vFiles.size()) {
            iListCurrent = vFiles.size() - 1;
            iListFirst = Math.max(iListCurrent - iMaxPaintImages + 1, 0);
        }
    }

    /**
     * Out-of-range indexes, including -1 for an empty list, return LS[0] instead of throwing;
     * rename and delete compare the name against LS[0] before acting.
     */
    final String getString(int iWhere) {
        if (iWhere >= 0 && iWhere < vFiles.size())
            return (String) vFiles.elementAt(iWhere);
        return MediaViewer_LG.LS[0];
    }

    /**
     * Returns -1 for an empty list even though iListCurrent may still hold an old value.
     */
    final int getSelectedIndex() {
        if (vFiles.size() <= 0)
            return -1;
        return iListCurrent;
    }

    /**
     * Moves the highlight and scrolls it into view. An index outside the list on a non-empty list
     * selects the last entry, and an empty list only repaints.
     */
    public void setSelectedIndex(int iIndex, boolean bPaint) {
        if (iIndex < vFiles.size() && iIndex >= 0) {
            iListCurrent = iIndex;

            // In list view the highlighted row is put at the bottom of the window when possible:
            // index 12 with 6 rows shown gives iListFirst 7.
            if (bIsListView)
                iListFirst = Math.max(iListCurrent - MediaViewer_SK.MV_LIST_NR + 1, 0);
            else {
                // In grid view the window moves one row at a time until the highlight's row is the
                // last row shown. Example: 4 across, 20 cells, index 22: the loop reaches
                // iListFirst 24, and minus 20 gives 4, so indexes 4..23 are shown with 20..23 as
                // the bottom row.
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

            // bPaint false is used by the image viewer, which must not repaint the browser or
            // start thumbnails while a picture is on screen.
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

    /**
     * Counts the entries in the last grid row: subtract a row width until the value goes negative,
     * then add one row back. 10 entries with 4 across: 10, 6, 2, -2, then +4 gives 2; 8 entries
     * give 0, which is turned into a full row of 4.
     */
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

    /**
     * Marks the whole screen for redraw. A plain repaint() from the scroll timer only redraws the
     * caption and highlighted row, because paint checks bNeedWindowRefresh.
     */
    public void stackRepaint() {
        bNeedWindowRefresh = true;
        repaint();
    }

    /**
     * The image viewer has priority; next the player screen, drawn either alone or over its
     * snapshot; otherwise the file screen, drawn in full or text-only, or the menu. The player
     * softbar is drawn last on top.
     */
    public void paint(UIGraphics g) {

        if (bImageState)
            paintImage(g);
        else {
            // Box fully expanded (iNotifyIncrease at 1) with a valid snapshot: paintPlayerState
            // draws the snapshot and the box itself.
            if (iNotifyIncrease <= 1 && bPlayerState && !bMenuState
                    && !bNeedCreatePSI)
                paintPlayerState(g);
            else if (bPlayerState && !bMenuState) {
                // The snapshot is the background plus the file list rendered off-screen at full
                // screen size; later frames only blit it.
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
                // Full redraw once after a list or selection change; every other repaint, such as
                // a scroll tick, redraws only the caption and the highlighted entry.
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

                // On the root listing the left soft key means "play last" (see onKeyReleased), so
                // a different label is shown there.
                String sSoftbar1 = MediaViewer_LG.LS[1];
                if (sTotalPath.equals("/"))
                    sSoftbar1 = MediaViewer_LG.LS[87];

                MediaViewer_UI.paintSoftbar(g, MV_Width, MV_Height, MV_LSPR,
                        MV_RSPR, MV_MNPR, true, sSoftbar1,
                        MediaViewer_LG.LS[2]);
            } else
                paintMenu(g);

            // Player softbar labels: expanded box, no playlist, or the default pair; the middle
            // label is drawn only when a playlist exists.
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

	/**
	 * Sets the clip to the given frame, draws through the other overload and, when asked, puts the
	 * old clip back. Returns true when the text was wider than the frame and is scrolling.
	 */
	private	boolean uiPaintScrollText(UIGraphics g, String sFullText, int inX, int inY,
		int inFrameWidth, int inFrameHeight, boolean bHorCenter, int iAdressOfValue, boolean bHighlight, boolean bTimerNewUiGraphics, boolean bReturnUiGraphics)
	{
		// The caller's clip is saved first so it can be restored when bReturnUiGraphics is true.
		boolean bolReturn = false;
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
		
		


	/**
	 * Draws text inside the current clip. Text wider than the clip scrolls using the offset slot
	 * named by iAdressOfValue; narrower text is drawn still (centered if asked) and its slot reset
	 * to 0.
	 */
	private	boolean uiPaintScrollText(UIGraphics g, String sFullText, int inX, int inY,
		boolean bHorCenter, int iAdressOfValue, boolean bHighlight, boolean bTimerNewUiGraphics)
	{
		boolean bolReturn = false;
		// The clip width decides between scrolling and drawing still, so the caller must set the
		// clip first.
		int lineWidth=MediaViewer_UI.stringWidth(sFullText);
		if(lineWidth>(g.getClipWidth()))
		{
			// Starts the 100 ms repaint timer unless one is already running; each tick then moves
			// the text one more step.
			startTimer(false);
			int iPos = 0;
			
		
			
			
			// Loads the stored offset for this slot. An unknown id leaves iPos at 0 and stores
			// nothing back.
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
			
			
			// Once the first copy has scrolled fully out (offset below minus the text width), the
			// offset jumps forward by width + 20, which is where the trailing copy was. Example:
			// width 100, offset -102 becomes 18, exactly where the second copy had been drawn.
			if (iPos < -MediaViewer_UI.stringWidth(sFullText))
			{
				iPos = iPos + MediaViewer_UI.stringWidth(sFullText) + 20;
			}
			MediaViewer_UI.paintString(g,sFullText, inX +iPos, inY, bHighlight); //laufenden Text zeichnen
			// A second copy is drawn 20 px after the first while there is room for it before the
			// right edge, so the text appears to wrap around.
			if (g.getClipWidth()-20>iPos + MediaViewer_UI.stringWidth(sFullText))
			{
				MediaViewer_UI.paintString(g,sFullText, inX +iPos + MediaViewer_UI.stringWidth(sFullText) + 20, inY, bHighlight); 
			}
			
			// Step per frame: 5 px on the player screen and 2 px elsewhere.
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
			bolReturn = true;
		}
		else
		{
			// Text that fits normally stops the timer, but callers pass true here when another
			// slot in the same frame may still need it. stopTimer keeps the player timer either
			// way.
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
			
			// Centering uses the clip width: a 60 px caption in a 100 px clip starts 20 px in.
			if(bHorCenter)
				MediaViewer_UI.paintString(g,sFullText,
				inX + ((g.getClipWidth() - MediaViewer_UI.stringWidth(sFullText)) / 2), 
				inY, bHighlight);
			else
				MediaViewer_UI.paintString(g, sFullText, inX, inY, bHighlight);
		}
		return bolReturn;
	}

	/**
	 * Icon for the entry at the given index, small one in list view
	 */
	private Image getNeedIcon(int iIndex)
	{
		// List view uses small skin icons only: pictures get the picture icon whether or not a
		// thumbnail exists, and plugin entries get the file icon.
		if (bIsListView)
		{
			// barrIsImage must have been sized by preparePreview for the current list before any
			// paint asks for an icon.
			if (barrIsImage[iIndex])
				return MediaViewer_SK.imgicPicture;
			if (MediaViewer_PG.IsAvaible(getString(iIndex)))
				return MediaViewer_SK.imgicFile;

			// Reached only for entries whose vIcons element is a tag string, since pictures and
			// plugins have returned above.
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
		// Grid view shows the plugin's own icon; plain entries map their tag to the large skin
		// icons.
		if (MediaViewer_PG.IsAvaible(getString(iIndex)))
			return MediaViewer_PG.GetPGIcon(getString(iIndex));

		// Entries that fall through hold a tag, so the cast is valid; an unknown tag gets the
		// generic file icon.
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
		// The snapshot behind the box is redrawn each frame for transparent skins, and once the
		// box is fully expanded.
		if (MediaViewer_SK.bPlTransparent || iNotifyIncrease == 1)
			g.drawImage(imgPlayerStateImage, 0, 0, 0);

		//grow or shrink the notify box in four steps
		if (bPlayerFull)
		{
			// Height animation in four steps. Example: box image 200 high, collapsed part 40, step
			// (200-40)/4 = 40; expanding goes 80, 120, 160 and then snaps to 200 when the counter
			// reaches 1, which also absorbs any rounding from the division.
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
			// Collapsing runs the same steps in reverse, and at counter 4 snaps back to the
			// collapsed height.
			MV_NotifyHeight -= (MediaViewer_SK.MV_NOTIFY.getHeight() - MediaViewer_SK.MV_PL_SMVWH) / 4;
			iNotifyIncrease++;
		}
		else if (iNotifyIncrease == 4)
			MV_NotifyHeight = MediaViewer_SK.MV_PL_SMVWH;

		// The box is anchored above the softbar, so as its height grows its top edge moves up.
		int iTop = MV_Height - MediaViewer_SK.MV_FM_SFTHT - MV_NotifyHeight;
		// The box image is centred horizontally using the collapsed width MV_PL_SMVWW.
		g.drawImage(MediaViewer_SK.MV_NOTIFY, (MV_Width - MediaViewer_SK.MV_PL_SMVWW) / 2, iTop, 0);

		// The play/pause/note button sits at a fixed skin offset from the box's top-left corner.
		int iBtnY = iTop + MediaViewer_SK.MV_PL_PLBF_Y;
		int iBtnX = (MV_Width - MediaViewer_SK.MV_PL_SMVWW) / 2 + MediaViewer_SK.MV_PL_PLBF_X;

		// Skins with MV_DontShowNote always show play or pause; otherwise the expanded box shows
		// the note icon.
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

		// With the artist and song on one line the slot shows "artist - song", unless the volume
		// is using that line at the moment.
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
			// MV_ASatOne skins draw the artist and the song in two separate slots, each with its
			// own scroll offset.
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

		// The volume normally replaces the time in the time slot.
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
			// For MV_VolInArtist skins the volume takes the artist line and the time is still
			// drawn.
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

			// The skin's iPLtvType picks one of three getTimer variants; the iPLtvType_song
			// variant is shown with a leading minus.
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

		// Playlist counter shown as "size/position", where position is getCounter() + 1.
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

		// The collapsed box leaves the clip set by the last scrolling call, so it is reset to the
		// full screen here.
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
		// The clip keeps names out of the scroll bar column and inside the playlist area.
		g.setClip(MediaViewer_SK.MV_PL_ADD_X1 + MediaViewer_SK.MV_BORDER,
			iHeight,
			iNotifyWidth - MediaViewer_SK.MV_FM_SCWID - MediaViewer_SK.MV_BORDER,
			iNotifyHeight
			);

		// Draws up to MV_NOTIFY_NR rows from iNotFirst, stopping at the end of the playlist.
		int  current = iNotFirst;
		String sName;

		for (int i = 0; i < MediaViewer_SK.MV_NOTIFY_NR; current++, i++)
		{
			if (current > MediaViewer_PR.getPlaylistSize() - 1)
			{
				break;
			}
			// Row top = area top + half a gap + (text height + gap) * row: with gap 6 and text 16,
			// row 2 sits at 3 + 44 = 47 px.
			int iY = iHeight + iNotifySpace / 2;
			if (i > 0)
				iY = iY + (MediaViewer_UI.stringHeight() + iNotifySpace) * i;

			// Only the file name is shown: "/a/b/Song.mp3" becomes "Song".
			sName = (String) MediaViewer_PR.getPlaylist().elementAt(current);
			sName = sName.substring(sName.lastIndexOf('/') + 1,
				sName.lastIndexOf('.'));

			// The highlighted row widens the clip so the selector bar can span the full width,
			// then narrows it again to the text area before the name is drawn.
			if (iNotSelected == current)
			{
				g.setClip(
					MediaViewer_SK.MV_PL_ADD_X1,
					iHeight,
					iNotifyWidth - MediaViewer_SK.MV_FM_SCWID,
					iNotifyHeight);

				// The selector image is drawn from x 0; the widened clip bounds what shows.
				g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, iY, 0);

				g.setClip(
					inTempX,
					iHeight,
					inTempW,
					iNotifyHeight
					);

				// With "still list titles" on, a long name is cut off instead of scrolled.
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
				// The queue holds playlist indexes as strings, so the row index is turned into a
				// string before the lookup. Skins with MV_AnotherPLSelect show the row's place in
				// the queue; others show a check icon.
				if (MediaViewer_SK.MV_AnotherPLSelect)
				{
					g.drawImage(MediaViewer_SK.MV_PLSELECT,
						MediaViewer_SK.MV_PL_ADD_X1 + iNotifyWidth - MediaViewer_SK.MV_PLSELECT.getWidth() - MediaViewer_SK.MV_FM_SCWID,
						iY,
						0);
					{
						// The place is 1-based: with queue ["5","2"], row 2 shows "2".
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

		// The full clip is restored before the scroll bar, which lies outside the text clip.
		g.setClip(0, 0, MV_Width, MV_Height);

		// List-style scroll bar: one item per step, and iNotFirst as the first row shown.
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
		// Repaints only the caption strip in grid view (the highlighted entry's name) and leaves
		// the icons as they are, so the scroll timer can move the caption cheaply.
		int iAx = g.getClipX();
		int iAy = g.getClipY();
		int iAw = g.getClipWidth();
		int iAh = g.getClipHeight();
		// Everything below is clipped to the caption strip, so the full-screen background call
		// only refreshes that strip.
		g.setClip(MediaViewer_SK.imvsToptxtArea_x,
			MediaViewer_SK.iTopTextPlus,
			MediaViewer_SK.imvsToptxtArea_w,
			MediaViewer_UI.stringHeight());

		
		MediaViewer_UI.paintBackground(g, 0, 0,MV_Width ,MV_Height ,MediaViewer_SK.MV_BGImage,true);
		
		// The caption is centred when it fits and scrolls in slot iScroll_MatrixTop when it does
		// not; true keeps a running timer alive.
		uiPaintScrollText(
			g,
			getString(iListCurrent), // string pos
			MediaViewer_SK.imvsToptxtArea_x, //pos x
			MediaViewer_SK.iTopTextPlus, //pos y
			true, //horizontal center
			iScroll_MatrixTop, false, true);

		// The caller's clip is put back.
		g.setClip(iAx, iAy, iAw, iAh);
	}

    /**
     * Timer task that only requests a repaint on the view; it holds the view reference it was
     * given.
     */
    private static class PaintTimer extends TimerTask
    {
        private final MediaViewer_PV owner;

        private PaintTimer(MediaViewer_PV owner)
        {
            this.owner = owner;
        }

        public void run()
        {
            // Called on the Timer's thread; the actual drawing happens later through paint.
            owner.repaint();
        }
    }

    /**
     * Full grid paint: background, up to iMaxPaintImages icons from iListFirst, each centred in
     * its cell, the highlight border with the caption, mark overlays, then the scroll bar.
     */
    private void paintFileMatrix(UIGraphics g)
    {
        MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);
        if (vFiles.size() > 0)
        {
            // The shared counter walks the list while the two loops walk screen rows and the cells
            // within a row.
            iListFCounter = iListFirst;
            loopMatrix: for (int iColumn = 0; iColumn < iNumberInColumns; iColumn++)
            {
                for (int iRow = 0; iRow < iNumberInRows; iRow++)
                {
                    // Stops at the end of the list even in the middle of a row; the labelled break
                    // leaves both loops.
                    if (iListFCounter > vFiles.size() - 1) break loopMatrix;

                    // Sets iImageX/iImageY to the cell's top-left corner.
                    MV_FindImagePlace(iColumn, iNumberInColumns, iRow, iNumberInRows);

                    Image img = getNeedIcon(iListFCounter);

                    // Centres an icon inside its cell: a 40 px icon in a 56 px cell starts 8 px
                    // in.
                    g.drawImage(img, iImageX + (MediaViewer_SK.MV_PICT_W - img.getWidth()) / 2, iImageY + (MediaViewer_SK.MV_PICT_H - img.getHeight()) / 2, 0);

                    img = null;
                    // The highlighted cell gets a border one pixel outside the cell, and its name
                    // in the caption.
                    if (iListCurrent == iListFCounter)
                    {
                        // Draw border
                        g.drawImage(MediaViewer_SK.MV_ICON_BORDER, iImageX - 1, iImageY - 1, 0);
                        // Draw text
                        paintFileMatrixText(g);
                    }

                    // Only one mark icon is drawn per entry, in the order copy, cut, playlist.
                    if (isChecked(sTotalPath + getString(iListFCounter), iCheck_Copy))
                        g.drawImage(MediaViewer_SK.MV_FCHECKCOP, iImageX - 1, iImageY - 1, 0);
                    else if (isChecked(sTotalPath + getString(iListFCounter), iCheck_Cut))
                        g.drawImage(MediaViewer_SK.MV_FCHECKCUT, iImageX - 1, iImageY - 1, 0);
                    else if (isChecked(sTotalPath + getString(iListFCounter), iCheck_ToPlaylist))
                        g.drawImage(MediaViewer_SK.MV_FCHECKMUS, iImageX - 1, iImageY - 1, 0);
                    
                    iListFCounter++;
                }
            }
            // Grid scroll bar: pages of iNumberInColumns rows, iNumberInRows per row, with
            // iLastRow for the partial last row.
            MediaViewer_UI.paintScroll(g, vFiles.size(), false, ipaintHeight, ipaintX + ipaintWidth, ipaintY, iNumberInColumns, iNumberInRows, iLastRow, iListFirst);
        }
        else paintFileMatrixText(g);
    }

    /**
     * Fast repaint for list view: redraws the path caption and the highlighted row at the spot
     * recorded by the last full paintFileList, so it relies on that paint having run with the same
     * selection.
     */
    private void paintFileListText(UIGraphics g)
    {
        int iOldClipX = g.getClipX();
        int iOldClipY = g.getClipY();
        int iOldClipW = g.getClipWidth();
        int iOldClipH = g.getClipHeight();

        // Clipped to the caption strip, so the background call refreshes only the caption.
        g.setClip(MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight());
        MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);
        // The root shows LS[128] as its caption in place of the bare "/".
        if (sTotalPath.equals("/"))
            uiPaintScrollText(g, MediaViewer_LG.LS[128], MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, true, iScroll_ListTop, false, true);
        else
            uiPaintScrollText(g, sTotalPath, MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, true, iScroll_ListTop, false, true);

        if (vFiles.size() > 0)
        {
            // Redraws the recorded row: background strip, selector, name, and the mark icon at the
            // right edge.
            g.setClip(iTempX, iTempY, iTempW, MediaViewer_UI.stringHeight());
            MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, false);
            g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, iTempY, 0);

            // Passes true so a name that fits does not stop a timer the caption started.
            if (!bListScrollOff)
                uiPaintScrollText(g, getString(iListCurrent), iTempX, iTempY, false, iScroll_ListText, true, true);
            else
                MediaViewer_UI.paintString(g, getString(iListCurrent), iTempX, iTempY, true);

            // Mark icons are vertically centred on the text line at the right edge of the content
            // area.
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

    /**
     * Full list paint. The path caption and up to MV_LIST_NR rows are drawn from iListFirst, with
     * optional icons and the highlighted row drawn specially.
     */
    private void paintFileList(UIGraphics g)
    {
        // Records whether the caption scrolls; the highlighted row passes it on so a short name
        // does not stop the timer the caption needs.
        boolean bscroll;

        MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);
        if (vFiles.size() > 0)
        {
            // Draw path text
            if (sTotalPath.equals("/"))
                bscroll = uiPaintScrollText(g, MediaViewer_LG.LS[128], MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight(), true, iScroll_ListTop, false, true, false);
            else
                bscroll = uiPaintScrollText(g, sTotalPath, MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight(), true, iScroll_ListTop, false, true, false);

            // The rows are clipped to the content area, just inside the border.
            iListFCounter = iListFirst;
            g.setClip(ipaintX + MediaViewer_SK.MV_BORDER, ipaintY, ipaintWidth - MediaViewer_SK.MV_BORDER, ipaintHeight);
            loopList: for (int iRow = 0; iRow < MediaViewer_SK.MV_LIST_NR; iRow++)
            {
                // Stops at the end of the list; the remaining rows stay as background.
                if (iListFCounter > vFiles.size() - 1) break loopList;

                // Sets iImageX/iImageY for this row.
                MV_FindRowPlace(g, iRow, MediaViewer_SK.MV_LIST_NR);
                int iOffset = 0;

                Image image = null;
                // Icons need both the skin's permission and the "list icons" setting; the text is
                // shifted right by the icon width plus a border.
                if (MediaViewer_SK.bListUseIcons && bListIcons)
                {
                    image = getNeedIcon(iListFCounter);
                    iOffset = image.getWidth() + MediaViewer_SK.MV_BORDER;
                }

                // The highlighted row's text position and width are stored for paintFileListText.
                if (iListCurrent == iListFCounter)
                {
                    iTempX = iImageX + iOffset;
                    iTempY = iImageY;
                    // Remaining width to the right edge: with the row starting at 2 and a 20 px
                    // icon offset, iTempW is ipaintWidth - 20 - border.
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
                    // Scrolls the name within the narrowed clip unless "still list titles" is on.
                    if (!bListScrollOff)
                        uiPaintScrollText(g, getString(iListCurrent), iTempX, iTempY, false, iScroll_ListText, true, bscroll);
                    else
                        MediaViewer_UI.paintString(g, getString(iListCurrent), iTempX, iTempY, true);

                    // After the highlighted row the clip goes back to the border-inset rows area
                    // for the rows that follow.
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

                // Marks drawn at the right edge, with the same priority as in the grid.
                if (isChecked(sTotalPath + getString(iListFCounter), iCheck_Copy))
                    g.drawImage(MediaViewer_SK.MV_FCHECKCOP, ipaintWidth - MediaViewer_SK.MV_FCHECKCOP.getWidth(), iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCOP.getHeight()) / 2, 0);
                else if (isChecked(sTotalPath + getString(iListFCounter), iCheck_Cut))
                    g.drawImage(MediaViewer_SK.MV_FCHECKCUT, ipaintWidth - MediaViewer_SK.MV_FCHECKCUT.getWidth(), iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCUT.getHeight()) / 2, 0);
                else if (isChecked(sTotalPath + getString(iListFCounter), iCheck_ToPlaylist))
                    g.drawImage(MediaViewer_SK.MV_FCHECKMUS, ipaintWidth - MediaViewer_SK.MV_FCHECKCUT.getWidth(), iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_FCHECKCUT.getHeight()) / 2, 0);
                iListFCounter++;
            }
            // The full clip is needed for the scroll bar, which lies to the right of the content
            // area.
            g.setClip(0, 0, MV_Width, MV_Height);

            MediaViewer_UI.paintScroll(g, vFiles.size(), true, ipaintHeight, ipaintX + ipaintWidth, ipaintY, MediaViewer_SK.MV_LIST_NR, 1, 0, iListFirst);
        }
        else paintFileListText(g);
    }

    /**
     * Top-left corner of a grid cell. The first pair selects the vertical step and the second the
     * horizontal step. Example: iSpaseR 4, cell 50 high, first argument 2 gives y = ipaintY + 2 +
     * 2*54 = ipaintY + 110.
     */
    private void MV_FindImagePlace(int iColonka, int iColonki, int iRyad, int iRyadi)
    {
        iImageX = ipaintX + iSpaseC / 2;
        iImageY = ipaintY + iSpaseR / 2;

        // Indexes outside the grid leave the cell at the first position.
        if (iColonka < iColonki && iRyad < iRyadi)
        {
            if (iColonka > 0)
                iImageY = iImageY + (iSpaseR + MediaViewer_SK.MV_PICT_H) * iColonka;
            if (iRyad > 0)
                iImageX = iImageX + (iSpaseC + MediaViewer_SK.MV_PICT_W) * iRyad;
        }
    }

    /**
     * Top-left corner of a text row: y = ipaintY + gap/2 + (text height + gap) * row. Gap 6 and
     * text 16, row 3 gives ipaintY + 3 + 66. g is not used.
     */
    public void MV_FindRowPlace(UIGraphics g, int iRow, int iRows)
    {
        iImageY = ipaintY + iSpaceList / 2;
        iImageX = ipaintX + MediaViewer_SK.MV_BORDER;

        // iRows only bounds the row index; paintMenu passes the total menu length here.
        if (iRow < iRows && iRow > 0)
            iImageY = iImageY + (iSpaceList + MediaViewer_UI.stringHeight()) * iRow;
    }

    /**
     * false asks for the 100 ms text-scrolling timer and is ignored if any timer runs; true always
     * replaces the timer with a 250 ms player timer.
     */
    public void startTimer(boolean bPlayer)
    {
        // A running player timer is not replaced by a text timer, so the player keeps its own
        // rate.
        if (tmPaintTimer == null && !bPlayer)
        {
            tmPaintTimer = new Timer();
            tmPaintTimer.scheduleAtFixedRate(new PaintTimer(this), 100, 100);
        }
        else if (bPlayer)
        {
            // The old timer is cancelled first so only one repaint timer is ever active.
            if (tmPaintTimer != null)
            {
                tmPaintTimer.cancel();
                tmPaintTimer = null;
            }
            tmPaintTimer = new Timer();
            tmPaintTimer.scheduleAtFixedRate(new PaintTimer(this), 250, 250);
        }
    }

    /**
     * Without bForce the timer survives on the player screen, so scrolling text that fits cannot
     * stop the player's ticks.
     */
    public void stopTimer(boolean bForce)
    {
        if (tmPaintTimer != null && (!bPlayerState || bForce))
        {
            tmPaintTimer.cancel();
            tmPaintTimer = null;
        }
    }

    /**
     * Key down only records soft-key presses for the pressed softbar look; the actions run on
     * release or short press.
     */
    public void onKeyDown(int keyCode)
    {
        // Keys are ignored while MediaViewer_IT.IDLE is showing.
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

        if (bImageState) return;

        // The centre-key press look is shown only when releasing it will open a menu: on the
        // browser, or on the player screen with a playlist.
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

    /**
     * Long presses: on the player screen, seek shortcuts and clearing the queue; in a normal
     * folder listing, bulk marking, new folder, deleting marked entries, clearing marks and
     * replaying the last playlist.
     */
    public void onKeyLongPress(int keyCode)
    {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

        // The menu and image viewer take no long presses; only the player screen acts inside this
        // branch.
        if (bMenuState || bPlayerState || bImageState)
        {
            // Continuous seek needs the timer-seek setting; the release handler stops it.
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
            // Long star: plays the play marks when they were made in the folder now shown,
            // otherwise marks every music file here when nothing is playing.
            if (keyCode == 42) //play selected
            {
                if (vSelectedFilesPlay.size() > 0 && sTotalPath.equals(splPathForCheck))
                {
                    MediaViewer_PR.playSelected(MediaViewer_FL.MV_VectorToVector(vSelectedFilesPlay));
                    vSelectedFilesPlay.removeAllElements();
                }
                else if (!MediaViewer_PR.isAlive())
                {
                    // splPathForCheck ties the new marks to this folder for the next long star.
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
                // The flag lets the confirmation path pick the marked-files task;
                // deleteSelectedFiles(false) only asks first.
                bDeleteSelectedFiles = true;
                deleteSelectedFiles(false);
            }
            else if (keyCode == 48) //clearChecked
            {
                // Empties all three mark vectors and shows a note.
                clearChecked();
            }
            else if (keyCode == -102) //re-play last playlist
                MediaViewer_PR.startLastPlayed();
        }
    }

    /**
     * Release handling: soft-key actions (menu, back, middle) run here rather than on short press,
     * and fast seeking stops.
     */
    public void onKeyReleased(int keyCode)
    {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

        // Brings iListSelected in line with the real highlight before any branch uses it.
        iListSelected = getSelectedIndex();

        // Releasing a seek key after a long press stops the continuous seek.
        if ((keyCode == -2 || keyCode == -5 || keyCode == 52 || keyCode == 54) && bPlayerState && MediaViewer_PR.isAlive() && MediaViewer_PR.isFR())
        {
            MediaViewer_PR.stopFastFR();
        }
        else if (keyCode == -23)
        {
            // Clears the centre key's pressed look first, since the menu code below may repaint.
            if (!bMenuState && !bImageState)
            {
                MV_MNPR = false;
                repaint();
            }
            // In a folder the centre key opens or closes the main menu; in bookmarks it opens the
            // bookmark menu; on the player screen with a playlist, the player menu.
            if (!bImageState && !bPlayerState && !bBookmarksEnter)
                switchMenu(MV_NeedRefresh);
            else if (bBookmarksEnter)
            {
                if (!bMenuState) switchNeedMenu(TYPE_BKMR_MENU);
                else switchMenu(MV_NeedRefresh);
            }
            else if (bPlayerState && MediaViewer_PR.isPlaylistAvaible())
            {
                if (!bMenuState) switchNeedMenu(TYPE_PLAR_MENU);
                else //End opened MenuControl
                {
                    switchMenu(MV_NeedRefresh);
                    // Closing the player menu restarts the player timer, which switchNeedMenu
                    // stopped.
                    startTimer(true);
                }
            }
            else if (bImageState)
            {
                // In the image viewer the centre key acts as the viewer's exit key.
                onImageKey(-20);
            }
        }
        else if (keyCode == -21 && !bImageState) //Back functions
        {
            // Left soft key, the code's "back": menu back, player box toggle or go-to-time, "play
            // last" at the root, or the parent folder.
            MV_LSPR = false;
            repaint();

            if (bMenuState) onMenuKey(-2);
            else if (bPlayerState)
            {
                // With no playlist the left key opens a "MM:SS"-style time entry, prefilled
                // "00:00", with the track length in the prompt.
                if (MediaViewer_PR.isPlaylistAvaible()) switchPlayerFull();
                else TextEditor.startEdit(this, teGoToTime, "00:00", MediaViewer_LG.LS[119] + '\n' + " 00:00 - " + MediaViewer_PR.getTimer(3), 0, 5, false);
            }
            else if (sTotalPath.equals("/")) MediaViewer_PR.startLastPlayed();
            else
            {
                // Stays empty for the bookmark case, which selects by saved index instead of by
                // name.
                String sTempChosed = "";
                //if we selecting bookmarks
                if (bBookmarksEnter)
                {
                    // Leaving bookmarks returns to the folder that was open before.
                    sTotalPath = sBookmarksBack;
                }
                else
                {
                    //go one folder up, remember the folder we leave
                    String sTemp = sTotalPath.substring(0, sTotalPath.lastIndexOf('/'));
                    // Example: "/a/Music/" gives sTemp "/a/Music", the folder left "Music/", and
                    // the new path "/a/".
                    sTempChosed = sTemp.substring(sTemp.lastIndexOf('/') + 1) + "/";
                    sTotalPath = sTemp.substring(0, sTemp.lastIndexOf('/')) + "/";
                }

                // fillFileList runs before the lookup so the folder left can be found by name in
                // the new listing.
                fillFileList();

                //select the folder we left
                if (!sTempChosed.equals(""))
                    iListSelected = vFiles.indexOf(sTempChosed);
                else
                {
                    // From bookmarks the saved index is restored; a lookup miss gives -1, and
                    // setSelectedIndex turns that into the last entry.
                    iListSelected = iBookmarksBack;
                }

                setSelectedIndex(iListSelected, true);
            }
        }
        else if (keyCode == -22 && !bImageState) //Midle functions
        {
            // Right soft key, the code's "middle": menu select, collapse or stop on the player
            // screen, otherwise the same as select.
            MV_RSPR = false;
            repaint();

            if (bMenuState)
                onMenuKey(-20);
            else if (bPlayerState)
            {
                // An expanded box goes back to the browser; a collapsed one stops playback.
                if (bPlayerFull)
                    changePlayerState(false);
                else
                    MediaViewer_PR.StopPLAY(true);
            }
            else onKeyShortPress(-20);
        }
        else if (bImageState && (keyCode == -22 || keyCode == -21)) //Midle functions
        {
            // In the image viewer both soft keys are passed on as rotation keys.
            onImageKey(keyCode);
        }
    }

     /**
      * Repeated keys: the volume side keys work everywhere; the player screen repeats seeking,
      * volume and playlist scrolling; menus and the browser repeat movement.
      */
     public void onKeyRepeated(int iKey) {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

        // Side keys run the short-press handler, which changes the volume whenever something is
        // playing.
        if (iKey==-100 || iKey==-101) onKeyShortPress(iKey);

        if (bImageState) return; //blocking work on image

        // Repeated seeking is used only when the timer-seek setting is off and playback is not
        // paused.
        if (bMenuState==false && bPlayerState==true && MediaViewer_PR.isAlive()==true){ //repeated work on player screen
            if ((iKey==-2 || iKey==52) && MediaViewer_PR.isPaused()==false && MediaViewer_ST.getSetting(18)==false) MediaViewer_PR.seekFB(true);
            else
              if ((iKey==-5 || iKey==54) && MediaViewer_PR.isPaused()==false && MediaViewer_ST.getSetting(18)==false) MediaViewer_PR.seekFB(false);
            else
              if (iKey==49) MediaViewer_PR.changeVolume(1);
            else
              if (iKey==55) MediaViewer_PR.changeVolume(-1);
            else
              if (bPlayerFull==true && (iKey==-1 || iKey==-6)) onPlayerKey(iKey); //repeated work on player screen full-version
        } 
        else
          if (bMenuState && (iKey==-1 || iKey==-6)) onMenuKey(iKey);
        else 
          if (iKey==-1 || iKey==-6||iKey==-2||iKey==-5) onKeyShortPress(iKey); //repeated work on File Manager screen
    }

    /**
     * Short-press dispatcher for the browser, and the entry point for the menu, player and image
     * viewer key handling.
     */
    public void onKeyShortPress(int iKey) {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

      // The handlers below read iListSelected, so it is refreshed first.
      iListSelected=getSelectedIndex();

      // Volume side keys work on every screen.
      if (iKey==-100 && MediaViewer_PR.isAlive()) MediaViewer_PR.changeVolume(1);
      if (iKey==-101 && MediaViewer_PR.isAlive()) MediaViewer_PR.changeVolume(-1);

      // The image viewer takes every key except the soft keys, which reach it through
      // onKeyReleased.
      if (bImageState) {
          if (iKey!=-21 && iKey!=-22)
              onImageKey(iKey);
          return;
      }
      
      // if key 3 pressed we stop playing
      if ((iKey==51) && MediaViewer_PR.isAlive() && !bPlayerState)
          MediaViewer_PR.StopPLAY(true);

      // Captured before any branch changes the list, so the actions below use the name that was
      // highlighted.
      String selectedName=getString(iListSelected);

      // Order matters: an open menu takes the key first, then a live player screen, and only then
      // the browser.
      if (bMenuState==true)
          onMenuKey(iKey);
      else if (bPlayerState==true && MediaViewer_PR.isAlive()==true)
          onPlayerKey(iKey);
      else // FILE MANAGER scope keypress
        if (iKey==42 && MediaViewer_PR.isAlive()) changePlayerState(false);
      else if (iKey==-20 && vFiles.size()>0)
        if (selectedName.endsWith("/") || bBookmarksEnter==true){
            // Selecting a bookmark: a file bookmark opens its folder and the file; a folder
            // bookmark becomes the current path.
            if (bBookmarksEnter==true){
                    sBookmarksBack="";

                    // iListSelected is both the row and the bookmark index, since the bookmark
                    // listing keeps the table's order.
                    String s = MediaViewer_BM.GetNameOrPath(iListSelected, false);
                    if(!s.endsWith("/")) {
                        // Example: "/a/Music/x.mp3" gives the folder "/a/Music/", then "x.mp3" is
                        // looked up in the new listing.
                        sTotalPath=s.substring(0, s.lastIndexOf('/'))+'/';
                        fillFileList();
                        iListSelected=vFiles.indexOf(s.substring(s.lastIndexOf('/')+1));
                        // A missing file (filtered out or deleted) only selects the first entry
                        // and opens nothing.
                        if(iListSelected==-1) {
                          iListSelected=0;
                          setSelectedIndex(iListSelected,true);
                        } else {
                          setSelectedIndex(iListSelected, true);
                          onChoice(s, s.substring(s.lastIndexOf('/')+1));
                        }
                        return;
                    }
                    else sTotalPath=s;
                }
                else sTotalPath=sTotalPath+selectedName;
                // Entering a folder selects its first entry.
                refreshList(0);
            }
            else onChoice(sTotalPath+selectedName, selectedName); //file opening
      else if (iKey==-2){
        // Left key in list view: back to the parent folder when setting 30 is on, otherwise a page
        // up.
        if (bIsListView){
            if (MediaViewer_ST.getSetting(30))onKeyReleased(-21); else {
            if (vFiles.size()>0){
                iPos_ListText=0;
                // Page up by MV_LIST_NR rows. Going past the top wraps to the last entry with the
                // window at the end.
                iListCurrent-=MediaViewer_SK.MV_LIST_NR;
                if (iListCurrent<0){
                                                iListCurrent=vFiles.size()-1;
                                                iListFirst=Math.max(iListCurrent-MediaViewer_SK.MV_LIST_NR+1, 0);
                 }
                                            else if (iListCurrent<iListFirst){
                                                    // The window moves by a page, clamped at 0.
                                                    iListFirst-=MediaViewer_SK.MV_LIST_NR;
                                                    if (iListFirst<0) iListFirst=0;
                                                }
                 stackRepaint();
            }
           }
        }
       else
        if (vFiles.size()>0){
            iPos_MatrixTop=0;
            // Grid view: the previous icon, moving the window up a row when the highlight leaves
            // it.
            iListCurrent--;
            if (iListCurrent<0){
                                                iListCurrent=vFiles.size()-1;
                                                // Wrapping to the last entry places the partial last
                                                // row at the bottom. Example: 22 entries, 4 across,
                                                // iLastRow 2, 20 cells: iListFirst = 21 - 20 + 1 +
                                                // (4 - 2) = 4, showing 4..23 in five full rows.
                                                iListFirst=Math.max(iListCurrent-iMaxPaintImages+1+(iNumberInRows-iLastRow), 0);
                                            }
                                            else if (iListCurrent<iListFirst) iListFirst-=iNumberInRows;
                // The window may have moved, so thumbnails are restarted for it.
                runPreviewImage();
                stackRepaint();
            }
        }
        else if (iKey==-5){
        if (bIsListView){
            // With setting 30 the right key opens the entry, the same as select.
            if (MediaViewer_ST.getSetting(30)) onKeyShortPress(-20); else {
            if (vFiles.size()>0){
                iPos_ListText=0;
                // Page down; past the end wraps to the top.
                iListCurrent+=MediaViewer_SK.MV_LIST_NR;
                                            if (iListCurrent>vFiles.size()-1){
                                                iListCurrent=0;
                                                iListFirst=0;
                                            }
                                            else if (iListCurrent>iListFirst+MediaViewer_SK.MV_LIST_NR-1){
                                                    iListFirst+=MediaViewer_SK.MV_LIST_NR;
                                                    // Pulls the window back so the last page is full.
                                                    // Example: 12 entries, 5 rows, iListFirst 5,
                                                    // highlight moves to 10: iListFirst becomes 10, then
                                                    // 10 - (5 - (12 - 10)) = 7, showing 7..11.
                                                    if (vFiles.size()-1-iListFirst<MediaViewer_SK.MV_LIST_NR) iListFirst-=(MediaViewer_SK.MV_LIST_NR-(vFiles.size()-iListFirst));
                                                }
                 stackRepaint();
            }
          }
        }
       else
        if (vFiles.size()>0){
            iPos_MatrixTop=0;
            // Grid view: the next icon; the window moves down one row when the highlight passes
            // the last cell.
            iListCurrent++;
                                            if (iListCurrent>vFiles.size()-1){
                                                iListCurrent=0;
                                                iListFirst=0;
                                            }
                                            else if (iListCurrent>iListFirst+iMaxPaintImages-1) iListFirst+=iNumberInRows;
                runPreviewImage();
            stackRepaint();
          }
        }
    else if (iKey==-1 && vFiles.size()>0){
        if (bIsListView){
            iPos_ListText=0;
            // List view up: one row, with the window following; wraps to the last entry.
            iListCurrent--;
                                            if (iListCurrent<0){
                                                iListCurrent=vFiles.size()-1;
                                                iListFirst=Math.max(iListCurrent-MediaViewer_SK.MV_LIST_NR+1, 0);
                                            }
                                            else if (iListCurrent<iListFirst) iListFirst--;
        }
        else
        {
            iPos_MatrixTop=0;
            // Grid view up: one row, i.e. iNumberInRows entries back; wrapping reuses the last-row
            // placement above.
            iListCurrent-=iNumberInRows;
                                            if (iListCurrent<0){
                                                iListCurrent=vFiles.size()-1;
                                                iListFirst=Math.max(iListCurrent-iMaxPaintImages+1+(iNumberInRows-iLastRow), 0);
                                            }
                                            else if (iListCurrent<iListFirst) iListFirst-=iNumberInRows;
                runPreviewImage();
        }
    stackRepaint();
  }
  else if (iKey==-6 && vFiles.size()>0){
    if (bIsListView){
        iPos_ListText=0;
        // List view down: one row; wraps to the first entry with the window at the top.
        iListCurrent++;
                                            if (iListCurrent>vFiles.size()-1){
                                                iListCurrent=0;
                                                iListFirst=0;
                                            }
                                            else if (iListCurrent>iListFirst+MediaViewer_SK.MV_LIST_NR-1) iListFirst++;
    }
    else
    {
        iPos_MatrixTop=0;
        // Grid view down: one row forward. An index past the end wraps to the top rather than
        // stopping on the last entry.
        iListCurrent+=iNumberInRows;
                                            if (iListCurrent>vFiles.size()-1){
                                                iListCurrent=0;
                                                iListFirst=0;
                                            }
                                            else if (iListCurrent>iListFirst+iMaxPaintImages-1) iListFirst+=iNumberInRows;
                runPreviewImage();
        }
    stackRepaint();
  }

  else if (iKey==49){
        // Key 1 switches between list and grid, saves the choice, and reselects so the window is
        // rebuilt for the new layout.
        if (bIsListView) bIsListView=false; else bIsListView=true;
        MediaViewer_ST.setSetting(0, bIsListView);
        setSelectedIndex(iListSelected, true);
  }
  else if (iKey==52 && vFiles.size()>0){
             // Key 4 toggles the copy mark and moves on, so repeated presses mark consecutive
             // entries; on the last entry or at the root it only repaints.
             if (checkFF(selectedName, iCheck_Copy) && iListCurrent<vFiles.size()-1) {
                    if (bIsListView) onKeyShortPress(-6); else onKeyShortPress(-5);
            }
        else stackRepaint();
       }
  else if (iKey==55 && vFiles.size()>0){
            // Key 7 is the same for cut marks.
            if (checkFF(selectedName, iCheck_Cut) && iListCurrent<vFiles.size()-1){
                    if (bIsListView) onKeyShortPress(-6); else onKeyShortPress(-5);
            }
        else stackRepaint();
       }
  else if (iKey==42 && MediaViewer_PR.isAlive()==false && vFiles.size()>0){
             // Star marks music for playing, only while nothing plays; non-music entries are
             // refused by checkFF and just repaint.
             if (checkFF(selectedName, iCheck_ToPlaylist) && iListCurrent<vFiles.size()-1){
                    if (bIsListView) onKeyShortPress(-6); else onKeyShortPress(-5);
            }
        else stackRepaint();
        }

  else if (iKey==-102){
        // Entering bookmarks saves the folder and index that leaving them restores.
        if (bBookmarksEnter==false){
                                                sBookmarksBack=sTotalPath;
                                                iBookmarksBack=iListSelected;
                                                sTotalPath="/"+MediaViewer_LG.LS[65];
                                                refreshList(0);
                                            }
                                            else {
                sTotalPath=sBookmarksBack;
                refreshList(iBookmarksBack);
                                            }
       }
  else if (iKey==35){
        // "#" jumps to the root and back, restoring the folder and index that were saved when
        // leaving.
        if (sTotalPath.equals("/")){
                                                sTotalPath=sRootBack;
                                                refreshList(iRootBack);
                                            }
                                            else{
                sRootBack=sTotalPath;
                iRootBack=iListSelected;
                sTotalPath="/";
                refreshList(0);
                }
        }
  else if (iKey==53){
                                            // -1 keeps the current highlight after the refill.
                                            refreshList(-1);
                                        }
  else if (iKey==48 && sTotalPath.equals("/")==false){
                        // Key 0 pastes after a 500 ms delay, with a progress message shown
                        // meanwhile.
                        new AnswerThread(this, this, nfMess_Paste, 500L).start();
                    }
            else if (iKey==56 && sTotalPath.equals("/")==false && getString(iListSelected).equals(MediaViewer_LG.LS[0])==false){
                        // The editor limit is 25 characters or the current name's length,
                        // whichever is larger, so a long name can be edited whole.
                        int MaxTextPosition=25;
                        if (getString(iListSelected).length()>MaxTextPosition) MaxTextPosition=getString(iListSelected).length();
                        TextEditor.startEdit(this, teFileRename, getString(iListSelected),MediaViewer_LG.LS[31], 0, MaxTextPosition, false);
                        
                    }
            else if (iKey==57 && sTotalPath.equals("/")==false && getString(iListSelected).equals(MediaViewer_LG.LS[0])==false){
                        // The flag picks the single-entry delete task once the question is
                        // answered.
                        bSelectedFileDelete=true;
                        deleteSelectedFile(false, getString(getSelectedIndex()));
                    }
    }

    /**
     * Opens an entry by type: music, playlist, picture, short text, SMS backup, skin data, or
     * plugin. The first match wins, so a picture never reaches the text check.
     */
    private void onChoice(String sPath, String sFileName){
        // A single song starts a fresh player; its folder is remembered for previous/next
        // stepping.
        if (MediaViewer_FL.MV_IsMusic(sPath)){
            bPlayerFull=false;
            MV_PlayerFolderPath=sTotalPath;
            MediaViewer_PR.startNewPlayer(sPath, null, true, true);
        } 
        else
            if (sPath.endsWith(MediaViewer_ST.sPLpost)) {
            // Kept as the name of the last started playlist.
            sLastLaunchPlaylist=sFileName;
            // This local vFiles holds the playlist entries; the browser's list field is left
            // alone.
            Vector vFiles=null;
            // A cached entry list is used when present; otherwise the file is read, split into
            // lines, turned into a vector and cached for next time.
            if ((vFiles=MediaViewer_PR.getPreloadList(sPath))==null || vFiles.size()<1){
                // A file that gives no entries ends here without starting anything.
                byte bytePlaylistData[]=new MediaViewer_FS(sPath).read();
                String arrayStringPlaylistData[]=MediaViewer_FL.MV_BytesToStrings(bytePlaylistData);
                vFiles=MediaViewer_FL.MV_StringsToVector(arrayStringPlaylistData);
                if (vFiles==null) {
                    arrayStringPlaylistData=null;
                    return;
                }
                MediaViewer_PR.appendPreloadList(sPath, vFiles);
                bytePlaylistData=null;
                arrayStringPlaylistData=null;
                }
            // Playback starts from the first entry of the list.
            MediaViewer_PR.startNewPlayer((String) vFiles.elementAt(0), vFiles, true, false);
            // The name is recorded only if the player actually started.
            if (MediaViewer_PR.isAlive()) MediaViewer_PR.setPlaylistName(sFileName);
            vFiles=null;
        }
        else
            if (MediaViewer_FL.MV_IsPicture(sPath)) changeImageState();
        else
          if (sPath.toUpperCase().endsWith(".TXT")){
                    MediaViewer_FS fsTemp=new MediaViewer_FS(sPath);
                    // Only files of 256 bytes or less open in the editor; larger text files do
                    // nothing.
                    if ((int) fsTemp.fileSize()<=256){
                    stempTextPath=sPath;
                    // Lines are joined with single spaces, so line breaks are not kept when the
                    // text is saved again.
                    String arrayStringFileData[]=MediaViewer_FL.MV_BytesToStrings(fsTemp.read());
                    String sFileTextLine="";
                    for (int i=0;i<arrayStringFileData.length;i++) sFileTextLine=sFileTextLine+arrayStringFileData[i]+" ";
                    arrayStringFileData=null;
                    fsTemp=null;
                    // The editor title is the file name without its extension.
                    String sTitle=sPath.substring(sPath.lastIndexOf('/')+1);
                    sTitle=sTitle.substring(0, sTitle.lastIndexOf('.'));
                    TextEditor.startEdit(this, teEditText, sFileTextLine, sTitle,0, 256, false);
                    }
                 }
        else
          if (sPath.endsWith(MediaViewer_ST.sSMSBackPost)) {
                // The stored message bytes name their own folder; the same bytes are appended to
                // that folder and the inbox is opened.
                try {
                    byte bMessage[]=new MediaViewer_FS(sPath).read();
                    SMSMessage smsElementMessage=new SMSMessage(bMessage);
                    String sFolderType=smsElementMessage.getFolder();
                    SMSFolder smsFolder = new SMSFolder(sFolderType);

                    smsFolder.append(bMessage);
                    bMessage=null;
                    smsElementMessage=null;
                    sFolderType=null;
                    smsFolder=null;

                    Messages msg = Messages.getMessages();
                    msg.launchInbox();
                } catch (Exception e){
                    // Any failure in parsing, appending or launching shows the error LS[73].
                    System.out.println(e.getMessage());
                    errorMessage(MediaViewer_LG.LS[73]);
                }
          }
        else
          if (sFileName.equals(MediaViewer_ST.sk_SkinData)){
                // The skin is reloaded from the folder that holds the skin data file.
                MediaViewer_SK.reInitSkin(sTotalPath);
        }
        else
          if (MediaViewer_PG.IsAvaible(sFileName)) MediaViewer_PG.FirePGPlugin(sFileName);
    }

    /**
     * Switches between browser and player screen. false enters (or leaves, if already on it); true
     * always leaves and resets the playlist view.
     */
    public void changePlayerState(boolean bstop){
        if (bPlayerState==false && bstop==false){
            // The player screen opens only for a live, not-stopped player.
            if (MediaViewer_PR.isAlive()==false || MediaViewer_PR.isStopped()) return;
            bPlayerState=true;
            // A new snapshot is built unless a folder step just changed the track, in which case
            // the old one is reused.
            if (bTrackChanged==false) bNeedCreatePSI=true;
            bTrackChanged=false;
            startTimer(true);
            stackRepaint();
        }
        else{
            // Leaving force-stops the player timer, which a plain stopTimer would keep.
            bPlayerState=false;
            stopTimer(true);
            if (bstop==true){
                iNotFirst=0;
                iNotCurrent=0;
            }
            // The snapshot is dropped unless a track change is pending, which keeps it for the
            // next visit.
            if (bTrackChanged==false) imgPlayerStateImage=null;
            // Reselecting repaints the browser in full.
            setSelectedIndex(iListSelected, true);
        }
    }

    /**
     * Expanding the box is possible only with a playlist; paintPlayerState animates the change.
     */
    private void switchPlayerFull(){
        if(MediaViewer_PR.isPlaylistAvaible()==false) return;

        if (bPlayerFull) bPlayerFull=false;else bPlayerFull=true;
    }

    /**
     * Moves the playlist highlight to the player's new position and scrolls the window so it stays
     * in view; indexes beyond either end wrap.
     */
    public void MV_UpdateSelection(int vPlayerCurrentSelected){
        if (vPlayerCurrentSelected>iNotSelected){ // Вниз->
            // Past the end wraps to the top. Otherwise, going below the window shifts it by the
            // distance: first 0, 5 rows, new index 7 gives first 3, showing 3..7.
            if (vPlayerCurrentSelected>MediaViewer_PR.getPlaylistSize()-1){
                                                    vPlayerCurrentSelected=0;
                                                    iNotFirst=0;
                                                }
                                                else if (vPlayerCurrentSelected>iNotFirst+MediaViewer_SK.MV_NOTIFY_NR-1) iNotFirst+=(vPlayerCurrentSelected-(iNotFirst+MediaViewer_SK.MV_NOTIFY_NR-1));
                }
        else 
               if (vPlayerCurrentSelected<iNotSelected){
                                                    // Below 0 wraps to the last entry with the window at
                                                    // the end; above the window, the window starts at
                                                    // the new index.
                                                    if (vPlayerCurrentSelected<0){
                                                        vPlayerCurrentSelected=MediaViewer_PR.getPlaylistSize()-1;
                                                        iNotFirst=Math.max(vPlayerCurrentSelected-MediaViewer_SK.MV_NOTIFY_NR+1, 0);
                                                    }
                                                    else if (vPlayerCurrentSelected<iNotFirst) iNotFirst-=(iNotFirst-vPlayerCurrentSelected);
               }

        // Stored after the bounds fixes, so it always names a valid row when the playlist is not
        // empty.
        iNotSelected=vPlayerCurrentSelected;

        repaint();
    }

    /**
     * Keys on the player screen: star back to files, up/down for playlist or pause, 2 pause, 8
     * stop, select plays the highlighted row, left/right step tracks, 1/7 volume, and in the
     * expanded box 5 queue, 0 remove, 3/9 shift, # timer view.
     */
    public void onPlayerKey(int iKey){ //control player buttons
        if (iKey==42){ //star- switch to Files view
            changePlayerState(false);
        }
        else
          if(iKey==-6){ // keypad DOWN
                // Down in the expanded box moves the highlight one row and wraps at the end; in
                // the collapsed box it leaves for the browser.
                if (bPlayerFull==true){
                    iPos_NotifyText=0;
                    iNotSelected++;
                    if (iNotSelected>MediaViewer_PR.getPlaylistSize()-1){
                        iNotSelected=0;
                        iNotFirst=0;
                    }
                    else if (iNotSelected>iNotFirst+MediaViewer_SK.MV_NOTIFY_NR-1) iNotFirst++;
                    repaint();
                }
                else changePlayerState(false);
            }
           else
              if (iKey==-1){ //keypad -UP
                    // Up in the expanded box moves the highlight one row and wraps to the last
                    // row; in the collapsed box it toggles pause.
                    if (bPlayerFull==true){
                        iPos_NotifyText=0;
                        iNotSelected--;
                        if (iNotSelected<0){
                            iNotSelected=MediaViewer_PR.getPlaylistSize()-1;
                            iNotFirst=Math.max(iNotSelected-MediaViewer_SK.MV_NOTIFY_NR+1, 0);
                        }
                        else if (iNotSelected<iNotFirst) iNotFirst--;
                        repaint();
                    }
                    else{
                        MediaViewer_PR.changePauseState(!MediaViewer_PR.isPaused());
                        repaint();
                    }
               }
           else
                 if (iKey==50){ //key 2 - pause
                      MediaViewer_PR.changePauseState(!MediaViewer_PR.isPaused());
                      repaint();
                 }
           else
                 if (iKey==56){
                     // Key 8 stops playback.
                     MediaViewer_PR.StopPLAY(true);
                 }
           else
                 if (iKey==-20){
                       // Scroll offsets reset so the new song's texts start from the left.
                       iPos_SongAtrist=0;
                       iPos_NotifyText=0;
                       iPos_SongTime=0;
                       iPos_SongCount=0;
                       MediaViewer_PR.playSelectedSong(iNotSelected);
                 }
                 else
                    if (iKey==-2 || iKey==52){
                    // Previous track: the playlist handles it when it can; otherwise, if the
                    // browser still shows the song's folder, the previous music file in that
                    // folder starts, skipping other entries by calling this branch again.
                    if (MediaViewer_PR.playNextPrev(false)==false){
                        if (MV_PlayerFolderPath.equals(sTotalPath)){
                                    iPos_NotifyText=0;
                                    iListSelected--;
                                    // Stepping back from the first entry wraps to the last.
                                    if (iListSelected<0) iListSelected=vFiles.size()-1;
                                    if (MediaViewer_FL.MV_IsMusic(getString(iListSelected))){
                                        // The flag keeps the current snapshot through the track
                                        // change.
                                        bTrackChanged=true;
                                        MediaViewer_PR.startNewPlayer(sTotalPath+getString(iListSelected), null, false, true);
                                    }
                                    else
                                        onPlayerKey(iKey);
                                }
                     }
                }
                else
                     if (iKey==-5 || iKey==54){
                            // Next track, the mirror of the previous-track branch; stepping past
                            // the end wraps to the first entry.
                            if (MediaViewer_PR.playNextPrev(true)==false){
                                if (MV_PlayerFolderPath.equals(sTotalPath)){
                                    iPos_NotifyText=0;
                                    iListSelected++;
                                    if (iListSelected>vFiles.size()-1) iListSelected=0;
                                    if (MediaViewer_FL.MV_IsMusic(getString(iListSelected))){
                                        bTrackChanged=true;
                                        MediaViewer_PR.startNewPlayer(sTotalPath+getString(iListSelected), null, false, true);
                                    }
                                    else
                                        onPlayerKey(iKey);
                                }
                          }
            }
            else
                 if (iKey==49) MediaViewer_PR.changeVolume(1);
            else
                if (iKey==55) MediaViewer_PR.changeVolume(-1);
            else
                 if (iKey==53 && bPlayerFull){ //toggle song in the queue of next songs
                    // Key 5 toggles the highlighted row in the queue of next songs, then moves
                    // down one row unless it is the last.
                    if (MediaViewer_PR.getNextSongs().contains(""+iNotSelected)) MediaViewer_PR.getNextSongs().removeElementAt(MediaViewer_PR.getNextSongs().indexOf(""+iNotSelected));
                    else MediaViewer_PR.getNextSongs().addElement(""+iNotSelected);
                    if (iNotSelected<MediaViewer_PR.getPlaylistSize()-1) onPlayerKey(-6);
                    else repaint();
                 }
            else
                 if (iKey==48 && MediaViewer_PR.getPlaylistSize()>1 && bPlayerFull){ //delete item from playlist
                    // Key 0 removes the highlighted row, but never the last remaining song; a
                    // highlight past the new end moves up a row and the window follows.
                    MediaViewer_PR.getPlaylist().removeElementAt(iNotSelected);
                    if (iNotSelected>=MediaViewer_PR.getPlaylistSize()) {
                        iNotSelected=MediaViewer_PR.getPlaylistSize()-1;
                        iNotFirst--;
                        if (iNotFirst<0) iNotFirst=0;
                    }
                    repaint();
                }
            else
                 if (iKey==51 && bPlayerFull){ //shift selected item
                    // Keys 3 and 9 move the highlighted entry within the playlist, in opposite
                    // directions.
                    MediaViewer_PR.selectedUpDown(true);
                    repaint();
                }
            else
                 if (iKey==57 && bPlayerFull){ //shift selected item the other way
                    MediaViewer_PR.selectedUpDown(false);
                    repaint();
                }
            else
                 if (iKey==35){ //change Timer View
                    // Cycles the skin's time display type used in paintPlayerState.
                    MediaViewer_SK.changeTimerView();
                    repaint();
                }
    }

    /**
     * Receives the edited text and applies it according to the edit type; empty input or a lone
     * "/" shows the error LS[138] instead.
     */
    public void textEdited(String stempInputString, int iEditType){
        if (!(stempInputString.length()<=0) && !stempInputString.equals("/")){
            // New and edited playlists get the playlist suffix if missing, and are saved by an
            // AnswerThread task one second later behind a progress message.
            if (iEditType==tePlaylistCreate){
                this.stempInputString=stempInputString;
                if (!this.stempInputString.endsWith(MediaViewer_ST.sPLpost)){
                    this.stempInputString=this.stempInputString+MediaViewer_ST.sPLpost;
                }
                (new AnswerThread(this, this, nfMess_CreatePlaylist, 1000L)).start();
            } else if (iEditType==tePlaylistEdit){
                this.stempInputString=stempInputString;
                if (!this.stempInputString.endsWith(MediaViewer_ST.sPLpost)){
                    this.stempInputString=this.stempInputString+MediaViewer_ST.sPLpost;
                }
                (new AnswerThread(this, this, nfMess_EditPlaylist, 1000L)).start();
            } else if (iEditType==teFileRename){
                // Rename: a trailing "/" typed for a folder is removed before the rename call.
                if (stempInputString.endsWith("/")){
                    stempInputString=stempInputString.substring(0,stempInputString.length()-1);
                }
                // The entry renamed is the highlighted one, addressed by its full path.
                MediaViewer_FS mfssFile=new MediaViewer_FS(sTotalPath+getString(iListSelected));
                mfssFile.rename(stempInputString);
                // Inside the menu the list is refilled when the menu closes; outside it is
                // refilled now, keeping the highlight index.
                if (bMenuState){
                    switchMenu(true);
                } else {
                    refreshList(iListSelected);
                }
            } else if (iEditType==teCreateFolder){
                // New folder names get a trailing "/" so they are created as folders under the
                // current path.
                if (!stempInputString.endsWith("/")){
                    stempInputString=stempInputString+"/";
                }
                MediaViewer_FS mfssFile=new MediaViewer_FS(sTotalPath+stempInputString);
                mfssFile.mkdir();
                if (bMenuState){
                    switchMenu(true);
                } else {
                    refreshList(iListSelected);
                }
            } else if (iEditType==teCreateText){
                // New text files get ".txt" and are written with the text LS[64].
                if (!stempInputString.endsWith(".txt")){
                    stempInputString=stempInputString+".txt";
                }
                MediaViewer_FS mfssFile=new MediaViewer_FS(sTotalPath+stempInputString);
                mfssFile.write(MediaViewer_FL.Utf2Ascii(MediaViewer_LG.LS[64]).getBytes());
                if (bMenuState){
                    switchMenu(true);
                } else {
                    refreshList(iListSelected);
                }
            } else if (iEditType==teEditText){
                // Text that is empty or a single space is replaced by LS[64], so the file is never
                // saved empty.
                if (stempInputString.equals("") || stempInputString.equals(" ")){
                    stempInputString=MediaViewer_LG.LS[64];
                }
                // Writes to the path remembered by onChoice, then forgets it.
                MediaViewer_FS mfssFile=new MediaViewer_FS(stempTextPath);
                mfssFile.write(MediaViewer_FL.Utf2Ascii(stempInputString).getBytes());
                stempTextPath="";
            } else if (iEditType==teCreateBookmark){
                // The bookmark is the highlighted entry's full path under the typed name, followed
                // by a note.
                MediaViewer_BM.AppendBookmark( new MediaViewer_BM(sTotalPath+getString(iListSelected), stempInputString));
                noteMessage(MediaViewer_LG.LS[69]);
            } else if (iEditType==teRenameBookmark){
                // The highlighted row is the bookmark's index in the table.
                MediaViewer_BM.RenameBookmark(iListSelected, stempInputString);
                switchMenu(true);
            } else if (iEditType==teGoToTime){
                try {
                    // "HH:MM" is split at the first colon; a missing colon or non-numeric parts
                    // throw and the entry is ignored.
                    int iHours = Integer.parseInt(stempInputString.substring(0, stempInputString.indexOf(':')));
                    int iMinutes = Integer.parseInt(stempInputString.substring(stempInputString.indexOf(':')+1));
                    if (MediaViewer_PR.isAlive()) MediaViewer_PR.goToTime(iHours, iMinutes);
                } catch (RuntimeException e) {
                }
            }
        } else {
            errorMessage(MediaViewer_LG.LS[138]);  
        }
    }

    /**
     * Handles answers to questions: confirmed deletes go to a delete AnswerThread, declined ones
     * close the message and clear the delete flags; confirmed exit sends the shutdown event;
     * anything else just closes the message.
     */
    public void answerMessage(int iMessageType, boolean bAnswer){
        // A null listener is passed because the delete thread reuses the open question message and
        // only updates its text.
        if (iMessageType==nfMess_Delete){
            if (bAnswer) 
                (new AnswerThread(this, null, nfMess_Delete, 500L)).start();	
            else{
                // Clearing both flags keeps a later delete from running the wrong task.
                Message.getInstance().destroyMessage();
				clearMenuFunctions();
            }
        } else if (iMessageType==nfMess_UnloadMV){
            if (bAnswer)
                EventManager.sendEvent("MEDIAVIEWER_SHUTDOWN", 0);
            else
                Message.getInstance().destroyMessage();
        } else if (iMessageType==nfMess_Only){
            Message.getInstance().destroyMessage();
        } else {
            Message.getInstance().destroyMessage();
        }	
    }










    /**
     * True when the full path is in the vector for the given mark kind.
     */
    private boolean isChecked(String sPath, int iCheckType){
        if (iCheckType==iCheck_Copy){
            if (vSelectedFilesCopy != null && vSelectedFilesCopy.size()>0 && vSelectedFilesCopy.contains(sPath )) {
                return true;
            }	   
        } else if (iCheckType==iCheck_Cut){
            if (vSelectedFilesMove != null && vSelectedFilesMove.size()>0 && vSelectedFilesMove.contains(sPath )) {
                return true;
            }	  
        } else if (iCheckType==iCheck_ToPlaylist){
            if (vSelectedFilesPlay != null && vSelectedFilesPlay.size()>0 && vSelectedFilesPlay.contains(sPath )) {
                return true;
            }	  
        }
        return false;
    }

    /**
     * Toggles one kind of mark on the entry named sPath in the current folder. Returns false at
     * the root (no marks there) or, for play marks, on non-music; otherwise true, even when
     * nothing changed because the entry carries another kind of mark.
     */
    private boolean checkFF(String sPath, int iCheckType) {
        if (iCheckType==iCheck_Copy) {
            if(!sTotalPath.equals("/")) {
                // An existing mark is removed; a new one is added only if the entry has none of
                // the other two kinds.
                if(isChecked(sTotalPath+sPath, iCheck_Copy )) {  
                    vSelectedFilesCopy.removeElementAt(vSelectedFilesCopy.indexOf(sTotalPath+sPath));
                }else if (!isChecked(sTotalPath+sPath, iCheck_Cut) && !isChecked(sTotalPath+sPath, iCheck_ToPlaylist)){
                    vSelectedFilesCopy.addElement(sTotalPath+sPath);
                }
                return true;
            } else {
                return false; 
            }
        } else if (iCheckType==iCheck_Cut){
            if(!sTotalPath.equals("/")) {
                if(isChecked(sTotalPath+sPath, iCheck_Cut )) {  
                    vSelectedFilesMove.removeElementAt(vSelectedFilesMove.indexOf(sTotalPath+sPath));
                } else if (!isChecked(sTotalPath+sPath, iCheck_Copy) && !isChecked(sTotalPath+sPath, iCheck_ToPlaylist)){
                    vSelectedFilesMove.addElement(sTotalPath+sPath);  
                }
                return true;
            } else {
                return false; 
            }
        } else if (iCheckType==iCheck_ToPlaylist) {
            // Play marks accept music only.
            if(!sTotalPath.equals("/") && MediaViewer_FL.MV_IsMusic(sPath)) {
                if(isChecked(sTotalPath+sPath, iCheck_ToPlaylist )) {  
                    vSelectedFilesPlay.removeElementAt(vSelectedFilesPlay.indexOf(sTotalPath+sPath));
                } else if (!isChecked(sTotalPath+sPath, iCheck_Copy) && !isChecked(sTotalPath+sPath, iCheck_Cut)){
                    vSelectedFilesPlay.addElement(sTotalPath+sPath);
                }
                // Records the folder so a long star plays these marks only here.
                splPathForCheck=sTotalPath; 
                return true;
            } else {
                return false; 
            }
        }
        return false;
    }

    /**
     * Marks every file in the listing that has no mark yet; folders are never included, and play
     * marks take music only.
     */
    private void checkAllFiles(int iCheckType) {
        if (iCheckType==iCheck_Copy) {
            for(int i=0; i<vFiles.size(); i++) {     
                // Any existing mark on an entry blocks the new one, so a path stays in one vector.
                if (!getString(i).endsWith("/") && !isChecked(sTotalPath+getString(i), iCheck_Cut )
                 && !isChecked(sTotalPath+getString(i), iCheck_ToPlaylist) && !isChecked(sTotalPath+getString(i), iCheck_Copy)) {  
                    vSelectedFilesCopy.addElement(sTotalPath+getString(i));  
                }
            } 
        } else if (iCheckType==iCheck_Cut) {
            for(int i=0; i<vFiles.size(); i++) {     
                if (!getString(i).endsWith("/") && !isChecked(sTotalPath+getString(i), iCheck_Cut )
                 && !isChecked(sTotalPath+getString(i), iCheck_ToPlaylist) && !isChecked(sTotalPath+getString(i), iCheck_Copy)) {  
                    vSelectedFilesMove.addElement(sTotalPath+getString(i));  
                }
            } 
        } else if (iCheckType==iCheck_ToPlaylist) {
            for(int i=0; i<vFiles.size(); i++) {     
                if (!getString(i).endsWith("/") && !isChecked(sTotalPath+getString(i), iCheck_Cut )
                 && !isChecked(sTotalPath+getString(i), iCheck_ToPlaylist) && !isChecked(sTotalPath+getString(i), iCheck_Copy)
                 && MediaViewer_FL.MV_IsMusic(getString(i))) {  
                    vSelectedFilesPlay.addElement(sTotalPath+getString(i));  
                }
            } 
        }
        // A full repaint shows the new mark icons.
        stackRepaint();
    }

    /**
     * Opens the main menu, or closes whatever menu is open. Closing reloads settings, refills the
     * list when bShowList is true, and restarts the player timer when the player screen is shown.
     */
    public void switchMenu(boolean bShowList){
        if (bMenuState){

            // MV_NeedRefresh is used up here, so the next menu session starts clean.
            bMenuState=false;
            MV_NeedRefresh=false;
            // Settings changed in the menu take effect here.
            loadSettings();
            if (!bPlayerState){
                // A refill is needed after file operations or toggles that change the listing;
                // otherwise reselecting is enough.
                if (bShowList) fillFileList();
                setSelectedIndex(iListSelected,true);
            } else {
                startTimer(true);
                repaint();
            }
        } else {
            // Opening stops any repaint timer, including the player's; closing restarts it.
            bMenuState=true;

            // The main menu always opens at its first row.
            stopTimer(true);
            MV_Menu_Type = TYPE_MAIN;
            MV_Menu_First = 0;
            MV_Menu_Selected = 0;
            MV_Menu_Current = MediaViewer_MS.MV_MENU_MAIN;
            barrCurrentAccess = MediaViewer_MS.access_Menu_Main;
            setMenuStrings();
        }
    }    

    /**
     * Opens a context menu (player or bookmarks) directly, without going through the main menu.
     */
    private void switchNeedMenu(int iMenuType){
        bMenuState=true;
        // Forced stop, since the player timer would otherwise keep firing under the menu.
        stopTimer(true);

        if (iMenuType==TYPE_PLAR_MENU){
            MV_Menu_Current = MediaViewer_MS.MV_MENU_PLAR_MENU;
            barrCurrentAccess = MediaViewer_MS.access_Menu_Plar_Menu;
            MV_Menu_Type = iMenuType;
        } else if (iMenuType==TYPE_BKMR_MENU){
            MV_Menu_Current = MediaViewer_MS.MV_MENU_BKMR_MENU;
            barrCurrentAccess = MediaViewer_MS.access_Menu_Bkmr_Menu;
            MV_Menu_Type = iMenuType;
        }
        // Opens at the first row; an unknown type keeps the previous labels.
        MV_Menu_First = 0;
        MV_Menu_Selected = 0;
        setMenuStrings();
    }

    /**
     * Clears both delete flags so a later confirmation cannot start a stale delete.
     */
    private void clearMenuFunctions(){
        bSelectedFileDelete = false;
        bDeleteSelectedFiles = false;
    }

    /**
     * Redraws only the menu caption strip, so the scroll timer can move a long caption without
     * redrawing the rows.
     */
    private void paintMenuText(UIGraphics g){
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int iClipWidth= g.getClipWidth();
        int iClipHeight=g.getClipHeight();

        // The clip limits the background call to the caption strip.
        g.setClip(MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight());

        MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);  
        // Passes true so a caption that fits does not stop the timer.
        uiPaintScrollText(g, sTempMessage, MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, true, iScroll_MenuTop, false, true);

        g.setClip(clipX, clipY, iClipWidth, iClipHeight);

    }

    /**
     * Full menu paint after setMenuStrings or navigation; otherwise only the caption moves.
     */
    private void paintMenu(UIGraphics g) {
        if (!bNeedWindowRefresh){
            paintMenuText(g);
        } else {
            bNeedWindowRefresh=false;

            MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);
            // The caption depends on the menu type and the highlighted browser entry, and is
            // cached for later caption-only paints.
            sTempMessage = MediaViewer_MS.MV_GetTopMessage(MV_Menu_Type, getString(getSelectedIndex())); 
            // Passes false so a caption that fits stops any text timer, and restores the clip
            // after drawing.
            uiPaintScrollText(g, sTempMessage, MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight(), true, iScroll_MenuTop, false, false, true);
            // Rows are clipped to the content area.
            g.setClip(ipaintX, ipaintY, ipaintWidth, ipaintHeight);

            int iMenuIndex = MV_Menu_First;     
            for (int i=0; i<MediaViewer_SK.MV_LIST_NR; i++) {
                // Draws up to MV_LIST_NR rows starting at MV_Menu_First.
                if (MV_Menu_First + i <= MV_Menu_Strings.length-1) {
                    MV_FindRowPlace(g, i, MV_Menu_Strings.length );
                    int iImgX = iImageX;

                    // The first character is the flag from setMenuStrings; the rest is the label.
                    String sFlag = MV_Menu_Strings[iMenuIndex].substring(0,1);
                    String sString = MV_Menu_Strings[iMenuIndex].substring(1);    

                    // Drawn before the checkbox and text, so they appear on top of the highlight
                    // bar.
                    if (iMenuIndex == MV_Menu_Selected) {
                        g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, iImageY, 0);
                    }         

                    //If menu item is checked
                    if(sFlag.equals("X")) {
                        // The checkbox is centred on the text line and pushes the label right by
                        // its width plus a border.
                        g.drawImage(MediaViewer_SK.MV_CHBX_CH, iImageX, iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_CHBX_CH.getHeight())/2, 0);
                        iImgX += MediaViewer_SK.MV_BORDER + MediaViewer_SK.MV_CHBX_CH.getWidth();
                    } else if (sFlag.equals("O")) {
                        g.drawImage(MediaViewer_SK.MV_CHBX_UNCH, iImageX, iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_CHBX_UNCH.getHeight())/2, 0);
                        iImgX += MediaViewer_SK.MV_BORDER + MediaViewer_SK.MV_CHBX_UNCH.getWidth();
                    } 

                    // A trailing ">" marks a submenu: the arrow is drawn flush right and the label
                    // without it.
                    if(sString.endsWith(">")) {
                        String sRealString = sString.substring(0, sString.lastIndexOf('>'));  
                        if (iMenuIndex == MV_Menu_Selected) {
                            MediaViewer_UI.paintString(g, sRealString, iImgX, iImageY, true);
                            MediaViewer_UI.paintString(g, ">", ipaintWidth-MediaViewer_UI.stringWidth(">")-MediaViewer_SK.MV_BORDER, iImageY, true);
                        } else {
                            MediaViewer_UI.paintString(g, sRealString, iImgX, iImageY, false);
                            MediaViewer_UI.paintString(g, ">", ipaintWidth-MediaViewer_UI.stringWidth(">")-MediaViewer_SK.MV_BORDER, iImageY, false);
                        }
                    } else {
                        if (iMenuIndex == MV_Menu_Selected) {
                            MediaViewer_UI.paintString(g, sString, iImgX, iImageY, true);
                        } else {
                            MediaViewer_UI.paintString(g, sString, iImgX, iImageY, false);
                        }    
                    }
                    // Advances to the next label in step with the row index.
                    iMenuIndex++;
                } 
            }  
            g.setClip(0, 0, MV_Width, MV_Height);
            // Menu scroll bar, one row per step from MV_Menu_First.
            MediaViewer_UI.paintScroll(g, MV_Menu_Strings.length, true, ipaintHeight, (ipaintX+ipaintWidth), ipaintY, MediaViewer_SK.MV_LIST_NR, 1, 0, MV_Menu_First);   
        }
        // The menu softbar uses the same labels in every menu.
        MediaViewer_UI.paintSoftbar(g, MV_Width, MV_Height, MV_LSPR, MV_RSPR, MV_MNPR, false, MediaViewer_LG.LS[1], MediaViewer_LG.LS[2]);     
    }

                //  -- Main menu
private final int TYPE_MAIN                         = 0;
                //  -- File / More options menu type
private final int TYPE_FILE_FLSV                    = 11;
                //  -- File manager settings menu type
private final int TYPE_FMAN                         = 3;  
                //  -- MediaViewer (about, update, ...) menu type
private final int TYPE_MEDVW                        = 8;  
                //  -- MediaViewer / Skin menu type
private final int TYPE_MEDVW_SKIN                   = 81;
                //  -- Image menu type
private final int TYPE_IMAGE                        = 4;
                //  -- Preview (thumbnails) menu type
private final int TYPE_PRVW                         = 5;
                //  -- Bookmarks menu type
private final int TYPE_BKMR                         = 6;
                //  -- Miscellaneous menu type
private final int TYPE_MISC                         = 7;
                //  -- File menu type
private final int TYPE_FILE                         = 1;
                //  -- Playback menu type
private final int TYPE_PLAR                         = 2;
                //  -- Playback / Playlists menu type
private final int TYPE_PLAR_PLLS                    = 21;  
                //  -- Bookmark list menu type (menu key in the bookmarks)
private final int TYPE_BKMR_MENU                    = 112; 
                //  -- Player menu type (menu key on the player screen)
private final int TYPE_PLAR_MENU                    = 111;



/**
 * Rebuilds MV_Menu_Strings for the open menu: each row gets its flag from a settings slot or file
 * state, and some labels get counts or sizes appended. Row positions must match MediaViewer_MS's
 * arrays and onMenuKey's row numbers.
 */
public void setMenuStrings()
{
  // Sized from the open menu's label array; every branch fills the rows it expects that array to
  // have.
  MV_Menu_Strings = new String[MV_Menu_Current.length];
  // Main menu rows are plain entries with no checkbox.
  if (MV_Menu_Type == TYPE_MAIN)
  {
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
      MV_Menu_Strings[4] = "-" + MV_Menu_Current[4];
      MV_Menu_Strings[5] = "-" + MV_Menu_Current[5];
      MV_Menu_Strings[6] = "-" + MV_Menu_Current[6];
      MV_Menu_Strings[7] = "-" + MV_Menu_Current[7];
  }
  else
  if (MV_Menu_Type == TYPE_FMAN)
  {
      // File manager rows 0..6 show settings 0, 1, 2, 3, 16, 28 and 30 as checkboxes.
      if (MediaViewer_ST.getSetting(0))
      {
        MV_Menu_Strings[0] = "X" + MV_Menu_Current[0];
      }
      else
      {
        MV_Menu_Strings[0] = "O" + MV_Menu_Current[0];
      }
      
      if (MediaViewer_ST.getSetting(1))
      {
        MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
      }
      else
      {
        MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
      }
      
      if (MediaViewer_ST.getSetting(2))
      {
        MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
      }
      else
      {
        MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
      }
 
      if (MediaViewer_ST.getSetting(3))
      {
        MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
      }
      else
      {
        MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
      }

      if (MediaViewer_ST.getSetting(16))
      {
        MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
      }
      else
      {
        MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
      }

      if (MediaViewer_ST.getSetting(28))
      {
        MV_Menu_Strings[5] = "X" + MV_Menu_Current[5];
      }
      else
      {
        MV_Menu_Strings[5] = "O" + MV_Menu_Current[5];
      }

      if (MediaViewer_ST.getSetting(30))
      {
        MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
      }
      else
      {
        MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
      }

      // Rows 7 and 8 show total and free space where the highlighted entry lives. At the root this
      // works only when the entry is a drive (ends in "/"); other root entries show 0.
      String tPath = sTotalPath + getString(iListSelected);
      if (sTotalPath.equals("/") && getString(iListSelected).endsWith("/") || !sTotalPath.equals("/"))
      {
          MediaViewer_FS fileSize = new MediaViewer_FS(tPath);

          // Values over 1000 are divided by 1000 once and shown in the LS[50] unit: 2048000
          // becomes 2048.
          long fileFree = fileSize.totalSize();
          String memChar = MediaViewer_LG.LS[49];
          if (fileFree > 1000)
          {
            fileFree = fileFree / 1000;
            memChar = MediaViewer_LG.LS[50];
          }

          MV_Menu_Strings[7] = "-" + MV_Menu_Current[7] + fileFree + " "+memChar;

          // Free space is total minus used, converted the same way.
          fileFree = new MediaViewer_FS(tPath).totalSize() - new MediaViewer_FS(tPath).usedSize();
          memChar = MediaViewer_LG.LS[49];
          if (fileFree > 1000)
          {
            fileFree = fileFree / 1000;
            memChar = MediaViewer_LG.LS[50];
          }
          MV_Menu_Strings[8] = "-" + MV_Menu_Current[8] + fileFree + " "+memChar;
      }
      else
      {
          MV_Menu_Strings[7] = "-" + MV_Menu_Current[7] + 0+ " "+MediaViewer_LG.LS[49];
          MV_Menu_Strings[8] = "-" + MV_Menu_Current[8] + 0+ " "+MediaViewer_LG.LS[49];
      }

      // Row 9 shows free heap, converted the same way; selecting the row runs a garbage collection
      // and refreshes it.
      long memFree = Runtime.getRuntime().freeMemory();
      String memChar = MediaViewer_LG.LS[49];
      if (memFree > 1000)
      {
        memFree = memFree / 1000;
        memChar = MediaViewer_LG.LS[50];
      }

      MV_Menu_Strings[9] = "-" + MV_Menu_Current[9] + memFree + " "+memChar;
      MV_Menu_Strings[10] = "-" + MV_Menu_Current[10];
      MV_Menu_Strings[11] = "-" + MV_Menu_Current[11];
  }
  else
  if (MV_Menu_Type == TYPE_FILE)
  {

      // File menu labels show the number of copy and cut marks, and paste shows both counts.
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + " (" + vSelectedFilesCopy.size() + ")";
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + " (" + vSelectedFilesMove.size() + ")";
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2] + " (" + vSelectedFilesCopy.size() + "/" + vSelectedFilesMove.size() + ")";
      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
      MV_Menu_Strings[4] = "-" + MV_Menu_Current[4];
      MV_Menu_Strings[5] = "-" + MV_Menu_Current[5] + " (" + vSelectedFilesMove.size() + ")";
      MV_Menu_Strings[6] = "-" + MV_Menu_Current[6];
      MV_Menu_Strings[7] = "-" + MV_Menu_Current[7];
      MV_Menu_Strings[8] = "-" + MV_Menu_Current[8];

      // With copy marks present, the send row is relabelled LS[105] with the count, since send
      // then transfers all marked files.
      if (vSelectedFilesCopy.size() > 0)
        MV_Menu_Strings[8] = "-" + MediaViewer_LG.LS[105] + " (" + vSelectedFilesCopy.size() + ") >";
      
      MV_Menu_Strings[9] = "-" + MV_Menu_Current[9];
      MV_Menu_Strings[10] = "-" + MV_Menu_Current[10];
   }
   else
   if (MV_Menu_Type == TYPE_PLAR)
   {
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
      // Playback rows 3..9 show settings 24, 27, 18, 14, 15, 20 and 22 as checkboxes.
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2] + " (" + vSelectedFilesPlay.size() + ")";
      
      if (MediaViewer_ST.getSetting(24))
      {
        MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
      }
      else
      {
        MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
      }
 
      if (MediaViewer_ST.getSetting(27))
      {
        MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
      }
      else
      {
        MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
      }

      if (MediaViewer_ST.getSetting(18))
      {
        MV_Menu_Strings[5] = "X" + MV_Menu_Current[5];
      }
      else
      {
        MV_Menu_Strings[5] = "O" + MV_Menu_Current[5];
      }
      
      if (MediaViewer_ST.getSetting(14))
      {
        MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
      }
      else
      {
        MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
      }

      if (MediaViewer_ST.getSetting(15))
      {
        MV_Menu_Strings[7] = "X" + MV_Menu_Current[7];
      }
      else
      {
        MV_Menu_Strings[7] = "O" + MV_Menu_Current[7];
      }

      if (MediaViewer_ST.getSetting(20))
      {
        MV_Menu_Strings[8] = "X" + MV_Menu_Current[8];
      }
      else
      {
        MV_Menu_Strings[8] = "O" + MV_Menu_Current[8];
      }

      // Row 9 keeps its checkbox for setting 22, but its label depends on bFlipExists.
      if (MediaViewer_ST.bFlipExists)
      {
        if (MediaViewer_ST.getSetting(22))
        {
          MV_Menu_Strings[9] = "X" + MV_Menu_Current[9];
        }
        else
        {
          MV_Menu_Strings[9] = "O" + MV_Menu_Current[9];
        }
      }
      else
      {
        if (MediaViewer_ST.getSetting(22))
        {
          MV_Menu_Strings[9] = "X" + MediaViewer_LG.LS[155];
        }
        else
        {
          MV_Menu_Strings[9] = "O" + MediaViewer_LG.LS[155];
        }
      }

      MV_Menu_Strings[10] = "-" + MV_Menu_Current[10];

  }
  else
  if (MV_Menu_Type == TYPE_IMAGE)
  {
      if (MediaViewer_ST.getSetting(9))
      {
        MV_Menu_Strings[0] = "X" + MV_Menu_Current[0];
      }
      else
      {
        MV_Menu_Strings[0] = "O" + MV_Menu_Current[0];
      }

      if (MediaViewer_ST.getSetting(10))
      {
        MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
      }
      else
      {
        MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
      }

      if (MediaViewer_ST.getSetting(11))
      {
        MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
      }
      else
      {
        MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
      }

      if (MediaViewer_ST.getSetting(26))
      {
        MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
      }
      else
      {
        MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
      }

      MV_Menu_Strings[4] = "-" + MV_Menu_Current[4];
  }
  else
  if (MV_Menu_Type == TYPE_PRVW)
  {
      if (MediaViewer_ST.getSetting(8))
      {
        MV_Menu_Strings[0] = "X" + MV_Menu_Current[0];
      }
      else
      {
        MV_Menu_Strings[0] = "O" + MV_Menu_Current[0];
      }

      if (MediaViewer_ST.getSetting(21))
      {
        MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
      }
      else
      {
        MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
      }

      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
  }
  else
  if (MV_Menu_Type == TYPE_BKMR)
  {

      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
  }
  else
  if (MV_Menu_Type == TYPE_MISC)
  {

      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];

      if (MediaViewer_ST.getSetting(19))
      {
        MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
      }
      else
      {
        MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
      }

      if (MediaViewer_ST.getSetting(25))
      {
        MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
      }
      else
      {
        MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
      }

      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
  }
  else
  if (MV_Menu_Type == TYPE_MEDVW )
  {
      // The MediaViewer menu shows fixed information strings, then settings 23, 13 and 29 as
      // checkboxes.
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + ": " + MediaViewer_ST.sVENDOR;
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + ": " + MediaViewer_ST.sMVVER;
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2] + ": " + MediaViewer_ST.sMVPowered;
      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];

      if (MediaViewer_ST.getSetting(23))
      {
        MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
      }
      else
      {
        MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
      }

      if (MediaViewer_ST.getSetting(13))
      {
        MV_Menu_Strings[5] = "X" + MV_Menu_Current[5];
      }
      else
      {
        MV_Menu_Strings[5] = "O" + MV_Menu_Current[5];
      }

      if (MediaViewer_ST.getSetting(29))
      {
        MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
      }
      else
      {
        MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
      }

      MV_Menu_Strings[7] = "-" + MV_Menu_Current[7];
      MV_Menu_Strings[8] = "-" + MV_Menu_Current[8];
      MV_Menu_Strings[9] = "-" + MV_Menu_Current[9];
      MV_Menu_Strings[10] = "-" + MV_Menu_Current[10];
  }
  else
  if (MV_Menu_Type == TYPE_FILE_FLSV )
  {
    // "More options": the highlighted entry's size (a folder's total via directorySize(false)) and
    // its read, write, hidden and system flags.
    MediaViewer_FS oFS = new MediaViewer_FS(sTotalPath + getString(iListSelected));
    long getVal = 0;
    
    // Folders are recognised by the trailing "/" of their listed name.
    if (getString(iListSelected).endsWith("/"))
    {
      getVal = oFS.directorySize(false);
    }
    else
    {
      getVal = oFS.fileSize();
    }

    MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + getVal + " " + MediaViewer_LG.LS[49];

    if (oFS.canRead())
    {
      MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
    }
    else
    {
      MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
    }

    if (oFS.canWrite())
    {
      MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
    }
    else
    {
      MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
    }

    if (oFS.isHidden())
    {
      MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
    }
    else
    {
      MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
    }
    oFS = null;

    if (FileSystem.isSystem("file://" + sTotalPath + getString(iListSelected)))
    {
      MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
    }
    else
    {
      MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
    }
  }
  else
  if (MV_Menu_Type == TYPE_PLAR_PLLS )
  {
      // Playlist submenu: the play-mark count on the first two rows, then settings 5, 6, 17, 7 and
      // 12.
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + " (" + vSelectedFilesPlay.size() + ")";
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + " (" + vSelectedFilesPlay.size() + ")";

      if (MediaViewer_ST.getSetting(5))
      {
        MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
      }
      else
      {
        MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
      }

      if (MediaViewer_ST.getSetting(6))
      {
        MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
      }
      else
      {
        MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
      }

      if (MediaViewer_ST.getSetting(17))
      {
        MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
      }
      else
      {
        MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
      }

      if (MediaViewer_ST.getSetting(7))
      {
        MV_Menu_Strings[5] = "X" + MV_Menu_Current[5];
      }
      else
      {
        MV_Menu_Strings[5] = "O" + MV_Menu_Current[5];
      }

      if (MediaViewer_ST.getSetting(12))
      {
        MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
      }
      else
      {
        MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
      }
  }
  else
  if (MV_Menu_Type == TYPE_BKMR_MENU )
  {
     MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
     MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
     MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
  }
  else
  if (MV_Menu_Type == TYPE_PLAR_MENU )
  {
     // The song count is shown only while a playlist is playing.
     if (MediaViewer_PR.isAlive() && MediaViewer_PR.isPlaylistAvaible())
     {
        MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
        MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + " (" + MediaViewer_PR.getPlaylistSize() + ")";
        MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
     }
     else
     {
        MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
        MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
        MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
     }
     MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
     MV_Menu_Strings[4] = "-" + MV_Menu_Current[4];
     MV_Menu_Strings[5] = "-" + MV_Menu_Current[5];
     if (MediaViewer_ST.getSetting(5))
     {
       MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
     }
     else
     {
       MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
     }

     if (MediaViewer_ST.getSetting(6))
     {
       MV_Menu_Strings[7] = "X" + MV_Menu_Current[7];
     }
     else
     {
       MV_Menu_Strings[7] = "O" + MV_Menu_Current[7];
     }

     if (MediaViewer_ST.getSetting(18))
     {
       MV_Menu_Strings[8] = "X" + MV_Menu_Current[8];
     }
     else
     {
       MV_Menu_Strings[8] = "O" + MV_Menu_Current[8];
     }

     if (MediaViewer_ST.getSetting(7))
     {
       MV_Menu_Strings[9] = "X" + MV_Menu_Current[9];
     }
     else
     {
       MV_Menu_Strings[9] = "O" + MV_Menu_Current[9];
     }

  }
  else
  if (MV_Menu_Type == TYPE_MEDVW_SKIN )
  {
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + ": " + MediaViewer_SK.sInfo_Name;
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + ": " + MediaViewer_SK.sInfo_Disainer;
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2] + ": " + MediaViewer_SK.sInfo_Version;
      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
  }
  // Every menu rebuild ends with a full repaint.
  stackRepaint();
}

	// Moves the menu back to its parent menu and refreshes the labels.
	 private void onMenuBack() {
		 
		 	// Main menu and bookmark menu have no parent, so back closes the menu.
		 	if(MV_Menu_Type==TYPE_MAIN
		 	|| MV_Menu_Type==TYPE_BKMR_MENU)
		 		switchMenu(MV_NeedRefresh);
	        
	        // Leaving the player context menu restarts the player timer that opening it stopped.
	        if (MV_Menu_Type == TYPE_PLAR_MENU) {
	            switchMenu(MV_NeedRefresh);
	            startTimer(true);
	            
	        } else {

	            // Submenus go back to their parent with the row that opened them highlighted: row
	            // 9 of the file menu, row 10 of playback, row 8 of the MediaViewer menu.
	            if (MV_Menu_Type == TYPE_FILE_FLSV) {
	            	
	            	MV_Menu_Current = MediaViewer_MS.MV_MENU_FILE;
	                MV_Menu_Selected = 9;
	                barrCurrentAccess = MediaViewer_MS.access_Menu_File;
	                MV_Menu_Type = TYPE_FILE;
	                
	            } else if (MV_Menu_Type == TYPE_PLAR_PLLS) {
	            	
	            	MV_Menu_Current = MediaViewer_MS.MV_MENU_PLAR;
	                MV_Menu_Selected = 10;
	                barrCurrentAccess = MediaViewer_MS.access_Menu_Plar;
	                MV_Menu_Type = TYPE_PLAR;
	                
	            } else if (MV_Menu_Type == TYPE_MEDVW_SKIN) {
	            	
	            	MV_Menu_Current = MediaViewer_MS.MV_MENU_MEDVW;
	                MV_Menu_Selected = 8;
	                barrCurrentAccess = MediaViewer_MS.access_Menu_MedVW;
	                MV_Menu_Type = TYPE_MEDVW;
	                
	            } else {
	            	// back to the main menu, selecting the entry of the menu left
	            	
	            	if(MV_Menu_Type == TYPE_FILE) {
	            		// First-level menus go back to the main menu with their own row
	            		// highlighted; the row numbers match the main-menu branch of onMenuKey.
	            		MV_Menu_Selected = 0;
	            	}else if(MV_Menu_Type == TYPE_PLAR) {
	            		MV_Menu_Selected = 1;
	            	}else if(MV_Menu_Type == TYPE_FMAN) {
	            		MV_Menu_Selected = 2;
	            	}else if(MV_Menu_Type == TYPE_IMAGE) {
	            		MV_Menu_Selected = 3;
	            	}else if(MV_Menu_Type == TYPE_PRVW) {
	            		MV_Menu_Selected = 4;
	            	}else if(MV_Menu_Type == TYPE_BKMR) {
	            		MV_Menu_Selected = 5;
	            	}else if(MV_Menu_Type == TYPE_MISC) {
	            		MV_Menu_Selected = 6;
	            	}else if(MV_Menu_Type == TYPE_MEDVW) {
	            		MV_Menu_Selected = 7;
	            	}else {
	            		MV_Menu_Selected = 0;
	            	}
	            	
	            	// The menu itself changes to the main menu.
	            	MV_Menu_Current = MediaViewer_MS.MV_MENU_MAIN;
	            	barrCurrentAccess = MediaViewer_MS.access_Menu_Main;
	                MV_Menu_Type = TYPE_MAIN;
	            }
	            
	            // Scrolls so the highlighted row is visible: 6 rows shown and row 9 selected gives
	            // first row 4.
	            MV_Menu_First = Math.max(MV_Menu_Selected - MediaViewer_SK.MV_LIST_NR + 1, 0);
	            setMenuStrings();
	        }
	    }

/**
 * Menu key handling: select (-20 or -5) runs the highlighted row's action for the open menu type;
 * -1 and -6 move with wrap-around and skip rows that cannot be selected; -2 goes back.
 */
private void onMenuKey(int eventKeyID) {
	if (eventKeyID == -20 || eventKeyID == -5) {//Select
		// Main-menu rows open submenus; each row sets the labels, the access flags, the opening
		// row and the type together.
		if (MV_Menu_Type == TYPE_MAIN) {//Main menu
			if (MV_Menu_Selected == 0) {//File
				// File operations need a real folder, so at the root the file menu is refused.
				if (sTotalPath.equals("/")) {
					errorMessage(MediaViewer_LG.LS[35]);
					return;
				}
				MV_Menu_Current = MediaViewer_MS.MV_MENU_FILE;
				barrCurrentAccess = MediaViewer_MS.access_Menu_File;
				MV_Menu_Selected = 0;
				MV_Menu_Type = TYPE_FILE;
			} else if (MV_Menu_Selected == 1) {//Playback
				MV_Menu_Current = MediaViewer_MS.MV_MENU_PLAR;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Plar;
				MV_Menu_Selected = 0;
				MV_Menu_Type = TYPE_PLAR;
			} else if (MV_Menu_Selected == 2) {//File Manager
				MV_Menu_Current = MediaViewer_MS.MV_MENU_FMAN;
				barrCurrentAccess = MediaViewer_MS.access_Menu_fMan;
				MV_Menu_Selected = 0;
				MV_Menu_Type = TYPE_FMAN;
			} else if (MV_Menu_Selected == 3) {//Image
				MV_Menu_Current = MediaViewer_MS.MV_MENU_IMAGE;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Image;
				MV_Menu_Selected = 0;
				MV_Menu_Type = TYPE_IMAGE;
			} else if (MV_Menu_Selected == 4) {//Preview
				MV_Menu_Current = MediaViewer_MS.MV_MENU_PRVW;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Prvw;
				MV_Menu_Selected = 0; 
				MV_Menu_Type = TYPE_PRVW;
			} else if (MV_Menu_Selected == 5) {//Bookmarks
				MV_Menu_Current = MediaViewer_MS.MV_MENU_BKMR;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Bkmr;
				MV_Menu_Selected = 0; 
				MV_Menu_Type = TYPE_BKMR;
			} else if (MV_Menu_Selected == 6) {//Miscellaneous
				MV_Menu_Current = MediaViewer_MS.MV_MENU_MISC;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Misc;
				MV_Menu_Selected = 0;
				MV_Menu_Type = TYPE_MISC;
			} else if (MV_Menu_Selected == 7) {//MediaViewer
				MV_Menu_Current = MediaViewer_MS.MV_MENU_MEDVW;
				barrCurrentAccess = MediaViewer_MS.access_Menu_MedVW;
				// The MediaViewer menu opens on row 3, not row 0.
				MV_Menu_Selected = 3;
				MV_Menu_Type = TYPE_MEDVW;
			}
			// Every submenu opens scrolled to the top, then its labels are built.
			MV_Menu_First = 0;
			setMenuStrings();
		} else if (MV_Menu_Type == TYPE_FMAN) {//File Manager
			if (MV_Menu_Selected == 0) {//List view
				// Rows 0..3 change which entries are listed, so the list is refilled when the menu
				// closes.
				MediaViewer_ST.changeSetting(0);
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 1) {//Show all files
				MediaViewer_ST.changeSetting(1);
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 2) {//Show hidden files
				MediaViewer_ST.changeSetting(2);
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 3) {//Show system files
				MediaViewer_ST.changeSetting(3);
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 4) {//Refresh on show
				MediaViewer_ST.changeSetting(16);
			} else if (MV_Menu_Selected == 5) {//List icons
				MediaViewer_ST.changeSetting(28);
			} else if (MV_Menu_Selected == 6) {//Left/right navigation
				MediaViewer_ST.changeSetting(30);
			} else if (MV_Menu_Selected == 11) {//Phone menu
				MainMenu.getMainMenu().launch();
			} else if(MV_Menu_Selected == 10) {//Go to Root directory
				// The menu is closed first, then the root is listed; the folder and highlight left
				// are saved for "#".
				switchMenu(false);
				if (!sTotalPath.equals("/")) {
					sRootBack = sTotalPath;
					iRootBack = iListSelected;
					sTotalPath = "/";
					refreshList(0);
				}
			} else if (MV_Menu_Selected == 9) {//Heap free
				// Row 9 collects garbage and rebuilds the labels so the free-heap figure updates.
				System.gc();
				setMenuStrings();
			}
		} else if (MV_Menu_Type == TYPE_FILE) {//File Menu
			if (MV_Menu_Selected == 0) {//Copy
				// Copy and cut toggle the mark on the highlighted entry and close the menu.
				checkFF(getString(iListSelected), iCheck_Copy);
	            switchMenu(false);
			} else if (MV_Menu_Selected == 1) {//Cut
				checkFF(getString(iListSelected), iCheck_Cut);
	            switchMenu(false);
			} else if (MV_Menu_Selected == 2) {//Paste
				// Paste runs on an AnswerThread after 500 ms behind a progress message.
				new AnswerThread(this, this, nfMess_Paste, 500L).start();
			} else if (MV_Menu_Selected == 3) {//Clear Selected Items
				clearChecked();
			} else if (MV_Menu_Selected == 4) {//Delete
				clearMenuFunctions();
				bSelectedFileDelete = true;
				// Delete only asks first; the actual removal runs from the confirmation.
				deleteSelectedFile(false, getString(getSelectedIndex()));
			} else if (MV_Menu_Selected == 5) {//Delete Selected Items
				clearMenuFunctions();
				bDeleteSelectedFiles = true;
				deleteSelectedFiles(false);
			} else if (MV_Menu_Selected == 6) {//New Folder
				TextEditor.startEdit(this, teCreateFolder, "/", MediaViewer_LG.LS[31], 0, 25, false);
			} else if (MV_Menu_Selected == 7) {//Rename
				// Rename is refused when there is no entry (getString returned LS[0]).
				if (!getString(iListSelected).equals(MediaViewer_LG.LS[0])) {
					int iMaxLen = 25;
					if (getString(iListSelected).length() > iMaxLen) iMaxLen = getString(iListSelected).length();
					TextEditor.startEdit(this, teFileRename, getString(iListSelected), MediaViewer_LG.LS[31], 0, iMaxLen, false);
				} else {
					errorMessage(MediaViewer_LG.LS[35]);
				}
			} else if (MV_Menu_Selected == 8) {//Send
				if (MediaViewer_ST.bBluetoothAvaible) {
					// With copy marks, every marked file is sent and the marks are cleared;
					// otherwise the single highlighted file is sent, and folders are refused.
					if (vSelectedFilesCopy.size() > 0) {//Multi File Send
						switchMenu(false);
						Bluetooth_Send.initSender(vSelectedFilesCopy).start();
						vSelectedFilesCopy.removeAllElements();
					} else {//Single File Send
						if (!getString(iListSelected).endsWith("/")) {
							switchMenu(false);
							Bluetooth_Send.initSender(sTotalPath + getString(iListSelected), getString(iListSelected)).start();
						} else {
							errorMessage(MediaViewer_LG.LS[35]);
						}
					}
				} else {
					errorMessage(MediaViewer_LG.LS[35]);
				}
			} else if (MV_Menu_Selected == 10) {//Receive
				if (MediaViewer_ST.bBluetoothAvaible) {
					switchMenu(false);
					Bluetooth_Receive.initReceiver();
				} else {
					errorMessage(MediaViewer_LG.LS[35]);
				}
			} else if (MV_Menu_Selected == 9) {//More Options
				MV_Menu_Current = MediaViewer_MS.MV_MENU_FILE_FLSV;
				barrCurrentAccess = MediaViewer_MS.access_Menu_FLSV;
				MV_Menu_Type = TYPE_FILE_FLSV;//File Menu More
				MV_Menu_First = 0;
				MV_Menu_Selected = 1;
				setMenuStrings();
			}
		} else if (MV_Menu_Type == TYPE_FILE_FLSV) {//FlsV
			if (MV_Menu_Selected == 0) {
			} else if (MV_Menu_Selected == 1) {//Is Readable
				// Attribute toggles are refused for system entries; after a change the labels are
				// rebuilt and the list is refilled when the menu closes.
				String temp = "file://" + sTotalPath + getString(iListSelected);
				if (FileSystem.isSystem(temp)) {
					return;
				}
				MediaViewer_FS tempFile = new MediaViewer_FS(sTotalPath + getString(iListSelected));
				if (tempFile.canRead()) tempFile.setReadable(false);
				else tempFile.setReadable(true);
				tempFile = null;
				setMenuStrings();
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 2) {//Is Writeable
				String temp = "file://" + sTotalPath + getString(iListSelected);
				if (FileSystem.isSystem(temp)) {
					return;
				}
				MediaViewer_FS tempFile = new MediaViewer_FS(sTotalPath + getString(iListSelected));
				if (tempFile.canWrite()) tempFile.setWritable(false);
				else tempFile.setWritable(true);
				tempFile = null;
				setMenuStrings();
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 3) {//Is Hidden
				String temp = "file://" + sTotalPath + getString(iListSelected);
				if (FileSystem.isSystem(temp)) {
					return;
				}
				MediaViewer_FS tempFile = new MediaViewer_FS(sTotalPath + getString(iListSelected));
				if (tempFile.isHidden()) tempFile.setHidden(false);
				else tempFile.setHidden(true);
				tempFile = null;
				setMenuStrings();
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 4) {//Is System
				String temp = "file://" + sTotalPath + getString(iListSelected);
				// Changing the system flag ignores any exception; the label shows whatever state
				// results.
				if (FileSystem.isSystem(temp)) {
					try {
						FileSystem.setSystem("file://" + sTotalPath + getString(iListSelected), false);
					} catch (Exception e) {
					}
				} else {
					try {
						FileSystem.setSystem("file://" + sTotalPath + getString(iListSelected), true);
					} catch (Exception e) {
					}
				}
				setMenuStrings();
				MV_NeedRefresh = true;
			} 
		} else if (MV_Menu_Type == TYPE_PLAR) {//Playback menu
			// Returns to the idle screen only while something is playing; otherwise shows error
			// LS[77].
			if (MV_Menu_Selected == 0) {//Return to idle player
				if (MediaViewer_PR.isAlive()) {
					switchMenu(false);
					EventManager.sendEvent("SHOW_IDLE_UI", 0);
				} else {
					errorMessage(MediaViewer_LG.LS[77]);
				} 
			} else if (MV_Menu_Selected == 1) {//Play Folder
				// "Play Folder" needs a folder highlighted; every music file under it, subfolders
				// included, is collected, sorted and played.
				String sDirectory = getString(iListSelected);
				if (!sDirectory.endsWith("/")) return;
				switchMenu(false);
		        MV_tempPlayList = new Vector();
				fillFolderPlaylist(sTotalPath + sDirectory);
				if (MV_tempPlayList.size() <= 0) {
					MV_tempPlayList = null;
					return;
				}
				// Sorted here because the collection follows folder listing order.
				MV_tempPlayList = MediaViewer_FL.sortList(MV_tempPlayList);
	            MediaViewer_PR.playSelected(MediaViewer_FL.MV_VectorToVector(MV_tempPlayList));
	            MV_tempPlayList = null;
			} else if (MV_Menu_Selected == 2) {//Play Checked items
				// Plays the play marks, then clears them; with none, shows LS[39].
				if (vSelectedFilesPlay.size() > 0) {
					switchMenu(false);    				
					MediaViewer_PR.playSelected(MediaViewer_FL.MV_VectorToVector(vSelectedFilesPlay));
		            vSelectedFilesPlay.removeAllElements();
				} else {
					errorMessage(MediaViewer_LG.LS[39]);	
				}
			} else if (MV_Menu_Selected == 6) {
				MediaViewer_ST.changeSetting(14);//Play on incoming call
			} else if (MV_Menu_Selected == 7) {
				MediaViewer_ST.changeSetting(15);//Play on outgoing call
			} else if (MV_Menu_Selected == 5) {
				MediaViewer_ST.changeSetting(18);//Seek on a timer
			} else if (MV_Menu_Selected == 8) {
			    MediaViewer_ST.changeSetting(20);//Idle player on red key
			} else if (MV_Menu_Selected == 10) {
				// Row 10 opens the playlist submenu at its first row.
				MV_Menu_Current = MediaViewer_MS.MV_MENU_PLAR_PLLS;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Plls;
				MV_Menu_Type = TYPE_PLAR_PLLS;//Playlist Submenu
				MV_Menu_First = 0;
				MV_Menu_Selected = 0;
				setMenuStrings();
			} else if (MV_Menu_Selected == 3) {
				MediaViewer_ST.changeSetting(24);//Auto-play last playlist
			} else if (MV_Menu_Selected == 4) {
			    MediaViewer_ST.changeSetting(27);//Ask on silent ring
			} else if (MV_Menu_Selected == 9) {
			    MediaViewer_ST.changeSetting(22);//Idle player on flip close
			}
		} else if (MV_Menu_Type == TYPE_IMAGE) {//Image Menu
			if (MV_Menu_Selected == 0) {//Full screen
				MediaViewer_ST.changeSetting(9);
			} else if (MV_Menu_Selected == 1) {
				MediaViewer_ST.changeSetting(10);
			} else if (MV_Menu_Selected == 2) {//Fit after rotating
				MediaViewer_ST.changeSetting(11);				
			} else if (MV_Menu_Selected == 3) {
				MediaViewer_ST.changeSetting(26);
			} else if (MV_Menu_Selected == 4) {//Use selected Image as wallpaper
				// Sets the highlighted picture as the wallpaper; non-pictures show LS[72], and a
				// failed call shows LS[73].
				String sImage = getString(iListSelected);
				if (!MediaViewer_FL.MV_IsPicture(sImage)) {
					errorMessage(MediaViewer_LG.LS[72]);
					return;
				}
				if (Settings.getInstance().setWallpaper(sTotalPath + sImage)) {
					switchMenu(false);
					noteMessage(MediaViewer_LG.LS[149]);
				} else {
					errorMessage(MediaViewer_LG.LS[73]);
				}
			}
		} else if (MV_Menu_Type == TYPE_PRVW) {//Preview Menu
			if (MV_Menu_Selected == 0) {//Thumbnails
				MediaViewer_ST.changeSetting(8);
			} else if (MV_Menu_Selected == 1) {//Thumbnail priority
				MediaViewer_ST.changeSetting(21);
			} else if (MV_Menu_Selected == 2) {//Clear Preview Cache
				// Deletes cached preview files, then shows a note.
				clearPreview();
				noteMessage(MediaViewer_LG.LS[57]);
			}
		} else if (MV_Menu_Type == TYPE_BKMR) {//Bookmarks Menu
			if (MV_Menu_Selected == 0) {//Open Bookmarks
				// Opens the bookmark listing and remembers the folder to return to.
				switchMenu(false);
				sBookmarksBack = sTotalPath;
				sTotalPath = "/" + MediaViewer_LG.LS[65];
				refreshList(0);
			} else if (MV_Menu_Selected == 1) {//Add Bookmark
				// The bookmark name starts as the highlighted entry's name, up to 50 characters.
				TextEditor.startEdit(this, teCreateBookmark, getString(iListSelected), MediaViewer_LG.LS[31], 0, 50, false);
			} else if (MV_Menu_Selected == 2) {//Clear Bookmarks
				MediaViewer_BM.ClearBookmarks();
				noteMessage(MediaViewer_LG.LS[70]);
			}
		} else if (MV_Menu_Type == TYPE_MISC) {//Miscellaneous
			if (MV_Menu_Selected == 0) {//New Text
				// New text files cannot be created at the root.
				if (!sTotalPath.equals("/")) {
					TextEditor.startEdit(this, teCreateText, ".txt", MediaViewer_LG.LS[31], 0, 25, false);
				} else {
					errorMessage(MediaViewer_LG.LS[35]);
				}
			} else if (MV_Menu_Selected == 3) {//Voice Notes
        		VoiceNote.getVoiceNote().launch();
			} else if (MV_Menu_Selected == 1) {//Still list titles
				MediaViewer_ST.changeSetting(19);
			} else if (MV_Menu_Selected == 2) {//Preload phone book
				MediaViewer_ST.changeSetting(25);
			}			
		} else if (MV_Menu_Type == TYPE_MEDVW) {//MediaViewer
			if (MV_Menu_Selected == 3) {//Update MediaViewer
				MediaViewer_UP.initUpdater();
			} else if (MV_Menu_Selected == 4) { //Show at start
				MediaViewer_ST.changeSetting(23);
			} else if (MV_Menu_Selected == 10) {//Exit MediaViewer
				// Exit only asks; answerMessage sends the shutdown event when confirmed.
				Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[78] + "?", null, nfMess_UnloadMV, Message.msQuestion);
			} else if (MV_Menu_Selected == 7) {//Plugin manager
				MediaViewer_PGD.initPGDA().start();
			} else if (MV_Menu_Selected == 8) {//Skin
				MV_Menu_Current = MediaViewer_MS.MV_MENU_MEDVW_SKIN;
				barrCurrentAccess = MediaViewer_MS.access_Menu_MedVW_Skin;
				MV_Menu_Type = TYPE_MEDVW_SKIN;//MediaViewer Submenu
				MV_Menu_First = 0;
				MV_Menu_Selected = 3;
				setMenuStrings();
			} else if (MV_Menu_Selected == 5) {//Keep on flip close							
				MediaViewer_ST.changeSetting(13);
				// Applied at once through reInitView, rather than when the menu closes.
				MediaViewer_IT.reInitView(false);
			} else if (MV_Menu_Selected == 6) {
				MediaViewer_ST.changeSetting(29);
				MediaViewer_ST.setGlobalSettings();
			} else if (MV_Menu_Selected == 9) {//Hide: send red key event
				// "Hide" sends PROXY_EVENT_RED_KEY with value 1.
				EventManager.sendEvent("PROXY_EVENT_RED_KEY", 1);
			}		
		} else if (MV_Menu_Type == TYPE_PLAR_PLLS) {//Playlist Submenu
			if (MV_Menu_Selected == 0) {//Save Playlist
				// Saving play marks as a playlist needs marks, and a folder other than the root
				// unless setting 7 is on. The error says which of the two conditions failed.
				if ((!sTotalPath.equals("/") || MediaViewer_ST.getSetting(7)) && vSelectedFilesPlay.size() > 0){
					TextEditor.startEdit(this, tePlaylistCreate, MediaViewer_ST.sPLpost, MediaViewer_LG.LS[31], 0, 25, false);
				} else {
					if (!sTotalPath.equals("/") || MediaViewer_ST.getSetting(7)) {
						errorMessage(MediaViewer_LG.LS[39]);				
					} else {
						errorMessage(MediaViewer_LG.LS[35]);
					}
				}
			} else if (MV_Menu_Selected == 1) {//Add to Playlist
				if (vSelectedFilesPlay.size() > 0) {
					// Adding to a playlist needs play marks and a highlighted playlist file; the
					// marks are appended to it and then cleared.
					if (getString(iListSelected).endsWith(MediaViewer_ST.sPLpost)) {
						if (MediaViewer_PL.MV_PL_AddToPlaylist(getString(iListSelected), sTotalPath, MediaViewer_FL.MV_VectorToVector(vSelectedFilesPlay))) {
							noteMessage(MediaViewer_LG.LS[93]);
						} else {
							errorMessage(MediaViewer_LG.LS[94]);
						}
						vSelectedFilesPlay.removeAllElements();
						setMenuStrings();
					} else {
						errorMessage(MediaViewer_LG.LS[95]);
					}
				} else {
						errorMessage(MediaViewer_LG.LS[39]);
				}
			} else if (MV_Menu_Selected == 2) {//Loop
				MediaViewer_ST.changeSetting(5);
			} else if (MV_Menu_Selected == 3) {//Shuffle
				MediaViewer_ST.changeSetting(6);
			} else if (MV_Menu_Selected == 5) {//Playlists folder
				MediaViewer_ST.changeSetting(7);
			} else if (MV_Menu_Selected == 4) {//Preload playlists
				MediaViewer_ST.changeSetting(17);
			} else if (MV_Menu_Selected == 6) {//AllSongs playlist
				MediaViewer_ST.changeSetting(12);
			}
		} else if (MV_Menu_Type == TYPE_MEDVW_SKIN) {//MediaViewer Skin Submenu
			if (MV_Menu_Selected == 3) {//Reload Skin
				// Reloads the skin from MediaViewer_ST.sk_defaultPath.
				MediaViewer_SK.reInitSkin(MediaViewer_ST.sk_defaultPath);
			}
		} else if (MV_Menu_Type == TYPE_PLAR_MENU) {//Player menu
			if (MV_Menu_Selected == 0) {//Return to idle player
				if (MediaViewer_PR.isAlive()) {
					switchMenu(false);
					EventManager.sendEvent("SHOW_IDLE_UI", 0);
				} else {
					errorMessage(MediaViewer_LG.LS[77]);
				} 
			} else if (MV_Menu_Selected == 1) {//Save playlist
				// Saving the playing list needs a usable folder (or setting 7), a live player and
				// a playlist; the first failing condition picks the error text.
				if ((sTotalPath.equals("/") && !MediaViewer_ST.getSetting(7)) || !MediaViewer_PR.isAlive() || !MediaViewer_PR.isPlaylistAvaible()) {
					if (sTotalPath.equals("/") && !MediaViewer_ST.getSetting(7)) {
						errorMessage(MediaViewer_LG.LS[35]);				
					} else if (!MediaViewer_PR.isAlive()) {
						errorMessage(MediaViewer_LG.LS[39]);
					} else if (!MediaViewer_PR.isPlaylistAvaible()) {
						errorMessage(MediaViewer_LG.LS[100]);
					} else errorMessage(MediaViewer_LG.LS[77]);
				} else {
					// The menu is closed and the player timer restarted before the editor opens,
					// so the player screen is back once editing ends.
					switchMenu(false);
					startTimer(true);
					TextEditor.startEdit(this, tePlaylistEdit, MediaViewer_PR.getPlaylistName(), MediaViewer_LG.LS[31], 0, 25, false);
				}
			} else if (MV_Menu_Selected == 2) {//Go to
				switchMenu(false);
				startTimer(true);
				// Same time entry as the left soft key on a player screen without a playlist.
				TextEditor.startEdit(this, teGoToTime, "00:00", 
                        MediaViewer_LG.LS[119] + '\n' + " 00:00 - " + MediaViewer_PR.getTimer(3), 0, 5, false);
			} else if (MV_Menu_Selected == 3) {//Sort Playlist
				MediaViewer_PR.sortPlaylist();
				switchMenu(false);
				startTimer(true);
			} else if (MV_Menu_Selected == 4) {//Shuffle Playlist
				MediaViewer_PR.shufflePlaylist();
				switchMenu(false);
				startTimer(true);
			} else if (MV_Menu_Selected == 5) {//Clear queue
				MediaViewer_PR.getNextSongs().removeAllElements();
				switchMenu(false);
				startTimer(true);
			} else if (MV_Menu_Selected == 6) {
				MediaViewer_ST.changeSetting(5);
			} else if (MV_Menu_Selected == 7) {
				MediaViewer_ST.changeSetting(6);
			} else if (MV_Menu_Selected == 8) {
				MediaViewer_ST.changeSetting(18);
			} else if (MV_Menu_Selected == 9) {
				MediaViewer_ST.changeSetting(7);
			}
		} else if (MV_Menu_Type == TYPE_BKMR_MENU) {//Bookmark list menu
			if (MV_Menu_Selected == 0) {//Rename
				// Bookmark rows are addressed by the highlighted index, which matches the bookmark
				// table's order.
				if (iListSelected < 0) {
					errorMessage(MediaViewer_LG.LS[35]);		
				} else {
					TextEditor.startEdit(this, teRenameBookmark, getString(iListSelected), MediaViewer_LG.LS[31], 0, 50, false);
				}
			} else if (MV_Menu_Selected == 1) {//Remove Bookmark
				if (iListSelected < 0) {
					errorMessage(MediaViewer_LG.LS[35]);		
				} else {
					// Removing refills the list through switchMenu(true), so the removed row
					// disappears.
					MediaViewer_BM.RemoveBookmark(iListSelected);
					switchMenu(true);
				}
			} else if (MV_Menu_Selected == 2) {//Clear Bookmarks
				MediaViewer_BM.ClearBookmarks();
				switchMenu(true);
				noteMessage(MediaViewer_LG.LS[70]);
			}
		}
		// Rebuilds the labels after any action that left the menu open, so checkboxes show the
		// toggled settings.
		if (bMenuState) setMenuStrings();
	} else if (eventKeyID == -1) {//Up
		// Up wraps from the first row to the last and scrolls the window to show it.
		MV_Menu_Selected--;
		if (MV_Menu_Selected < 0) {
			MV_Menu_Selected = MV_Menu_Current.length - 1;
			MV_Menu_First = Math.max(MV_Menu_Selected - MediaViewer_SK.MV_LIST_NR + 1, 0);
		} else {
			if (MV_Menu_Selected < MV_Menu_First) MV_Menu_First--;
		}
		// A row that cannot be selected is skipped by repeating the move.
		if (barrCurrentAccess[MV_Menu_Selected]) stackRepaint();
		else onMenuKey(-1);
	} else if (eventKeyID == -6) {//Down
		// Down wraps from the last row to the first and scrolls back to the top.
		MV_Menu_Selected++;
		if (MV_Menu_Selected > MV_Menu_Current.length - 1) {
			MV_Menu_Selected = 0;
			MV_Menu_First = 0;
		} else {
			if (MV_Menu_Selected > MV_Menu_First + MediaViewer_SK.MV_LIST_NR - 1) MV_Menu_First++;
		}
		if (barrCurrentAccess[MV_Menu_Selected]) stackRepaint();
		else onMenuKey(-6);
	} else if (eventKeyID == -2) {//Back
		// Back goes to the parent menu or closes the menu.
		onMenuBack();
	}	
}

    /**
     * One-button message with nfMess_Only; answerMessage just closes it.
     */
    private void errorMessage(String sMessage) {
        Message.append(this, MediaViewer_LG.LS[37], sMessage, null, nfMess_Only, Message.msOnlyBack);
    }

    /**
     * Same as errorMessage with the note title LS[137].
     */
    private void noteMessage(String sMessage) {
        Message.append(this, MediaViewer_LG.LS[137], sMessage, null, nfMess_Only, Message.msOnlyBack);
    }


    /** fill play list from folder name (to fill up temp play list)  */
    private void fillFolderPlaylist(String sTotalPathPlaylist) {
        // Create the file system class
        String[] sekFiles = new MediaViewer_FS(sTotalPathPlaylist).list();

        // Adds every music file under the folder, descending into subfolders on the way; list()
        // gives full paths here, which the playlist keeps as they are.
        for (int i = 0; i < sekFiles.length; i++) {
            // If this is a music file
            if (MediaViewer_FL.MV_IsMusic(sekFiles[i])) {
                // Music files are added in listing order; "Play Folder" sorts the result
                // afterwards.
                MV_tempPlayList.addElement(sekFiles[i]);
            } // End If
            else {
                if (sekFiles[i].endsWith("/")) {
                    // Subfolders add their music directly after the point where they are met.
                    fillFolderPlaylist(sekFiles[i]);
                }
            }
        } // End For
        sekFiles = null;
    }

    /** delete selected files*/
    public void deleteSelectedFiles(final boolean bDelete) {
        // Works on the cut marks. With none, a note is shown and the flag cleared so the
        // confirmation cannot run a stale task.
        if (vSelectedFilesMove.size() <= 0) {
            noteMessage(MediaViewer_LG.LS[39]);
            bDeleteSelectedFiles = false;
            return;
        }
        // Check If User Wants to delete if he is, losers.
        if (bDelete) {
            // With bDelete true the removal happens now; with false only the question is posted,
            // and answerMessage starts the delete thread when it is confirmed.
            if (vSelectedFilesMove != null) {
                if (vSelectedFilesMove.size() > 0) {
                    for (int x = 0; x < vSelectedFilesMove.size(); x++) {
                        // Marked folders are removed with their contents through clearFolders;
                        // files through delete.
                        if (((String) vSelectedFilesMove.elementAt(x)).endsWith("/")) {
                            MediaViewer_FS.clearFolders(((String) vSelectedFilesMove.elementAt(x)), 0);
                        } else {
                            // Delete File
                            MediaViewer_FS sFileManager = new MediaViewer_FS(((String) vSelectedFilesMove.elementAt(x)));
                            sFileManager.delete();
                        } // End If Folder
                    }//End Loop
                    // Marks are cleared after the loop, so a failed delete is not retried.
                    vSelectedFilesMove.removeAllElements();
                }
            } // End If

            // Inside the menu the list is refilled when it closes; otherwise at once, keeping the
            // highlight index.
            if (bMenuState) {
                switchMenu(true);
            } else {
                //Refresh List
                refreshList(iListSelected);
            }
        } else {
            // Ask the user if he's REAL sure, mouthbreather.
            Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[32], null, nfMess_Delete, Message.msQuestion);
        }
    } // Close deleteSelectedFiles method.

    /** delete selected file*/
    public void deleteSelectedFile(final boolean bDelete, String sDeleteName) {
        // Deletes one entry by name in the current folder, asking first when bDelete is false;
        // nothing is deleted at the root.
        if (sTotalPath.equals("/")) {
            errorMessage(MediaViewer_LG.LS[35]);
            return;
        }
        // Create the file system class
        MediaViewer_FS sFile = new MediaViewer_FS(sTotalPath + sDeleteName);
        // Files must exist; a missing one shows LS[35].
        if (!sDeleteName.endsWith("/")) {
            if (sFile.exists()) {
                // Check If User Wants to delete it
                if (bDelete) {
                    // Delete File
                    sFile.delete();
                    sFile = null;
                    if (bMenuState) {
                        switchMenu(true);
                    } else {
                        //Refresh List
                        refreshList(iListSelected);
                    }
                } else {
                    // Ask the user if he's REAL sure, mouthbreather.
                    Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[32], null, nfMess_Delete, Message.msQuestion);
                }
            } else {
                errorMessage(MediaViewer_LG.LS[35]);
            }
        } else {
            if (sDeleteName.endsWith("/")) {
                // Check If User Wants to delete it
                if (sFile.exists()) {
                    if (bDelete) {
                        // A non-empty folder is removed with its contents through clearFolders; an
                        // empty one through delete.
                        if (sFile.list() != null && sFile.list().length > 0) {
                            // Delete File
                            MediaViewer_FS.clearFolders((sTotalPath + sDeleteName), 0);
                            if (bMenuState) {
                                switchMenu(true);
                            } else {
                                //Refresh List
                                refreshList(iListSelected);
                            }
                        } else {
                            sFile.delete();
                            sFile = null;
                            if (bMenuState) {
                                switchMenu(true);
                            } else {
                                //Refresh List
                                refreshList(iListSelected);
                            }
                        }
                    } else {
                        // The question text differs for non-empty folders (LS[36]) and empty or
                        // unlistable ones (LS[32]).
                        String[] stats = sFile.list();
                        if (stats != null) {

                            if (stats.length > 0) {
                                // Ask the user if he's REAL sure, mouthbreather.
                                Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[36], null, nfMess_Delete, Message.msQuestion);
                            } else {
                                Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[32], null, nfMess_Delete, Message.msQuestion);
                            }
                        } else {
                            Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[32], null, nfMess_Delete, Message.msQuestion);
                        }
                    }
                } else {
                    // A folder that no longer exists shows LS[37].
                    errorMessage(MediaViewer_LG.LS[37]);
                }
            } else {
                errorMessage(MediaViewer_LG.LS[38]);
            }
        }
        sFile = null;
    } // Close deleteSelectedFile method

    /** copy selected files*/
    public void copySelectedFiles() {
        // Pastes copy and cut marks into the current folder; the root (or "//") is refused.
        if (sTotalPath.equals("/") || sTotalPath.equals("//")) {
            errorMessage(MediaViewer_LG.LS[35]);
            return;
        }
        // Copy marks first, then cut marks, each vector cleared after its loop.
        if (vSelectedFilesCopy != null) {
            if (vSelectedFilesCopy.size() > 0) {
                for (int x = 0; x < vSelectedFilesCopy.size(); x++) {
                    if (((String) vSelectedFilesCopy.elementAt(x)).endsWith("/")) {
                        // A folder's own name is taken from its path: "/a/Music/" gives
                        // "/a/Music", then "Music", then "Music/".
                        String sFooFolder = ((String) vSelectedFilesCopy.elementAt(x)).substring(0, ((String) vSelectedFilesCopy.elementAt(x)).lastIndexOf('/'));
                        sFooFolder = sFooFolder.substring(sFooFolder.lastIndexOf('/') + 1);
                        sFooFolder = sFooFolder + "/";
                        // A folder is not copied onto itself or into a folder inside it: source
                        // "/a/F/" with current folder "/a/F/sub/" gives target "/a/F/sub/F/",
                        // which starts with the source and is skipped.
                        if (!((String) vSelectedFilesCopy.elementAt(x)).equals(sTotalPath + sFooFolder)) {
                            if (!(sTotalPath + sFooFolder).startsWith((String) vSelectedFilesCopy.elementAt(x))) {
                                MediaViewer_FS.createFAF(((String) vSelectedFilesCopy.elementAt(x)), sTotalPath + sFooFolder, true);
                            }
                        }
                    } else {
                        // Create File
                        MediaViewer_FS sFile = new MediaViewer_FS((String) vSelectedFilesCopy.elementAt(x));
                        // Files keep their name in the target folder; marked files that no longer
                        // exist are skipped.
                        String sFooFile = ((String) vSelectedFilesCopy.elementAt(x)).substring(((String) vSelectedFilesCopy.elementAt(x)).lastIndexOf('/') + 1);
                        if (sFile.exists()) {
                            // Copy File
                            MediaViewer_FS.copyFile(((String) vSelectedFilesCopy.elementAt(x)), sTotalPath + sFooFile, 25600);
                        } // End If
                        sFile = null;
                    } // End Loop
                }
                vSelectedFilesCopy.removeAllElements();
            }
        } // End If
        // Move Files
        if (vSelectedFilesMove != null) {
            if (vSelectedFilesMove.size() > 0) {
                for (int x = 0; x < vSelectedFilesMove.size(); x++) {
                    // Moving a folder is a copy followed by removal of the source, under the same
                    // self-nesting checks.
                    if (((String) vSelectedFilesMove.elementAt(x)).endsWith("/")) {
                        String sFooFolder = ((String) vSelectedFilesMove.elementAt(x)).substring(0, ((String) vSelectedFilesMove.elementAt(x)).lastIndexOf('/'));
                        sFooFolder = sFooFolder.substring(sFooFolder.lastIndexOf('/') + 1);
                        sFooFolder = sFooFolder + "/";
                        if (!((String) vSelectedFilesMove.elementAt(x)).equals(sTotalPath + sFooFolder)) {
                            if (!(sTotalPath + sFooFolder).startsWith((String) vSelectedFilesMove.elementAt(x))) {
                                MediaViewer_FS.createFAF(((String) vSelectedFilesMove.elementAt(x)), sTotalPath + sFooFolder, true);
                                MediaViewer_FS.clearFolders(((String) vSelectedFilesMove.elementAt(x)), 0);
                            }
                        }
                    } else {
                        // Create File
                        MediaViewer_FS sFile = new MediaViewer_FS((String) vSelectedFilesMove.elementAt(x));
                        String sFooFile = ((String) vSelectedFilesMove.elementAt(x)).substring(((String) vSelectedFilesMove.elementAt(x)).lastIndexOf('/') + 1);
                        // Copy File
                        if (sFile.exists()) {
                            // A moved file's source is deleted only when copyFile reports success.
                            if (MediaViewer_FS.copyFile(((String) vSelectedFilesMove.elementAt(x)), sTotalPath + sFooFile, 25600)) {
                                sFile.delete();//Delete only if copy successfull
                            }
                        } // End If
                        sFile = null;
                    } // End Loop
                }
                vSelectedFilesMove.removeAllElements();
            }
        } // End If
        // Refills so pasted entries appear.
        if (bMenuState) {
            switchMenu(true);
        } else {
            //Refresh List
            refreshList(iListSelected);
        }
    } // Close copySelectedFiles method

    /** Clear selection array
     */
    public void clearChecked() {
        // Clears all three mark kinds at once, then shows a note and redraws labels or the list.
        vSelectedFilesCopy.removeAllElements();
        vSelectedFilesMove.removeAllElements();
        vSelectedFilesPlay.removeAllElements();
        noteMessage(MediaViewer_LG.LS[41]);
        if (bMenuState) {
            setMenuStrings();
        } else {
            stackRepaint();
        }
    }

    /** prepare preview: mark pictures as still needing a preview
     */
    private void preparePreview() {
        // Sizes the per-entry preview flags for a new listing: pictures start unpreviewed;
        // everything else counts as done, so the thumbnail thread skips it.
        if (vFiles.size() > 0) {
            barrPreviewed = null;
            barrPreviewed = new boolean[vFiles.size()];
            barrIsImage = null;
            barrIsImage = new boolean[vFiles.size()];
            // The file name decides whether an entry is a picture.
            for (int i = 0; i < vFiles.size(); i++) {
                if (MediaViewer_FL.MV_IsPicture(getString(i))) {
                    barrPreviewed[i] = false;
                    barrIsImage[i] = true;
                } else {
                    barrPreviewed[i] = true;
                    barrIsImage[i] = false;
                }
            }
        }
    }

    /** run preview Image - create preview files if needed*/
    private void runPreviewImage() {
        // Thumbnails are only made in grid view with previews on. Each call stops any running
        // thread and starts a new one for the current window.
        if (bPreviewIsOn && !bIsListView) {
            if (pwPreview == null) {
                pwPreview = new MediaViewer_Preview(this);
                pwPreview.start();
            } else {
                // The old thread is only flagged to stop; it writes nothing more once its flag is
                // seen inside the lock.
                pwPreview.stopPreview();
                pwPreview = null;
                runPreviewImage();
            }
        }
    }

    /** Clear Preview file
     */
    private void clearPreview() {
        // Create the file system class
        String[] sekFiles = new MediaViewer_FS(MediaViewer_ST.sChachePath).list();

        // Loop
        for (int i = 0; i < sekFiles.length; i++) {
            // If this is a cached preview file
            if (sekFiles[i].endsWith(MediaViewer_ST.sChachePost)) {
                // Delete Chached File
                MediaViewer_FS sFile = new MediaViewer_FS((sekFiles[i]));
                // Deletes each cached preview file, found by its cache suffix, from the cache
                // folder.
                sFile.delete();
                sFile = null;
            }//End If
        }// End For
        sekFiles = null;
    }

    /** Create Back Image for Image Full Screen Mode */
    private void createBackImage(UIGraphics g) {
        // In full-screen mode two status-bar-sized images are built: one with the platform
        // background, put back when leaving the viewer, and one filled with the viewer's colour
        // for when the image does not reach under the status bar.
        if (bImgFullScreen) {
            imgBackStatusImage = Image.createImage(MV_Width, MediaViewer_SK.MV_STATUS_HEIGHT);
            UIGraphics gp = UIGraphics.getImageGraphics(imgBackStatusImage, g);
            gp.fillBackground(0, 0);
            gp = null;
            imgBGStatusImage = Image.createImage(MV_Width, MediaViewer_SK.MV_STATUS_HEIGHT);
            gp = UIGraphics.getImageGraphics(imgBGStatusImage, g);
            gp.setColor(MediaViewer_SK.imvsBGColor);
            gp.fillRect(0, 0, MV_Width, MediaViewer_SK.MV_STATUS_HEIGHT);
            gp = null;
        }
        // Cleared even when not full screen, so the next paint draws the image itself.
        bCreateBackImage = false;
        repaint();
    }

    /** Paint The Image Method  */
    private void paintImage(UIGraphics g) {
        //Create Back Image
        if (bCreateBackImage) {
            // This paint only builds the images; the repaint requested inside draws the picture.
            createBackImage(g);
            return;
        }
        // Set The Color
        g.setColor(MediaViewer_SK.imvsBGColor);
        g.fillRect(0, 0, MV_Width, MV_Height);
        // Paint the picture
        if (bImgFullScreen) {
            // In full screen the image can reach under the status bar: when its top is above the
            // screen, the status area shows the matching slice of the image, shifted down by the
            // status height.
            if (iCursorY < 0) {
                PrimaryDisplay.setStatusWallpaper(imgImage, iCursorX, (iCursorY + MediaViewer_SK.MV_STATUS_HEIGHT));
            } else {
                PrimaryDisplay.setStatusWallpaper(imgBGStatusImage, 0, 0);
            }
        }
        // The picture is drawn at the cursor position, which can be negative when it is larger
        // than the screen.
        g.drawImage(imgImage, iCursorX, iCursorY, 0);
        // Paint Info
        if (bImageInfo) {
            // Overlay lines at fixed y positions 2, 20, 38, 56 and 74: measured size, displayed
            // size and free heap.
            MediaViewer_UI.paintString(g, MediaViewer_LG.LS[60] + ":", 2, 2, false);
            MediaViewer_UI.paintString(g, "" + iInfoWitdth + "*" + iInfoHeight, 2, 20, false);
            MediaViewer_UI.paintString(g, MediaViewer_LG.LS[61] + ":", 2, 38, false);
            MediaViewer_UI.paintString(g, "" + imgImage.getWidth() + "*" + imgImage.getHeight(), 2, 56, false);
            // Paint Memory Info
            long iFreeMem = Runtime.getRuntime().freeMemory();
            String sMemChar = MediaViewer_LG.LS[49];
            // Free heap over 1000 is divided once and shown in the LS[50] unit.
            if (iFreeMem > 1000L) {
                iFreeMem = iFreeMem / 1000L;
                sMemChar = MediaViewer_LG.LS[50];
            }
            MediaViewer_UI.paintString(g, MediaViewer_LG.LS[122] + ": " + iFreeMem + sMemChar, 2, 74, false);
        }
    }

    /** Allocate Image */
    private Image getImage(String sPath, int iWidth, int iHeight, boolean bInfoOnly) {//Is Image Exists
        // A missing file sets bException and returns null; callers check bException and leave the
        // viewer.
        MediaViewer_FS sFile = new MediaViewer_FS(sPath);
        if (!sFile.exists()) {
            bException = true;
            return null;
        }
        // Measure-only mode: finds the image size, sets up the scale tables and returns null.
        if (bInfoOnly) {
            //Check Preview Size
            if (bPeviewFolderExists && bPreviewIsOn) {
                // With caching on, the size comes from the preview helper's stored parameters
                // instead of decoding the picture.
                int[] iArea = new MediaViewer_LI(sPath, iWidth, iHeight).getPreviewParams(bPeviewFolderExists);
                iOrigWidth = iInfoWitdth = iArea[0];
                iOrigHeight = iInfoHeight = iArea[1];
                iArea = null;
            } else {
                // Without a cache the picture is decoded once just to read its size; a failed
                // decode sets bException.
                MediaViewer_LI imImage = new MediaViewer_LI(sPath, iWidth, iHeight);
                Image imgRead = imImage.readImage();
                if (imgRead == null) {
                    imImage = null;
                    bException = true;
                    return null;
                }
                iOrigWidth = iInfoWitdth = imImage.getWidth();
                iOrigHeight = iInfoHeight = imImage.getHeight();
                imgRead = null;
                imImage = null;
            }
            //Calculate Scale Size
            createImageScales();
            // Measure-only mode never returns an image.
            return null;
        }
        //Return Image
        return new MediaViewer_LI(sPath, iWidth, iHeight).readImage();

    }

    /**View Image Display
     */
    private void viewImage(String sImgPath) {
        //Clear A Stats
        MV_ClearImageStats(false);
        //Create Image Scale Array
        getImage(sImgPath, 1, 1, true);
        // A failed measurement leaves the viewer at once; otherwise the picture is loaded at the
        // current scale.
        if (bException) {
            changeImageState();
        } else {
            reLoadImage(sImgPath, false);
        }
    }

    /**Reload the image at the current scale
     * @return false if the image could not be loaded
     */
    private boolean reLoadImage(String sPath, boolean bClearRot) {
        // Loads the picture at the current scale. The first load of a picture may restore its
        // saved settings; bClearRot asks for recentring with the stored rotation applied again.
        imgImage = null;
        // Saved settings are tried only once per picture, and only when caching and "save
        // parameters" are both on.
        if (iSettingsRestored == 0) {
            if (bPeviewFolderExists && bImgSaveParams) {
                if (restoreImageSettings(sPath, sFileName)) {
                    iSettingsRestored = 1;
                } else {
                    iSettingsRestored = 2;
                }
            } else {
                iSettingsRestored = 2;
            }
            //Recalculate the fitted size for the current rotation
            if (iSettingsRestored == 1 && MediaViewer_ST.getSetting(11)) {
                // With "fit after rotating" on, a restored 90 or 270 rotation fits the picture to
                // the screen with width and height swapped.
                if (MV_Rot_Current == MV_ROT_90 || MV_Rot_Current == MV_ROT_270) {
                    iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, iScrH, iScrW);
                } else {
                    iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, iScrW, iScrH);
                }
                // calculateFitScreen can return null, which leaves the fitted size unchanged.
                if (iarrFitScreen != null) {
                    iarrWidthArray[0] = iarrFitScreen[0];
                    iarrHeightArray[0] = iarrFitScreen[1];
                }
            }
        }
        //Create Image
        imgImage = getImage(sPath, iarrWidthArray[iScale], iarrHeightArray[iScale], false);
        // A failed load leaves the viewer and reports false, so a zoom step can be undone.
        if (bException) {
            changeImageState();
            return false;
        } else {
            // Fresh pictures and explicit reloads are centred; a reload also applies the stored
            // rotation first.
            if (iSettingsRestored > 1 || bClearRot) {
                if (bClearRot) {
                    restoreRotareSet();
                }
                setScaleCursor();
            } else {
                // A restored picture keeps its saved position, and its saved rotation is applied
                // once.
                if (!bRotateRestored) {
                    restoreRotareSet();
                }
            }
        }
        // Returns true after asking for a repaint.
        repaint();
        return true;

    }

    /** Calculate Image Scales after Load
     */
    private void createImageScales() {
        //Images Operation
        int maxwidth;
        int maxheight;
        int maxratio;
        int realratio;
        // Caps the size at 320x240 for landscape and 240x320 for portrait, then builds the [fit,
        // zoom] size pair. Example: 640x480 gives 320*480 = 640*240 = 153600, the same aspect, so
        // it becomes 320x240 directly.
        if (iOrigWidth > iOrigHeight) {
            maxwidth = 320;
            maxheight = 240;
            maxratio = maxwidth * iOrigHeight; //both ratios over one denominator: compared exactly
            realratio = iOrigWidth * maxheight;

        } else {
            // Portrait compares the two ratios the same way, with height on the long side.
            maxwidth = 240;
            maxheight = 320;
            maxratio = maxheight * iOrigWidth;
            realratio = iOrigHeight * maxwidth;
        }
        // Only pictures larger than the cap are shrunk; a different aspect goes through
        // calculateFitScreen, e.g. 1000x500 compares 160000 with 240000 and is fitted.
        if (iOrigWidth > maxwidth || iOrigHeight > maxheight) {
            //Set Max Approprate Params
            if (realratio == maxratio) {
                //Safe Ratio
                iOrigWidth = maxwidth;
                iOrigHeight = maxheight;
            } else {
                //Recalculate Image Size to fit the maximum area
                iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, maxwidth, maxheight);
                // The capped size becomes the zoomed size; the fitted size for the screen is
                // computed from it next.
                iOrigWidth = iarrFitScreen[0];
                iOrigHeight = iarrFitScreen[1];
                iarrFitScreen = null;
            }
            // Index 0 fits the screen and index 1 is the capped size.
            iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, iScrW, iScrH);
            if (iarrFitScreen == null) iarrFitScreen = new int[]{iOrigWidth, iOrigHeight}; //fits the screen as it is
            // Fitted size first, capped size second.
            iarrWidthArray = new int[]{iarrFitScreen[0], iOrigWidth};
            iarrHeightArray = new int[]{iarrFitScreen[1], iOrigHeight};
            iarrFitScreen = null;
        } else {
            // Between screen size and the cap: index 0 fits the screen and index 1 is the real
            // size.
            if (iOrigWidth > iScrW || iOrigHeight > iScrH) {
                //Only Scale Image To Fit in Screen
                iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth, iOrigHeight, iScrW, iScrH);
                // Uses the fitted pair from the call just above.
                iarrWidthArray = new int[]{iarrFitScreen[0], iOrigWidth};
                iarrHeightArray = new int[]{iarrFitScreen[1], iOrigHeight};
            } else {
                //Set As Real Size
                iarrWidthArray = new int[]{iOrigWidth, (iOrigWidth * 2)};
                // Smaller than the screen: real size, then double size, so zooming in doubles it.
                iarrHeightArray = new int[]{iOrigHeight, (iOrigHeight * 2)};
            }

        }

    }

    /** Calculate And Set Cursor position
     */
    private void setScaleCursor() {
        // Centres the picture. Screen 240x320, picture 100x80 gives (70, 120); in full screen with
        // a 20 px status bar y is 110, because the centre moves up by half the status height.
        int ImgW = Math.abs(imgImage.getWidth() / 2);
        int ImgH = Math.abs(imgImage.getHeight() / 2);
        int VW = Math.abs(getWidth() / 2);
        int VH = Math.abs(getHeight() / 2);
        // Full screen extends the image area under the status bar, so the vertical centre moves
        // up.
        if (bImgFullScreen) {
            VH -= (MediaViewer_SK.MV_STATUS_HEIGHT / 2);
        }
        iCursorX = VW - ImgW;
        iCursorY = VH - ImgH;
    }

    /** Move Image Cursor(Scale Move)
     */
    private void moveCursor(int iKey) {
        // Pans by iMover pixels. A picture smaller than the screen stays fully inside it; a larger
        // one cannot leave a gap at its edges. In full screen the top limit is minus the status
        // height, since the picture may sit under the status bar.
        int ImgW = imgImage.getWidth();
        int ImgH = imgImage.getHeight();
        int VW = MV_Width;
        int VH = MV_Height;
        // Direction 1 increases iCursorY, moving the picture down (key 2).
        if (iKey == 1) {
            // Smaller than the screen: clamp so the bottom edge stays on screen.
            if (ImgH < VH) {
                if (((iCursorY + ImgH) + iMover) > VH) {
                    iCursorY = VH - ImgH;
                } else {
                    iCursorY += iMover;
                }
            }
            // Taller than the screen: clamp so the top edge never moves below the top limit.
            if (ImgH >= VH) {
                if (bImgFullScreen) {
                    if ((iCursorY + iMover) > (-MediaViewer_SK.MV_STATUS_HEIGHT)) {
                        iCursorY = (-MediaViewer_SK.MV_STATUS_HEIGHT);
                    } else {
                        iCursorY += iMover;
                    }
                } else {
                    if ((iCursorY + iMover) > 0) {
                        iCursorY = 0;
                    } else {
                        iCursorY += iMover;
                    }
                }
            }
        }
        // Direction 2 increases iCursorX (key 4), with the same clamping horizontally.
        if (iKey == 2) {
            if (ImgW < VW) {
                if (((iCursorX + ImgW) + iMover) > VW) {
                    iCursorX = VW - ImgW;
                } else {
                    iCursorX += iMover;
                }
            }

            if (ImgW >= VW) {
                if ((iCursorX + iMover) > 0) {
                    iCursorX = 0;
                } else {
                    iCursorX += iMover;
                }
            }
        }
        // Direction 3 moves the picture up (key 8).
        if (iKey == 3) {
            if (ImgH < VH) {
                if (bImgFullScreen) {
                    if ((iCursorY - iMover) > (-MediaViewer_SK.MV_STATUS_HEIGHT)) {
                        iCursorY -= iMover;
                    } else {
                        iCursorY = (-MediaViewer_SK.MV_STATUS_HEIGHT);
                    }
                } else {
                    if ((iCursorY - iMover) > 0) {
                        iCursorY -= iMover;
                    } else {
                        iCursorY = 0;
                    }
                }
            }
            if (ImgH >= VH) {
                // Taller than the screen: stop when the bottom edge reaches the screen bottom.
                // Picture 500 high, screen 320, cursor -170, step 20: -190 + 500 = 310 is not
                // above 320, so it clamps to -180.
                if (((iCursorY - iMover) + ImgH) > VH) {
                    iCursorY -= iMover;
                } else {
                    iCursorY = (-(ImgH - VH));
                }
            }
        }

        // Direction 4 moves the picture left (key 6), with the same clamping.
        if (iKey == 4) {
            if (ImgW < VW) {
                if (((iCursorX - iMover) > 0)) {
                    iCursorX -= iMover;
                } else {
                    iCursorX = 0;
                }
            }
            if (ImgW >= VW) {
                if (((iCursorX - iMover) + ImgW) > VW) {
                    iCursorX -= iMover;
                } else {
                    iCursorX = (-(ImgW - VW));
                }
            }
        }
        // Repaints after every pan step.
        repaint();
    }

    // Tracks the current rotation step (0..3) after a rotation by TRANS_ROT90 or TRANS_ROT270
    private void storeRotareSet(int rot) { 
        // A 90° step moves one place around the cycle and a 270° step the opposite way, so four
        // steps of either kind return to MV_ROT_360.
        if (rot == Sprite.TRANS_ROT90){
            if (MV_Rot_Current==MV_ROT_360){MV_Rot_Current=MV_ROT_90;}
            else if(MV_Rot_Current==MV_ROT_90){MV_Rot_Current=MV_ROT_180;}
            else if(MV_Rot_Current==MV_ROT_180){MV_Rot_Current=MV_ROT_270;}
            else if(MV_Rot_Current==MV_ROT_270){MV_Rot_Current=MV_ROT_360;}
        }else if (rot == Sprite.TRANS_ROT270){
            // Reverse direction of the same cycle.
            if (MV_Rot_Current==MV_ROT_360) {MV_Rot_Current=MV_ROT_270;}
            else if(MV_Rot_Current==MV_ROT_270){MV_Rot_Current=MV_ROT_180;}
            else if(MV_Rot_Current==MV_ROT_180){MV_Rot_Current=MV_ROT_90;}
            else if(MV_Rot_Current==MV_ROT_90){MV_Rot_Current=MV_ROT_360;}
            }
        }
    

    /**
     * Applies the stored rotation to a freshly loaded picture, which arrives unrotated.
     */
    private void restoreRotareSet() {
        bRotateRestored = true;
        // The flag is set before the early return, so an unrotated picture also counts as done.
        if (MV_Rot_Current==MV_ROT_360) {return;}
        // Maps the stored step to the matching Sprite transform.
        int rot=0;
        if (MV_Rot_Current==MV_ROT_90){rot = Sprite.TRANS_ROT90;}
        else  if (MV_Rot_Current==MV_ROT_180){rot = Sprite.TRANS_ROT180;}
        else  if(MV_Rot_Current==MV_ROT_270){rot = Sprite.TRANS_ROT270;}
        // The picture is painted through a Sprite into a mutable image of the same size, and a
        // transformed copy is made from that.
        int iImgW=imgImage.getWidth();
        int iImgH=imgImage.getHeight();
        Image imgOrign = Image.createImage(iImgW,iImgH);
        Graphics g = imgOrign.getGraphics();
        Sprite sprImage=new Sprite(imgImage);
        sprImage.paint(g);
        // The rotated copy replaces the picture; width and height swap for 90 and 270.
        imgImage=Image.createImage(imgOrign,0,0,iImgW,iImgH,rot);
        sprImage=null;
        imgOrign=null;
        g=null;
    }
        

   /**
    * Rotates the picture by one step. With "fit after rotating", the fitted size is first
    * recomputed for the new orientation and, at fit scale, the picture is reloaded so it fits
    * after turning.
    */
   private void rotareImage(int rot) {
        if (MediaViewer_ST.getSetting(11)) { 
            // After rotating, width and height of the screen swap roles
            if (MV_Rot_Current==MV_ROT_360 || MV_Rot_Current==MV_ROT_180) { 
                // From 0 or 180 the next step turns it sideways, so the fit uses the screen with
                // width and height swapped.
                iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth,iOrigHeight,iScrH,iScrW);
            } 
            else { 
                iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth,iOrigHeight,iScrW,iScrH);
            }
            // A null fit leaves the sizes unchanged.
            if (iarrFitScreen != null) {
                iarrWidthArray[0] = iarrFitScreen[0];
                iarrHeightArray[0] = iarrFitScreen[1];
                // The reload applies the stored rotation; this call then adds one more step.
                if (iScale == 0) {
                    reLoadImage(sTotalPath + sFileName,true);
                }
            }
        }       
        // Collects garbage before two more screen-sized images are allocated.
        System.gc();
        int iImgW=imgImage.getWidth();
        int iImgH=imgImage.getHeight();
        // The picture is copied into a mutable image, and a rotated copy is made from it.
        Image imgOrign = Image.createImage(iImgW,iImgH);
        Graphics g=UIGraphics.getImageGraphics(imgOrign,null);
        g.drawImage(imgImage,0,0,0);
        imgImage=Image.createImage(imgOrign,0,0,iImgW,iImgH,rot);
        imgOrign=null;
        g=null;
        // The rotated picture is centred again before the step is recorded.
        setScaleCursor();   
        repaint();
        storeRotareSet(rot);
    }
    
    /**
     * Resets every per-image value before a new picture or on leaving; the status-bar images are
     * dropped only when leaving the viewer.
     */
    private void MV_ClearImageStats(boolean bClearBackImage) {
        // Stopped first, because a running GIF would keep replacing imgImage.
        stopGIF();
        iCursorX=0;
        iCursorY=0;
        iScale=0;
        iarrWidthArray=null;
        iarrHeightArray=null;
        iarrFitScreen=null;
        imgImage = null;
        iOrigWidth=0;
        iOrigHeight=0;
        bException=false;
        bImageInfo=false;        
        iInfoWitdth=0;
        iInfoHeight=0;
        iSettingsRestored=0;
        bRotateRestored=false;
        // The status-bar images are kept between pictures and released when the viewer closes.
        if (bClearBackImage) {
            imgBackStatusImage=null;
            imgBGStatusImage=null;
            bCreateBackImage=false;
        }
    }   


    // Stores cursor, scale and rotation in the last 16 bytes of the cached preview file
    public void saveImageSettings(String sPreview, String sImage) {
        // Writes the cursor, scale and rotation into the last 16 bytes of the picture's cached
        // preview file, found by its preview name and cache suffix. Pictures without a cache file
        // keep nothing.
        MediaViewer_PW iPW=new MediaViewer_PW(sPreview,sImage,true);
        MediaViewer_FS iFile=new MediaViewer_FS(MediaViewer_ST.sChachePath + iPW.getPWImageName() + MediaViewer_ST.sChachePost);
        if (iFile.exists()) {
            byte[] buffer=iFile.read();
            // Written backward from the last byte: cursor X with its high byte first, then cursor
            // Y, scale and rotation, four bytes each; restoreImageSettings reads in the same
            // order.
            int iWriteIndex=buffer.length-1;
            buffer[iWriteIndex--]=(byte)((iCursorX>>24)&0xff);
            buffer[iWriteIndex--]=(byte)((iCursorX>>16)&0xff);
            buffer[iWriteIndex--]=(byte)((iCursorX>>8)&0xff);
            buffer[iWriteIndex--]=(byte)(iCursorX & 0xff);
            buffer[iWriteIndex--]=(byte)((iCursorY>>24)&0xff);
            buffer[iWriteIndex--]=(byte)((iCursorY>>16)&0xff);
            buffer[iWriteIndex--]=(byte)((iCursorY>>8)&0xff);
            buffer[iWriteIndex--]=(byte)(iCursorY & 0xff);
            buffer[iWriteIndex--]=(byte)((iScale>>24)&0xff);
            buffer[iWriteIndex--]=(byte)((iScale>>16)&0xff);
            buffer[iWriteIndex--]=(byte)((iScale>>8)&0xff);
            buffer[iWriteIndex--]=(byte)(iScale & 0xff);
            buffer[iWriteIndex--]=(byte)((MV_Rot_Current>>24)&0xff);
            buffer[iWriteIndex--]=(byte)((MV_Rot_Current>>16)&0xff);
            buffer[iWriteIndex--]=(byte)((MV_Rot_Current>>8)&0xff);
            buffer[iWriteIndex--]=(byte)(MV_Rot_Current & 0xff);
            // The whole file is written back with only those bytes changed.
            iFile.write(buffer);
            iFile=null;
            iPW=null;
            buffer=null;
        }
        iPW=null;
        iFile=null;
        // Saving is done on leaving a picture, so its per-image state is cleared afterwards.
        MV_ClearImageStats(false);
    }



    /**
     * Reads the values saved by saveImageSettings. Returns false when there is no cache file, or
     * when cursor X, cursor Y and scale are all zero or negative; the values read are kept either
     * way.
     */
    public boolean  restoreImageSettings(String sPreview,String sImage) {
         MediaViewer_PW iPW = new MediaViewer_PW(sPreview, sImage, true);
         MediaViewer_FS iFile = new MediaViewer_FS(MediaViewer_ST.sChachePath + iPW.getPWImageName()+ MediaViewer_ST.sChachePost);
         if (iFile.exists()) {
            byte[] abData = iFile.read();
            // Reads from the last byte backward in the same order as the save.
            int iReadIndex = abData.length - 1;
            iCursorX = ((abData[iReadIndex--] & 0xFF) << 24) | ((abData[iReadIndex--] & 0xFF) << 16)| ((abData[iReadIndex--] & 0xFF) << 8) | (abData[iReadIndex--] & 0xFF);
            iCursorY = ((abData[iReadIndex--] & 0xFF) << 24) | ((abData[iReadIndex--] & 0xFF) << 16)| ((abData[iReadIndex--] & 0xFF) << 8) | (abData[iReadIndex--] & 0xFF);
            iScale = ((abData[iReadIndex--] & 0xFF) << 24) | ((abData[iReadIndex--] & 0xFF) << 16)| ((abData[iReadIndex--] & 0xFF) << 8) | (abData[iReadIndex--] & 0xFF);
            MV_Rot_Current = ((abData[iReadIndex--] & 0xFF) << 24) | ((abData[iReadIndex--] & 0xFF) << 16)| ((abData[iReadIndex--] & 0xFF) << 8) | (abData[iReadIndex--] & 0xFF);
            iFile = null;
            iPW = null;
            abData = null;
        // Zero or negative cursor and scale together count as "nothing saved", although the
        // rotation was still read.
        if (iCursorX <= 0 && iCursorY <= 0 && iScale <= 0) {
            return false;
            }
         return true;
         }
        iFile = null;
        // No cache file leaves every value untouched.
        return false;
        }

 

   /**
    * Keys inside the image viewer: select saves and exits; up or 3 zooms in and down or 9 zooms
    * out; 2/4/6/8 pan; the soft keys rotate; left/right open the previous or next picture; 5
    * toggles the info overlay; # toggles GIF animation.
    */
   public void onImageKey(int iKeyCode) {


        // Saves position, zoom and rotation when caching and saving are on, then leaves.
        if (iKeyCode == -20) {  
            if (bPeviewFolderExists && bImgSaveParams) {
                saveImageSettings(sTotalPath + sFileName,sFileName);
            }
            changeImageState();
        } 
       
        else  if ((iKeyCode==-1 || iKeyCode==51)&& !bGIFAnimation) {  
            // Zoom is capped at iMaxZoomIn: from 0 it goes to 1 and reloads; at 1 it stays. A
            // failed reload steps the scale back.
            iScale=iScale+1;
            if (iScale>iMaxZoomIn){ 
                iScale=iMaxZoomIn;
            }
            else {
            if(!reLoadImage(sTotalPath+sFileName,true)){ 
            iScale=iScale-1; 
            }
            } 
            
        }
        
        else  if ((iKeyCode==-6 || iKeyCode==57) && !bGIFAnimation) {
            // Zoom out stops at 0; each step reloads at the new size.
            iScale=iScale-1;
            if (iScale<0){ 
                iScale=0;
            }
            else {
                reLoadImage(sTotalPath+sFileName,true);
            }
            
        } 
        else if (iKeyCode==52){  
            // Keys 4, 6, 2 and 8 pan in the four directions.
            moveCursor(2);  
        }
        else if (iKeyCode==54){  
            moveCursor(4);  
        }
        else if (iKeyCode==50){  
            moveCursor(1);  
        }
        else if (iKeyCode==56){  
            moveCursor(3);  
        } 
        else if (iKeyCode==-21 && !bGIFAnimation) {  
            // Left soft key turns one way, right the other; both are blocked during GIF playback.
            rotareImage(Sprite.TRANS_ROT270);  
        }  
        else if (iKeyCode==-22 && !bGIFAnimation) {  
            rotareImage(Sprite.TRANS_ROT90);  
        } 
                else  if (iKeyCode == -2) { 
            // Previous picture: steps back through the listing, wrapping to the end and skipping
            // folders and non-pictures by calling this branch again.
            String sName="";
            iListSelected--;
            if (iListSelected<0 || iListSelected >= vFiles.size()) { 
                if (iListSelected <0){
                    iListSelected=(vFiles.size()-1);
                    if (iListSelected !=-1) { 
                        sName = getString(iListSelected);
                    }
                }
            }
            else if (iListSelected != -1) { 
                sName = getString(iListSelected);
            }
            if (sName != "") { 
                // Entries that are not pictures are skipped by repeating the step.
                if (sName.endsWith("/") || !MediaViewer_FL.MV_IsPicture(sName)) {
                    onImageKey(-2);
                }
                else {
                    // The current picture's settings are saved before switching.
                    if (bPeviewFolderExists && bImgSaveParams) {
                        saveImageSettings(sTotalPath + sFileName,sFileName);
                    }
                    // Moves the browser highlight without repainting it or starting thumbnails.
                    setSelectedIndex(iListSelected,false);
                    sFileName=sName;
                    viewImage(sTotalPath + sName);
                }
            }      
        } else  if (iKeyCode == -5) {
            String sName="";
            // Next picture: the mirror of the previous-picture branch, wrapping to the start.
            iListSelected++;
            if (iListSelected<0 || iListSelected >= vFiles.size()) { 
                if (iListSelected>= vFiles.size()){
                    iListSelected=0;
                    if (iListSelected !=-1) { 
                        sName = getString(iListSelected);
                    }
                }
            }
            else if (iListSelected != -1) { 
                sName = getString(iListSelected);
            }
            if (sName != "") { 
                if (sName.endsWith("/") || !MediaViewer_FL.MV_IsPicture(sName)) {
                    onImageKey(-5);
                }
                else {
                    if (bPeviewFolderExists && bImgSaveParams) {
                        saveImageSettings(sTotalPath + sFileName,sFileName);
                    }
                    setSelectedIndex(iListSelected,false);
                    sFileName=sName;
                    viewImage(sTotalPath + sName);  
                }
            }     
        } else  if (iKeyCode == 53) { 
            // Key 5 shows or hides the info overlay.
            if (bImageInfo) {
                bImageInfo = false;
            }
            else {
                bImageInfo = true;
            }
            this.repaint();
        } 
        

        else  if (iKeyCode == 35 && sFileName.toUpperCase().endsWith(".GIF")) { 
            // "#" starts or stops animation, only for names ending in ".GIF".
            if (bGIFAnimation) {
                stopGIF();
            }
            else {
                startGIF();
            }       
        }
    }

    /**
     * Hands the file to Gif, which delivers frames through receiveGIFFrame; a second start while
     * running does nothing.
     */
    private void startGIF() {
      if (bGIFAnimation){return;}
      bGIFAnimation = true;
      Gif.setGIF(sTotalPath + sFileName, this);
      Gif.GIFAnimator();
    }
    /**
     * Stops the frames and reloads the still picture at the current scale, with the stored
     * rotation applied.
     */
    public void stopGIF() {
      if (!bGIFAnimation){return;}
      bGIFAnimation = false;
      Gif.discardGIF();
        reLoadImage(sTotalPath+sFileName,true);
    }

    /**
     * Each frame replaces the picture drawn, then a repaint is requested.
     */
    public void receiveGIFFrame(Image imgGIFFrame) {
        imgImage = imgGIFFrame;
        this.repaint();
    }


    /**
     * Opens or closes the image viewer for the highlighted entry.
     */
    private  void changeImageState() {
        if (bImageState) {
            // Leaving puts the saved status-area background back, clears the image state and
            // redraws the browser.
            if (imgBackStatusImage != null) {
                PrimaryDisplay.setStatusWallpaper(imgBackStatusImage, 0, 0);
            }
            MV_ClearImageStats(true);
            bImageState = false;
            this.stackRepaint();
            // The same setting that dropped thumbnails on entry rebuilds them on leaving.
            if (MediaViewer_ST.getSetting(26)) {
                this.runPreviewImage();
            }
           
        }
        else {
            // Entering stops any text timer and sets up the status-bar images for the first paint.
            this.stopTimer(true);
            bImageState = true;
            bCreateBackImage = true;
            // The usable height grows by the status height in full screen.
            iScrW = MV_Width;
            iScrH = MV_Height;
            if (bImgFullScreen) {
                iScrH = iScrH + MediaViewer_SK.MV_STATUS_HEIGHT;
            }
            // With setting 26 thumbnails are dropped before the picture loads.
            if (MediaViewer_ST.getSetting(26)) {
                this.removeAllIcons();
            }
           
            // The highlighted entry is the picture opened.
            sFileName=this.getString(iListSelected);
            viewImage(sTotalPath + sFileName);      
        }
    }


    /**
     * Thumbnail worker for the visible grid window. Its priority follows the thumbnail-priority
     * setting.
     */
    private static class MediaViewer_Preview extends Thread {
        private final MediaViewer_PV owner;
        private boolean     bIsStopped;
       
        private MediaViewer_Preview(MediaViewer_PV pvOwner) { 
            this.owner = pvOwner; 
            bIsStopped=false;
            // Read once at construction; changing the setting affects only later threads.
            if (this.owner.bPreviewPrio) { 
                this.setPriority(MAX_PRIORITY); 
            }
            else { 
                this.setPriority(MIN_PRIORITY); 
            }
        }
       
        /**
         * Works through pictures in the visible window that have no thumbnail, builds each outside
         * the lock and writes it under the view's lock.
         */
        public void run() { 
            Image   iImage;
            
            // Limited to the window that was visible when the run began, and ends early once
            // stopped.
            for (int i=this.owner.iListFirst; 
                 i<(this.owner.iListFirst+this.owner.iMaxPaintImages) && 
                 i<this.owner.vFiles.size() && !bIsStopped; i++) { 
                // Only pictures still waiting are processed; others are skipped.
                if (this.owner.barrIsImage[i] && !this.owner.barrPreviewed[i]) { 
                    MediaViewer_PW iPW=new MediaViewer_PW(this.owner.sTotalPath+this.owner.getString(i),this.owner.getString(i),this.owner.bPeviewFolderExists);
                    // A failed or empty preview is stored as the generic picture icon, so it is
                    // not tried again for this listing.
                    iImage = iPW.getPreviewImage(MediaViewer_SK.MV_PICT_W,MediaViewer_SK.MV_PICT_H);
                    iPW = null;
                    // The stop check and the write happen under the view's lock, the same one
                    // fillFileList holds while rebuilding.
                    synchronized (this.owner) {
                        if (bIsStopped) return; //stopped, or its list refilled: it writes nothing
                        if (iImage != null) { 
                            this.owner.barrPreviewed[i]=this.owner.replaceImageInList(i,iImage);
                        }
                        else { 
                            this.owner.barrPreviewed[i]=this.owner.replaceImageInList(i,MediaViewer_SK.MV_ICON_PICTURE);
                        }
                    }
                    iImage=null;
                    // Repaints after each thumbnail, so icons appear one by one.
                    this.owner.stackRepaint();
                }
            }
        }

        /**
         * Only sets the flag; the thread ends at its next check.
         */
        public void stopPreview() { 
          bIsStopped=true;
        }
    }  
 


    /**
     * Shows a progress message and, after a delay, runs one job on a Timer: deleting, pasting, or
     * creating or editing a playlist. The job is chosen by the message type, and for deletes by
     * the view's two delete flags.
     */
    static class AnswerThread extends Thread {
        /**
         * The view whose flags and settings the jobs read.
         */
        final MediaViewer_PV view;
        private Timer               TimeForStart;
        private TimerTask           TimedFunction;
        private MessageListener     MFMessager;
        private int                 ATType;
        private long                TimeOut;

        /**
         * Low priority, so the progress message can show before the job starts.
         */
        private AnswerThread(MediaViewer_PV pvOwner,MessageListener iMsg,int iType,long lTimeOut) {
         view = pvOwner;
         MFMessager=iMsg;
         ATType=iType;
         TimeOut=lTimeOut;  
            this.setPriority(Thread.MIN_PRIORITY);
        }

        public void run() {
            // Deleting reuses the confirmation message, changing it into a progress message.
            if (ATType==view.nfMess_Delete) {
                Message.getInstance().updateMessage(MediaViewer_LG.LS[132],MediaViewer_LG.LS[133] , 0, Message.msNoQuestion);
                TimeForStart = new Timer();
                // The single-entry flag is checked first; with neither flag set, no task is
                // scheduled.
                if (view.bSelectedFileDelete) {
                 TimedFunction =  new MediaViewerPVDeleteFileTask(this);        
                }
            
                else if (view.bDeleteSelectedFiles) {
                    TimedFunction =  new MediaViewerPVDeleteFilesTask(this);
                }
        } 
        else if (ATType==view.nfMess_Paste) {
          // Paste and playlist jobs post a new progress message with the given listener.
          Message.append(MFMessager, MediaViewer_LG.LS[132], MediaViewer_LG.LS[134], null, 0, Message.msNoQuestion);  
          TimeForStart = new Timer();
           TimedFunction =  new MediaViewerPVPasteTask(this);
        }
        else if (ATType==view.nfMess_CreatePlaylist) {
         Message.append(MFMessager, MediaViewer_LG.LS[132], MediaViewer_LG.LS[136], null, 0, Message.msNoQuestion);
         TimeForStart = new Timer();
         TimedFunction =  new MediaViewerPVCreatePlaylistTask(this);
      }  
    else if (ATType==view.nfMess_EditPlaylist) {
        Message.append(MFMessager, MediaViewer_LG.LS[132], MediaViewer_LG.LS[136], null, 0, Message.msNoQuestion);  
        TimeForStart = new Timer();
        TimedFunction =  new MediaViewerPVEditPlaylistTask(this);
      }
        // Schedules only when both a timer and a task were made; the task then runs on the Timer's
        // thread once.
        if (TimeForStart != null && TimedFunction != null) {          
           this.TimeForStart.schedule(TimedFunction,TimeOut);
        }
    }

        /**
         * Cancels the pending timer if there is one and closes the progress message.
         */
        final void cancelTiming() {
            if (TimeForStart != null) {
                TimeForStart.cancel();
                TimeForStart = null;
                TimedFunction= null;
            }
            Message.getInstance().destroyMessage();
        }
    }
}

