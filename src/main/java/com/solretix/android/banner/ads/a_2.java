package com.solretix.android.banner.ads;

/**
 * Told when the user clicks a banner.
 */
public interface a_2 {
	void a();
}
