/*
 * Builds a spoken announcement of the time from AMR clips, in Russian according to the word
 * comments. speakTime fills playlist with resource paths: optional silence clips, the hour number
 * and hour noun, then the minute number and minute noun, or the "equal" clip for zero minutes.
 * concatenate then merges those clips into one byte stream in inputStream, which SeqPlayer plays
 * when its queue holds a null entry.
 */
package Plugins.TimSoft.Clock;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

public final class Voicer {

    /**
     * Chooses the noun form by the last two digits. A value of 1 gives form 1, 2 to 4 give form 2,
     * and 0 or 5 to 20 give form 3. Above 20 the last digit decides: 21 gives "1m", 14 gives "5m"
     * and 23 gives "2h". gender 1 selects the hour row and 2 the minute row.
     */
    private static String getUnitWord(int gender, int number) {
        int algorithm;
        number %= 100;
        if (number == 0) {
            algorithm = 3;
        } else if (number == 1) {
            algorithm = 1;
        } else if (number <= 4) {
            algorithm = 2;
        } else if (number <= 20) {
            algorithm = 3;
        } else {
            number %= 10;
            if (number == 0) {
                algorithm = 3;
            } else if (number == 1) {
                algorithm = 1;
            } else if (number <= 4) {
                algorithm = 2;
            } else {
                algorithm = 3;
            }
        }
        return unitNouns[gender - 1][algorithm - 1];
    }

    private static Vector playlist = new Vector();
    private static String extension = ".amr";
    private static String pathPrefix = "/Plugins/TimSoft/Clock/sound/";
    private static final String equalWord[] = {"eq" /*=*/};
    private static final String zeroWord[] = {"0" /*ноль*/};
    private static final String oneWords[] = {"1a" /*одна*/, "2e" /*две*/};
    private static final String unitWords[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
        "16", "17", "18", "19"};
    private static final String tensWords[] = {"20" /*двадцать*/, "30" /*тридцать*/,
        "40" /*сорок*/, "50" /*пятьдесят*/};
    private static final String unitNouns[][] = new String[][]{
        {"1h" /*час*/, "2h" /*часа*/, "5h" /*часов*/},
        {"1m" /*минута*/, "2m" /*минуты*/, "5m" /*минут*/}
    };
    public static InputStream inputStream;
    public static int silentCount;

    private static void addNumberParts(int number, int gender) {
        // tensWords covers only 20 to 50, so number must be below 60; 22 adds "20" and then
        // continues with 2.
        if (number > 19) {
            String ts = tensWords[number / 10 - 2];
            playlist.addElement(pathPrefix + ts + extension);
            number %= 10;
        }
        if (number == 0) {
            return;
        }
        // With a non-zero gender, 1 and 2 use the forms "1a" and "2e", so minute 22 plays "20"
        // then "2e" while hour 2 plays "2".
        if (number < 3 && gender != 0) {
            String os = oneWords[number - 1];
            playlist.addElement(pathPrefix + os + extension);
        } else {
            String s = unitWords[number - 1];
            playlist.addElement(pathPrefix + s + extension);
        }
    }

    /**
     * h is expected in 0..23 and m in 0..59. For example, 13:21 yields "13", "5h", "20", "1a" and
     * "1m", while 0:00 yields "0", "5h" and "eq".
     */
    public static void speakTime(int h, int m) {
        playlist.removeAllElements();
        if (silentCount > 0) {
            for (int i = 0; i < silentCount; i++) {
                // Silence clips come from the resource root rather than pathPrefix and are placed
                // before the spoken words.
                playlist.addElement("/silent.amr");
            }
        }
        if (h == 0) {
            playlist.addElement(pathPrefix + zeroWord[0] + extension);
            playlist.addElement(pathPrefix + getUnitWord(1, h) + extension);
        } else {
            addNumberParts(h, 0);
            playlist.addElement(pathPrefix + getUnitWord(1, h).trim() + extension);
        }
        if (m == 0) {
            playlist.addElement(pathPrefix + equalWord[0] + extension);
        } else {
            addNumberParts(m, 1);
            playlist.addElement(pathPrefix + getUnitWord(2, m).trim() + extension);
        }
        concatenate(playlist);
    }

    // Joins the AMR clips into one stream, skipping the 6-byte header of every clip after the first
    private static void concatenate(Vector playlist) {
        // Cleared first so a failed build leaves no earlier clip behind for the player.
        inputStream = null;
        int bytesCount = 0;
        try {
            if (playlist.size() > 0) {
                // Sizes are fixed: each clip is taken from a single read into a 2000-byte buffer,
                // and the merged data must fit in 20000 bytes.
                byte result[] = new byte[20000];
                for (int i = 0; i < playlist.size(); i++) {
                    InputStream file = Class.forName("javax.microedition.media.Player").getResourceAsStream("" + playlist.elementAt(i));
                    byte part[] = new byte[2000];
                    int len = file.read(part);
                    file.close();
                    // Only the first clip keeps its header, so the merged bytes start with exactly
                    // one header.
                    if (i == 0) {
                        System.arraycopy(part, 0, result, 0, len);
                        bytesCount += len;
                    } else {
                        System.arraycopy(part, 6, result, bytesCount, len - 6);
                        bytesCount += len - 6;
                    }
                }
                inputStream = new ByteArrayInputStream(result, 0, bytesCount);
            }
        } catch (Exception ex) {
            System.out.println("Oops: " + ex.getMessage());
        }
    }
}
