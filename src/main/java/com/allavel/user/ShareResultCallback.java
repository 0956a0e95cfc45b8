/*
 * Result listener for ShareTask: a non-null "res" value (the status id of a completed send) shows
 * the success toast, and null shows the failure toast; nothing else changes.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class ShareResultCallback extends ResultListener {
	
	final ShareDialogConfirmListener owner;
	
	ShareResultCallback(ShareDialogConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Context ctx, Map results) {
		String r = (String) results.get("res");
		if (r != null) {
			Toast.makeText(ctx, "分享成功",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ctx,
					"分享失败", Toast.LENGTH_SHORT)
					.show();
		}
	}	
}
