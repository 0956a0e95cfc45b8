/*
 * Handles a tap in the device dialog. The header row enqueues the activity's playlist. Any other
 * row selects that device and, when the playlist is non-empty, replays it from the shared index
 * and seek position. The dialog is dismissed in every case.
 */
package com.allavel.dlna;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceChooserClickListener parent;

	DeviceItemClickListener(DeviceChooserClickListener dcl) {
		this.parent = dcl;
	}

	@Override
	public final void onItemClick(AdapterView<?> av, View v, int index, long id) {
		if (((ListView) av).getHeaderViewsCount() > 0) {
			if (index == 0) {
				this.parent.activity.enqueueDlna(this.parent.activity.playlist);
				this.parent.activity.dialog.dismiss();
				return;
			}
			// Subtracting the header count maps the list position back to an adapter index; with
			// one header, position 3 becomes adapter item 2.
			index -= ((ListView) av).getHeaderViewsCount();
		}
		this.parent.activity.onDeviceUpdated((org.teleal.cling.c.d.m) ((DeviceItem) this.parent.activity.adapter
				.getItem(index)).device);
	    
		if (this.parent.activity.playlist != null
				&& this.parent.activity.playlist.size() > 0) {
			this.parent.activity.playDlna(this.parent.activity.playlist, this.parent.activity.shareIndex,
					this.parent.activity.shareSeekPosition);
		}
		this.parent.activity.dialog.dismiss();
	}
}
