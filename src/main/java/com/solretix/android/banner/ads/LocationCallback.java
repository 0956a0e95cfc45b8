/*
 * Implements b_2 by calling c on the shared LocationInitializer.locationClient.
 */
package com.solretix.android.banner.ads;

import com.baidu.location.b_2;

public final class LocationCallback implements b_2 {
	@Override
	public final void a() {
		LocationInitializer.locationClient.c();
	}
}
