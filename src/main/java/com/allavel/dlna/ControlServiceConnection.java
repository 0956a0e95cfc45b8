/*
 * Connects the control activity to the bound UPnP service. On connect it stores the service and
 * control handles on the activity, rebuilds the device list, and subscribes the registry listener
 * to later announcements. It then either copies the service's playlist into the activity or, when
 * the activity already holds items, switches the media controller to fullscreen. On disconnect it
 * detaches the controller from the player and clears both handles.
 */
package com.allavel.dlna;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Collection;
import java.util.LinkedList;

final class ControlServiceConnection implements ServiceConnection {

	final DlnaControlActivity activity;

	ControlServiceConnection(DlnaControlActivity act) {
		this.activity = act;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The same binder is cast to UpnpServiceHolder and then to b_2, so the bound object must
		// be both types.
		this.activity.upnpService = ((UpnpServiceHolder) service)
				.getService();
		this.activity.upnpService.getPlayer().setMediaController(
				this.activity.mediaController);
		this.activity.upnpControl = (org.teleal.cling.android.b_2) service;

		// Refresh the list with all known devices
		this.activity.adapter.clear();
		// Each known device goes through addDevice, so it passes the same queued filter task as
		// devices announced later.
		for (org.teleal.cling.c.d.d_2 device : (Collection<org.teleal.cling.c.d.d_2>) this.activity.upnpControl.b()
				.d()) {
			this.activity.deviceListener.addDevice(device);
		}

		// Getting ready for future device advertisements
		this.activity.upnpControl.b().a(this.activity.deviceListener);

		if (this.activity.upnpService.getDevice() != null) {
			this.activity.refreshDeviceLabel();
			if (this.activity.mediaController != null)
				this.activity.mediaController.refresh();
		}
		// An empty local playlist is filled with copies of the service's entries and titles, which
		// restores the list after the activity is recreated.
		if (this.activity.playlist.size() == 0) {
			this.activity.titles = this.activity.upnpService
					.getPlaylistTitles();
			LinkedList pl = this.activity.upnpService
					.getPlaylist();
			for (int i = 0; i < pl.size(); i++) {
				this.activity.playlist.add(pl.get(i));
			}
		} else {
			this.activity.mediaController.performFullscreenClick();
		}

	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		this.activity.upnpService.getPlayer().setMediaController(
				(DlnaMediaController) null);
		// Both handles are null after a disconnect, so any later use of them must check for null
		// first.
		this.activity.upnpService = null;
		this.activity.upnpControl = null;
	}

}
