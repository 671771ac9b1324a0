/*
 * Delayed delete: it clears the view's pending-delete flag, deletes the item currently selected in
 * the view's list, and then ends the answer thread's timing.
 */
package MediaViewer;

import java.util.TimerTask;

class MediaViewerPVDeleteFileTask extends TimerTask {
    private final MediaViewer_PV.AnswerThread answerThread;
    MediaViewerPVDeleteFileTask(MediaViewer_PV.AnswerThread answerThread) {
        this.answerThread = answerThread;
    }
    public void run() {
        answerThread.view.bSelectedFileDelete = false;
        answerThread.view.deleteSelectedFile(true, answerThread.view.getString(answerThread.view.getSelectedIndex()));
        answerThread.cancelTiming();
    }
}
