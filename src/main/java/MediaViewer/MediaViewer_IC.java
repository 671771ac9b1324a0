package MediaViewer;

import com.motorola.synerj.svc.auf.ResourceManager;
import com.motorola.synerj.svc.user.HomeScreen;
import com.motorola.synerj.svc.user.Settings;
import com.motorola.synerj.ui.Colors;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.Skin;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.widget.Area;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the home screen clock in analog or digital style from skin properties. One static timer
 * repaints the shared primary view so the shown time stays current.
 */
public class MediaViewer_IC {

    /**
     * Area of the analog clock.
     */
    private Area MV_AnalogArea;


    private Area MV_DigitArea;

    private int MV_minHandColor;

    private int MV_minShadowHandColor;

    private int MV_hourHandColor;

    private int MV_hourShadowHandColor;

    private int MV_hourHandLength;

    private int MV_minHandLength;

    private Image MV_ClockFaceImage;

    private int MV_textColor = Colors.get(7);

    private boolean MV_isOutlined;

    private boolean MV_isUnderline;

    private int MV_OutlinedLevels;

    private int MV_OutlinedInnerColor;

    private int MV_OutlinedOuterColor;

    private int MV_Justification;

    /**
     * Entry i is cos(6·i degrees) × 1000, covering 0 to 90 degrees. One step is one minute mark on
     * the dial, so 15 steps make a quarter turn.
     */
    private static final int[] MV_Cos = { 1000, 995, 978, 951, 914, 866, 809, 743, 669, 588, 500,
            406, 309, 208, 105, 0};

    private static final int COS_FACTOR = 1000;

    private static final int QUARTERS_PER_CYCLE = 4;

    public static final int HOURS_PER_CYCLE = 12;

    public static final int MIN_PER_CYCLE = 60;

    /**
     * 15 minute marks per quarter turn, 60 per full turn.
     */
    private static final int PARTITIONS_PER_QUARTER = MV_Cos.length - 1;

    /**
     * (15 × 4) / 12 = 5, so the hour hand moves 5 minute marks per hour.
     */
    private static final int PARTITIONS_PER_HOUR = (PARTITIONS_PER_QUARTER * QUARTERS_PER_CYCLE)
            / HOURS_PER_CYCLE;

    private static final int CENTER = 0;

    private static final int RIGHT = 1;

    private static final int LEFT = 2;

    /**
     * 20000 ms, so the drawn minute lags the real one by at most about 20 seconds.
     */
    private static final long CLOCK_UPDATE_PERIOD = 20000;

    private int MV_ClockAppearance;

    /**
     * Shared by all instances. It is null when the digital clock is not outlined, and is only read
     * when it is.
     */
    private static int[] MV_argbColors = { 0};

    /**
     * Static so the timer task can repaint it. The task repaints whichever view was set last.
     */
    private static PrimaryView MV_primaryView;

    /**
     * Centralized update mechanism for both digital and analog clocks.
     */
    private static Timer MV_ClockTimer = null;

    /**
     * Creates the clock drawn on the given view.
     * @param view PrimaryView class instance
     */
    public MediaViewer_IC(PrimaryView view) {

        MV_UpdateCA();
        MV_primaryView = view;
    }

    /**
     * update clock appearence.
     */
    public void MV_UpdateCA() {

        MV_ClockAppearance = HomeScreen.getClockAppearance();
        MV_UpdateCP();
    }

    /**
     * update primary view.
     * @param view PrimaryView class instance
     */
    public void ResetPrimaryView(PrimaryView view) {

        MV_primaryView = view;
    }

    /**
     * add clock properties based on clock appearence.
     */
    private void MV_UpdateCP() {

        try {
            // 0 selects analog properties and 1 selects digital ones. Any other value is only
            // logged, and the properties loaded before stay in place.
            switch (MV_ClockAppearance) {
            case 0:
                MV_UpdateAP();
                break;
            case 1:
                MV_UpdateDP();
                break;
            default:
                throw new IllegalArgumentException(
                                        "invalid clock Appearance: "
                                                + MV_ClockAppearance);
            }
        } catch (IllegalArgumentException e) {

            System.out.println(getClass().getName() +
                    ".MV_UpdateCP() " + e);
        }
    }

