/*
 * Delayed paste: it copies the view's selected files and then ends the answer thread's timing.
 */
package MediaViewer;

import java.util.TimerTask;

class MediaViewerPVPasteTask extends TimerTask {
    private final MediaViewer_PV.AnswerThread answerThread;
    MediaViewerPVPasteTask(MediaViewer_PV.AnswerThread answerThread) {
        this.answerThread = answerThread;
    }
    public void run() {
        answerThread.view.copySelectedFiles();
        answerThread.cancelTiming();
    }
}
