/*
 * Puts a loaded bitmap into the list row whose ImageView carries the same tag string; if no row in
 * the activity's list view has that tag anymore, the bitmap is dropped.
 */
package com.allavel.ksfamily;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.BitmapCallback;

final class AdapterImageCallback
        implements BitmapCallback {
    final KSFamilyAdapter adapter;

    AdapterImageCallback(KSFamilyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String tag) {
        ImageView imageView = (ImageView) this.adapter.activity.getListView().findViewWithTag(tag);
        if (imageView != null)
            imageView.setImageBitmap(bitmap);
    }
}