    /**
     * add clock properties based on DIGITAL clock Appearence.
     */
    private void MV_UpdateDP() {

        /**
         * Get all the digital clock related information from the current skin definition.
         */

        MV_textColor = Skin.getColorProperty(60);
        MV_isOutlined = Skin.getBooleanProperty(56);
        MV_isUnderline = Skin.getBooleanProperty(59);
        MV_DigitArea = Skin.getAreaProperty(47);

        MV_Justification = LEFT;

        if (MV_isOutlined) {
            MV_OutlinedLevels = (MV_isOutlined) ? Skin
                                                   .getIntProperty(57)
                    : 0;

            MV_OutlinedInnerColor = Skin.getColorProperty(61);
            MV_OutlinedOuterColor = Skin.getColorProperty(62);
            // One colour per outline level, with the outer colour last. For example, 3 levels give
            // {inner, inner, outer} and 1 level gives {inner}. The level count must be at least 1,
            // because the else branch writes index 0.
            MV_argbColors = new int[MV_OutlinedLevels];
            if (MV_OutlinedLevels > 1) {
                for (int i = 0; i < MV_OutlinedLevels - 1; i++) {
                    MV_argbColors[i] = MV_OutlinedInnerColor;
                }
                MV_argbColors[MV_OutlinedLevels - 1] = MV_OutlinedOuterColor;
            } else {
                MV_argbColors[0] = MV_OutlinedInnerColor;
            }
        } else {
            MV_argbColors = null;
        }
    }

    /**
     * add clock properties based on ANALOG clock Appearence.
     */
    private void MV_UpdateAP() {

        /**
         * Get all the analog clock related information from the current skin definition.
         */

        MV_ClockFaceImage = Skin.getImageProperty(27);

        MV_minHandColor = Skin.getColorProperty(32);
        MV_minShadowHandColor = Skin
                                    .getColorProperty(33);
        MV_minHandLength = Skin.getIntProperty(31);

        MV_hourHandColor = Skin.getColorProperty(29);
        MV_hourShadowHandColor = Skin
                                     .getColorProperty(30);
        MV_hourHandLength = Skin.getIntProperty(28);

        MV_AnalogArea = Skin.getAreaProperty(26);

    }

    /**
     * Formats the current time according to the current Time Format setting (12-hour or
     * 24-hour)
     * @param hour the hour of the time to format.
     * @param minute the minute of the time to format.
     * @return Formatted time;
     */
    public static final String formatCurrentTime(int hour, int minute) {

        ResourceManager res = ResourceManager
                                  .getResourceManager("com.motorola.synerj.framework");
        String am = res.getString(16);
        String pm = res.getString(39);
        String prefix = "";

        // Pads the minute to two digits, for example 5 becomes ":05".
        String minutesString = (minute >= 10) ? ":" + minute : ":0" + minute;

        String retVal;
        // A time format of 1 prints the 24-hour value as is. Any other value uses the 12-hour form
        // with the am/pm strings.
        if (1 == Settings.getInstance().getTimeFormat()) {
            retVal = hour + minutesString;
        } else {
            // Hours 0 and 12 both print as 12. For example, (13, 5) gives "1:05" plus a space and
            // the pm string.
            retVal = prefix + ((hour % 12) != 0 ? (hour % 12) : 12) + minutesString + ' '
                    + ((hour >= 12) ? pm : am);
        }
        return retVal;
    }

    /**
     * Paints the digital clock according to the clock Appearence.
     * @param graphics UIGraphics instance
     * @param hour the hour 
     * @param minute the minute
     */
    private void paintDigitalClock(UIGraphics graphics, int hour, int minute) {
        Font currentFont = graphics.getFont();
        // The two trailing spaces are part of the measured width, so they also pad the right edge
        // and the underline.
        String ctime = formatCurrentTime(hour, minute) + "  ";
        int outline = (MV_isOutlined) ? MV_OutlinedLevels : 0;
        int x = outline;
        int y = ((currentFont.getHeight() - MV_DigitArea.height) >> 1) - outline;
        int flags = Graphics.RIGHT | Graphics.BOTTOM;

        // Moves the origin to the bottom-right corner of the digit area, raised by the status
        // height. Positions below are relative to that corner.
        graphics.translate(MV_DigitArea.x + MV_DigitArea.width, MV_DigitArea.y
                + MV_DigitArea.height - MediaViewer_SK.MV_STATUS_HEIGHT);
        switch (MV_Justification) {
        case CENTER:
            x = MV_DigitArea.width >> (1 - currentFont.stringWidth(ctime)) >> (1 - outline);
            break;
        case RIGHT:
            x = (MV_DigitArea.width) - currentFont.stringWidth(ctime)
                    - 2 * outline;
            break;
        case LEFT:
            x = outline;
            break;
        default:
            break;
        }
        graphics.setColor(MV_textColor);
        if (MV_isOutlined) {
            // No anchor flags are passed here. The position is moved left by the text width and up
            // by the font height to match the right-bottom anchor that drawString uses.
            graphics.drawStringOutline(ctime, x - currentFont.stringWidth(ctime),
                    y - currentFont.getHeight(), MV_argbColors);
        } else {
            graphics.drawString(ctime, x, y, flags);
        }
        if (MV_isUnderline) {
            int lineY = y + (currentFont.getHeight() + 2 * outline);
            graphics.drawLine(x - outline, lineY, x
                    + currentFont.stringWidth(ctime) + 2 * outline, lineY);
        }
        // Must undo the translate above exactly, or everything painted afterwards is shifted.
        graphics.translate(-MV_DigitArea.x - MV_DigitArea.width, -MV_DigitArea.y
                - MV_DigitArea.height + MediaViewer_SK.MV_STATUS_HEIGHT);
    }

