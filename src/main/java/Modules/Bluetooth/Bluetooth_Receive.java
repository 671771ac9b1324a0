/*
 * Runs one OBEX Object Push server on its own thread. initReceiver starts it; it shows a message,
 * makes the phone discoverable and accepts sessions in a loop. Each PUT is buffered whole and
 * written under the last part of its name into sReceivePath, and the message then shows that path.
 * Answering the message clears the static instance and closes the notifier, which ends the loop.
 * An error from the loop is shown only while this object is still the current receiver.
 */
package Modules.Bluetooth;

import MediaViewer.MediaViewer_FS;
import MediaViewer.MediaViewer_LG;
import Modules.Message.Message;
import Modules.Message.MessageListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

/**
 * Receives files by OBEX Object Push into sReceivePath on the phone, while its message
 * is shown; Back ends it.
 */
public class Bluetooth_Receive extends ServerRequestHandler implements Runnable, MessageListener {
	private static final String sReceivePath = "/b/Bluetooth/";

	/**
	 * Non-null while a receiver runs; the accept loop also checks it to know when to stop.
	 */
	private static Bluetooth_Receive btReceiver = null;

	private SessionNotifier snServer;

	public static void initReceiver() {
		// A call while a receiver is already running does nothing.
		if (btReceiver != null)
			return;
		btReceiver = new Bluetooth_Receive();
		new Thread(btReceiver).start();
	}

	public void answerMessage(int iMessageType, boolean bPositive) {
		// Cleared before closing, so the exception that the closed notifier causes in run is not
		// reported as a failure.
		btReceiver = null;
		try {
			// If Back comes before the notifier opens, snServer is null and the catch absorbs the
			// error.
			snServer.close();
		} catch (Exception e) {
		}
		Message.destroy();
	}

	public void run() {
		Message.append(this, MediaViewer_LG.LS[132], MediaViewer_LG.LS[22] + "...", 0, Message.msOnlyBack);
		try {
			new MediaViewer_FS(sReceivePath).mkdir();
			LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
			// 0x1105 is the Object Push service class; clients find the server under that UUID.
			snServer = (SessionNotifier) Connector.open("btgoep://localhost:" + new UUID(0x1105) + ";name=OBEX Object Push");
			// acceptAndOpen blocks until a client connects, and this object handles that session's
			// requests.
			while (btReceiver == this)
				snServer.acceptAndOpen(this);
		} catch (Exception e) {
			if (btReceiver == this) {
				System.out.println(e.getMessage());
				Message.update(MediaViewer_LG.LS[37], MediaViewer_LG.LS[73], 0, Message.msOnlyBack);
			}
		}
	}

	public int onConnect(HeaderSet request, HeaderSet reply) {
		// Every connection is accepted without checking its headers.
		return ResponseCodes.OBEX_HTTP_OK;
	}

	public int onPut(Operation op) {
		try {
			String sName = (String) op.getReceivedHeaders().getHeader(HeaderSet.NAME);
			// Only the part after the last '/' is kept, so the file always lands in sReceivePath;
			// a missing NAME header causes a NullPointerException, which is answered with an
			// internal error.
			sName = sName.substring(sName.lastIndexOf('/') + 1);
			InputStream in = op.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] barrBuf = new byte[1024];
			// Reads until read returns -1 (or 0), holding the whole object in memory before
			// writing.
			for (int n; (n = in.read(barrBuf)) > 0;)
				out.write(barrBuf, 0, n);
			in.close();
			op.close();
			if (!new MediaViewer_FS(sReceivePath + sName).write(out.toByteArray()))
				return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
			Message.update(MediaViewer_LG.LS[137], sReceivePath + sName, 0, Message.msOnlyBack);
			return ResponseCodes.OBEX_HTTP_OK;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
		}
	}
}
