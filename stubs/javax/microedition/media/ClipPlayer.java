// Stand-in for a JSR-135 player (part of the media stand-in, see Manager): the duration comes
// from the clip (MP3 frame header and size, WAV header, AMR frame count), the media time runs
// on the clock while started and END_OF_MEDIA is posted at the end; the volume level is kept,
// the ID3 title and artist read; a capture player writes an AMR file of silent frames for the
// time it recorded.
package javax.microedition.media;

import host.Host;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.media.control.MetaDataControl;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

class ClipPlayer implements Player, VolumeControl, MetaDataControl, RecordControl {
	private static final Timer clock = new Timer(true);
	private static final int[] AMR_SIZES = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
	private static final int[] MP3_KBPS = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };

	private final byte[] data;
	private final boolean bCapture;
	private final long lDuration;
	private final Vector listeners = new Vector();
	private int iState = UNREALIZED;
	private int iLevel = 100;
	private long lTimeBase;		// media time when last started or stopped
	private long lStartedAt;	// clock time of the last start
	private TimerTask endTask;
	private String sRecordLocation;
	private long lRecordStart = -1;
	private boolean bRecordAsked;

	ClipPlayer(byte[] data, boolean bCapture) throws MediaException {
		this.data = data;
		this.bCapture = bCapture;
		lDuration = bCapture ? TIME_UNKNOWN : duration();
	}

	private int u8(int i) {
		return data[i] & 0xff;
	}

	private int le32(int i) {
		return u8(i) | u8(i + 1) << 8 | u8(i + 2) << 16 | u8(i + 3) << 24;
	}

	private boolean startsWith(int i, String s) {
		if (i + s.length() > data.length) return false;
		for (int k = 0; k < s.length(); k++)
			if (data[i + k] != s.charAt(k)) return false;
		return true;
	}

	// size of the ID3v2 tag at the start, 0 when none
	private int id3Size() {
		if (!startsWith(0, "ID3") || data.length < 10) return 0;
		return 10 + ((u8(6) & 0x7f) << 21 | (u8(7) & 0x7f) << 14 | (u8(8) & 0x7f) << 7 | (u8(9) & 0x7f));
	}

	private long duration() throws MediaException {
		if (startsWith(0, "RIFF") && startsWith(8, "WAVE")) {
			int iByteRate = 0;
			for (int i = 12; i + 8 <= data.length; i += 8 + le32(i + 4)) {
				if (startsWith(i, "fmt ")) iByteRate = le32(i + 16);
				if (startsWith(i, "data") && iByteRate > 0) return le32(i + 4) * 1000000L / iByteRate;
			}
			throw new MediaException("bad WAV header");
		}
		if (startsWith(0, "#!AMR\n")) {
			long lFrames = 0;
			for (int i = 6; i < data.length; i += 1 + AMR_SIZES[(u8(i) >> 3) & 0x0f])
				lFrames++;
			return lFrames * 20000L;
		}
		for (int i = id3Size(); i + 4 <= data.length; i++) {
			// MPEG-1 layer III frame header: sync, bitrate index, sample rate index
			if (u8(i) == 0xff && (u8(i + 1) & 0xfe) == 0xfa) {
				int iRate = (u8(i + 2) >> 4) & 0x0f;
				if (iRate == 0 || iRate == 15 || ((u8(i + 2) >> 2) & 3) == 3) continue;
				return (data.length - i) * 8000L / MP3_KBPS[iRate];
			}
		}
		throw new MediaException("unknown media format");
	}

	private void post(final String sEvent) {
		final Vector v = (Vector) listeners.clone();
		Host.post(new Runnable() {
			public void run() {
				for (int i = 0; i < v.size(); i++)
					((PlayerListener) v.elementAt(i)).playerUpdate(ClipPlayer.this, sEvent, null);
			}
		});
	}

	public void realize() throws MediaException {
		// A closed player gives MediaException here, and so also from prefetch and start; JSR-135
		// throws IllegalStateException in that case.
		if (iState == CLOSED) throw new MediaException("closed");
		if (iState < REALIZED) iState = REALIZED;
	}

	public void prefetch() throws MediaException {
		realize();
		if (iState < PREFETCHED) iState = PREFETCHED;
	}

	public synchronized void start() throws MediaException {
		prefetch();
		if (iState == STARTED) return;
		iState = STARTED;
		lStartedAt = System.currentTimeMillis();
		if (!bCapture) {
			if (lTimeBase >= lDuration) lTimeBase = 0;	// at the end: from the beginning again
			endTask = new TimerTask() {
				public void run() {
					synchronized (ClipPlayer.this) {
						if (endTask != this) return;
						lTimeBase = lDuration;
						iState = PREFETCHED;
						endTask = null;
					}
					post(PlayerListener.END_OF_MEDIA);
				}
			};
			clock.schedule(endTask, Math.max(0, (lDuration - lTimeBase) / 1000));
		}
		post(PlayerListener.STARTED);
		if (bRecordAsked && lRecordStart < 0) startRecord();
	}

	public synchronized void stop() throws MediaException {
		if (iState != STARTED) return;
		lTimeBase = getMediaTime();
		iState = PREFETCHED;
		if (endTask != null) endTask.cancel();
		endTask = null;
		post(PlayerListener.STOPPED);
	}

	public synchronized void close() {
		if (endTask != null) endTask.cancel();
		endTask = null;
		iState = CLOSED;
		post(PlayerListener.CLOSED);
	}

	public int getState() {
		return iState;
	}

	public long getDuration() {
		return lDuration;
	}

	public synchronized long getMediaTime() {
		if (iState != STARTED) return lTimeBase;
		long lTime = lTimeBase + (System.currentTimeMillis() - lStartedAt) * 1000;
		return bCapture ? lTime : Math.min(lTime, lDuration);
	}

	/**
	 * No state check here; JSR-135 throws IllegalStateException for an unrealized or closed
	 * player.
	 */
	public synchronized long setMediaTime(long lTime) throws MediaException {
		boolean bRunning = iState == STARTED;
		if (bRunning) stop();
		lTimeBase = Math.max(0, Math.min(lTime, lDuration));
		if (bRunning) start();
		return lTimeBase;
	}

	public void addPlayerListener(PlayerListener listener) {
		if (!listeners.contains(listener)) listeners.addElement(listener);
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Controls are handed out in every state, even unrealized or closed, where JSR-135's
	 * getControl throws IllegalStateException.
	 */
	public Control getControl(String sType) {
		String sName = sType.substring(sType.lastIndexOf('.') + 1);
		if (sName.equals("VolumeControl") && !bCapture) return this;
		if (sName.equals("MetaDataControl") && !bCapture) return this;
		if (sName.equals("RecordControl") && bCapture) return this;
		return null;
	}

	public int setLevel(int iNewLevel) {
		iLevel = Math.max(0, Math.min(100, iNewLevel));
		post(PlayerListener.VOLUME_CHANGED);
		return iLevel;
	}

	public int getLevel() {
		return iLevel;
	}

	// ID3v2 text frames TIT2/TPE1, else the ID3v1 tag at the end
	public String getKeyValue(String sKey) {
		String sFrame = KEY_TITLE.equals(sKey) ? "TIT2" : KEY_AUTHOR.equals(sKey) ? "TPE1" : null;
		if (sFrame == null) return null;
		int iEnd = id3Size();
		for (int i = 10; i + 10 <= iEnd && data[i] != 0; i += 10 + (u8(i + 4) << 24 | u8(i + 5) << 16 | u8(i + 6) << 8 | u8(i + 7))) {
			if (startsWith(i, sFrame)) {
				int iSize = u8(i + 4) << 24 | u8(i + 5) << 16 | u8(i + 6) << 8 | u8(i + 7);
				return text(i + 11, iSize - 1);
			}
		}
		int iTag = data.length - 128;
		if (iTag >= 0 && startsWith(iTag, "TAG"))
			return text(iTag + (sFrame.equals("TIT2") ? 3 : 33), 30);
		return null;
	}

	private String text(int iOffset, int iLength) {
		StringBuffer sb = new StringBuffer();
		for (int i = iOffset; i < iOffset + iLength && i < data.length && data[i] != 0; i++)
			sb.append((char) u8(i));
		return sb.toString();
	}

	public void setRecordLocation(String sLocator) {
		sRecordLocation = sLocator;
	}

	/**
	 * The limit is returned but never enforced; in JSR-135, recording is committed once the limit
	 * is reached.
	 */
	public int setRecordSizeLimit(int iSize) {
		return iSize;
	}

	// the recording begins when the player is started
	public synchronized void startRecord() {
		bRecordAsked = true;
		if (iState != STARTED) return;
		lRecordStart = System.currentTimeMillis();
		post(PlayerListener.RECORD_STARTED);
	}

	// writes "#!AMR\n" and one silent (NO_DATA) frame per 20 ms recorded
	public void commit() throws IOException {
		if (lRecordStart < 0 || sRecordLocation == null) return;
		// Only the recorded length matters here; a JSR-135 capture player writes the captured
		// audio itself.
		long lFrames = (System.currentTimeMillis() - lRecordStart) / 20;
		lRecordStart = -1;
		bRecordAsked = false;
		FileOutputStream out = new FileOutputStream(Host.file(sRecordLocation));
		out.write("#!AMR\n".getBytes());
		for (long i = 0; i < lFrames; i++)
			out.write(0x7c);
		out.close();
		post(PlayerListener.RECORD_STOPPED);
	}
}
