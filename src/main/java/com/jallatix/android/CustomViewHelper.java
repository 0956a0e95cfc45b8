package com.jallatix.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen view (a video) over the activity, and takes it down again on back.
 */
final class CustomViewHelper extends WebChromeClient {
	private final Activity activity;
	private View customView;
	private CustomViewCallback customViewCallback;

	CustomViewHelper(Activity activity) {
		this.activity = activity;
	}

	boolean isCustomViewShowing() {
		return customView != null;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		customView = view;
		customViewCallback = callback;
		activity.addContentView(view, new FrameLayout.LayoutParams(-1, -1));
	}

	@Override
	public void onHideCustomView() {
		if (customView == null) {
			return;
		}
		((ViewGroup) customView.getParent()).removeView(customView);
		customView = null;
		customViewCallback.onCustomViewHidden();
	}
}