    /**
     * Paints the current time as an analog clock.
     * @param graphics UIGraphic instance
     * @param hour the hour
     * @param minute the minute
     */
    private void paintAnalogClock(UIGraphics graphics, int hour, int minute) {
        // Without a face image nothing is drawn, not even the hands.
        if (MV_ClockFaceImage == null) {
            return;
        }
        // Cache some commonly-used values.
        int midClockX = MV_AnalogArea.width >> 1;
        int midClockY = MV_AnalogArea.height >> 1;

        // Determine the true hour value (accounting for 12-hour
        // clock values) and calculate the true position on the hour hand
        // based on the number of minutes.
        int hourt = hour;

        // Folds 24-hour values onto the 12-hour dial.
        hourt %= 12;

        // Converts the hour to minute marks (0..59) and advances one mark every 12 minutes. For
        // example, 15:30 gives 3·5 + 30/12 = 17.
        hour = hourt * PARTITIONS_PER_HOUR + (minute / 12);

        int hourX = handPositionX(hour, MV_hourHandLength);
        int hourY = handPositionY(hour, MV_hourHandLength);

        // Determine the position on the minute hand.
        int minX = handPositionX(minute, MV_minHandLength);
        int minY = handPositionY(minute, MV_minHandLength);

        // Draw the clock face background.
        int fWidth = MV_AnalogArea.width - MV_ClockFaceImage.getWidth();

        graphics.translate(MV_AnalogArea.x + fWidth, MV_AnalogArea.y
                - MediaViewer_SK.MV_STATUS_HEIGHT);
        graphics.drawImage(MV_ClockFaceImage, midClockX, midClockY, Graphics.VCENTER
                | Graphics.HCENTER);

        // Draw the shadow lines.
        graphics.setColor(MV_hourShadowHandColor);
        // Shadows are drawn before the hands so the hands cover them. Each shadow is offset by one
        // pixel.
        graphics.drawLine(midClockX + handShadowDX(hour), midClockY + handShadowDY(hour), hourX
                + handShadowDX(hour), hourY + handShadowDY(hour));
        graphics.setColor(MV_minShadowHandColor);
        graphics.drawLine(midClockX + handShadowDX(minute), midClockY + handShadowDY(minute), minX
                + handShadowDX(minute), minY + handShadowDY(minute));

        // Draw the clock hands.
        graphics.setColor(MV_hourHandColor);
        graphics.drawLine(midClockX, midClockY, hourX, hourY);
        graphics.setColor(MV_minHandColor);
        graphics.drawLine(midClockX, midClockY, minX, minY);
        // Mirrors the translate above. The two must stay in step.
        graphics.translate(-MV_AnalogArea.x - fWidth, -MV_AnalogArea.y
                + MediaViewer_SK.MV_STATUS_HEIGHT);

    }

    /**
     * Returns the X coordinate of the clock hand.
     * @param hours the count of hours
     * @param handLength the length of hand
     * @return X value
     */
    private int handPositionX(int hours, int handLength) {
        int handPositionX = 0;
        // The position must be 0..59 in minute marks, measured clockwise from 12. Quadrant 0 runs
        // from 12 to 3, quadrant 1 from 3 to 6, and so on. X uses the sine, read as the cosine of
        // the complementary index.
        int clockQuadrant = (hours / PARTITIONS_PER_QUARTER) % QUARTERS_PER_CYCLE;
        int cosIndex = hours % PARTITIONS_PER_QUARTER;
        int midClockX = MV_AnalogArea.width >> 1;

        switch (clockQuadrant) {
        case 0:
            // For example, position 10 with length 40 gives index 5 and 866·40/1000 = 34, so x =
            // mid + 34.
            handPositionX = midClockX + value(PARTITIONS_PER_QUARTER - cosIndex, handLength);
            break;
        case 1:
            handPositionX = midClockX + value(cosIndex, handLength);
            break;
        case 2:
            handPositionX = midClockX - value(PARTITIONS_PER_QUARTER - cosIndex, handLength);
            break;
        case 3:
            handPositionX = midClockX - value(cosIndex, handLength);
            break;
        default:
            break;
        }
        return handPositionX;
    }

