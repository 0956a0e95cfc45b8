package com.solretix.android.banner.ads;

import android.content.Context;

import com.solretix.android.banner.asset.DataValidator;

/**
 * Thread that refreshes the cached network location
 * 
 * 
 */
final class ConfigCheckThread extends Thread {
	/**
	 * Previously stored value
	 */
	final String cachedValue;
	/**
	 * Current value to compare against
	 */
	final String currentValue;
	/**
	 * Current application context
	 */
	final Context context;

	/**
	 * Constructor of ConfigCheckThread
	 * 
	 * @param cachedValue
	 *            Previously stored value
	 * @param currentValue
	 *            Current value to compare against
	 * @param context
	 *            Current application context
	 */
	ConfigCheckThread(String cachedValue, String currentValue, Context context) {
		this.cachedValue = cachedValue;
		this.currentValue = currentValue;
		this.context = context;
	}

	@Override
	public final void run() {
		// The address is reloaded when none is cached or the two values differ. A null cachedValue
		// throws here.
		if (DataValidator.isEmpty(NetworkLocator.address)
				|| !cachedValue.equals(currentValue)) {
			// reload the address when none is cached or the values differ
			NetworkLocator.address = LocationHelper.getLocationInfo(context);
			// A failed or empty lookup gets at most two more attempts through NetworkLocator,
			// stopping as soon as an address appears.
			if (DataValidator.isEmpty(NetworkLocator.address)
					|| LocationHelper.locationFailed) {
				// retry the lookup up to two times until an address is obtained
				for (int i = 0; i < 2; i++) {
					NetworkLocator.getLocation(context);
					if (!DataValidator.isEmpty(NetworkLocator.address)) {
						break;
					}
				}
			}
		}
	}
}
