/*
 * Handles a tap on one of the share bind rows, whose view tag holds the share type as a number. It
 * loads or creates the activity's pendingBindInfo, which BindAccountConfirmListener,
 * BindAccountTask and BindAccountCallback read later. If a binding exists, it shows an unbind
 * confirmation that carries the seven row text views on to the unbind callback; otherwise it sends
 * the user to authorize.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;

/**
 * 绑定分享网站
 *
 */
final class ShareBindClickListener
		implements View.OnClickListener {
	final UserActivity activity;

	ShareBindClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountManager2 userManager;
		TextView share1BindView = (TextView) activity
				.findViewById(ResourceIds.share1BindText);
		TextView share1FollowView = (TextView) activity
				.findViewById(ResourceIds.share1FollowText);
		TextView share2BindView = (TextView) activity
				.findViewById(ResourceIds.share2BindText);
		TextView share2FollowView = (TextView) activity
				.findViewById(ResourceIds.share2FollowText);
		TextView share3BindView = (TextView) activity
				.findViewById(ResourceIds.share3BindText);
		TextView share3FollowView = (TextView) activity
				.findViewById(ResourceIds.share3FollowText);
		TextView share4BindView = (TextView) activity
				.findViewById(ResourceIds.share4BindText);
		userManager = AccountManager2.getInstance();
		// The tag must parse as an integer, for example "3"; a non-numeric tag makes
		// Integer.parseInt throw NumberFormatException.
		int shareType = Integer.parseInt(v.getTag().toString());
		activity.pendingBindInfo = userManager.getBinding(shareType);
		// With no stored binding, a fresh ShareInfo holding just the type and its display name is
		// stored, so later steps always find a name and type to read.
		if (activity.pendingBindInfo == null) {
			String shareName = AccountManager2.getShareName(shareType);
			activity.pendingBindInfo = new ShareInfo(shareName, shareType);
		}
		// 如果用户已经绑定了微博，那么提示用户是否解除绑定对应的微博
		if (AccountManager2.hasShareBinding(shareType, activity.activity)) {
			new AlertDialog.Builder(activity)
					.setMessage(
							"取消绑定" + activity.pendingBindInfo.getShareName() + "？")
					.setPositiveButton(
							StringIds.unbindShareConfirm,
							new UnbindShareConfirmListener(this, shareType,
									share1BindView, share1FollowView,
									share2BindView, share2FollowView,
									share3BindView, share3FollowView,
									share4BindView))
					.setNegativeButton(StringIds.unbindShareCancel, new ShareUnbindCancelListener(this))
					.create().show();
		}
		// 若尚未授权，则跳转到授权页
		else {
			// Types 1, 2 and 4 go to WeiboWebViewActivity with the action "UserBindShare" and the
			// type as extras, and activity.activity is finished after the start call.
			if (shareType == 1) {
				Intent intent = new Intent();
				intent.setClass(activity.activity,
						WeiboWebViewActivity.class);
				intent.putExtra("action", "UserBindShare");
				intent.putExtra("shareType", 1);
				activity.startActivity(intent);
				activity.activity.finish();
			} else if (shareType == 2) {
				Intent intent = new Intent();
				intent.setClass(activity.activity,
						WeiboWebViewActivity.class);
				intent.putExtra("action", "UserBindShare");
				intent.putExtra("shareType", 2);
				activity.startActivity(intent);
				activity.activity.finish();
			} else if (shareType == 4) {
				Intent intent = new Intent();
				intent.setClass(activity.activity, WeiboWebViewActivity.class);
				intent.putExtra("action", "UserBindShare");
				intent.putExtra("shareType", 4);
				activity.startActivity(intent);
				activity.activity.finish();
			} else if (shareType == 3) {// 开心网的授权，弹出一个Alert让用户输入开心网用户名和密码
				// Type 3 binds with a username and password instead. The form is inflated without
				// a parent so it can serve as the dialog's view, and the same view goes to
				// BindAccountConfirmListener so it can read the fields. Any other type does
				// nothing.
				LayoutInflater factory = LayoutInflater.from(activity.activity);
				final View kaixinForm = factory.inflate(
						LayoutIds.kaixinLoginForm, null);
				new AlertDialog.Builder(activity)
						.setTitle("请输入开心网用户名密码")
						.setView(kaixinForm)
						.setPositiveButton(StringIds.kaixinBindConfirm,
								new BindAccountConfirmListener(this, kaixinForm))
						.setNegativeButton(StringIds.kaixinBindCancel,
								new BindAccountCancelListener(this)).create()
						.show();
			}
		}
	}
}
