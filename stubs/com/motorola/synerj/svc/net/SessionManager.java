// Stand-in for the phone's data session manager: the stand-in has no data session to close.
package com.motorola.synerj.svc.net;

public class SessionManager {
	private static final SessionManager instance = new SessionManager();

	public static SessionManager getInstance() {
		return instance;
	}

	public void closeSession() {
	}
}
