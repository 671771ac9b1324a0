package MediaViewer;

import java.util.TimerTask;

class MediaViewerPVClosure3 extends TimerTask {
    private final MediaViewer_PV.AnswerThread answerThread;
    MediaViewerPVClosure3(MediaViewer_PV.AnswerThread answerThread) {
        this.answerThread = answerThread;
    }
    public void run() {
        answerThread.view.copySelectedFiles();
        answerThread.cancelTiming();
    }
}
