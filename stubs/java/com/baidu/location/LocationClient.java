// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a plain
// device stand-in. start() reports to the callback; c() asks the platform's LocationManager for
// its last known fix and hands it to the listeners as {"content":{"point":{"x","y"},"addr":{...}}}
// (no address lookup: the address fields are empty), or null when there is no fix; b() stops.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocationClient {
	private final Context context;
	private final List<j> listeners = new ArrayList<j>();
	private b_2 callback;
	private boolean started;
	private String coorType;
	private String addrType;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setLocationCallback(b_2 callback) {
		this.callback = callback;
	}

	public void registerLocationListener(j listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		if (callback != null) {
			callback.a();
		}
	}

	public void b() {
		started = false;
	}

	public void c() {
		if (!started) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				String text = null;
				try {
					LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
					Location fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if (fix == null) {
						fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					}
					if (fix != null) {
						JSONObject point = new JSONObject().put("x", String.valueOf(fix.getLongitude()))
								.put("y", String.valueOf(fix.getLatitude()));
						JSONObject addr = new JSONObject().put("province", "").put("city", "").put("street", "");
						text = new JSONObject().put("content", new JSONObject().put("point", point).put("addr", addr)).toString();
					}
				} catch (Exception e) {
					text = null;
				}
				for (j listener : new ArrayList<j>(listeners)) {
					listener.a(text);
				}
			}
		}.start();
	}
}
