/*
 * One-shot task that hides the volume display, then cancels the player's timer and clears the
 * player's timer and task fields.
 */
package MediaViewer;

import java.util.TimerTask;

class MediaViewerPRHideVolumeTask extends TimerTask {
    private final MediaViewer_PR player;

    MediaViewerPRHideVolumeTask(MediaViewer_PR mediaViewer_PR) {
        this.player = mediaViewer_PR;
    }

    public void run() {
        MediaViewer_IT.VIEW.MV_ShowVolume = false;
        this.player.MV_Timer.cancel();
        this.player.MV_Timer = null;
        this.player.MV_TT = null;
    }
}
