/*
 * Delivers an asynchronously loaded avatar to the friend list row whose ImageView carries the
 * image path as its tag.
 */
package com.allavel.user.message;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.allavel.common.BitmapCallback;
import com.allavel.common.Logger;

final class FriendAvatarCallback implements BitmapCallback {
	final UserFriendListActivity activity;
	
	FriendAvatarCallback(UserFriendListActivity parent) {
		this.activity = parent;
	}
	
	public final void onBitmapLoaded(Bitmap bitmap, String imagePath) {
		ImageView imageViewByTag = (ImageView) activity.getListView().findViewWithTag(imagePath);
		// When no view carries this tag at the moment, for example after its row was recycled, the
		// bitmap is dropped and only logged.
		if (imageViewByTag != null) {
			imageViewByTag.setImageBitmap(bitmap);
		} else {
			Logger.debug("------------>", "imageViewByTag is null");
		}
	}
}
