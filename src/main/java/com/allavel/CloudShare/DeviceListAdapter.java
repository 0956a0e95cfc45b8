/*
 * Renders each CloudDevice as a row that shows its token in base-32 prefix form and a
 * model_manufacturer label. getView reads the same list object given to ArrayAdapter, so the
 * handler's add and clear calls change what appears here.
 */
package com.allavel.CloudShare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.CodecUtil;

import java.util.List;

final class DeviceListAdapter extends ArrayAdapter { 
	final CloudShareManagerActivity activity;
	private List devices; 

	public DeviceListAdapter(CloudShareManagerActivity activity, Context context, int textViewResourceId,
			List<CloudDevice> devices) {
		super(context, textViewResourceId, devices);
		this.activity = activity;
		this.devices = devices;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is passed in, and inflates a new row only when
		// convertView is null.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(LayoutIds.cloudDeviceItem, null);
		}
		CloudDevice o = (CloudDevice) devices.get(position);
		if (o != null) {
			TextView tv = (TextView) v.findViewById(ResourceIds.deviceToken);
			if (tv != null) {
				tv.setText(CodecUtil.toBase32Prefix(o.getToken()));
			}
			TextView tt = (TextView) v.findViewById(ResourceIds.deviceModel);
			if (tt != null) {
				// Example: model M1 with manufacturer Mk displays as M1_Mk; a view missing from
				// the row layout is skipped.
				tt.setText(o.getModel() + "_" + o.getManufacturer());
			} 
		}
		return v;
	}

}
