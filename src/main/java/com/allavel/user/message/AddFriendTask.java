/*
 * Background job for adding a friend: run calls UserMessageManager.requestFriend with the name
 * from MessageListParams, stores the reply under "res", the key AddFriendSuccessCallback reads,
 * and always returns 0.
 */
package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class AddFriendTask extends BackgroundTask
{
	AddFriendTask(FriendAddDialogListener paramFriendAddDialogListener, MessageListParams paramMessageListParams)
	{
		this.owner = paramFriendAddDialogListener;
		this.params = paramMessageListParams;
	}

	@Override
	public final int run(Context paramContext, Map paramMap)
	{
		String str = UserMessageManager.getInstance().requestFriend(this.params.getFriendName());
		putResult("res", str);
		return 0;
	}
	
	final FriendAddDialogListener owner;
	private final MessageListParams params;
}
