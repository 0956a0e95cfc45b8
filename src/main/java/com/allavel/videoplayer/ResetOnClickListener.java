/*
 * Calls SwitchPlayUrlTool(-1) on the third-party player when its view is clicked, the same call
 * the gesture listener makes.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ResetOnClickListener implements View.OnClickListener {

	final ThirdPartyVideoPlayerActivity activity;
	
	ResetOnClickListener(ThirdPartyVideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.SwitchPlayUrlTool(-1);
	}

}
