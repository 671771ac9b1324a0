package MediaViewer;

import java.util.TimerTask;

class MediaViewerUPClosure extends TimerTask {
    private final MediaViewer_UP updater;
    MediaViewerUPClosure(MediaViewer_UP updater) {
        this.updater = updater;
    }
    public void run() {
        updater.goDownload();
    }
}
