package cn.obtevel.android.ad;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that shows a web (html) ad; it is also the ad's script bridge, told of clicks, the
 * user's confirmation and the ad's close.
 */
public final class AdWebView extends WebView {
	public AdWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}

	final void onClick(int x, int y) {
		loadUrl("javascript:umob.onClick(" + x + "," + y + ")");
	}

	final void onUserConfirm() {
		loadUrl("javascript:umob.onUserConfirm()");
	}

	final void onClose() {
		loadUrl("javascript:umob.onClose()");
	}
}
