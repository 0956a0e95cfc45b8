/*
 * Runnable that puts one loaded ad into its UMOBAdView, but only while the host window is visible
 * and focused. On success it sizes and adds the ad, resets and reschedules the loader, plays a
 * fade or a random animation, and counts the display in AdDatabase. Otherwise, or on any
 * exception, it removes the ad and frees its resources.
 */
package cn.obtevel.android.ad;

import android.util.Log;
import android.view.View;

import cn.obtevel.android.ad.log.Utils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 广告展示任务
 */
final class AdShowTask implements Runnable {
	
	/**
	 * 构造方法
	 * 
	 * @param adView 展示的广告视图
	 * @param ad 要展示的广告
	 * @param position 展示方式
	 * @param flip 是否滚动
	 */
	public AdShowTask(UMOBAdView adView, AdContainerView ad, int position,
			boolean flip) {
		// view and adView both receive the same UMOBAdView; view supplies the context and loader
		// for the stats step.
		this.view = adView;
		this.ad = null;
		this.position = 0;
		this.flip = false;
		this.adView = adView;
		this.ad = ad;
		this.position = position;
		this.flip = flip;
	}
	
	@Override
	public final void run() {
		try {
			if ((this.adView != null) && (this.ad != null)) {
				Utils.logDebug(this, "show ad!");
				// 0 is View.VISIBLE. Both checks must pass, or control falls through to the
				// cleanup below.
				if ((UMOBAdView.getWindowVisibility(this.adView) == 0)
						&& UMOBAdView.isWindowFocused(this.adView)) {
					this.ad.setVisibility(View.INVISIBLE);
					UMOBAdView.clearLoading(this.adView);
					UMOBAdView.postResize(this.adView, this.ad.getAdWidth(),
							this.ad.getAdHeight());
					this.adView.addView(this.ad);
					this.adView.notifyRefreshed();
					UMOBAdView.getLoader(this.adView).resetRequesting();
					UMOBAdView.getLoader(this.adView).scheduleRefresh();
					if (this.flip) {
						UMOBAdView.fadeInContent(this.adView, this.ad);
					} else {
						if ((this.position == 0) && (this.adView.hasWindowFocus())) {
							// 随机选取奇数编号的动画，直到它在可用动画列表中
							Random random = new Random();
							// nextInt(5) gives 0 to 4, so the shift and add yield only 1, 3, 5, 7
							// or 9; for example, 4 gives 9, which is played as 7.
							int animation = (random.nextInt(5) << 1) + 1;
							ArrayList animations = this.adView.getAdList();
							// Draws again until the value is in the view's list; an empty list
							// accepts the first draw.
							while ((animations.size() > 0)
									&& !animations.contains(animation)) {
								animation = (random.nextInt(5) << 1) + 1;
							}
							UMOBAdView.playAnimation(this.adView, this.ad,
									animation == 9 ? 7 : animation);
						}
					}
					AdDatabase dataBase = AdDatabase.getInstance(this.view.context);
					// Type 1 is the display type that getShowCount sums; at 20 or more total
					// displays, a report with -1, -1, 1 is sent.
					dataBase.recordStat(this.ad.getAdResponse().getPlanId(),
							this.ad.getAdResponse().getMatId(), 1);
					if (dataBase.getShowCount() >= 20) {
						new AdRequestManager(this.view.loader).sendClickReport(
								this.view.context, -1, -1, 1);
					}
					return;
				}
			}
		} catch (Exception ex) {
			Log.e("UMOBSDK", "出现问题: " + ex.getMessage());
			ex.printStackTrace();
		}
		// Reached after a failed check or an exception. The loader may request again, and the ad
		// is detached and released; with flip set, the view is also marked refreshable.
		if (this.ad != null) {
			Utils.logDebug(this, "广告展示过程中出现问题(有可能是view没被显示)，清除广告内容..");
			UMOBAdView.getLoader(this.adView).resetRequesting();
			this.adView.removeView(this.ad);
			this.ad.clearResources();
			this.ad = null;
			if (this.flip) {
				UMOBAdView.setRefreshable(this.adView);
			}
		}
	}

	// members
	private UMOBAdView view = null;
	private AdContainerView ad = null;
	private int position = 0;
	private boolean flip = false;
	private UMOBAdView adView = null;
}
