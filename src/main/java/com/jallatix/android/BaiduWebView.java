package com.jallatix.android;

import android.app.Activity;
import android.content.Intent;

/**
 * The landing page of a "baidu" type ad.
 */
final class BaiduWebView extends BrowserView {
	BaiduWebView(Activity activity, Intent intent) {
		super(activity, intent);
	}
}
