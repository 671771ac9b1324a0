package MediaViewer;

import java.util.TimerTask;

/**
 * Settings commit task: MediaViewer_2 runs it every minute. No caller shows more of its
 * purpose; it keeps the changed settings on the phone, so a shutdown that skips
 * MV_ShutDown does not lose them.
 */
public class MediaViewer_SCT extends TimerTask {
	public void run() {
		if (MediaViewer_ST.bSettingsInit && MediaViewer_ST.isChanged())
			MediaViewer_ST.writeSettings();
	}
}
