// Stand-in for JSR-135 (microemu's media package is partial): a player's events.
package javax.microedition.media;

/**
 * JSR-135 also names events such as durationUpdated, deviceAvailable and bufferingStarted; this
 * stub lacks them.
 */
public interface PlayerListener {
	String STARTED = "started";
	String STOPPED = "stopped";
	String END_OF_MEDIA = "endOfMedia";
	String ERROR = "error";
	String VOLUME_CHANGED = "volumeChanged";
	String CLOSED = "closed";
	String RECORD_STARTED = "recordStarted";
	String RECORD_STOPPED = "recordStopped";
	String RECORD_ERROR = "recordError";

	void playerUpdate(Player player, String event, Object eventData);
}
