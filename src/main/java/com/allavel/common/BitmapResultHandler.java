/*
 * Delivers a downloaded bitmap and its url to the BitmapCallback, on the thread whose Looper the
 * handler was created on.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

// Handler类对对象进行了封装，能让我们更简便的使用子线程，这些对象包括：Message、Runnable、Message Queue和Message loop。 
final class BitmapResultHandler extends Handler {
	final BitmapLoader owner;
	
	private final String url;
	
	private final BitmapCallback callback;
	
	BitmapResultHandler(BitmapLoader owner, BitmapCallback callback, String url) {
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// msg.obj is null when the download or decode failed, so callbacks must accept a null
		// bitmap.
		callback.onBitmapLoaded((Bitmap)msg.obj, url);
	}

}
