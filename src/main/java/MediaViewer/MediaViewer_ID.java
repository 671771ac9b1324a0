package MediaViewer;

import com.motorola.funlight.FunLight;
import com.motorola.funlight.Region;
import com.motorola.synerj.apps.dial.DialEditor;
import com.motorola.synerj.apps.mmenu.MainMenu;
import com.motorola.synerj.apps.rc.RecentCalls;
import com.motorola.synerj.fw.EventHandler;
import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.svc.user.HomeScreen;
import com.motorola.synerj.svc.user.HomeScreenListener;
import com.motorola.synerj.svc.user.Settings;
import com.motorola.synerj.svc.user.SettingsListener;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UICommandListener;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;
import com.motorola.synerj.ui.widget.Area;

import javax.microedition.io.file.FileSystemListener;

/**
 * Full-screen idle view. It paints home keys, status and clock, maps keys and softkeys, and stops
 * or restarts the status and clock timers on keyboard lock.
 */
public final class MediaViewer_ID extends PrimaryView implements UICommandListener,
        FileSystemListener, UIKeyboardListener, EventHandler, HomeScreenListener, SettingsListener {
    /** command ID for the left Softkey */
    private static final int COMMAND_LEFT_SOFTKEY_ID = 1;

    /** command ID for the right Softkey */
    private static final int COMMAND_RIGHT_SOFTKEY_ID = 2;

    /** softkey labels */
    private static String MV_LSLabe;

    private static String MV_RSLabe;

    private static PrimaryDisplay MV_primaryDisplay = null;

    public boolean MV_RBPR = false;

    public boolean MV_IsShow;

    public boolean MV_KeyLock = false;

    public static MediaViewer_IC MV_IC;

    /**
     * constructor.
     */
    public MediaViewer_ID() {
        super(new MediaViewer_IE());

        // Set up everything else
        setBox(0, 0, 0, 0, PrimaryDisplay.getWidth(), PrimaryDisplay.getHeight(),
              3);

        // deal with the softkeys
        MV_InitSoftkeys();
        // Registered for home screen and settings changes such as softkey names, clock appearance,
        // time and language.
        HomeScreen.getInstance().addListener(this);
        Settings.getInstance().addListener(this);
        setCommandListener(this);
        setKeyboardListener(this);

        // init the MediaViewer_IS
        MediaViewer_IS.initIS(this);

        // init Homekeys
        MediaViewer_IH.MV_IH_InitHomeKeys(this);

        // init Clock
        MV_IC = new MediaViewer_IC(this);

        // monitor some events
        EventManager.registerEventHandler("TRACK_CHANGED", MediaViewer_IS.getInstance());
        EventManager.registerEventHandler("VOLUME_CHANGED", MediaViewer_IS.getInstance());
        EventManager.registerEventHandler("PLAYER_STATE_CHANGED", this);
        EventManager.registerEventHandler(
                                  "svc.device.Keyboard.KEYBOARD_LOCK_EVENT",
                                  this);
    }

    /**
     * Stores the primary display.
     * @param primaryDisplay the PrimaryDisplay instance
     */
    public void MV_ResetPrimaryDisplay(PrimaryDisplay primaryDisplay) {
        MV_primaryDisplay = primaryDisplay;
    }

    /**
     * This is gets called whenever the app gets repainted.
     * @param g UIGraphics Instance
     *
     */
    protected void paint(UIGraphics g) {
        // Later parts draw over earlier ones. An exception skips whatever remains for this frame
        // and is not reported.
        try {
            MediaViewer_IH.paint(g);
            MediaViewer_IS.paint(g);
            MV_IC.paint(g);
        } catch (Exception e) {
        }
    }

    /**
     * Event for CommandListener.
     * @param commandID the commandID
     */
    public void onCommand(int commandID) {
        // While locked, softkey commands do nothing.
        if (MV_KeyLock) {
            return;
        }
        switch (commandID) {
        case COMMAND_LEFT_SOFTKEY_ID:
            HomeScreen.launch(4);
            break;
        case COMMAND_RIGHT_SOFTKEY_ID:
            HomeScreen.launch(5);
            break;
        default:
            break;
        }
    }

    /**
     * Sets the softkey commands from the home screen softkey names.
     */
    private void MV_InitSoftkeys() {

        // Removing both first lets this run again on setting or language changes without
        // duplicating commands.
        removeCommand(COMMAND_RIGHT_SOFTKEY_ID);
        removeCommand(COMMAND_LEFT_SOFTKEY_ID);

        MV_LSLabe = HomeScreen.getInstance().getName(4);
        MV_RSLabe = HomeScreen.getInstance().getName(5);
        if (MV_LSLabe != null) {
            setSoftkeyCommand(MV_LSLabe, COMMAND_LEFT_SOFTKEY_ID, 0);
        }
        // The right softkey is added only when its label differs from the left one. A null label
        // adds no command.
        if (MV_RSLabe != null && !MV_RSLabe.equals(MV_LSLabe)) {
            setSoftkeyCommand(MV_RSLabe, COMMAND_RIGHT_SOFTKEY_ID, 1);
        }

        setKeepMenuSofkeyIcon(true);
    }

    /**
     * Plays the previous track, or hides the idle UI if that fails.
     */
    private void handleLeftShortPress() {
        if (!MediaViewer_PR.playNextPrev(false)) {
            EventManager.sendEvent("HIDE_IDLE_UI", 0);
        }

    }

    /**
     * Plays the next track, or hides the idle UI if that fails.
     */
    private void handleRightShortPress() {
        if (!MediaViewer_PR.playNextPrev(true)) {
            EventManager.sendEvent("HIDE_IDLE_UI", 0);
        }

    }

    /* Keyboard and Keyboard Lock */
    /**
     * lock the keyboard .
     */
    public void MV_LockKeyboard() {

        // Set before the timers stop, so key handlers ignore input from here on.
        MV_KeyLock = true;
        if (MediaViewer_ST.bFunLight) {
            Region region2 = FunLight.getRegion(1);
            region2.setColor(FunLight.OFF);
            region2.getControl();
            Region region1 = FunLight.getRegion(2);
            region1.setColor(FunLight.OFF);
            region1.getControl();
        }

        // Stops all periodic repaints while locked.
        MediaViewer_IS.MV_StopTimer();
        MediaViewer_IS.discardTickerTimer();
        MediaViewer_IC.discardClockTimer();
    }

    /**
     * Unlock the keyboard .
     * @param islock if true, timers and clock are not restarted.
     */
    public void MV_UnlockKeyboard(boolean islock) {

        MV_KeyLock = false;
        if (MediaViewer_ST.bFunLight) {
            FunLight.releaseControl();
        }
        // With islock true, only the lock flag and the FunLight control are released, and the
        // timers stay stopped.
        if (!islock) {
            MediaViewer_IS.MV_StartTimer();
            // Clock properties are reloaded before the timer's immediate first repaint.
            MV_IC.MV_UpdateCA();
            MediaViewer_IC.setClockTimer();
            repaint();
        }
    }

    /**
     * event for UIKeyboardListener onKeyReleased.
     * @param keyCode the key code
     */
    public void onKeyReleased(int keyCode) {

        // Once locked, no key release is handled.
        if (MV_KeyLock) {
            return;
        } else if ((keyCode == -2 || keyCode == -5)
                && MediaViewer_PR.isFR()) {
            MediaViewer_PR.stopFastFR();
        } else if (keyCode == -23 || keyCode == -20) {
            MainMenu.getMainMenu().launch();
        } else if (keyCode == -10) {
            RecentCalls.getRecentCalls().launch(2);
        }
    }

    /**
     * event for UIKeyboardListener onKeyLongPress.
     * @param keyCode the key code
     */
    public void onKeyLongPress(int keyCode) {
        // Checked before the lock test so the same long press can also unlock.
        if (keyCode == 35) {
            if (MV_KeyLock) {
                MV_UnlockKeyboard(false);
            } else {
                MV_LockKeyboard();
            }

        }
        // Checked before the lock test, so this works while locked.
        if ((keyCode == -106 || keyCode == -1
                || keyCode == -25 || keyCode == -106)) {
            if (!MediaViewer_PR.playNextPrev(true)) {
                EventManager.sendEvent("HIDE_IDLE_UI", 0);
            }
        }

        if (MV_KeyLock) {
            return;
        } else if (keyCode == -2 && MediaViewer_PR.isAlive()
                && MediaViewer_ST.getSetting(18)) {
            MediaViewer_PR.startFastFR(-1, this);
        } else if (keyCode == -5 && MediaViewer_PR.isAlive()
                && MediaViewer_ST.getSetting(18)) {
            MediaViewer_PR.startFastFR(1, this);
        }
        // Key 48 launches the dial editor with 43, while key 42 passes its own code.
        if (keyCode == 48) {
            DialEditor.getDialEditor().launch(43);
        } else if (keyCode == 42) {
            DialEditor.getDialEditor().launch(keyCode);
        } else if (keyCode == 49 || keyCode == 50
                || keyCode == 51 || keyCode == 52
                || keyCode == 53 || keyCode == 54
                || keyCode == 55 || keyCode == 56
                || keyCode == 57) {
            DialEditor.getDialEditor().launchSpeedNo(keyCode);
        }

    }

    /**
     * event for UIKeyboardListener onKeyShortPress.
     * @param keyCode the key code
     */
    public void onKeyShortPress(int keyCode) {
        // Pause toggling comes before the lock test and works while locked.
        if ((keyCode == -106 || keyCode == -1)
                && MediaViewer_PR.isAlive()) {
            MediaViewer_PR.changePauseState(!MediaViewer_PR.isPaused());
        }
        if (MV_KeyLock) {
            return;
        } else if (keyCode == 35 || keyCode == 42
                || keyCode == 48 || keyCode == 49
                || keyCode == 50 || keyCode == 51
                || keyCode == 52 || keyCode == 53
                || keyCode == 54 || keyCode == 55
                || keyCode == 56 || keyCode == 57) {
            DialEditor.getDialEditor().launch(keyCode);
        } else if (keyCode == -6) {
            EventManager.sendEvent("HIDE_IDLE_UI", 0);
        }
        // play next or previous track
        else if (keyCode == -2) {
            handleLeftShortPress();
        } else if (keyCode == -5) {
            handleRightShortPress();
        }
    }

    /**
     * event for UIKeyboardListener onKeyRepeated.
     * @param keyCode the key code
     */
    public void onKeyRepeated(int keyCode) {
        // Volume changes come before the lock test and work while locked.
        if (keyCode == -100 && MediaViewer_PR.isAlive()) {
            MediaViewer_PR.changeVolume(1);
        } else if (keyCode == -101 && MediaViewer_PR.isAlive()) {
            MediaViewer_PR.changeVolume(-1);
        }

        if (MV_KeyLock) {
            return;
        } else if (keyCode == -2 && MediaViewer_PR.isAlive()
                && !MediaViewer_PR.isPaused()
                && !MediaViewer_ST.getSetting(18)) {
            MediaViewer_PR.seekFB(true);
        } else if (keyCode == -5 && MediaViewer_PR.isAlive()
                && !MediaViewer_PR.isPaused()
                && !MediaViewer_ST.getSetting(18)) {
            MediaViewer_PR.seekFB(false);
        }
    }

    /**
     * event for UIKeyboardListener onKeyDown.
     * @param keyCode the key code
     */
    public void onKeyDown(int keyCode) {
        if (keyCode == -100 && MediaViewer_PR.isAlive()) {
            MediaViewer_PR.changeVolume(1);
        } else if (keyCode == -101 && MediaViewer_PR.isAlive()) {
            MediaViewer_PR.changeVolume(-1);
        }
        if (MV_KeyLock) {
            return;
        } else if (keyCode == -102) {
            HomeScreen.launch(6);
        }
    }

    /**
     * event for EventHandler handleEvent.
     * @param eventName the event name
     * @param eventID the event ID
     * @param eventData the event data
     */
    public void handleEvent(Object eventName, int eventID, Object eventData) {
        // Names are compared by reference. This matches only when the sender passes the same
        // interned string, as string literals are.
        if (eventName == "PLAYER_STATE_CHANGED") {
            repaint();
        }
        if (eventName == "svc.device.Keyboard.KEYBOARD_LOCK_EVENT") {
            if (eventID == 1) {
                removeCommand(COMMAND_RIGHT_SOFTKEY_ID);
                removeCommand(COMMAND_LEFT_SOFTKEY_ID);
                // If this view's own lock is active, the timers are already stopped.
                if (!MV_KeyLock) {
                    MediaViewer_IS.MV_StopTimer();
                    MediaViewer_IS.discardTickerTimer();
                    MediaViewer_IC.discardClockTimer();
                }
            } else if (eventID == 0) {
                if (MV_LSLabe != null) {
                    setSoftkeyCommand(MV_LSLabe, COMMAND_LEFT_SOFTKEY_ID, 0);
                }
                if (MV_RSLabe != null && !MV_RSLabe.equals(MV_LSLabe)) {
                    setSoftkeyCommand(MV_RSLabe, COMMAND_RIGHT_SOFTKEY_ID, 1);
                }
                // Timers restart only if this view's own lock is not still active.
                if (!MV_KeyLock) {
                    MediaViewer_IS.MV_StartTimer();
                    MV_IC.MV_UpdateCA();
                    MediaViewer_IC.setClockTimer();
                    repaint();
                }
            }
        }
    }

    /**
     * isEmptyIntersection or not.
     * @param area Area instance
     * @param clipArea Area instance
     * @return result
     */
    public static boolean isEmptyIntersection(Area area, Area clipArea) {
        // A negative size always counts as empty. Edges that only touch count as overlapping, for
        // example an area spanning 10..30 and a clip starting at 30.
        if ((area.width < 0) || (area.height < 0) || (clipArea.width < 0) || (clipArea.height < 0)
                || (clipArea.x + clipArea.width < area.x)
                || (clipArea.x > area.x + area.width)
                || (clipArea.y + clipArea.height < area.y)
                || (clipArea.y > area.y + area.height)) {
            return true;
        }
        return false;
    }

    /**
     * implements HomeScreenListener interface.
     * @param settingID Modified setting
     * @param data Data
     */
    public void hkeySettingsChanged(int settingID, int data) {
        // 4 and 5 are the softkey names read in MV_InitSoftkeys.
        if (settingID == 4 || settingID == 5) {
            MV_InitSoftkeys();
        }
    }

    /**
     * implements HomeScreenListener interface.
     * @param mode Modified layout mode
     */
    public void layoutChanged(int mode) {
    }

    /**
     * implements HomeScreenListener interface.
     * @param appearance Modified clock appearance
     */
    public void clockAppearenceChanged(int appearance) {
        // While not shown, the appearance change is picked up on the next MV_UpdateCA call.
        if (MV_IsShow) {
            MV_IC.MV_UpdateCA();
            repaint();
        }
    }

    /**
     * implements HomeScreenListener interface.
     * @param iconMode Modified icons mode
     */
    public void iconsModeChanged(int iconMode) {
    }

    /**
     * Callback for root directory change event.
     * @param index int value 
     * @param path the root path object
     */
    public void rootChanged(int index, String path) {
        // Stop the player when a file system root changes
        if (MediaViewer_PR.isAlive()) {
            MediaViewer_PR.StopPLAY(true);
        }
        EventManager.sendEvent("HIDE_IDLE_UI", 0);
    }

    /**
     * implements SettingsListener interface.
     * @param dateFormat Modified date format
     */
    public void dateFormatChanged(int dateFormat) {
    }

    /**
     * implements SettingsListener interface.
     * @param timeFormat Modified time format
     */
    public void timeFormatChanged(int timeFormat) {
    }

    /**
     * implements SettingsListener interface.
     */
    public void masterClear() {
    }

    /**
     * implements SettingsListener interface.
     */
    public void masterReset() {
    }

    /**
     * implements SettingsListener interface.
     */
    public void creditChanged() {
    }

    /**
     * implements SettingsListener interface.
     * Called when the current time setting has changed.
     */
    public void timeChanged() {
        // Restarting repaints at once and realigns the 20-second period with the new time.
        if (MV_IsShow) {
            MediaViewer_IC.discardClockTimer();
            MediaViewer_IC.setClockTimer();
        }
    }

    /**
     * Called when the current language has changed.
     * @param language The language code
     */
    public void languageChanged(String language) {
        // Softkey labels are re-read in the new language.
        MV_InitSoftkeys();
    }

}
