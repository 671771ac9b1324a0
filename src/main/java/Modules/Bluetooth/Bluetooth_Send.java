/*
 * Sends files by OBEX Object Push in three stages on separate threads. The thread that initSender
 * returns, and the caller starts, searches for nearby devices. DevicePicker then lists them, and
 * send looks up the picked device's Object Push service and pushes each file over its own session.
 * Both searches are asynchronous: the searching thread waits on this object's monitor until a
 * completion callback clears bSearching and notifies. The static btSender and dpPicker hold the
 * single active send, and a new initSender tears down the previous one.
 */
package Modules.Bluetooth;

import MediaViewer.MediaViewer_FS;
import MediaViewer.MediaViewer_LG;
import Modules.Message.Message;
import Modules.Message.MessageListener;
import UIBase.UIListBase;

import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;

/**
 * Sends files by OBEX Object Push: searches the devices around, lets the user pick one
 * from a list, then pushes the files to it.
 */
public class Bluetooth_Send extends Thread implements DiscoveryListener, MessageListener {
	private static final UUID OBEX_PUSH = new UUID(0x1105);

	private static Bluetooth_Send btSender = null;
	private static DevicePicker dpPicker = null;

	/**
	 * Filled in initSender with the caller's elements, in a Vector of its own.
	 */
	private Vector vPaths;
	private Vector vDevices = new Vector();
	private String sServiceUrl;
	/**
	 * Set true before each search and cleared by the completion callbacks; it is read and waited
	 * on only under this object's monitor.
	 */
	private boolean bSearching;

	private Bluetooth_Send(Vector paths) {
		vPaths = paths;
	}

	/**
	 * The returned thread is not started, so the caller must call start.
	 */
	public static Thread initSender(Vector paths) {
		// Stops any earlier picker and interrupts any earlier search first.
		deInitSender();
		btSender = new Bluetooth_Send(new Vector());
		for (int i = 0; i < paths.size(); i++)
			btSender.vPaths.addElement(paths.elementAt(i));
		return btSender;
	}

	public static Thread initSender(String path, String name) {
		Vector v = new Vector();
		v.addElement(path);
		return initSender(v);
	}

	public static void deInitSender() {
		if (dpPicker != null) {
			dpPicker.stopWithoutCatch();
			dpPicker = null;
		}
		// An interrupted run leaves wait() through its catch and shows the failure message.
		if (btSender != null)
			btSender.interrupt();
		btSender = null;
	}

	/**
	 * Any answer only closes the message; the send itself goes on.
	 */
	public void answerMessage(int iMessageType, boolean bPositive) {
		Message.destroy();
	}

