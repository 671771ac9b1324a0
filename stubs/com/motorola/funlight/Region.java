// Stand-in for the phone's FunLight region: a light, or a register of the firmware channel
// (see FunLight).
package com.motorola.funlight;

public class Region {
	private final int iId;
	int iColor;

	Region(int iId) {
		this.iId = iId;
	}

	public int getControl() {
		return 0;
	}

	public int getColor() {
		return iColor;
	}

	public int setColor(byte r, byte g, byte b) {
		return setColor(((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff));
	}

	public int setColor(int iNewColor) {
		iColor = iNewColor;
		if (iId == 8) FunLight.command(iNewColor);
		else if (iId == 7 && iNewColor == 35) iColor = FunLight.iResult;
		return 0;
	}
}
