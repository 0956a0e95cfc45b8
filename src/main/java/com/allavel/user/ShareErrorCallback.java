/*
 * Error listener for ShareTask: any exception from the share attempt shows one fixed short toast
 * and nothing more.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ShareErrorCallback extends ErrorListener {
	
	final ShareDialogConfirmListener owner;
	
	ShareErrorCallback(ShareDialogConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "网络问题,分享失败", Toast.LENGTH_SHORT).show();				
	}
}
