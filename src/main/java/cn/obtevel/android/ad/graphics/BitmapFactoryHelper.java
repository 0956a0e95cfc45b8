package cn.obtevel.android.ad.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Backgrounds of the text banners: a banner of the screen's width (320x50 in proportion) in one
 * colour, with the given alpha (0-255).
 */
public final class BitmapFactoryHelper {
	public static Bitmap createBackground(int screenWidth, int screenHeight, int color, int alpha) {
		int width = Math.min(screenWidth, screenHeight) > 0 ? screenWidth : 320;
		Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * 50 / 320), Bitmap.Config.ARGB_8888);
		int a = Math.max(0, Math.min(255, alpha));
		bitmap.eraseColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
		return bitmap;
	}
}
