/*
 * Runs on the UI thread and adds one device to the activity's device adapter. It skips a device
 * that is already listed or that fails the service check, and refreshes the device label after an
 * add.
 */
package com.allavel.dlna;

import org.teleal.cling.c.h.ad;

final class AddDeviceTask implements Runnable {

	final DlnaRegistryListener outer;
	private final org.teleal.cling.c.d.d_2 device;

	AddDeviceTask(DlnaRegistryListener outer, org.teleal.cling.c.d.d_2 device) {
		this.outer = outer;
		this.device = device;
	}

	@Override
	public final void run() {

		DeviceItem displayDevice = new DeviceItem(this.outer.activity,
				this.device);
		// getPosition goes through DeviceItem.equals, which compares the wrapped devices, so a
		// device announced again is not added twice.
		if (this.outer.activity.adapter.getPosition(displayDevice) < 0) {

			// Only devices offering an AVTransport service are listed
			org.teleal.cling.c.d.m candidate = (org.teleal.cling.c.d.m) device;
			if (candidate != null
					&& candidate.b(new ad("AVTransport", 1)) != null
					&& candidate.b(new ad("AVTransport", 1)).f()) {
				this.outer.activity.adapter.add(displayDevice);
				this.outer.activity.refreshDeviceLabel();
			}
		}

	}

}
