/*
 * View click listener that hides and then closes the ad through the handler's holder, and starts a
 * download of the stored click URL.
 */
package cn.obtevel.android.ad;

import android.view.View;

/**
 * <p>点击动作监听</p>
 * 
 *
 */
final class ViewClickListener implements View.OnClickListener {
	private ActionHandler controller;
	private final String clickUrl;

	ViewClickListener(ActionHandler controller, String clickUrl) {
		this.controller = controller;
		this.clickUrl = clickUrl;
	}

	public final void onClick(View view) {
		ActionHandler.getHolder(this.controller).hideAd();
		ActionHandler.getHolder(this.controller).closeAd();
		// Runs after the ad is hidden and closed, so the download starts with the ad already gone.
		ActionHandler.startDownload(this.controller, this.clickUrl);
	}
}
