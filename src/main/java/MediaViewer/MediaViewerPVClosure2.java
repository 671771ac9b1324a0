package MediaViewer;

import java.util.TimerTask;

class MediaViewerPVClosure2 extends TimerTask {
    private final MediaViewer_PV.AnswerThread answerThread;
    MediaViewerPVClosure2(MediaViewer_PV.AnswerThread answerThread) {
        this.answerThread = answerThread;
    }
    public void run() {
        answerThread.view.bDeleteSelectedFiles = false;
        answerThread.view.deleteSelectedFiles(true);
        answerThread.cancelTiming();
    }
}
