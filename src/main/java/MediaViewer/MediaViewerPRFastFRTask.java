/*
 * Drives fast forward or rewind, one step per timer tick. While the position in seconds is
 * strictly between 0 and the song length, each run adds the current step to the position and
 * copies it into the time field as seconds × 1,000,000. It then grows the step's size by one,
 * capped at 60 either way. Once the position leaves that range, the player's stop method is called
 * instead.
 */
package MediaViewer;

import java.util.TimerTask;

class MediaViewerPRFastFRTask extends TimerTask {
    private final MediaViewer_PR player;

    MediaViewerPRFastFRTask(MediaViewer_PR mediaViewer_PR) {
        this.player = mediaViewer_PR;
    }

    public void run() {
        if (this.player.MV_PL_SongSecsLost < this.player.MV_PL_SongSecs && this.player.MV_PL_SongSecsLost > 0) {
            this.player.MV_PL_SongSecsLost += this.player.MV_SecsMover;
            this.player.MV_PL_Time = ((long) this.player.MV_PL_SongSecsLost) * 1000000;
            // A negative step is rewind and grows more negative each tick (-1, -2, … down to -60);
            // a positive step grows +1 per tick up to 60.
            if (this.player.MV_SecsMover < 0) {
                this.player.MV_SecsMover--;
                if (this.player.MV_SecsMover < -60) {
                    this.player.MV_SecsMover = -60;
                    return;
                }
                return;
            }
            this.player.MV_SecsMover++;
            if (this.player.MV_SecsMover > 60) {
                this.player.MV_SecsMover = 60;
                return;
            }
            return;
        }
        this.player.MV_PL_stopFastFR();
    }
}
