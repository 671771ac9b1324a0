// Stand-in for the phone's FunLight API. Regions 1-3 are the display, keypad and ring lights
// (the window shows their colours). Regions 4-8 are how a patched firmware is driven:
// parameters in 4-7, the command in 8, and region 7 set to 35 loads the last result to be
// read back. The stand-in keeps a byte memory and a feature table so what is written reads back;
// power-down and send-to-OS print what the phone would do.
package com.motorola.funlight;

import java.util.Hashtable;

public class FunLight {
	public static final int OFF = 0;

	private static final Region[] regions = new Region[9];
	private static final Hashtable memory = new Hashtable();
	private static final Hashtable features = new Hashtable();	// feature -> {state, value}
	static int iResult;

	public static synchronized Region getRegion(int iId) {
		if (regions[iId] == null) regions[iId] = new Region(iId);
		return regions[iId];
	}

	// the lights go off when their control is released
	public static void releaseControl() {
		for (int i = 1; i <= 3; i++)
			getRegion(i).iColor = OFF;
	}

	// the colour of a light region (1 display, 2 keypad, 3 ring), for the window
	public static int getLight(int iId) {
		return getRegion(iId).iColor;
	}

	static void command(int iCommand) {
		int p1 = getRegion(4).iColor, p2 = getRegion(5).iColor, p3 = getRegion(6).iColor;
		Integer address = new Integer(p1);
		int[] feature = (int[]) features.get(address);
		if (feature == null && iCommand >= 10) features.put(address, feature = new int[2]);
		switch (iCommand) {
		case 0: iResult = memory.containsKey(address) ? ((Integer) memory.get(address)).intValue() : 0; break;
		case 1: memory.put(address, new Integer(p2 & 0xff)); break;
		case 3: System.out.println("[phone] firmware: message " + p1 + " (" + p2 + ", " + p3 + ") sent to the OS"); break;
		case 4: System.out.println("[phone] firmware: the phone would power down now"); break;
		case 11: iResult = feature[0]; break;
		case 13: iResult = feature[1]; break;
		case 14: feature[0] = p2; iResult = 0; break;
		case 15: feature[1] = p2; iResult = 0; break;
		default: break;
		}
	}
}
