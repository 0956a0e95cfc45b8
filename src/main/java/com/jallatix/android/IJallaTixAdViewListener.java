package com.jallatix.android;

/**
 * Events of a JallaTixAdBanner; each passes the banner itself.
 */
public interface IJallaTixAdViewListener {
	void onJallaTixAdViewClick(Object adView);

	void onJallaTixAdViewError(Object adView);

	void onJallaTixAdViewHide(Object adView);

	void onJallaTixAdViewShow(Object adView);

	void onJallaTixAdViewUpdate(Object adView);
}
