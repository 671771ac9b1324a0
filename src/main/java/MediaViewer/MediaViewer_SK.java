/*
 * Loads a skin descriptor of key=value lines into a table and copies its layout numbers, colours,
 * flags and images into public static fields that the views read. Each key missing from the chosen
 * skin is looked up in the default skin's table, which is read once and kept. The static block
 * reloads the skin folder saved in lastskin.txt and falls back to the default skin when that file
 * or its descriptor is missing. reInitSkin switches skins at run time, then reloads the language,
 * the menu labels and the view in that order, and saves the new path. Default-skin files come from
 * the JAR as resources; files of other skins are read as bytes from the phone.
 */
package MediaViewer;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Skin: the look of the views. A skin is a folder holding the descriptor
 * MediaViewer_ST.sk_SkinData (key=value lines) and its images; the default skin ships in
 * the JAR (MediaViewer_ST.sk_defaultPath), other skins are folders on the phone. What a
 * phone skin leaves out comes from the default skin.
 */
public class MediaViewer_SK {
	/**
	 * Becomes true once the static block has loaded a skin.
	 */
	public static boolean bSkinInit = false;

	/**
	 * sLastUsedSkin is the folder of the loaded skin and is joined directly to file names, so it
	 * ends with a separator. sLangForSkin is that skin's own language file, or the global one.
	 */
	public static String sLastUsedSkin, sLangForSkin;
	public static String sInfo_Name, sInfo_Disainer, sInfo_Version;

	// layout
	public static int MV_STATUS_HEIGHT, MV_BORDER, MV_LIST_NR, MV_NOTIFY_NR, MV_NT_HEIGHT;
	public static int MV_FM_TOPH, MV_FM_SFTHT, MV_FM_SCWID, MV_FM_ADD_X1, MV_FM_ADD_X2, MV_FM_ADD_Y1, MV_FM_ADD_Y2;
	public static int MV_PICT_W, MV_PICT_H, iTopTextPlus, imvsToptxtArea_x, imvsToptxtArea_w;
	public static int iSoftBarWidth, iSoftBarHeight, iLeftSBWidth, iLeftSBHeight, iRightSBWidth, iRightSBHeight;
	public static int iSoftMenu1W, iSoftMenu1H, iSoftMenu2W, iSoftMenu2H;
	public static int MV_PL_SMVWW, MV_PL_SMVWH, MV_PL_ADD_X1, MV_PL_ADD_X2, MV_PL_ADD_Y1, MV_PL_ADD_Y2;
	public static int MV_PL_ART_X, MV_PL_ART_Y, MV_PL_ART_W, MV_PL_SNG_X, MV_PL_SNG_Y, MV_PL_SNG_W;
	public static int MV_PL_TMV_X, MV_PL_TMV_Y, MV_PL_TMV_W, MV_PL_CNT_X, MV_PL_CNT_Y, MV_PL_CNT_W;
	public static int MV_PL_PLBF_X, MV_PL_PLBF_Y;

	// colours
	public static int imvsBGColor, imvsStrColor, imvsSelStrColor;

	// flags
	public static boolean MV_BGImage, bSoftBCenter, bListUseIcons, bPlTransparent, MV_ShowCount;
	public static boolean MV_ASatOne, MV_AnotherPLSelect, MV_DontShowNote, MV_VolInArtist;
	public static boolean MV_ArtC, MV_SonC, MV_TiVC, MV_ConC;

	// the player's time display
	public static final int iPLtvType_allt = 0, iPLtvType_curt = 1, iPLtvType_song = 2;
	/**
	 * Cycles through the three iPLtvType_ values by way of changeTimerView.
	 */
	public static int iPLtvType = iPLtvType_allt;

	// images
	public static Image MV_BGIMAGE, MV_TOP, MV_SOFTBAR, MV_SELECTOR, MV_SCR_TOP, MV_SCR_BOTTOM;
	public static Image MV_SOFTBUTT_LEFT_PR, MV_SOFTBUTT_RIGHT_PR, MV_SOFTBUTT_MENU, MV_SOFTBUTT_MENU_PR;
	public static Image MV_CHBX_CH, MV_CHBX_UNCH, MV_FCHECKCOP, MV_FCHECKCUT, MV_FCHECKMUS;
	public static Image MV_ICON_BORDER, MV_ICON_FILE, MV_ICON_FOLDER, MV_ICON_MUSIC, MV_ICON_PICTURE, MV_ICON_TEXT;
	public static Image imgicFile, imgicFolder, imgicMusic, imgicPicture, imgicText;
	public static Image MV_IDLE_BACK, MV_IDLE_NEXT, MV_IDLE_PAUSE, MV_IDLE_PLAY, MV_IDLE_LOGO;
	public static Image MV_NOTIFY, MV_PLSELECT, MV_PL_NOTE, MV_PL_PAUSE, MV_PL_PLAY;

