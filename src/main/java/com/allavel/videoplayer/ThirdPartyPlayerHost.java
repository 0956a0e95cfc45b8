/*
 * Handles media player errors. It hides the loading layout, resets the player and picks a message
 * by error kind. It then shows a dialog that cannot be cancelled, offering return and replay, plus
 * an external-player option unless the build channel matches one value.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;

final class ThirdPartyPlayerHost implements MediaPlayer.OnErrorListener {
	final VideoPlayerV4Activity activity;

	ThirdPartyPlayerHost(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		LinearLayout ll =(LinearLayout) activity.findViewById(ResourceIds.loadingLayout);
		if (ll != null) ll.setVisibility(View.GONE);
		activity.videoView.resetPlayer();
		// Default message for any error code other than unknown or server-died; those two cases
		// replace it.
		String errorMessage = "您的网络不稳定或者您的设备不能播放当前内容。";
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			errorMessage = "您的设备不能播放当前内容。";
			Logger.verbose(activity.logTag, "Unknown play error");
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Logger.verbose(activity.logTag, "Server died");
			errorMessage = "您的网络不稳定。";
			break;
		}
		Log.v(activity.logTag, "Error code：" + what + ", Extra description：" + extra);

		// When the channel string resource matches, the dialog has two buttons and no
		// external-player option; any other channel gets three buttons.
		if ("tcltv".equals(activity.getString(StringIds.channel)) ) {
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("播放已中断，因为" + errorMessage + "尝试重播或返回。")
			.setNegativeButton("返回",  new TvReturnListener(this))
			.setPositiveButton("重播", new TvReplayListener(this))
			.setCancelable(false)
			.show();		
		} else {
			// Error alert.
			new AlertDialog.Builder(activity)
			        .setTitle("提示")
			        .setMessage("播放已中断，因为" + errorMessage + "建议用外置播放器软解或尝试重播。")
			        .setNegativeButton("返回",  new ExternalReturnListener(this))
			        .setNeutralButton("重播", new ExternalReplayListener(this))
			        .setPositiveButton("外置播放器软解", new ThirdPartyPlayerLauncher(this))
			        .setCancelable(false)
			        .show();
		}
		// Returning false lets the media player go on to call its completion listener after this
		// dialog is shown.
		return false;
	}
}
