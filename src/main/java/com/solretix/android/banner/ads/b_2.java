package com.solretix.android.banner.ads;

/**
 * Told whether a banner came: b() when one was received, a() when none could be had.
 */
public interface b_2 {
	void a();

	void b();
}
