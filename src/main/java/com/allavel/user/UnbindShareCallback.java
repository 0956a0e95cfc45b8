/*
 * Applies the outcome of an unbind run by UnbindShareTask, reading the UserResult stored under the
 * same key. On success it resets the tapped share's rows to their unbound look. It uses the text
 * views captured when the bind row was tapped, and looks up the row views again through the
 * activity reached via the owner chain. Any other code only shows a failure toast.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.DrawableIds;
import com.allavel.ResourceIds;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class UnbindShareCallback extends ResultListener {
	final UnbindShareConfirmListener owner;
	private final int shareType;
	private final TextView share1BindView;
	private final TextView share1FollowView;
	private final TextView share2BindView;
	private final TextView share2FollowView;
	private final TextView share3BindView;
	private final TextView share3FollowView;
	private final TextView share4BindView;

	UnbindShareCallback(UnbindShareConfirmListener owner, int shareType,
			TextView share1BindView, TextView share1FollowView,
			TextView share2BindView, TextView share2FollowView,
			TextView share3BindView, TextView share3FollowView,
			TextView share4BindView) {
		this.owner = owner;
		this.shareType = shareType;
		this.share1BindView = share1BindView;
		this.share1FollowView = share1FollowView;
		this.share2BindView = share2BindView;
		this.share2FollowView = share2FollowView;
		this.share3BindView = share3BindView;
		this.share3FollowView = share3FollowView;
		this.share4BindView = share4BindView;
	}

	@Override
	public final void onResult(Context context,
			@SuppressWarnings("rawtypes") Map resultCodeMap) {
		UserResult result = (UserResult) resultCodeMap.get("UserResult");
		// Only code 1 counts as success. The display name is looked up once and used in the new
		// labels, so the bind row reads the bind prefix followed by the site name.
		if (result.getCode() == 1) {
			AccountManager2 userManager = AccountManager2
					.getInstance();
			String bindName = AccountManager2
					.getShareName(shareType);
			// Types 1 and 4 also clear the cached share data for the current username through
			// clearShareCache; types 2 and 3 only update the views.
			if (shareType == 1) {
				AccountManager2.clearShareCache(userManager.getUsername(), owner.owner.activity.getApplication(),
						shareType);
				share1BindView.setText("绑定" + bindName);
				owner.owner.activity
						.findViewById(ResourceIds.share1BindItem)
						.setBackgroundResource(DrawableIds.share1BindBackground);
				// The follow row gets its label and its follow background back, the same
				// background ShareFollowCallback sets after a follow.
				share1FollowView.setText("关注快手" + bindName);
				owner.owner.activity
						.findViewById(ResourceIds.share1FollowItem)
						.setBackgroundResource(DrawableIds.share1FollowBackground);
			} else if (shareType == 2) {
				share2BindView.setText("绑定" + bindName);
				owner.owner.activity
						.findViewById(ResourceIds.share2BindItem)
						.setBackgroundResource(DrawableIds.share2BindBackground);
				share2FollowView.setText("关注快手" + bindName);
				owner.owner.activity
						.findViewById(ResourceIds.share2FollowItem)
						.setBackgroundResource(DrawableIds.share2FollowBackground);
			} else if (shareType == 3) {
				share3BindView.setText("绑定" + bindName);
				owner.owner.activity
						.findViewById(ResourceIds.share3BindItem)
						.setBackgroundResource(DrawableIds.share3BindBackground);
				share3FollowView.setText("关注快手" + bindName);
				owner.owner.activity
						.findViewById(ResourceIds.share3FollowItem)
						.setBackgroundResource(DrawableIds.share3FollowBackground);
			} else if (shareType == 4) {
				// Type 4 has only a bind row, so no follow label or background is reset for it.
				AccountManager2.clearShareCache(userManager.getUsername(), owner.owner.activity.getApplication(),
						shareType);
				share4BindView.setText("绑定" + bindName);
				owner.owner.activity
						.findViewById(ResourceIds.share4BindItem)
						.setBackgroundResource(DrawableIds.share4BindBackground);
			}
			// The success toast shows for any shareType when the code is 1, even one with no
			// matching branch.
			Toast.makeText(context, "取消绑定成功", 0).show();
		} else {
			Toast.makeText(context, "取消绑定失败", 0).show();
		}
	}
}
