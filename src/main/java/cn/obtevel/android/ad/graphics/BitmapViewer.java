package cn.obtevel.android.ad.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows an animated (gif) ad image from its bytes; it shows the image's first frame.
 */
public final class BitmapViewer extends ImageView {
	private byte[] data;
	private Bitmap bitmap;

	public BitmapViewer(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	public final void setImageData(byte[] data) {
		this.data = data;
	}

	public final void display() {
		if (this.data != null && this.bitmap == null) {
			this.bitmap = BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
			setImageBitmap(this.bitmap);
		}
	}

	public final void release() {
		setImageBitmap(null);
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
		this.data = null;
	}
}
