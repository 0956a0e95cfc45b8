/*
 * Wraps a device for list display and delegates equality and hashing to that device, so adapter
 * lookups, removals and sorting match by device.
 */
package com.allavel.dlna;

// A simple holder that wraps a device for display in the device list.
public final class DeviceItem {

	final DlnaControlActivity activity;
	org.teleal.cling.c.d.d_2 device;

	public DeviceItem(DlnaControlActivity act,
			org.teleal.cling.c.d.d_2 device) {
		this.activity = act;
		this.device = device;
	}

	@Override
	public final boolean equals(Object obj) {

		// Equality needs the same runtime class and equal devices. The activity field is ignored,
		// so two items built for the same device match.
		return this == obj
				|| !(obj == null || this.getClass() != obj.getClass())
				&& this.device.equals(((DeviceItem) obj).device);
	}

	@Override
	public final int hashCode() {
		return this.device.hashCode();
	}

	@Override
	public final String toString() {
		// The label is d().b() when both are non-null, otherwise r(). A trailing " *" is added
		// when q() is false. This string is also the sort key in DeviceNameComparator.
		String s;
		if (device.d() != null && device.d().b() != null)
			s = device.d().b();
		else
			s = device.r();

		if (!device.q())
			s += " *";

		return s;
	}

}
