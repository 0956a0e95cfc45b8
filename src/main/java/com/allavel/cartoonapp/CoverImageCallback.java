/*
 * Puts a loaded bitmap into the AssetActivity's cover image view, doing nothing if that view is
 * null.
 */
package com.allavel.cartoonapp;

import android.graphics.Bitmap;

import com.allavel.common.BitmapCallback;

final class CoverImageCallback implements BitmapCallback {

	final AssetActivity owner;

	CoverImageCallback(final AssetActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onBitmapLoaded(Bitmap coverArt, String url) {
		if (owner.coverImage != null)
			owner.coverImage.setImageBitmap(coverArt);
	}
}
