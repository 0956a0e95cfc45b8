/*
 * Error listener that reports a failed task by showing the exception's message as a long toast in
 * the supplied context.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ErrorToastCallback extends ErrorListener {
	
	final VideoPlayerActivity activity;
	
	ErrorToastCallback(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
	}
	
}
