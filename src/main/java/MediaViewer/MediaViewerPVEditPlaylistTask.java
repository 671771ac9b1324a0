/*
 * Saves the player's current playlist under the name entered in the view. It writes to the
 * playlist folder when setting 7 is on, otherwise to the view's current path. It switches the menu
 * only when the view's menu-state flag is set, then ends timing.
 */
package MediaViewer;

import java.util.TimerTask;

class MediaViewerPVEditPlaylistTask extends TimerTask {
    private final MediaViewer_PV.AnswerThread answerThread;
    MediaViewerPVEditPlaylistTask(MediaViewer_PV.AnswerThread answerThread) {
        this.answerThread = answerThread;
    }
    public void run() {
        if (MediaViewer_ST.getSetting(7)) {
            new MediaViewer_PL(MediaViewer_ST.sPlayLists).MV_PL_FinishCreateList(answerThread.view.stempInputString, MediaViewer_PR.getPlaylist());
        } else {
            new MediaViewer_PL(answerThread.view.sTotalPath).MV_PL_FinishCreateList(answerThread.view.stempInputString, MediaViewer_PR.getPlaylist());
        }
        if (answerThread.view.bMenuState) {
            answerThread.view.switchMenu(true);
        }
        answerThread.cancelTiming();
    }
}
