/*
 * Positive button of the unbind confirmation from ShareBindClickListener. It holds the share type
 * and the seven row text views only to pass them on. A click starts UnbindShareTask behind a
 * progress message; UnbindShareCallback gets the views to reset and UnbindShareErrorCallback
 * handles failures.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.widget.TextView;

import com.allavel.common.async.AsyncTaskRunner;

final class UnbindShareConfirmListener
		implements DialogInterface.OnClickListener {
	final ShareBindClickListener owner;
	private final int shareType;
	private final TextView share1BindView;
	private final TextView share1FollowView;
	private final TextView share2BindView;
	private final TextView share2FollowView;
	private final TextView share3BindView;
	private final TextView share3FollowView;
	private final TextView share4BindView;

	UnbindShareConfirmListener(ShareBindClickListener owner, int shareType,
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
	public final void onClick(DialogInterface dialog, int which) {
		// A new runner is built for each click, and the task and callbacks keep this listener as
		// owner so they can reach the user activity through owner.owner.activity.
		AsyncTaskRunner runner = new AsyncTaskRunner(owner.activity.activity);
		runner.setMessage("取消绑定中,请稍等...");
		runner.setTask(new UnbindShareTask(this, shareType));
		runner.setOnResultListener(new UnbindShareCallback(this, shareType,
				share1BindView, share1FollowView, share2BindView,
				share2FollowView, share3BindView, share3FollowView,
				share4BindView));
		runner.setOnErrorListener(new UnbindShareErrorCallback(this));
		runner.execute();
	}
}
