/*
 * Handles failures of the unfollow request that FollowClickListener starts. It ignores the
 * exception and shows a short toast asking the user to try again.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class CancelFailCallback extends ErrorListener {
	final FollowClickListener outer;

	CancelFailCallback(FollowClickListener listener) {
		super();
		this.outer = listener;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(this.outer.outer.activity, "取消追剧失败,请重试!",
				Toast.LENGTH_SHORT).show();
	}
}
