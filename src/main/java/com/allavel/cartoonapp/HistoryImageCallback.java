package com.allavel.cartoonapp;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.allavel.common.BitmapCallback;

/**
 * Puts a loaded cover into the row that still shows that cover's URL.
 */
final class HistoryImageCallback implements BitmapCallback {
	final MyHistoryActivity activity;

	HistoryImageCallback(MyHistoryActivity activity) {
		this.activity = activity;
	}

	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		ListView list = activity.getListView();
		ImageView image = list == null || url == null ? null : (ImageView) list.findViewWithTag(url);
		if (image != null && bitmap != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
