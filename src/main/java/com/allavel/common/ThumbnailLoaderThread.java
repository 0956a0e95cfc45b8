/*
 * Background half of fetchThumbnail: downloads the image unsampled, rounds its corners, caches it
 * under the url and posts it to the result handler as message 0.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ThumbnailLoaderThread extends Thread {
	final BitmapLoader owner;
	
	private final int sampleSize;
	
	private final String url;
	private final Handler resultHandler;
	
	private final boolean useSampling;
	
	ThumbnailLoaderThread(BitmapLoader owner, String url, Handler resultHandler) {
		this.owner = owner;
		this.url = url;
		this.useSampling = false;
		// The value 20 goes to downloadRoundedBitmap as its round argument, so corners get a
		// 20-pixel radius.
		this.sampleSize = 20;
		this.resultHandler = resultHandler;
	}
	
	@Override
	public final void run() {
		Bitmap mBitmap = BitmapLoader.downloadRoundedBitmap(url, useSampling, sampleSize);
		
		owner.softBitmapCache.put(url, new SoftReference(mBitmap));
		
		Message message = resultHandler.obtainMessage(0, mBitmap);
		resultHandler.sendMessage(message);
		
	}

}
