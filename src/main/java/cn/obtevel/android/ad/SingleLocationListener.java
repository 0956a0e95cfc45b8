/*
 * Takes a single location fix: the first onLocationChanged passes the location to AdManager and
 * unregisters this listener from its LocationManager, so later fixes are not delivered. Provider
 * and status events are ignored.
 */
package cn.obtevel.android.ad;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.obtevel.android.ad.log.Utils;

/**
 * 单次定位location 对象
 */
public final class SingleLocationListener implements LocationListener {
	private AdManager adManager;
	private LocationManager locationManager = null;

	SingleLocationListener(AdManager manager, LocationManager locationManager) {
		this.adManager = manager;
		this.locationManager = locationManager;
	}

	@Override
	public final void onLocationChanged(Location location) {
		Utils.logVerbose(AdManager.class.getSimpleName(), "onLocationChanged");
		adManager.setLocation(location);
		this.locationManager.removeUpdates(this);
	}

	/**
	 * Provider changes are not handled; if no fix ever arrives, the listener stays registered.
	 */
	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
