/*
 * Drives the full-screen ad's countdown. A message whose what reaches AdConfig.labelHeight
 * finishes the view, and any lower one rewrites the top label with labelHeight minus
 * ADFSView.tickCount seconds.
 */
package com.valronor.adsdk;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	private ADFSView countdownView;

	CountdownHandler(ADFSView adfsv) {
		this.countdownView = adfsv;
	}

	@Override // android.os.Handler
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what >= AdConfig.labelHeight) {
			this.countdownView.stopAndFinish();
		} else if (this.countdownView.topText != null) {
			this.countdownView.topText.setText(String.format("广告在  %d 秒后自动关闭",
					Integer.valueOf(AdConfig.labelHeight - ADFSView.tickCount)));
		}
	}
}
