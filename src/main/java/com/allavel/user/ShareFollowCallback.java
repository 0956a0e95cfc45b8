/*
 * Reports the outcome of ShareFollowTask by reading the "result" entry that the task stores; the
 * follow row is found through the owning listener's activity.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.DrawableIds;
import com.allavel.ResourceIds;
import com.allavel.common.async.ResultListener;

import java.util.Map;

/**
 * Runs after any follow attempt; only a follow that the site answered marks the row and is told.
 */
final class ShareFollowCallback extends ResultListener {
	final ShareItemClickListener owner;
	private final int shareType;
	private final ShareInfo bindInfo;

	ShareFollowCallback(ShareItemClickListener owner, int shareType,
			ShareInfo bindInfo) {
		this.owner = owner;
		this.shareType = shareType;
		this.bindInfo = bindInfo;
	}

	@Override
	public final void onResult(Context context,
			@SuppressWarnings("rawtypes") Map resultCodeMap) {
		if (resultCodeMap.get("result") == null)
			return;
		// Types 1 to 3 switch their follow row to the followed background. Type 4, or any other
		// type, changes no view but still gets the toast.
		if (shareType == 1) {
			owner.activity
					.findViewById(ResourceIds.share1FollowItem)
					.setBackgroundResource(DrawableIds.share1FollowBackground);
		} else if (shareType == 2) {
			owner.activity
					.findViewById(ResourceIds.share2FollowItem)
					.setBackgroundResource(DrawableIds.share2FollowBackground);
		} else if (shareType == 3) {
			owner.activity
					.findViewById(ResourceIds.share3FollowItem)
					.setBackgroundResource(DrawableIds.share3FollowBackground);
		}
		// The site name comes from the bindInfo captured when the click was handled, not from a
		// fresh lookup.
		Toast.makeText(context, "您关注了快手" + bindInfo.getShareName(), 0).show();
	}
}
