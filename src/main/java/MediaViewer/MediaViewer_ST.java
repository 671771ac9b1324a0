package MediaViewer;

/**
 * Application settings: the switches of the menus (0-30) and the volume (int 4),
 * kept in a file of the application folder on the phone.
 */
public class MediaViewer_ST {

	public static final String sMVVER = "2.0";
	public static final String sVENDOR = "MediaViewer team";
	public static final String sMVPowered = "Motorola SynerJ";

	public static final String sLangFile = "/lang.txt";
	public static final String sVersionFile = "/version.txt";
	public static final String sVersion_R = "R";
	public static final String sVersion_E = "E";
	public static final String sCheckForVersion_R = "http://update.mediaviewer.example/R/version.txt";
	public static final String sCheckForVersion_E = "http://update.mediaviewer.example/E/version.txt";

	public static final String sMediaViewer = "/b/MediaViewer";
	public static final String sBookmarksPath = sMediaViewer + "/bookmarks.txt";
	public static final String sPlayLists = sMediaViewer + "/playlists/";
	public static final String sPLpost = ".mpl";
	public static final String sLastPlaylist = sMediaViewer + "/last" + sPLpost;
	public static final String sChachePath = sMediaViewer + "/cache/";
	public static final String sChachePost = ".pwc";
	public static final String sSMSBackPost = ".smsb";
	public static final String sk_SkinData = "skin.sk";
	public static final String sk_defaultPath = "/skin/";
	private static final String sSettingsFile = sMediaViewer + "/settings.txt";

	public static boolean bBluetoothAvaible;
	public static boolean bFlipExists = true;
	public static boolean bFunLight = true;
	public static boolean bStatusArea;
	public static boolean bSettingsInit = false;

	// defaults of the switches by number, '1' on: 0 list view, 1-3 show all/hidden/system files,
	// 5 loop, 6 shuffle, 7 playlists folder, 8 thumbnails, 9 full-screen pictures, 10 remember
	// the picture's position, 11 fit after rotating, 12 AllSongs, 13 fast access, 14/15 go on
	// playing in an accepted/outgoing call, 16 refresh on show, 17 playlist preload, 18 timed
	// seek, 19 list scrolling off, 20 red key to idle, 21 thumbnail priority, 22 idle on
	// flip/keylock, 23 show at start, 24 play the last playlist, 25 phone book preload, 26 drop
	// thumbnails while viewing, 27 ask when the ring is silent, 28 list icons, 29 music status
	// icon, 30 left/right navigation
	private static final String sDefaults = "1100000110110000001010000001110";
	private static boolean[] barrSettings = new boolean[sDefaults.length()];
	private static int[] iarrValues = { 0, 0, 0, 0, 5 };
	private static boolean bChanged = false;

	public static boolean getSetting(int iSetting) {
		return barrSettings[iSetting];
	}

	public static void changeSetting(int iSetting) {
		setSetting(iSetting, !barrSettings[iSetting]);
	}

	public static void setSetting(int iSetting, boolean bValue) {
		barrSettings[iSetting] = bValue;
		bChanged = true;
	}

	public static int getSettingIntValue(int iSetting) {
		return iarrValues[iSetting];
	}

	public static void setSettingIntValue(int iSetting, int iValue) {
		iarrValues[iSetting] = iValue;
		bChanged = true;
	}

	// flags that follow the settings
	public static void setGlobalSettings() {
		bStatusArea = barrSettings[29];
	}

	public static boolean isChanged() {
		return bChanged;
	}

	// first line: the switches as 0/1, second line: the volume
	public static void writeSettings() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < barrSettings.length; i++)
			sb.append(barrSettings[i] ? '1' : '0');
		sb.append('\n').append(iarrValues[4]).append('\n');
		if (new MediaViewer_FS(sSettingsFile).write(sb.toString().getBytes()))
			bChanged = false;
	}

	private static void readSettings() {
		String sLine = sDefaults;
		String[] sarrFile = MediaViewer_FL.MV_BytesToStrings(new MediaViewer_FS(sSettingsFile).read());
		if (sarrFile != null && sarrFile.length >= 2 && sarrFile[0].length() == sDefaults.length()) {
			sLine = sarrFile[0];
			try {
				iarrValues[4] = Integer.parseInt(sarrFile[1]);
			} catch (NumberFormatException e) {
			}
		}
		for (int i = 0; i < barrSettings.length; i++)
			barrSettings[i] = sLine.charAt(i) == '1';
	}

	static {
		new MediaViewer_FS(sMediaViewer + "/").mkdir();
		new MediaViewer_FS(sPlayLists).mkdir();
		new MediaViewer_FS(sChachePath).mkdir();
		try {
			Class.forName("javax.bluetooth.LocalDevice");
			bBluetoothAvaible = true;
		} catch (Throwable t) {
			bBluetoothAvaible = false;
		}
		readSettings();
		setGlobalSettings();
		bSettingsInit = true;
	}
}
