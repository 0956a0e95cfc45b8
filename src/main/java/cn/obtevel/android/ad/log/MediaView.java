/*
 * Wraps either an ImageView (type 0) or a BitmapViewer (type 1) and routes getView, showImage and
 * setScaleType to whichever was built; any other type has no view and those calls do nothing. The
 * static createRequest overloads build HttpRequest tasks, with a default timeout of 20000 ms.
 */
package cn.obtevel.android.ad.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.obtevel.android.ad.DownloadCallback;
import cn.obtevel.android.ad.graphics.BitmapViewer;

public final class MediaView {
	private ImageView imageView;
	private BitmapViewer customView;
	private int viewType;
	private Context context;

	/**
	 * Leaves viewType at 0 with no ImageView, so getView returns null.
	 */
	public MediaView() {
	}

	public MediaView(Context context, int type) {
		super();
		this.imageView = null;
		this.customView = null;
		this.viewType = 0;
		this.context = null;
		this.imageView = null;
		this.customView = null;
		this.context = context;
		this.viewType = type;
		switch (this.viewType) {
		case 0:
			imageView = new ImageView(this.context);
			break;

		case 1:
			customView = new BitmapViewer(this.context);
			break;

		default:
			break;
		}
	}

	public final View getView() {
		View view = null;

		switch (this.viewType) {
		case 0:
			view = imageView;
			break;

		case 1:
			view = customView;
			break;

		default:
			break;
		}
		return view;
	}

	public final void showImage(Bitmap bitmap, byte[] gifData) {
		switch (this.viewType) {
		case 0:
			imageView.setImageBitmap(bitmap);
			break;

		case 1:
			// With null gifData the viewer redisplays whatever data it already holds.
			if (gifData != null) {
				customView.setImageData(gifData);
			}
			customView.display();
			break;

		default:
			break;
		}
	}

	/**
	 * Only type 0 has a scale type; the call is ignored for the other types.
	 */
	public final void setScaleType(ImageView.ScaleType scaletype) {
		if (imageView != null)
			imageView.setScaleType(scaletype);
	}

	/**
	 * No body, so HttpRequest issues a GET.
	 */
	public static DownloadTask createRequest(String url, DownloadCallback cb) {
		return createRequest(url, cb, 20000, null);
	}

	/**
	 * A non-null body makes HttpRequest issue a POST.
	 */
	public static DownloadTask createRequest(String url, DownloadCallback cb,
			byte[] data) {
		return createRequest(url, cb, 20000, data);
	}

	public static DownloadTask createRequest(String url, DownloadCallback cb,
			int timeout, byte[] data) {
		return new HttpRequest(url, cb, timeout, data);
	}
}
