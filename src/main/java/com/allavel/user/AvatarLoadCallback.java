/*
 * Displays a bitmap delivered through BitmapCallback in the ImageView supplied at construction, so
 * whatever loads the avatar needs only this callback to update the screen.
 */
package com.allavel.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.BitmapCallback;

final class AvatarLoadCallback implements BitmapCallback {

	final ModifyUserActivity activity;
	private final ImageView avatarView;

	AvatarLoadCallback(ModifyUserActivity activity, ImageView avatarView) {
		this.activity = activity;
		this.avatarView = avatarView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		avatarView.setImageBitmap(bitmap);
	}

}
