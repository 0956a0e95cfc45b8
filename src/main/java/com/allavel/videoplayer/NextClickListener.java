/*
 * Plays the next URL by calling SwitchPlayUrlTool with currentUrlIndex plus one; no bound check is
 * done here.
 */
package com.allavel.videoplayer;

import android.view.View;

final class NextClickListener implements View.OnClickListener {

	final ThirdPartyVideoPlayerActivity activity;
	
	NextClickListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.SwitchPlayUrlTool(activity.currentUrlIndex + 1);
	}

}
