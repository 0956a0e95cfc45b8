package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import com.allavel.ResourceIds;

final class VideoErrorListener implements MediaPlayer.OnSeekCompleteListener {
	final VideoPlayerV4Activity activity;

	VideoErrorListener(VideoPlayerV4Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSeekComplete(MediaPlayer mediaplayer) {
		activity.handler.sendEmptyMessage(0);
		LinearLayout ll =(LinearLayout) activity.findViewById(ResourceIds.loadingLayout);
		if ( ll != null && mediaplayer.isPlaying()) ll.setVisibility(View.GONE);
		activity.scheduleHide();
	}
}
