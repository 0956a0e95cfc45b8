/*
 * Gives the OAuth WebView focus when it is touched; returning false lets the WebView still handle
 * the touch itself.
 */
package com.allavel.user;

import android.view.MotionEvent;
import android.view.View;

import com.allavel.common.Logger;

final class WebViewTouchFocusListener implements View.OnTouchListener {

	final OAuthWebLoginHelper helper;

	WebViewTouchFocusListener(OAuthWebLoginHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.verbose(OAuthWebLoginHelper.LOG_TAG, "MotionEvent.ACTION_DOWN");
		// ACTION_DOWN has no break and falls into this case, so a press logs both labels and
		// already requests focus.
		case MotionEvent.ACTION_UP:
			Logger.verbose(OAuthWebLoginHelper.LOG_TAG, "MotionEvent.ACTION_UP");
			if (!v.hasFocus()) {
				Logger.verbose(OAuthWebLoginHelper.LOG_TAG,
						"MotionEvent.ACTION_UP requestFocus()");
				v.requestFocus();
			}
			break;
		}
		return false;
	}
}
