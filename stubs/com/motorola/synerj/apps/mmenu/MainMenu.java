// Stand-in for the phone's main menu application: launching it prints what would open.
package com.motorola.synerj.apps.mmenu;

public class MainMenu {
	public static MainMenu getMainMenu() {
		return new MainMenu();
	}

	public void launch() {
		System.out.println("[phone] main menu would open");
	}
}