    /**
     * Returns the Y coordinate of the clock hand.
     * @param hours count of hours
     * @param handLength the length of hand
     * @return Y value
     */
    private int handPositionY(int hours, int handLength) {
        int handPositionY = 0;
        int clockQuadrant = (hours / PARTITIONS_PER_QUARTER) % QUARTERS_PER_CYCLE;
        int cosIndex = hours % PARTITIONS_PER_QUARTER;
        int midClockY = MV_AnalogArea.height >> 1;

        switch (clockQuadrant) {
        case 0:
            // Screen y grows downward, so the upper half subtracts. For example, position 10 with
            // length 40 gives index 10 and 500·40/1000 = 20, so y = mid − 20.
            handPositionY = midClockY - value(cosIndex, handLength);
            break;
        case 1:
            handPositionY = midClockY + value(PARTITIONS_PER_QUARTER - cosIndex, handLength);
            break;
        case 2:
            handPositionY = midClockY + value(cosIndex, handLength);
            break;
        case 3:
            handPositionY = midClockY - value(PARTITIONS_PER_QUARTER - cosIndex, handLength);
            break;
        default:
            break;
        }
        return handPositionY;
    }

    /**
     * Returns the shadow offset for a shadow hand draw.
     * @param hours count of hours
     * @return shadow offset
     */
    private int handShadowDX(int hours) {
        // (pos + 7) / 15 is even for hands near 12 or 6, which then get a one-pixel x shift. Hands
        // near 3 or 9 get a one-pixel y shift instead. For example, pos 0 gives dx 1 and pos 15
        // gives dx 0.
        return 1 - (((hours + (PARTITIONS_PER_QUARTER >> 1)) / PARTITIONS_PER_QUARTER) % 2);
    }

    /**
     * Returns the shadow offset for a shadow hand draw.
     * @param hours count of hours
     * @return shadow offset
     */
    private int handShadowDY(int hours) {
        return (hours + (PARTITIONS_PER_QUARTER >> 1)) / PARTITIONS_PER_QUARTER % 2;

    }

    /**
     * Returns the hand length scaled by a cosine table value.
     * @param i index into the cosine table
     * @param length the length of hand
     * @return new value
     */
    private int value(int i, int length) {

        // Integer division truncates. The index must be 0..15.
        return (length * MV_Cos[i]) / COS_FACTOR;
    }

    public void paint(UIGraphics graphics) {
        // Current clip rectangle, used to skip repaints that do not touch the clock.
        Area CArea = new Area(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(),
                graphics.getClipHeight());

        if ((MV_ClockAppearance == 1 && MediaViewer_ID
                                                                 .isEmptyIntersection(MV_DigitArea,
                                                                                      CArea))
                || (MV_ClockAppearance == 0 && MediaViewer_ID
                                                                       .isEmptyIntersection(MV_AnalogArea,
                                                                                            CArea))) {
            return;
        }
        // The time is read at each paint, so the timer only needs to trigger a repaint.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Any appearance other than 1 takes the analog path.
        if (MV_ClockAppearance == 1) {
            paintDigitalClock(graphics, hour, min);
        } else {
            paintAnalogClock(graphics, hour, min);
        }
    }

    /**
     * Starts the clock update timer if none is running.
     */
    public static void setClockTimer() {

        // At most one timer runs. The first repaint is immediate (delay 0), then one follows every
        // period.
        if (MV_ClockTimer == null) {
            MV_ClockTimer = new Timer();
            MV_ClockTimer
                         .scheduleAtFixedRate(new ClockUpdateTask(), 0, CLOCK_UPDATE_PERIOD);
        }
    }

    /**
     * Cancels the clock update timer, if any, and sets it to null.
     */
    public static void discardClockTimer() {

        if (MV_ClockTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and the next start
            // creates a new one.
            MV_ClockTimer.cancel();
            MV_ClockTimer = null;
        }
    }

    /**
     * Repaints the primary view on each timer event.
     */
    private static class ClockUpdateTask extends TimerTask {

        /**
         * Runs on the timer thread. The static view must be set before the timer starts.
         */
        public void run() {

            //Update Clock on primary view
            MV_primaryView.repaint();
        }
    }

}
