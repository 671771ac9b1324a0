// Stand-in for JSR-135 (microemu's media package is partial): a player; times in microseconds.
package javax.microedition.media;

/**
 * Unlike JSR-135, this stub has no deallocate, setLoopCount, getContentType or time base methods.
 */
public interface Player extends Controllable {
	int CLOSED = 0;
	int UNREALIZED = 100;
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;
	long TIME_UNKNOWN = -1;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void close();

	int getState();

	long getDuration();

	long getMediaTime();

	long setMediaTime(long lTime) throws MediaException;

	void addPlayerListener(PlayerListener listener);

	void removePlayerListener(PlayerListener listener);
}
