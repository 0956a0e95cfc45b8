/*
 * Steps back one URL by calling SwitchPlayUrlTool with currentUrlIndex minus one; at index 0 this
 * passes -1.
 */
package com.allavel.videoplayer;

import android.view.View;

final class PreviousClickListener2 implements View.OnClickListener {

	final ThirdPartyVideoPlayerActivity activity;
	
	PreviousClickListener2(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.SwitchPlayUrlTool(activity.currentUrlIndex - 1);
	}

}
