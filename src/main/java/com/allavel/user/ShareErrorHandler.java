/*
 * Error listener for a share started on the share list screen. It toasts a fixed failure text and
 * then, just as ShareResultHandler does, asks AccountManager2 to open its login target with the
 * same context.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ShareErrorHandler extends ErrorListener {
	
	final ShareListActivity activity;

	ShareErrorHandler(ShareListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context ctx, Exception e) {				
		Toast.makeText(ctx, "网络问题,分享失败", Toast.LENGTH_SHORT).show();
		AccountManager2.getInstance().openLoginTarget(ctx);
	}
}
