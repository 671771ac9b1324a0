/*
 * Runs a clock screen that a one-second ClockTimer ticks once gainFocus schedules it. On each new
 * minute, run() may speak the time or chime on the hour and half hour, reloads Volume.txt into
 * SeqPlayer's static volumes and night window, and queues the alarm clip when HH-MM matches
 * alarmTime. paint draws a digital or analog face with the optional date, cell id and a pause
 * mark. The option flags are static and read from iClock.dat once, when the class loads. Sounds go
 * through SeqPlayer's queue, and playback is started here only when an entry lands in an empty
 * queue.
 */
package Plugins.TimSoft.Clock;

import MediaViewer.MediaViewer_FS;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;
import com.telecom.FileSystemAccessor;

import java.util.Calendar;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Nova's Clock: an analog or digital face with the date and cell id, the talking clock and
// chimes at the half hour and the hour, the night volume and the alarm (Volume.txt)
public class Clock extends UIBase_2 {
    // settings of ClockSetting, kept in iClock.dat in this order
    public static boolean ID, Data, Digital, Alarm, Pol, Chas, Kuku, Alarmm, Fon;

    private static final String sound = "/Plugins/TimSoft/Clock/sound/";
    private Timer timer;
    private Menu menu;
    private SeqPlayer seqPlayer;
    private boolean paused;
    /**
     * Toggled by a long press of key 42; while set, short presses and the -23 release are ignored.
     */
    private boolean keyLock;
    /**
     * Starts at -1, so the first tick only records the minute: opening the screen exactly on a
     * round minute plays nothing, and only later minute changes can sound.
     */
    private int lastMinute = -1;
    private String alarmTime;

    static {
        byte[] data = new MediaViewer_FS("/a/mobile/wvim/iClock.dat").read();
        // All nine bytes are needed; a missing or short file leaves every flag false.
        if (data != null && data.length >= 9) {
            ID = data[0] == 1;
            Data = data[1] == 1;
            Digital = data[2] == 1;
            Alarm = data[3] == 1;
            Pol = data[4] == 1;
            Chas = data[5] == 1;
            Kuku = data[6] == 1;
            Alarmm = data[7] == 1;
            Fon = data[8] == 1;
        }
    }

    public Clock() {
        seqPlayer = new SeqPlayer(this);
        loadVolume();
    }

    // "volume;from;to;level;alarm": day volume, the night from/to, night volume level, alarm time
    private void loadVolume() {
        FileSystemAccessor f = new FileSystemAccessor("/a/mobile/wvim/Volume.txt");
        String s = f.canRead() ? new String(f.read()) : "7;22-00;08-00;0;10-00";
        // Volumes are one digit times 14, so "7" gives 98. The fixed offsets assume the exact
        // "d;HH-MM;HH-MM;d;HH-MM" layout.
        SeqPlayer.volume1 = Integer.parseInt(s.substring(0, 1)) * 14;
        SeqPlayer.startTime = s.substring(2, 7);
        SeqPlayer.endTime = s.substring(8, 13);
        SeqPlayer.volume2 = Integer.parseInt(s.substring(14, 15)) * 14;
        alarmTime = s.substring(16, 21);
    }

    private void play(String clip) {
        seqPlayer.queue.addElement(clip);
        // Starts playback only if the queue was empty before this clip; with entries already
        // waiting, nothing is started here.
        if (seqPlayer.queue.size() == 1) seqPlayer.playNext();
    }

    private void speakTime() {
        Calendar c = Calendar.getInstance();
        Voicer.speakTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        seqPlayer.queue.addElement(null);
        if (seqPlayer.queue.size() == 1) seqPlayer.playNext();
    }

    // ticked by ClockTimer every second
    public void run() {
        Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.MINUTE);
        if (minute != lastMinute) {
            if (lastMinute >= 0) {
                // Speaking wins over chiming: Alarmm speaks on the hour and Alarm on any half hour
                // (minute 0 or 30). Otherwise Chas chimes on the hour and Pol on half hours, with
                // kuku.amr when Kuku is set. E.g. at 14:30 with Alarm off and Pol on, signal.amr
                // plays.
                if (minute == 0 && Alarmm || minute % 30 == 0 && Alarm) speakTime();
                else if (minute == 0 && Chas || minute % 30 == 0 && Pol) play(sound + (Kuku ? "kuku.amr" : "signal.amr"));
                // Rereading each minute picks up volumes or an alarm time saved by the Alarm
                // screen while the clock runs.
                loadVolume();
                // Builds a zero-padded "HH-MM" in the file's format to compare with alarmTime,
                // e.g. 7:05 becomes "07-05".
                String now = (c.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + c.get(Calendar.HOUR_OF_DAY) + "-"
                        + (minute < 10 ? "0" : "") + minute;
                if (now.equals(alarmTime)) play(sound + "alarm.amr");
            }
            lastMinute = minute;
        }
        // Pausing only stops repainting; minute checks and sounds go on.
        if (!paused) repaint();
    }

