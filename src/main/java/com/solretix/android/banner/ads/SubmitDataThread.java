package com.solretix.android.banner.ads;

import android.content.Context;

import com.solretix.android.banner.model.AdEvent;
import com.solretix.android.banner.asset.DeviceUtil;

import java.util.ArrayList;

/**
 * Thread for handling the submission of ad show record. As it needs to submit
 * records of all cached ads, a thread is needed to run the job in background.
 * 
 * 
 */
final class SubmitDataThread extends Thread {
	/**
	 * The reference to this thread's holder
	 */
	final AdHolder holder;

	/**
	 * Constructor of SubmitDataThread
	 * 
	 * @param holder
	 *            The reference to this thread's holder
	 */
	SubmitDataThread(AdHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		// Ids are built as "bannerId#package," for each record, with a trailing comma.
		StringBuffer ids = new StringBuffer();

		ArrayList<AdShowRecord> list = BannerDatabase.getBannerShows(holder.adView.context);
		// The submit time is stored before sending, so the next interval check in AdLoadThread
		// counts from this attempt even if the send fails.
		DeviceUtil.putLongPref(holder.adView.context, "submitData",
				"submitTime", System.currentTimeMillis());
		// 当发送数据
		if (list.size() > 0) {
			for (AdShowRecord show : list) {
				ids.append(show.getTitle()).append("#")
						.append(show.getContent()).append(",");
			}
			AdView2.access$500(holder.adView.getContext(), ids
					.toString(), AdEvent.SHOW.getCode());
		}
		// A 50 ms pause separates the show report from the click report that follows.
		try {
			// 暂停50毫秒
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 扩展广告统计
		if (holder.adView.expandedAd != null) {
			Context context = AdView2.appContext;
			holder.adView.expandedAd.trackClick();
			AdView2.access$500(context,
					holder.adView.expandedAd.getAdId(), AdEvent.CLICK
							.getCode());
		}
	}
}
