package com.solsalio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an app icon and sets it on the view on the view's thread; the view keeps its image
 * when the fetch fails.
 */
public final class ImageLoadThread extends Thread {
	final Context context;
	final ImageView view;
	final String url;

	public ImageLoadThread(Context context, ImageView view, String url) {
		this.context = context;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void run() {
		if (url == null || url.length() == 0 || view == null)
			return;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			InputStream in = conn.getInputStream();
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null)
				view.post(new Runnable() {
					public void run() {
						view.setImageBitmap(bitmap);
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