    private static String two(int n) {
        return (n < 10 ? "0" : "") + n;
    }

    public void paint(UIGraphics g) {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintTitle(g, "Nova's Clock", MediaViewer_SK.iTopTextPlus, getWidth(), false);
        g.setClip(0, 0, getWidth(), getHeight());
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), false, false, false, true, "", "Время");
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY), m = c.get(Calendar.MINUTE), s = c.get(Calendar.SECOND);
        int cx = getWidth() / 2, cy = getHeight() / 2 - 20;
        g.setColor(MediaViewer_SK.imvsStrColor);
        if (Digital) {
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
            g.drawString(two(h) + ":" + two(m) + ":" + two(s), cx, cy, Graphics.HCENTER | Graphics.BASELINE);
        } else {
            int r = 70;
            g.drawArc(cx - r, cy - r, 2 * r, 2 * r, 0, 360);
            // The hour hand turns 30° per hour plus half a degree per minute: 3:30 gives 90 + 15 =
            // 105°.
            hand(g, cx, cy, (h % 12) * 30 + m / 2, r / 2);
            hand(g, cx, cy, m * 6, r * 3 / 4);
            hand(g, cx, cy, s * 6, r - 5);
        }
        g.setFont(Font.getDefaultFont());
        int y = cy + 90;
        if (Data) {
            MediaViewer_UI.paintString(g, two(c.get(Calendar.DAY_OF_MONTH)) + "." + two(c.get(Calendar.MONTH) + 1) + "."
                    + c.get(Calendar.YEAR), 10, y, false);
            y += 18;
        }
        if (ID) {
            String cell = System.getProperty("CellID");
            MediaViewer_UI.paintString(g, "CELLID: " + (cell == null ? "-" : cell), 10, y, false);
        }
        if (paused) MediaViewer_UI.paintString(g, "||", getWidth() - 20, y, false);
    }

    // a hand from the centre at the given angle (degrees clockwise from 12)
    private static void hand(UIGraphics g, int cx, int cy, int angle, int length) {
        double a = Math.toRadians(angle);
        // Screen y grows downward, so the cosine is subtracted: 0° points up and 90° points right.
        g.drawLine(cx, cy, cx + (int) (Math.sin(a) * length), cy - (int) (Math.cos(a) * length));
    }

    public void gainFocus(PrimaryDisplay display) {
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new ClockTimer(this), 0, 1000);
        }
    }

    // "don't work in the background": the clock stops while another screen covers it
    public void loseFocus(PrimaryDisplay display) {
        // With Fon set, losing focus stops the ticks unless a Menu opened from this screen is
        // still held in menu; gainFocus starts a new timer later.
        if (Fon && menu == null) stopTimer();
    }

    public void destroyed(PrimaryDisplay display) {
        destroySelf();
    }

    private void stopTimer() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    public void onKeyDown(int key) {
    }

    public void onKeyLongPress(int key) {
        if (key == 42) keyLock = !keyLock; // long * keypad lock
    }

    public void onKeyReleased(int key) {
        // Releasing key -23 opens the settings Menu unless the keypad is locked; keeping it in
        // menu lets loseFocus leave the timer running.
        if (key == -23 && !keyLock) {
            menu = new Menu(this);
            menu.start();
        }
    }

    public void onKeyRepeated(int key) {
    }

    public void onKeyShortPress(int key) {
        if (keyLock) return;
        // Any short press forgets the menu, so a later focus loss can stop the timer again.
        menu = null;
        if (key == 53) { // 5 pause
            paused = !paused;
            repaint();
        } else if (key == -22) { // right soft key speaks the time
            speakTime();
        } else if (key == 48) { // 0 exit
            destroySelf();
        }
    }

    public void destroySelf() {
        stopTimer();
        SeqPlayer.stopPlayer();
        stop();
    }
}
