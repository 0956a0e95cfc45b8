/*
 * Callback interface with one method, onDone, taking no arguments.
 */
package com.solretix.android.banner.ads;

public interface AdCallback
{
	void onDone();
}
