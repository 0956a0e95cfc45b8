package com.jallatix.android;

import android.content.Context;

/**
 * The ad video view: the platform's VideoView holding the callback to its activity.
 */
final class VideoView extends android.widget.VideoView {
	private VideoCallback callback;

	VideoView(Context context) {
		super(context);
	}

	void setCallback(VideoCallback callback) {
		this.callback = callback;
	}
}
