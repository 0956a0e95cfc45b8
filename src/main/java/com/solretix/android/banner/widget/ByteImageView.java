package com.solretix.android.banner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows an animated (gif) banner image from its bytes, scaled to the size it is given; it shows
 * the image's first frame.
 */
public final class ByteImageView extends ImageView {
	private Bitmap bitmap;

	public ByteImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	public final void setImageData(byte[] data) {
		release();
		if (data != null) {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			setImageBitmap(bitmap);
		}
	}

	public final void setSize(int width, int height) {
		setMinimumWidth(Math.max(width, 0));
		setMinimumHeight(Math.max(height, 0));
	}

	public final void release() {
		setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
