// Stand-in for another Bluetooth phone near this one: a second device on BlueCove's emulated
// radio (in-process, loopback) in the same JVM; the phone's device is the default for all
// other threads. It accepts OBEX Object Push into its folder,
// and pushFile() pushes a file to the first device it finds offering Object Push (the phone).
package host;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.MicroeditionConnector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

public class BluetoothPeer extends ServerRequestHandler implements Runnable {
	private static final UUID OBEX_PUSH = new UUID(0x1105);

	final File folder;
	private Object stack;

	public BluetoothPeer(File folder) throws Exception {
		this.folder = folder;
		folder.mkdirs();
		System.setProperty("bluecove.stack", "emulator");
		System.setProperty("bluecove.emu.rmiRegistry", "true");
		java.net.ServerSocket free = new java.net.ServerSocket(0);	// the radio's registry port: any free one
		System.setProperty("bluecove.emu.rmiRegistryPort", String.valueOf(free.getLocalPort()));
		free.close();
		// the phone's Connector hands Bluetooth URLs to BlueCove
		ConnectorDelegate bluetooth = (ConnectorDelegate) java.lang.reflect.Proxy.newProxyInstance(
				ConnectorDelegate.class.getClassLoader(), new Class[] { ConnectorDelegate.class },
				new java.lang.reflect.InvocationHandler() {
					public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
						Class[] types = m.getParameterTypes();
						try {
							return MicroeditionConnector.class.getMethod(m.getName(), types).invoke(null, args);
						} catch (java.lang.reflect.InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
		ImplFactory.registerGCF("btgoep", bluetooth);
		ImplFactory.registerGCF("btspp", bluetooth);
		synchronized (this) {
			Thread t = new Thread(this, "bluetooth peer");
			t.setDaemon(true);
			t.start();
			wait(10000);
		}
		if (stack == null) throw new Exception("the emulated radio did not start");
		// the phone's own radio: every thread without one of its own uses it
		BlueCoveImpl.useThreadLocalBluetoothStack();
		LocalDevice.getLocalDevice();
		BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
	}

	public void run() {
		SessionNotifier server;
		try {
			BlueCoveImpl.useThreadLocalBluetoothStack();
			LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
			stack = BlueCoveImpl.getThreadBluetoothStackID();
			server = (SessionNotifier) MicroeditionConnector.open("btgoep://localhost:" + OBEX_PUSH + ";name=OBEX Object Push");
		} catch (Exception e) {
			System.out.println("[bluetooth peer] " + e);
			return;
		} finally {
			synchronized (this) {
				notifyAll();
			}
		}
		while (true) {
			try {
				server.acceptAndOpen(this);
			} catch (Exception e) {
				System.out.println("[bluetooth peer] " + e);
				return;
			}
		}
	}

	public int onConnect(HeaderSet request, HeaderSet reply) {
		return ResponseCodes.OBEX_HTTP_OK;
	}

	public int onPut(Operation op) {
		try {
			String sName = (String) op.getReceivedHeaders().getHeader(HeaderSet.NAME);
			InputStream in = op.openInputStream();
			OutputStream out = new FileOutputStream(new File(folder, new File(sName).getName()));
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			out.close();
			in.close();
			op.close();
			System.out.println("[bluetooth peer] received " + sName);
			return ResponseCodes.OBEX_HTTP_OK;
		} catch (Exception e) {
			System.out.println("[bluetooth peer] " + e);
			return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
		}
	}

	// pushes a file to the phone by OBEX Object Push, from a thread on the peer's radio;
	// true when the phone took it
	public boolean pushFile(final File f) throws InterruptedException {
		final boolean[] bOk = { false };
		Thread t = new Thread("bluetooth peer push") {
			public void run() {
				try {
					BlueCoveImpl.setThreadBluetoothStackID(stack);
					bOk[0] = push(f);
				} catch (Exception e) {
					System.out.println("[bluetooth peer] " + e);
				}
			}
		};
		t.start();
		t.join(30000);
		return bOk[0];
	}

	private boolean push(File f) throws Exception {
		String sUrl = LocalDevice.getLocalDevice().getDiscoveryAgent().selectService(OBEX_PUSH,
				ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
		if (sUrl == null) return false;
		ClientSession session = (ClientSession) MicroeditionConnector.open(sUrl);
		session.connect(null);
		HeaderSet hs = session.createHeaderSet();
		hs.setHeader(HeaderSet.NAME, f.getName());
		hs.setHeader(HeaderSet.LENGTH, new Long(f.length()));
		Operation op = session.put(hs);
		OutputStream out = op.openOutputStream();
		InputStream in = new FileInputStream(f);
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		out.close();
		boolean bOk = op.getResponseCode() == ResponseCodes.OBEX_HTTP_OK;
		op.close();
		session.disconnect(null);
		session.close();
		return bOk;
	}
}
