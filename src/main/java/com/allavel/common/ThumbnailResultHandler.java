/*
 * Hands a finished rounded thumbnail, or null if loading failed, to the BitmapCallback with its
 * url, on the thread that created the handler.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ThumbnailResultHandler extends Handler {
	final BitmapLoader owner;
	
	private final String url;
	
	private final BitmapCallback callback;
	
	ThumbnailResultHandler(BitmapLoader owner, BitmapCallback callback, String url) {
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		callback.onBitmapLoaded((Bitmap)msg.obj, url);
	}

}
