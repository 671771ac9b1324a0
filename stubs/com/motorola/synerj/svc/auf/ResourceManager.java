// Stand-in for the phone's resource manager: the framework's strings (16 AM, 39 PM).
package com.motorola.synerj.svc.auf;

public class ResourceManager {
	private static final ResourceManager instance = new ResourceManager();

	public static ResourceManager getResourceManager(String sDomain) {
		return instance;
	}

	public String getString(int iId) {
		return iId == 16 ? "AM" : iId == 39 ? "PM" : "";
	}
}
