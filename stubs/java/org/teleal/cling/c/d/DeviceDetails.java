// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): a device's details.
package org.teleal.cling.c.d;

public class DeviceDetails {
	private final String friendlyName;
	final String modelName;
	final String modelNumber;

	DeviceDetails(String friendlyName, String modelName, String modelNumber) {
		this.friendlyName = friendlyName;
		this.modelName = modelName;
		this.modelNumber = modelNumber;
	}

	/** The friendly name. */
	public String b() {
		return friendlyName;
	}
}
