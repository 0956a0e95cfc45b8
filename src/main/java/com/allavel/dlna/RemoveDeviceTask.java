/*
 * Runs on the UI thread to remove a device's entry and refresh the device label. Removal matches
 * through DeviceItem.equals, so a new wrapper finds the listed entry.
 */
package com.allavel.dlna;

final class RemoveDeviceTask implements Runnable {
	final DlnaRegistryListener outer;
	private final org.teleal.cling.c.d.d_2 device;

	RemoveDeviceTask(DlnaRegistryListener outer, org.teleal.cling.c.d.d_2 device) {
		this.outer = outer;
		this.device = device;
	}

	@Override
	public final void run() {
		this.outer.activity.adapter.remove(new DeviceItem(this.outer.activity,
				this.device));
		this.outer.activity.refreshDeviceLabel();
	}
}
