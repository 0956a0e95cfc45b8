/*
 * Shows a short failure toast on the owning dialog listener's activity when the asynchronous
 * friend request reports an error; the exception itself is ignored.
 */
package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class AddFriendFailureCallback extends ErrorListener
{
	AddFriendFailureCallback(FriendAddDialogListener paramFriendAddDialogListener)
	{
		this.owner = paramFriendAddDialogListener;
	}

	@Override
	public final void onError(Context paramContext, Exception paramException)
	{
		Toast.makeText(owner.activity.self, "好友添加失败", 0).show();
	}

	final FriendAddDialogListener owner;
}
