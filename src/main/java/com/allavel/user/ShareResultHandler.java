/*
 * Result listener on the share list screen. It toasts success when "res" holds any non-null string
 * and failure otherwise, then in both cases asks AccountManager2 to open its login target with the
 * same context.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class ShareResultHandler extends ResultListener {
	
	final ShareListActivity activity;

	ShareResultHandler(ShareListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Context ctx, Map results) {
		String result = (String) results.get("res");
		if(result != null) {
			Toast.makeText(ctx, "分享成功", Toast.LENGTH_SHORT).show();
			
		}
		else {
			Toast.makeText(ctx, "分享失败", Toast.LENGTH_SHORT).show();
		}
		AccountManager2.getInstance().openLoginTarget(ctx);
	}
}
