/*
 * Downloads images over HTTP and decodes them into Bitmaps, optionally at half resolution and
 * optionally with rounded corners. The two static download methods buffer the whole response into
 * a byte array before decoding. The shared instance's fetch methods first look up the url in a map
 * of soft references and return a still-live bitmap at once. Otherwise they start a worker thread
 * paired with a result handler that holds the caller's callback, and return null.
 */
package com.allavel.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapLoader {

	private HashMap bitmapCache = new HashMap();
	
	/**
	 * Maps a url to a SoftReference wrapping a Bitmap, as the casts in the fetch methods expect.
	 */
	ConcurrentHashMap softBitmapCache = new ConcurrentHashMap();
	
	private static BitmapLoader instance = null;

	protected BitmapLoader(){}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static BitmapLoader getInstance() {
		if (instance == null) {
			instance = new BitmapLoader();
		}
		return instance;
	}
	
	/**
	 * 将输入流中的数据复制到输出流
	 * 
	 * @param InputStream is
	 */
	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		final int BUFFER_SIZE = 4096;
		byte[] buf = new byte[BUFFER_SIZE];
		// Writes only the count actually read, so a short final chunk is copied without stale
		// bytes from the buffer.
		while (true) {
			int read = is.read(buf);
			if (read == -1) {
				break;
			}
			os.write(buf, 0, read);
		}
	}
	
	/**
	 * 根据图片链接url下载Bitmap图片 
	 * useSampling为true时按1/2采样解码 
	 * 
	 * @param String url
	 */
	public static Bitmap downloadBitmap(String url, boolean useSampling) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension, so an 800x600 image decodes to 400x300; the
		// options are only passed when useSampling is true.
		options.inSampleSize = 2;

		Bitmap bitmap = null;
		try {
			InputStream is = HttpUtil.getStream(url);
			
			// When no stream is returned, bitmap stays null and null is returned.
			if (is != null) {
				BufferedInputStream bis = new BufferedInputStream(is, 4096);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BufferedOutputStream bos = new BufferedOutputStream(baos, 4096);
				copyStream(bis, bos);
				// Flushing pushes up to 4096 bytes still held in the buffer into baos; without it
				// toByteArray could miss the tail of the image.
				bos.flush();
				byte[] imageData = baos.toByteArray();
				if (useSampling) {
					bitmap = BitmapFactory.decodeByteArray(imageData, 0,
							imageData.length, options);
				} else {
					bitmap = BitmapFactory.decodeByteArray(imageData, 0,
							imageData.length);
				}
			}
		} catch (IOException e) {
			System.out.println(url + "===============");
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	
	/**
	 * 根据图片链接url下载Bitmap图片 
	 * useSampling为true时按1/2采样解码，round不为0时绘制为圆角图片 
	 * 
	 * @param String url
	 */
	public static Bitmap downloadRoundedBitmap(String url, boolean useSampling, int round) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;

		Bitmap bitmap = null;
		try {
			InputStream is = HttpUtil.getStream(url);
			
			if (is != null) {
				BufferedInputStream bis = new BufferedInputStream(is, 4096);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BufferedOutputStream bos = new BufferedOutputStream(baos, 4096);
				copyStream(bis, bos);
				bos.flush();
				byte[] imageData = baos.toByteArray();
				if (useSampling) {
					bitmap = BitmapFactory.decodeByteArray(imageData, 0,
							imageData.length, options);
				} else {
					bitmap = BitmapFactory.decodeByteArray(imageData, 0,
							imageData.length);
				}
				
				// The radius is in pixels; a zero radius or a failed decode returns the decoded
				// bitmap unchanged.
				if (round != 0 && bitmap != null) {
					Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
							bitmap.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(output);

					final  int color = 0xff424242;
					final Paint paint = new Paint();
					final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
					final RectF rectF = new RectF(rect);
					final float roundPx = round;

					paint.setAntiAlias(true);
					// The canvas starts fully transparent and the rounded rectangle acts as a
					// mask; only its alpha matters, not the grey color.
					canvas.drawARGB(0, 0, 0, 0);
					paint.setColor(color);
					canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

					// SRC_IN keeps source pixels only where the mask is opaque, so the corners
					// outside the rounded rectangle stay transparent.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					canvas.drawBitmap(bitmap, rect, rect, paint);

					return output;
				}
			}
		} catch (IOException e) {
			System.out.println(url + "===============");
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	
	public final Bitmap fetchBitmap(String url, BitmapCallback callback) {
		if (url == null) {
			return null;
		} else if (softBitmapCache.containsKey(url)) {
			// The garbage collector may have cleared the reference, in which case this is null and
			// the image is loaded again.
			Bitmap bitmap = (Bitmap)((SoftReference)softBitmapCache.get(url)).get();
			if (bitmap != null) return bitmap;
		}

		Handler bitmapHandler = new BitmapResultHandler(this, callback, url);
		Thread bitmapThread = new BitmapLoaderThread(this, url, bitmapHandler);
		bitmapThread.start();
		return null;
	}
	
	/**
	 * Uses the same cache lookup as fetchBitmap and differs only in the handler and thread types
	 * it starts.
	 */
	public final Bitmap fetchThumbnail(String url, BitmapCallback callback) {
		if (url == null) {
			return null;
		} else if (softBitmapCache.containsKey(url)) {
			Bitmap bitmap = (Bitmap)((SoftReference)softBitmapCache.get(url)).get();
			if (bitmap != null) return bitmap;
		}

		
		Handler bitmapHandler = new ThumbnailResultHandler(this, callback, url);
		Thread bitmapThread = new ThumbnailLoaderThread(this, url, bitmapHandler);
		bitmapThread.start();
		return null;
	}
}
