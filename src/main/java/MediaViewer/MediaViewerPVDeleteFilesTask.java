package MediaViewer;

import java.util.TimerTask;

class MediaViewerPVDeleteFilesTask extends TimerTask {
    private final MediaViewer_PV.AnswerThread answerThread;
    MediaViewerPVDeleteFilesTask(MediaViewer_PV.AnswerThread answerThread) {
        this.answerThread = answerThread;
    }
    public void run() {
        // The flag is dropped before the delete runs, and the timing is ended last.
        answerThread.view.bDeleteSelectedFiles = false;
        answerThread.view.deleteSelectedFiles(true);
        answerThread.cancelTiming();
    }
}
