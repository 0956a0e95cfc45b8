/*
 * Opens a dialog that lists the activity's device adapter so the user can pick a playback device.
 * Item taps go to DeviceItemClickListener. The dialog is stored on the activity so that listener
 * can dismiss it.
 */
package com.allavel.dlna;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.allavel.StringIds;

final class DeviceChooserClickListener implements View.OnClickListener {

	final DlnaControlActivity activity;

	DeviceChooserClickListener(DlnaControlActivity act) {
		this.activity = act;

	}

	@Override
	public final void onClick(View v) {
		this.activity.releaseUpnp();

		// Construct the alert dialog box, which allows the user to choose
		// a device from the list.
		AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
		alert.setTitle("选择DLNA播放设备");
		ListView deviceListView = new ListView(this.activity);
		// The header row is added only when a transport is already set, an item is current and
		// isTablet is set. DeviceItemClickListener treats position 0 as this header and enqueues
		// the playlist instead of choosing a device.
		if (this.activity.upnpService.getAvTransportService()!=null && this.activity.upnpService.getCurrentIndex() >=0 && this.activity.isTablet) {
			TextView headerView = new TextView(this.activity);
			headerView.setText(StringIds.enqueueHeader);
			headerView.setTextSize(14.0f);
			deviceListView.addHeaderView(headerView);
		}
		
		ColorDrawable cd = new ColorDrawable(this.activity.getResources().getColor(android.R.color.white));
		deviceListView.setDivider(cd);
		deviceListView.setDividerHeight(2);
		deviceListView.setAdapter(this.activity.adapter);
		deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
		alert.setView(deviceListView);
		this.activity.dialog = alert.create();
		this.activity.dialog.show();
	}

}
