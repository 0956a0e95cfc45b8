/*
 * Runnable that places the loaded banner into the AdView and decides how it becomes current. In
 * mode 0 it parses the ad's duration string as a rotation interval, reschedules refresh when that
 * interval is nonzero, and either marks the banner current at once or hands it to access$600 with
 * a random type from 0 to 2. Other modes just make the banner current.
 */
package com.solretix.android.banner.ads;

import android.util.Log;
import android.view.Gravity;

import java.util.Random;

final class ContainerPlacer implements Runnable {
	final boolean immediate;
	final int mode;
	final AdLoadThread owner;
	ContainerPlacer(AdLoadThread parent, int mode, boolean immediate) {
		this.owner = parent;
		this.mode = mode;
		this.immediate = immediate;
	}
	
	@Override
	public final void run() {
		try {
			owner.adView.setGravity(Gravity.CENTER);
			owner.adView.addView(owner.adView.banner);
			if (mode == 0) {
				int rotateInterval = 0;
				if(owner.adView.adResponse.getDuration() != null) {
					rotateInterval = Integer.parseInt(owner.adView.adResponse.getDuration());
				}
				
				if (rotateInterval != 0){
					owner.adView.scheduleRefresh(false, 0, 0);
					owner.adView.scheduleRefresh(true, rotateInterval, rotateInterval);
				}
				if(immediate) {
					owner.adView.animating = false;
					owner.adView.currentBanner = owner.adView.banner;
					AdView2.hasShownAd = true;
				} else {
					Random createRandom = new Random();
					int rand = createRandom.nextInt(3);
					AdView2.access$600(owner.adView,
							owner.adView.banner, rand);
				}
			} else
				owner.adView.currentBanner = owner.adView.banner;
					
			// 样式类型不为"2"时，展示后发送消息15
			if(!"2".equalsIgnoreCase(owner.adView.adResponse.getLogoUrl())){
				// Message 15 is sent unless the logoUrl value is "2", compared without regard to
				// case.
				owner.adView.messageHandler.sendEmptyMessage(15);
			}
			return;
		} catch (Exception ex) {
			Log.e("solreTix",
					"Unhandled exception placing AdContainer into AdView.", ex);
		}
		finally {
			// Runs after the normal return and also after a logged failure, such as a duration
			// that does not parse as an integer.
			AdView2.access$2700(owner.adView);
		}
	}
}
