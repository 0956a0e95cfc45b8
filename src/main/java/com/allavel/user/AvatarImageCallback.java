/*
 * Shows a loaded avatar bitmap in the image view this callback was built with; the source url
 * passed to the callback is not used.
 */
package com.allavel.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.BitmapCallback;

final class AvatarImageCallback implements BitmapCallback {
	final UserActivity activity;
	private final ImageView avatarView;

	AvatarImageCallback(UserActivity activity, ImageView avatarView) {
		this.activity = activity;
		this.avatarView = avatarView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		avatarView.setImageBitmap(bitmap);
	}
}
