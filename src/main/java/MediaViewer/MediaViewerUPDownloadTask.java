package MediaViewer;

import java.util.TimerTask;

class MediaViewerUPDownloadTask extends TimerTask {
    private final MediaViewer_UP updater;
    MediaViewerUPDownloadTask(MediaViewer_UP updater) {
        this.updater = updater;
    }
    public void run() {
        // Runs the update download on the timer's thread rather than the caller's.
        updater.goDownload();
    }
}
