/*
 * Once a page reports 100 percent progress, it sends a what-1 message to the prepaid activity's
 * handler, which hides the progress dialog.
 */
package com.allavel.other;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PrepaidChromeClient extends WebChromeClient {
	final PrepaidActivity activity;

	PrepaidChromeClient(PrepaidActivity prepaidActivity) {
		this.activity = prepaidActivity;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		if (progress == 100)
			activity.handler.sendEmptyMessage(1);
		super.onProgressChanged(webView, progress);
	}
}
