// Stand-in for the phone's SynerJ framework: the receiver of framework events.
package com.motorola.synerj.fw;

public interface EventHandler {
	void handleEvent(Object objSrc, int iEvt, Object objData);
}
