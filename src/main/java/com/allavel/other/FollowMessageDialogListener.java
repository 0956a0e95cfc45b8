/*
 * Acts on the item chosen in a dialog for one user. Index 0 follows the user through a
 * CheckInQueryTask with a waiting message. Index 1 opens UserMessageDetailActivity to send a
 * private message. Index 2 runs an ExchangeTask and index 3 a CheckInTask, both without a progress
 * message; any other index does nothing. Every task and callback is built with this listener, and
 * every runner uses the owner's activity.
 */
package com.allavel.other;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.exchange.model.KsAppInfo;
import com.allavel.user.message.UserMessageDetailActivity;

final class FollowMessageDialogListener implements
		DialogInterface.OnClickListener {
	FollowMessageDialogListener(
			CheckInItemClickListener checkInItemClickListener, KsAppInfo user,
			String userName, int actionType) {
		this.owner = checkInItemClickListener;
		this.user = user;
		this.userName = userName;
		this.actionType = actionType;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:				//关注
			AsyncTaskRunner taskRunner = new AsyncTaskRunner(owner.activity);
			taskRunner.setMessage("关注中,请稍等...");
			taskRunner.setTask(new CheckInQueryTask(this, user));
			taskRunner.setOnResultListener(new CheckInSuccessCallback(this));
			taskRunner.setOnErrorListener(new CheckInErrorCallback(this));
			taskRunner.execute();
			break;
		case 1:				//私信
			Intent intent = new Intent();
			// The intent's class is set from hostActivity but the intent is started through the
			// owner's activity. The type extra is fixed to 0, and fromUser comes from the user's
			// version name field.
			intent.setClass(owner.activity.hostActivity, UserMessageDetailActivity.class);
			intent.putExtra("type", "0");
			intent.putExtra("fromUser", user.getVersionName());
			owner.activity.startActivity(intent);
			break;
		case 2:
			AsyncTaskRunner taskRunner2 = new AsyncTaskRunner(owner.activity);
			taskRunner2.setTask(new ExchangeTask(this, userName, user,
                    actionType));
			taskRunner2.setOnResultListener(new ExchangeSuccessCallback(this));
			taskRunner2.setOnErrorListener(new ExchangeErrorCallback(this));
			taskRunner2.execute();
			break;
			
		case 3:
			AsyncTaskRunner taskRunner1 = new AsyncTaskRunner(owner.activity);
			taskRunner1.setTask(new CheckInTask(this, userName, user, actionType));
			taskRunner1.setOnResultListener(new SendResultCallback(this));
			taskRunner1.setOnErrorListener(new ErrorToastCallback(this));
			taskRunner1.execute();
			break;
		}
	}
	final CheckInItemClickListener owner;
	private final KsAppInfo user;
	private final String userName;
	private final int actionType;
}
