/*
 * Shows each loaded bitmap in the owning activity's cover image view. The key argument is ignored,
 * and nothing happens while that view is null.
 */
package com.allavel.cartoonapp;

import android.graphics.Bitmap;

import com.allavel.common.BitmapCallback;

final class BitmapCallbackImpl implements BitmapCallback {
    final AssetActivity activity;

    BitmapCallbackImpl(AssetActivity a) {
        this.activity = a;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String key) {
        if (this.activity.coverImage != null) {
            this.activity.coverImage.setImageBitmap(bitmap);
        }
    }
}
