package com.altara.ads.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images of the progress bar: the dot images shipped beside the other classpath images, and the
 * rounded background drawn in code.
 */
public class BitMapUtil {
	public static String checkedImgPath = "/com/altara/ads/internal/res/dot_checked.png";
	public static String unCheckedImgPath = "/com/altara/ads/internal/res/dot_unchecked.png";

	public Bitmap getBitmap(String path) {
		InputStream is = getClass().getResourceAsStream(path);
		if (is == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static Bitmap DrawRoundMap(int width, int height, int color, int radius) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return bitmap;
	}
}