	/**
	 * The first line of this file holds the folder of the last skin that loaded.
	 */
	private static final String sLastSkinFile = MediaViewer_ST.sMediaViewer + "/lastskin.txt";
	/**
	 * htSkin is the current skin's table. htDefault is filled on the first loadSkin call and
	 * reused for every later switch.
	 */
	private static Hashtable htSkin, htDefault;

	private static Hashtable readDescriptor(String sPath) {
		MediaViewer_FS fs = new MediaViewer_FS(sPath + MediaViewer_ST.sk_SkinData);
		// The default path is read from the JAR and any other path from the phone; either way a
		// null result means the skin cannot be loaded.
		String[] sarrLines = MediaViewer_FL.MV_BytesToStrings(
				sPath.equals(MediaViewer_ST.sk_defaultPath) ? fs.readFromJAR() : fs.read());
		if (sarrLines == null)
			return null;
		Hashtable ht = new Hashtable();
		for (int i = 0; i < sarrLines.length; i++) {
			// The line is split at its first '=', so a value may itself contain '='. For example,
			// "MV_BORDER = 2" gives the key "MV_BORDER" and the value "2".
			int iEq = sarrLines[i].indexOf('=');
			// A line without '=' or starting with it is skipped; a repeated key keeps its last
			// value.
			if (iEq > 0)
				ht.put(sarrLines[i].substring(0, iEq).trim(), sarrLines[i].substring(iEq + 1).trim());
		}
		return ht;
	}

	private static String getString(String sKey) {
		String s = (String) htSkin.get(sKey);
		return s != null ? s : (String) htDefault.get(sKey);
	}

	private static int getInt(String sKey) {
		String s = getString(sKey);
		if (s == null)
			return 0;
		// A key absent from both tables yields 0. For example, "0xFF0000" parses as hex to
		// 16711680. A malformed number throws NumberFormatException, which leaves loadSkin.
		return s.startsWith("0x") ? Integer.parseInt(s.substring(2), 16) : Integer.parseInt(s);
	}

	private static boolean getBool(String sKey) {
		// Only the exact value "1" is true; a missing key or "true" gives false.
		return "1".equals(getString(sKey));
	}

	// an image of the skin folder, else of the default skin
	private static Image getImage(String sKey) {
		Image img = null;
		String sName = (String) htSkin.get(sKey);
		// Skipped for the default skin, so its image is loaded only once below.
		if (sName != null && !sLastUsedSkin.equals(MediaViewer_ST.sk_defaultPath))
			img = loadImage(sLastUsedSkin, sName);
		sName = (String) htDefault.get(sKey);
		// Also covers an image named by a phone skin that failed to load.
		if (img == null && sName != null)
			img = loadImage(MediaViewer_ST.sk_defaultPath, sName);
		return img;
	}

