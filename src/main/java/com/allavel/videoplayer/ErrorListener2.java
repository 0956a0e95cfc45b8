/*
 * Reacts to a media player error by hiding the loading bar, stopping the video view, logging known
 * codes and showing a non-cancelable dialog. Its buttons are listener objects that keep this
 * instance so they can reach the activity to retry, leave or hand playback elsewhere.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;

final class ErrorListener2 implements MediaPlayer.OnErrorListener {

	final VideoPlayerActivity activity;
	
	ErrorListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		// The loading bar may be missing from the controls layout, hence the null check.
		ProgressBar loadingBar = (ProgressBar) activity.controlsView.findViewById(ResourceIds.loading);
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		activity.videoView.stopPlayback();

		// Only the server-died and unknown codes are logged; any other code goes straight on to
		// the dialog.
		switch (framework_err) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Logger.verbose(activity.logTag, "Server died");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Logger.verbose(activity.logTag, "Unknown play error");
			break;
		}

		// When the partner code resource differs from this fixed value, the dialog offers back,
		// replay and external-player buttons; otherwise it offers only back and replay.
		if(!"tcltv".equals(activity.getString(StringIds.partnerCode))){	
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("您的播放已中断，可能是：您的网络不稳定；或您的内置播放器不能播放当前内容。建议用外置播放器软解或尝试重播。")
			.setNegativeButton("返回",  new ErrorDialogExitListener(this))
			.setNeutralButton("重播",new ErrorDialogNeutralRetryListener(this))
			.setPositiveButton("外置播放器软解",new ExternalPlayerListener(this))
			.setCancelable(false)
			.show();
		}else{
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("您的播放已中断，可能是：您的网络不稳定；或您的内置播放器不能播放当前内容。尝试重播或返回。")
			.setNegativeButton("返回",  new ErrorDialogBackListener(this))
			.setPositiveButton("重播",new ErrorDialogRetryListener(this))
			.setCancelable(false)
			.show();
		}
		// Returns false, reporting the error to the caller as not handled.
		return false;
	}
}
