/*
 * Reads the "res" string from the background task's result map and shows a short toast: the
 * success text only when it trims to "ok", otherwise the failure text, also when it is missing.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class AddFriendSuccessCallback extends ResultListener
{
	AddFriendSuccessCallback(FriendAddDialogListener paramFriendAddDialogListener)
	{
		this.owner = paramFriendAddDialogListener;
	}

	@Override
	public final void onResult(Context paramContext, Map paramMap)
	{
		String str = (String)paramMap.get("res");
		if ((str == null) || (!str.trim().equals("ok")))
			Toast.makeText(owner.activity.self, "好友添加失败", 0).show();
		else
			Toast.makeText(owner.activity.self, "好友添加成功", 0).show();
	}
	
	final FriendAddDialogListener owner;
}
