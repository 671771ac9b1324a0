/*
 * Plays a queue of sounds one after another, setting the volume by time of day. playNext takes the
 * head of the queue and startPlayer builds a Player for it from a file URL, a class resource or,
 * for a null entry, the AMR stream in Voicer.inputStream. startPlayer then realizes and prefetches
 * it and sets the volume. When the clip ends, playerUpdate releases the player, removes the head
 * and calls playNext again until the queue is empty. Player and volumeControl are static, so all
 * instances share one player, and starting a clip stops whatever was playing. Failures to create
 * or start a player are treated as end of media so the queue still advances.
 */
package Plugins.TimSoft.Clock;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SeqPlayer implements PlayerListener {

    private static Player player;
    private static VolumeControl volumeControl;

    public static int volume1 = 50;
    public static int volume2 = 0;
    public static String startTime = "22-00";
    public static String endTime = "08-00";

    public SeqPlayer(Clock parent_) {
    }

    /**
     * True whenever a player exists, which holds from a successful startPlayer until stopPlayer
     * runs.
     */
    public static boolean isPlaying() {
        if (player != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matching is done on the trimmed, upper-cased path, so ".mp3" and ".MP3" both map to
     * audio/mpeg. An unknown extension yields an empty string.
     */
    private static String getMimeType(String path) {
        String mimeType = "";
        path = path.trim();
        path = path.toUpperCase();
        if (path.endsWith(".WAV")) {
            mimeType = "audio/x-wav";
        } else if (path.endsWith(".MP3")) {
            mimeType = "audio/mpeg";
        } else if (path.endsWith(".MID")) {
            mimeType = "audio/midi";
        } else if (path.endsWith(".MIDI")) {
            mimeType = "audio/midi";
        } else if (path.endsWith(".AMR")) {
            mimeType = "audio/amr";
        } else if (path.endsWith(".IMY")) {
            mimeType = "audio/imy";
        }
        return mimeType;
    }

    public static void stopPlayer() {
        if (volumeControl != null) {
            volumeControl = null;
        }
        if (player != null) {
            // stop and close are wrapped separately so close still runs when stop throws.
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            try {
                player.close();
            } catch (Exception ignored) {
            }
            player = null;
        }
    }

    private static void startPlayer(String url) {
        // The previous player is released first because there is only one static slot for it.
        stopPlayer();

        try {

            if (url != null) {
                if (url.startsWith("file://")) {
                    player = Manager.createPlayer(url);
                } else {
                    // Non-file paths are loaded as class-path resources, such as the "/silent.amr"
                    // entries Voicer builds.
                    player = Manager.createPlayer(Class.forName("javax.microedition.media.Player").getResourceAsStream(url), getMimeType(url));
                }
            } else {
                // no url: play the clip assembled by Voicer
                player = Manager.createPlayer(Voicer.inputStream, "audio/amr");
            }

            player.realize();
            player.prefetch();

            try {
                volumeControl = (VolumeControl) player.getControl("VolumeControl");
                // "HH-MM" strings become minutes since midnight: "22-00" gives 1320 and "08-00"
                // gives 480.
                int start = Integer.parseInt(SeqPlayer.startTime.substring(0, SeqPlayer.startTime.indexOf('-'))) * 60 + Integer.parseInt(SeqPlayer.startTime.substring(SeqPlayer.startTime.indexOf('-') + 1, SeqPlayer.startTime.length()));
                int end = Integer.parseInt(SeqPlayer.endTime.substring(0, SeqPlayer.endTime.indexOf('-'))) * 60 + Integer.parseInt(SeqPlayer.endTime.substring(SeqPlayer.endTime.indexOf('-') + 1, SeqPlayer.endTime.length()));
                Calendar calendar = Calendar.getInstance();
                int current = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                int level = 0;
                // In both branches the span from startTime to endTime gets volume2 and the rest of
                // the day gets volume1. With the defaults, 12:00 (720) lies between 480 and 1320
                // and plays at 50, while 23:30 (1410) falls outside and plays at 0.
                if (start > end) {
                    if (start >= current && current >= end) {
                        level = SeqPlayer.volume1;
                    } else {
                        level = SeqPlayer.volume2;
                    }
                } else {
                    if (start <= current && current <= end) {
                        level = SeqPlayer.volume2;
                    } else {
                        level = SeqPlayer.volume1;
                    }
                }
                volumeControl.setLevel(level);
            } catch (Exception ex) {
                System.out.println("VolumeControl fail: " + ex.getMessage());
            }

        } catch (Exception e) {
            // Any failure while creating or preparing the player leaves it null, which playNext
            // treats as the end of that item.
            player = null;
            System.out.println("createPlayer fail: " + e.getMessage());
        }
    }

    /**
     * Each non-null entry is played as the path given by its string form; a null entry plays the
     * clip last built by Voicer.
     */
    public Vector queue = new Vector();

    public final void playNext() {
        if (queue.size() > 0) {
            if (queue.elementAt(0) != null) {
                startPlayer("" + queue.elementAt(0));
            } else {
                startPlayer(null);
            }
            // A missing player or a failed start is reported as end of media, so the item is
            // removed and the next one is tried.
            if (player != null) {
                player.addPlayerListener(this);
                try {
                    player.start();
                } catch (Exception ex) {
                    playerUpdate(player, "endOfMedia", null);
                }
            } else {
                playerUpdate(player, "endOfMedia", null);
            }
        }
    }

    public final void playerUpdate(Player p, String event, Object data) {
        // Only end of media is handled, and it drops the head item that playNext just played;
        // other events are ignored.
        if (event.equals(PlayerListener.END_OF_MEDIA)) {
            stopPlayer();
            queue.removeElementAt(0);
            playNext();
        }
    }
}
