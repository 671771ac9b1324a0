/*
 * Builds the menu labels from the loaded language strings in MediaViewer_LG.LS and keeps, for each
 * menu, a parallel array saying which entries the cursor may select. The static block builds the
 * labels once when the class loads. MediaViewer_SK.reInitSkin rebuilds them after it reloads the
 * language. MV_GetTopMessage picks a menu's title from the main-menu labels, so those labels must
 * exist before it is called.
 */
package MediaViewer;

/**
 * Menus: the labels of each menu (from the language file) and which items the cursor
 * may select (false: an information line). A label ending in ">" opens a submenu.
 */
public class MediaViewer_MS {
	/**
	 * Set only at the end of the static block, after the label arrays are filled.
	 */
	public static boolean MV_MenuInit = false;

	/**
	 * Several menus share strings: the skin menu reuses LS[107] from MV_MENU_MEDVW, and
	 * MV_MENU_PLAR_MENU reuses LS[28], LS[45], LS[58], LS[59] and LS[63].
	 */
	public static String[] MV_MENU_MAIN, MV_MENU_FILE, MV_MENU_FILE_FLSV, MV_MENU_PLAR, MV_MENU_PLAR_PLLS, MV_MENU_FMAN, MV_MENU_IMAGE, MV_MENU_PRVW, MV_MENU_BKMR, MV_MENU_MISC, MV_MENU_MEDVW, MV_MENU_MEDVW_SKIN, MV_MENU_PLAR_MENU, MV_MENU_BKMR_MENU;

	/**
	 * Each access array has the same length as its label array and is read by the same index, so
	 * adding a label means adding a flag at the same position.
	 */
	public static boolean[] access_Menu_Main = { true, true, true, true, true, true, true, true };
	public static boolean[] access_Menu_File = { true, true, true, true, true, true, true, true, true, true, true };
	public static boolean[] access_Menu_FLSV = { false, true, true, true, true };
	public static boolean[] access_Menu_Plar = { true, true, true, true, true, true, true, true, true, true, true };
	public static boolean[] access_Menu_Plls = { true, true, true, true, true, true, true };
	/**
	 * Entries 7 and 8 (labels LS[80] and LS[81]) are information lines the cursor skips.
	 */
	public static boolean[] access_Menu_fMan = { true, true, true, true, true, true, true, false, false, true, true, true };
	public static boolean[] access_Menu_Image = { true, true, true, true, true };
	public static boolean[] access_Menu_Prvw = { true, true, true };
	public static boolean[] access_Menu_Bkmr = { true, true, true };
	public static boolean[] access_Menu_Misc = { true, true, true, true };
	/**
	 * The first three entries (LS[106] to LS[108]) are information lines; only entries 3 to 10 can
	 * be selected.
	 */
	public static boolean[] access_Menu_MedVW = { false, false, false, true, true, true, true, true, true, true, true };
	public static boolean[] access_Menu_MedVW_Skin = { false, false, false, true };
	public static boolean[] access_Menu_Plar_Menu = { true, true, true, true, true, true, true, true, true, true };
	public static boolean[] access_Menu_Bkmr_Menu = { true, true, true };

	// (re)builds the labels from the current language file
	public static void MV_InitMenus() {
		// The language array must hold at least 136 entries, since LS[135] is the highest index
		// read; a shorter file throws ArrayIndexOutOfBoundsException here.
		String[] LS = MediaViewer_LG.LS;
		// Entry 5 gets " >" added, which marks it as the label that opens a submenu.
		MV_MENU_MAIN = new String[] { LS[5], LS[6], LS[7], LS[8], LS[9], LS[65] + " >", LS[10], LS[11] };
		MV_MENU_FILE = new String[] { LS[12], LS[13], LS[14], LS[15], LS[16], LS[17], LS[18], LS[19], LS[20], LS[21], LS[22] };
		MV_MENU_FILE_FLSV = new String[] { LS[23], LS[24], LS[25], LS[26], LS[27] };
		MV_MENU_PLAR = new String[] { LS[28], LS[29], LS[42], LS[43], LS[44], LS[45], LS[46], LS[47], LS[48], LS[51], LS[53] };
		MV_MENU_PLAR_PLLS = new String[] { LS[55], LS[56], LS[58], LS[59], LS[62], LS[63], LS[66] };
		MV_MENU_FMAN = new String[] { LS[67], LS[68], LS[71], LS[74], LS[75], LS[76], LS[79], LS[80], LS[81], LS[82], LS[83], LS[84] };
		MV_MENU_IMAGE = new String[] { LS[85], LS[86], LS[88], LS[89], LS[90] };
		MV_MENU_PRVW = new String[] { LS[91], LS[92], LS[96] };
		MV_MENU_BKMR = new String[] { LS[97], LS[98], LS[99] };
		MV_MENU_MISC = new String[] { LS[101], LS[102], LS[103], LS[104] };
		MV_MENU_MEDVW = new String[] { LS[106], LS[107], LS[108], LS[109], LS[110], LS[111], LS[112], LS[113], LS[114], LS[115], LS[116] };
		MV_MENU_MEDVW_SKIN = new String[] { LS[117], LS[118], LS[107], LS[121] };
		MV_MENU_PLAR_MENU = new String[] { LS[28], LS[123], LS[124], LS[125], LS[126], LS[127], LS[58], LS[59], LS[45], LS[63] };
		MV_MENU_BKMR_MENU = new String[] { LS[19], LS[135], LS[99] };
	}

	// the title line of a menu: the selected file for the main menu, else the menu's name
	public static String MV_GetTopMessage(int iMenuType, String sSelected) {
		String sTitle;
		// Submenu codes map to the main entry they came from: 11 uses label 0, 21 and 111 use
		// label 1, 112 uses label 5, and any unknown code uses label 7.
		switch (iMenuType) {
		case 0: return sSelected;
		case 1: case 11: sTitle = MV_MENU_MAIN[0]; break;
		case 2: case 21: case 111: sTitle = MV_MENU_MAIN[1]; break;
		case 3: sTitle = MV_MENU_MAIN[2]; break;
		case 4: sTitle = MV_MENU_MAIN[3]; break;
		case 5: sTitle = MV_MENU_MAIN[4]; break;
		case 6: case 112: sTitle = MV_MENU_MAIN[5]; break;
		case 7: sTitle = MV_MENU_MAIN[6]; break;
		default: sTitle = MV_MENU_MAIN[7]; break;
		}
		// Drops the last two characters of every label, such as the " >" of entry 5; a label
		// shorter than two characters throws StringIndexOutOfBoundsException.
		return sTitle.substring(0, sTitle.length() - 2);
	}

	static {
		// Reading MediaViewer_LG.LS here makes the language class load first.
		MV_InitMenus();
		MV_MenuInit = true;
	}
}
