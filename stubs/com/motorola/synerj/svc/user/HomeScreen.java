// Stand-in for the phone's SynerJ home screen service: layout, clock appearance (0 analog,
// 1 digital) and the home keys' shortcuts (4 left soft key, 5 right soft key, 6 centre);
// launching a shortcut prints which application would open.
package com.motorola.synerj.svc.user;

public class HomeScreen {
	private static final HomeScreen instance = new HomeScreen();
	private static final String[] SHORTCUTS = { "", "", "", "", "Contacts", "Messages", "Main menu" };

	public static HomeScreen getInstance() {
		return instance;
	}

	public void addListener(HomeScreenListener listener) {
	}

	public static int getLayout() {
		return 0;
	}

	public static int getClockAppearance() {
		return 1;
	}

	public String getName(int iKey) {
		return SHORTCUTS[iKey];
	}

	public static void launch(int iKey) {
		System.out.println("[phone] home screen shortcut would open: " + SHORTCUTS[iKey]);
	}
}
