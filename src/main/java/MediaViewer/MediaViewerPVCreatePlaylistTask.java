/*
 * Delayed action that saves the view's selected files as a playlist named by the view's input
 * string. It writes to the shared playlist folder when setting 7 is on, or else to the view's
 * current path. It then empties the selection, switches the menu and ends the answer thread's
 * timing.
 */
package MediaViewer;

import java.util.TimerTask;

class MediaViewerPVCreatePlaylistTask extends TimerTask {
    private final MediaViewer_PV.AnswerThread answerThread;
    MediaViewerPVCreatePlaylistTask(MediaViewer_PV.AnswerThread answerThread) {
        this.answerThread = answerThread;
    }
    public void run() {
        if (MediaViewer_ST.getSetting(7)) {
            new MediaViewer_PL(MediaViewer_ST.sPlayLists).MV_PL_FinishCreateList(answerThread.view.stempInputString, MediaViewer_FL.MV_VectorToVector(answerThread.view.vSelectedFilesPlay));
        } else {
            new MediaViewer_PL(answerThread.view.sTotalPath).MV_PL_FinishCreateList(answerThread.view.stempInputString, MediaViewer_FL.MV_VectorToVector(answerThread.view.vSelectedFilesPlay));
        }
        answerThread.view.vSelectedFilesPlay.removeAllElements();
        answerThread.view.switchMenu(true);
        answerThread.cancelTiming();
    }
}
