package com.jallatix.android;

import android.app.Activity;
import android.content.Intent;

/**
 * The landing page of any other web ad.
 */
final class WebPageView extends BrowserView {
	WebPageView(Activity activity, Intent intent) {
		super(activity, intent);
	}
}
