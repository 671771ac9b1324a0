// Stand-in for the phone's SynerJ UI: the theme's colours by index (text colours dark, the rest light).
package com.motorola.synerj.ui;

public class Colors {
	private static final int[] THEME = { 0xffffff, 0x000000, 0x3366cc, 0xffffff, 0xd4d0c8, 0x808080,
			0x000000, 0xffffff, 0x3366cc, 0x000000 };

	public static int get(int iIndex) {
		return THEME[iIndex % THEME.length];
	}
}
