// Stand-in for the phone's SynerJ event manager: events are delivered in order on the
// host thread to every handler registered for the (interned) event name, data null.
package com.motorola.synerj.fw;

import host.Host;

import java.util.Hashtable;
import java.util.Vector;

public class EventManager {
	private static final Hashtable handlers = new Hashtable();

	public static void registerEventHandler(String sName, EventHandler handler) {
		synchronized (handlers) {
			Vector v = (Vector) handlers.get(sName);
			if (v == null) handlers.put(sName, v = new Vector());
			if (!v.contains(handler)) v.addElement(handler);
		}
	}

	public static void unregisterEventHandler(String sName, EventHandler handler) {
		synchronized (handlers) {
			Vector v = (Vector) handlers.get(sName);
			if (v != null) v.removeElement(handler);
		}
	}

	public static void sendEvent(String sName, final int iValue) {
		final String sEvent = sName.intern();
		Host.post(new Runnable() {
			public void run() {
				Vector v;
				synchronized (handlers) {
					v = (Vector) handlers.get(sEvent);
					v = v == null ? new Vector() : (Vector) v.clone();
				}
				for (int i = 0; i < v.size(); i++) {
					try {
						((EventHandler) v.elementAt(i)).handleEvent(sEvent, iValue, null);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		});
	}
}
