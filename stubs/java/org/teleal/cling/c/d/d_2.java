// Stand-in for the obfuscated Cling UPnP library (org.teleal.cling): a device, known by its unique
// device name, with its details.
package org.teleal.cling.c.d;

public class d_2 {
	final String udn;
	private final DeviceDetails details;

	d_2(String udn, DeviceDetails details) {
		this.udn = udn;
		this.details = details;
	}

	/** The device's details. */
	public DeviceDetails d() {
		return details;
	}

	/** A name to show: the model name and number. */
	public String r() {
		return details.modelName + " " + details.modelNumber;
	}

	/** True once every service description of the device has been read. */
	public boolean q() {
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof d_2 && ((d_2) o).udn.equals(udn);
	}

	@Override
	public int hashCode() {
		return udn.hashCode();
	}
}