	// searches the devices, then the picker takes over
	public void run() {
		Message.append(this, MediaViewer_LG.LS[132], MediaViewer_LG.LS[105], 0, Message.msNoQuestion);
		try {
			// Set before startInquiry: if inquiryCompleted comes before the wait, the loop sees
			// false and does not block.
			bSearching = true;
			LocalDevice.getLocalDevice().getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, this);
			synchronized (this) {
				while (bSearching)
					wait();
			}
		} catch (Exception e) {
			failed();
			return;
		}
		Message.destroy();
		// With no devices found, a failure message is shown instead of an empty picker.
		if (vDevices.size() == 0) {
			failed();
			return;
		}
		// Kept in a static field, so deInitSender and the key handler can close it.
		dpPicker = new DevicePicker(this);
		dpPicker.start();
	}

	// the picked device: find its Object Push service and send
	void send(final RemoteDevice device) {
		new Thread() {
			public void run() {
				Message.append(Bluetooth_Send.this, MediaViewer_LG.LS[132], MediaViewer_LG.LS[134], 0, Message.msNoQuestion);
				String sSent = "";
				try {
					// Reset before the search: a device without the service never calls
					// servicesDiscovered, so the URL stays null and the send fails.
					bSearching = true;
					sServiceUrl = null;
					LocalDevice.getLocalDevice().getDiscoveryAgent().searchServices(null, new UUID[] { OBEX_PUSH },
							device, Bluetooth_Send.this);
					synchronized (Bluetooth_Send.this) {
						while (bSearching)
							Bluetooth_Send.this.wait();
					}
					if (sServiceUrl == null) {
						failed();
						return;
					}
					// Files are pushed in order; the first failure stops the rest, and files
					// already sent are not reported.
					for (int i = 0; i < vPaths.size(); i++) {
						String sPath = (String) vPaths.elementAt(i);
						pushFile(sPath);
						// For example, "/b/a.jpg" and "/b/c.mp3" give "a.jpg c.mp3 ", which is
						// trimmed for the final message.
						sSent = sSent + sPath.substring(sPath.lastIndexOf('/') + 1) + " ";
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
					failed();
					return;
				}
				Message.update(MediaViewer_LG.LS[137], sSent.trim(), 0, Message.msOnlyBack);
			}
		}.start();
	}

	private void pushFile(String sPath) throws Exception {
		byte[] barrData = new MediaViewer_FS(sPath).read();
		if (barrData == null)
			throw new Exception(sPath + " unreadable");
		// Each file gets its own connection, connect and disconnect.
		ClientSession session = (ClientSession) Connector.open(sServiceUrl);
		session.connect(null);
		HeaderSet hs = session.createHeaderSet();
		hs.setHeader(HeaderSet.NAME, sPath.substring(sPath.lastIndexOf('/') + 1));
		hs.setHeader(HeaderSet.LENGTH, new Long(barrData.length));
		Operation op = session.put(hs);
		OutputStream out = op.openOutputStream();
		out.write(barrData);
		out.close();
		// The response is read after the output stream closes. Any code other than OK throws, so
		// send shows the failure.
		int iCode = op.getResponseCode();
		op.close();
		session.disconnect(null);
		session.close();
		if (iCode != ResponseCodes.OBEX_HTTP_OK)
			throw new Exception("refused: " + iCode);
	}

	private void failed() {
		Message.append(this, MediaViewer_LG.LS[37], MediaViewer_LG.LS[73], 0, Message.msOnlyBack);
	}

	// DiscoveryListener
	public void deviceDiscovered(RemoteDevice device, DeviceClass cod) {
		vDevices.addElement(device);
	}

	public void servicesDiscovered(int iTransID, ServiceRecord[] records) {
		// Only the first record's URL is used, without authentication or encryption; a later call
		// overwrites it.
		sServiceUrl = records[0].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
	}

	/**
	 * Synchronized, because notifyAll needs the monitor that the waiting thread holds.
	 */
	public synchronized void serviceSearchCompleted(int iTransID, int iRespCode) {
		bSearching = false;
		notifyAll();
	}

	public synchronized void inquiryCompleted(int iDiscType) {
		bSearching = false;
		notifyAll();
	}

	// the list of the devices found
	static class DevicePicker extends UIListBase {
		private Bluetooth_Send btOwner;

		/**
		 * Each device shows its cached friendly name (false means the remote device is not asked),
		 * or its address when that call throws.
		 */
		DevicePicker(Bluetooth_Send owner) {
			btOwner = owner;
			IAmNotPlugin(true);
			setTitle(MediaViewer_LG.LS[105]);
			setLeftSoftKeyString(MediaViewer_LG.LS[1]);
			setRightSoftKeyString(MediaViewer_LG.LS[2]);
			for (int i = 0; i < owner.vDevices.size(); i++) {
				RemoteDevice device = (RemoteDevice) owner.vDevices.elementAt(i);
				String sName;
				try {
					sName = device.getFriendlyName(false);
				} catch (Exception e) {
					sName = device.getBluetoothAddress();
				}
				append(sName);
			}
			// The list is never empty here, because run builds a picker only when devices were
			// found.
			setSelectedIndex(0);
		}

		public void onKeyShortPress(int iKey) {
			// -21 cancels everything through deInitSender; -20 or -22 send to the highlighted
			// device.
			if (iKey == -21) {
				deInitSender();
			} else if (iKey == -20 || iKey == -22) {
				int iSelected = getSelectedIndex();
				// The picker is closed and cleared before sending, so a later deInitSender does
				// not stop it again; btSender stays set.
				stopWithoutCatch();
				dpPicker = null;
				btOwner.send((RemoteDevice) btOwner.vDevices.elementAt(iSelected));
			} else {
				super.onKeyShortPress(iKey);
			}
		}

		public void destroyExtend() {
		}
	}
}