	private static Image loadImage(String sPath, String sName) {
		try {
			if (sPath.equals(MediaViewer_ST.sk_defaultPath))
				return Image.createImage(sPath + sName);
			byte[] barrData = new MediaViewer_FS(sPath + sName).read();
			return barrData == null ? null : Image.createImage(barrData, 0, barrData.length);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean loadSkin(String sPath) {
		// Read lazily here, before the chosen skin, so the getters always have a fallback table
		// ready.
		if (htDefault == null)
			htDefault = readDescriptor(MediaViewer_ST.sk_defaultPath);
		Hashtable ht = readDescriptor(sPath);
		// On an unreadable descriptor, every field keeps the previous skin's values.
		if (ht == null)
			return false;
		// Set before any getter runs, because getString and getImage read htSkin and
		// sLastUsedSkin.
		htSkin = ht;
		sLastUsedSkin = sPath;

		sInfo_Name = getString("Name");
		sInfo_Disainer = getString("Designer");
		sInfo_Version = getString("Version");
		String sLang = (String) htSkin.get("Lang");
		// A skin's Lang entry is used only for a phone skin whose named file exists; otherwise the
		// global language file is used.
		sLangForSkin = (sLang != null && !sPath.equals(MediaViewer_ST.sk_defaultPath) && new MediaViewer_FS(sPath + sLang).exists())
				? sPath + sLang : MediaViewer_ST.sLangFile;

		MV_STATUS_HEIGHT = getInt("MV_STATUS_HEIGHT");
		MV_BORDER = getInt("MV_BORDER");
		MV_LIST_NR = getInt("MV_LIST_NR");
		MV_NOTIFY_NR = getInt("MV_NOTIFY_NR");
		MV_NT_HEIGHT = getInt("MV_NT_HEIGHT");
		MV_FM_TOPH = getInt("MV_FM_TOPH");
		MV_FM_SFTHT = getInt("MV_FM_SFTHT");
		MV_FM_SCWID = getInt("MV_FM_SCWID");
		MV_FM_ADD_X1 = getInt("MV_FM_ADD_X1");
		MV_FM_ADD_X2 = getInt("MV_FM_ADD_X2");
		MV_FM_ADD_Y1 = getInt("MV_FM_ADD_Y1");
		MV_FM_ADD_Y2 = getInt("MV_FM_ADD_Y2");
		MV_PICT_W = getInt("MV_PICT_W");
		MV_PICT_H = getInt("MV_PICT_H");
		iTopTextPlus = getInt("iTopTextPlus");
		imvsToptxtArea_x = getInt("imvsToptxtArea_x");
		imvsToptxtArea_w = getInt("imvsToptxtArea_w");
		iSoftBarWidth = getInt("iSoftBarWidth");
		iSoftBarHeight = getInt("iSoftBarHeight");
		iLeftSBWidth = getInt("iLeftSBWidth");
		iLeftSBHeight = getInt("iLeftSBHeight");
		iRightSBWidth = getInt("iRightSBWidth");
		iRightSBHeight = getInt("iRightSBHeight");
		iSoftMenu1W = getInt("iSoftMenu1W");
		iSoftMenu1H = getInt("iSoftMenu1H");
		iSoftMenu2W = getInt("iSoftMenu2W");
		iSoftMenu2H = getInt("iSoftMenu2H");
		MV_PL_SMVWW = getInt("MV_PL_SMVWW");
		MV_PL_SMVWH = getInt("MV_PL_SMVWH");
		MV_PL_ADD_X1 = getInt("MV_PL_ADD_X1");
		MV_PL_ADD_X2 = getInt("MV_PL_ADD_X2");
		MV_PL_ADD_Y1 = getInt("MV_PL_ADD_Y1");
		MV_PL_ADD_Y2 = getInt("MV_PL_ADD_Y2");
		MV_PL_ART_X = getInt("MV_PL_ART_X");
		MV_PL_ART_Y = getInt("MV_PL_ART_Y");
		MV_PL_ART_W = getInt("MV_PL_ART_W");
		MV_PL_SNG_X = getInt("MV_PL_SNG_X");
		MV_PL_SNG_Y = getInt("MV_PL_SNG_Y");
		MV_PL_SNG_W = getInt("MV_PL_SNG_W");
		MV_PL_TMV_X = getInt("MV_PL_TMV_X");
		MV_PL_TMV_Y = getInt("MV_PL_TMV_Y");
		MV_PL_TMV_W = getInt("MV_PL_TMV_W");
		MV_PL_CNT_X = getInt("MV_PL_CNT_X");
		MV_PL_CNT_Y = getInt("MV_PL_CNT_Y");
		MV_PL_CNT_W = getInt("MV_PL_CNT_W");
		MV_PL_PLBF_X = getInt("MV_PL_PLBF_X");
		MV_PL_PLBF_Y = getInt("MV_PL_PLBF_Y");

		imvsBGColor = getInt("imvsBGColor");
		imvsStrColor = getInt("imvsStrColor");
		imvsSelStrColor = getInt("imvsSelStrColor");

		MV_BGImage = getBool("MV_BGImage");
		bSoftBCenter = getBool("bSoftBCenter");
		bListUseIcons = getBool("bListUseIcons");
		bPlTransparent = getBool("bPlTransparent");
		MV_ShowCount = getBool("MV_ShowCount");
		MV_ASatOne = getBool("MV_ASatOne");
		MV_AnotherPLSelect = getBool("MV_AnotherPLSelect");
		MV_DontShowNote = getBool("MV_DontShowNote");
		MV_VolInArtist = getBool("MV_VolInArtist");
		MV_ArtC = getBool("MV_ArtC");
		MV_SonC = getBool("MV_SonC");
		MV_TiVC = getBool("MV_TiVC");
		MV_ConC = getBool("MV_ConC");

		// The background image is loaded only when the skin's flag asks for it; otherwise it is
		// null.
		MV_BGIMAGE = MV_BGImage ? getImage("MV_BGIMAGE") : null;
		MV_TOP = getImage("MV_TOP");
		MV_SOFTBAR = getImage("MV_SOFTBAR");
		MV_SELECTOR = getImage("MV_SELECTOR");
		MV_SCR_TOP = getImage("MV_SCR_TOP");
		MV_SCR_BOTTOM = getImage("MV_SCR_BOTTOM");
		MV_SOFTBUTT_LEFT_PR = getImage("MV_SOFTBUTT_LEFT_PR");
		MV_SOFTBUTT_RIGHT_PR = getImage("MV_SOFTBUTT_RIGHT_PR");
		MV_SOFTBUTT_MENU = getImage("MV_SOFTBUTT_MENU");
		MV_SOFTBUTT_MENU_PR = getImage("MV_SOFTBUTT_MENU_PR");
		MV_CHBX_CH = getImage("MV_CHBX_CH");
		MV_CHBX_UNCH = getImage("MV_CHBX_UNCH");
		MV_FCHECKCOP = getImage("MV_FCHECKCOP");
		MV_FCHECKCUT = getImage("MV_FCHECKCUT");
		MV_FCHECKMUS = getImage("MV_FCHECKMUS");
		MV_ICON_BORDER = getImage("MV_ICON_BORDER");
		MV_ICON_FILE = getImage("MV_ICON_FILE");
		MV_ICON_FOLDER = getImage("MV_ICON_FOLDER");
		MV_ICON_MUSIC = getImage("MV_ICON_MUSIC");
		MV_ICON_PICTURE = getImage("MV_ICON_PICTURE");
		MV_ICON_TEXT = getImage("MV_ICON_TEXT");
		imgicFile = getImage("imgicFile");
		imgicFolder = getImage("imgicFolder");
		imgicMusic = getImage("imgicMusic");
		imgicPicture = getImage("imgicPicture");
		imgicText = getImage("imgicText");
		MV_IDLE_BACK = getImage("MV_IDLE_BACK");
		MV_IDLE_NEXT = getImage("MV_IDLE_NEXT");
		MV_IDLE_PAUSE = getImage("MV_IDLE_PAUSE");
		MV_IDLE_PLAY = getImage("MV_IDLE_PLAY");
		MV_IDLE_LOGO = getImage("MV_IDLE_LOGO");
		MV_NOTIFY = getImage("MV_NOTIFY");
		MV_PLSELECT = getImage("MV_PLSELECT");
		MV_PL_NOTE = getImage("MV_PL_NOTE");
		MV_PL_PAUSE = getImage("MV_PL_PAUSE");
		MV_PL_PLAY = getImage("MV_PL_PLAY");
		return true;
	}

	// plugin icons: from the skin folder, else the default skin, else the file icon
	public static void initPluginIcons(String sSkinPath) {
		// Runs after a skin is loaded, because imgicFile is the fallback for a plugin whose icon
		// has no name or fails to load in both places.
		for (int i = 0; i < MediaViewer_PG.GetCount(); i++) {
			String sName = MediaViewer_PG.GetPGIconName(i);
			Image img = (sName == null || sName.length() == 0) ? null : loadImage(sSkinPath, sName);
			if (img == null && sName != null && sName.length() > 0)
				img = loadImage(MediaViewer_ST.sk_defaultPath, sName);
			MediaViewer_PG.PushPGIcon(i, img != null ? img : imgicFile);
		}
	}

	// opens the skin of a folder (the default skin's path reloads it), with its language
	public static void reInitSkin(String sPath) {
		// If the skin fails to load, the language, menus, view and saved path all stay as they
		// were.
		if (!loadSkin(sPath))
			return;
		// The language comes first, because MV_InitMenus rebuilds its labels from
		// MediaViewer_LG.LS.
		MediaViewer_LG.MV_LG_ReInitLang();
		MediaViewer_MS.MV_InitMenus();
		MediaViewer_IT.reInitView(true);
		// Saved only after a successful load, so the next start reopens this skin.
		new MediaViewer_FS(sLastSkinFile).write(sPath.getBytes());
	}

	public static void changeTimerView() {
		// For example, 0 becomes 1, then 2, then back to 0.
		iPLtvType = (iPLtvType + 1) % 3;
	}

	static {
		String[] sarrLast = MediaViewer_FL.MV_BytesToStrings(new MediaViewer_FS(sLastSkinFile).read());
		// Only the first line is used. A missing file, an empty file or a skin that fails to load
		// falls back to the default skin, whose own result is not checked.
		if (sarrLast == null || sarrLast.length == 0 || !loadSkin(sarrLast[0]))
			loadSkin(MediaViewer_ST.sk_defaultPath);
		bSkinInit = true;
	}
}
