/*
 * Background half of fetchBitmap: downloads the full-size image without sampling, caches it and
 * sends it to the result handler as message 0.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class BitmapLoaderThread extends Thread {
	final BitmapLoader owner;
	
	private final String url;
	private final boolean useSampling;
	
	private final Handler resultHandler;
	
	BitmapLoaderThread(BitmapLoader owner, String url, Handler resultHandler) {
		this.owner = owner;
		this.url = url;
		this.useSampling = false;
		this.resultHandler = resultHandler;
	}
	
	@Override
	public final void run() {
		Bitmap mBitmap = BitmapLoader.downloadBitmap(url, useSampling);
		
		// Caching happens before the message is sent, so a fetch made from inside the callback
		// finds the image. A failed download stores a reference to null.
		owner.softBitmapCache.put(url, new SoftReference(mBitmap));

		Message message = resultHandler.obtainMessage(0, mBitmap);

		resultHandler.sendMessage(message);
		
	}

}
