/*
 * Receives registry callbacks and hands them to the activity's UI thread. Callbacks a and c queue
 * an AddDeviceTask, and b and d queue a RemoveDeviceTask, so these adapter changes run on that
 * thread.
 */
package com.allavel.dlna;

// Listens to the UPnP registry activity and keeps the device list up to date.
public final class DlnaRegistryListener extends org.teleal.cling.e.a_2 {

	final DlnaControlActivity activity;

	protected DlnaRegistryListener(DlnaControlActivity act) {
		this.activity = act;
	}

	private void removeDevice(org.teleal.cling.c.d.d_2 device) {
		this.activity.runOnUiThread(new RemoveDeviceTask(this, device));
	}

	/**
	 * The service connection also calls this for devices that are already known, so they pass the
	 * same filter as announced ones.
	 */
	public final void addDevice(org.teleal.cling.c.d.d_2 device) {
		this.activity.runOnUiThread(new AddDeviceTask(this, device));
	}

	@Override
	public final void a(org.teleal.cling.c.d.m device) {
		this.addDevice((org.teleal.cling.c.d.d_2) device);
	}

	@Override
	public final void b(org.teleal.cling.c.d.m device) {
		this.removeDevice((org.teleal.cling.c.d.d_2) device);
	}

	@Override
	public final void c(org.teleal.cling.c.d.m device) {
		this.addDevice((org.teleal.cling.c.d.d_2) device);
	}

	@Override
	public final void d(org.teleal.cling.c.d.m device) {
		this.removeDevice((org.teleal.cling.c.d.d_2) device);
	}

}
