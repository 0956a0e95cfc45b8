/*
 * Completes a pending section change for ThirdPartyVideoPlayerActivity, running on the Timer's
 * thread. While sectionChanging holds, runs first drain the pendingWhat counter through the
 * activity's handler. Once the counter is used up, expired links are refetched,
 * SwitchPlayUrlTool(-1) is called and the task cancels itself.
 */
package com.allavel.videoplayer;

import android.os.Message;

import com.allavel.common.ApiException;
import com.allavel.common.Logger;
import com.allavel.common.VideoSourceFetcher;
import com.allavel.common.data.MediaSource;

import java.util.TimerTask;

/**
 * 链接有效性检测
 */
final class ValidityCheckTask extends TimerTask {
	
	final ThirdPartyVideoPlayerActivity activity;
	
	ValidityCheckTask(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.sectionChanging) {
			Message msg = Message.obtain(activity.handler);
			// count down, reporting the remaining ticks to the handler
			if (activity.pendingWhat > 0) {
				msg.what = 1;
				msg.arg1 = activity.pendingWhat;
				msg.sendToTarget();
				
				activity.pendingWhat--;
			} else {
				// Also clamps a negative count to 0; pendingWhat 3 sends 3, 2, 1 on three runs and
				// switches on the fourth.
				activity.pendingWhat = 0;
				// A negative validSeconds skips the expiry check. Otherwise elapsed time is
				// truncated to whole seconds and must exceed the limit, so with 600, 600999 ms is
				// still valid and 601000 ms is expired.
				if (activity.validSeconds >= 0) {
					long currentTime = System.currentTimeMillis();
					if ((currentTime - activity.validStartTime)/1000L > activity.validSeconds) {
						Logger.verbose(activity.logTag, "-----------------------this.valid = "+ activity.validSeconds);
						try {
							MediaSource source = null;
							source = VideoSourceFetcher.fetchFlvInfo(activity.referer, activity.getApplication(), activity.videoType);
							
							if ( source!= null &&
									source.getEntries() != null && source.getEntries().size() > 0) {
								activity.validStartTime = System.currentTimeMillis();
								activity.urls = source.getEntries();
							}
							// The switch happens even when the fetch returned no entries, leaving
							// the old urls in place.
							activity.SwitchPlayUrlTool(-1);
						} catch (ApiException e) {
							Logger.verbose(activity.logTag, "fetchFlvInfo failed: " + e);
							// The links are still expired, so the switch asks through a dialog,
							// which only the main thread can show.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									activity.SwitchPlayUrlTool(-1);
								}
							});
						}
					} else {
						activity.SwitchPlayUrlTool(-1);
					}
				} else {
					activity.SwitchPlayUrlTool(-1);
				}
				cancel();
			}
		} else {
			cancel();
		}
	}
}
