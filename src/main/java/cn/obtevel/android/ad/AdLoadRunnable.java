/*
 * Reports a failed ad load: run calls onLoadFailed on the view's ad listener, does nothing for a
 * null view, and logs any exception.
 */
package cn.obtevel.android.ad;

import android.util.Log;

final class AdLoadRunnable implements Runnable {
	private UMOBAdView view;

	private AdLoadRunnable(UMOBAdView view) {
		this.view = view;
	}

	/**
	 * The byte argument is ignored; it only selects this non-private constructor.
	 */
	AdLoadRunnable(UMOBAdView view, byte marker) {
		this(view);
	}

	@Override
	public final void run() {
		if (this.view != null) {
			try {
				AdLoader loader = this.view.getAdListener();
				UMOBAdView adView = this.view;
				loader.onLoadFailed();
				return;
			} catch (Exception e) {
				Log.e("UMOBSDK", "广告读取失败回调时出现未知错误");
				e.printStackTrace();
				return;
			}
		}

	}
}
