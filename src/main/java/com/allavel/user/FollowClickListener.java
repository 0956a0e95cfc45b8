/*
 * Follows through AccountManager2.createFriendship, using the stored share type 1 binding's
 * credentials, and confirms with a toast.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

final class FollowClickListener implements View.OnClickListener {
	final UserForVideoActivity activity;
	
	FollowClickListener(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	    AccountManager2 accManager = AccountManager2.getInstance();
		ShareInfo shareInfo = accManager.getBinding(1);
		// Without a binding, no request is made and the activity's dialog with id 3 is shown
		// instead.
		if (shareInfo != null) {
			accManager.createFriendship(shareInfo.getShareUsername(), shareInfo.getSharePassword(), shareInfo.getShareType(), activity.activity);
			Toast.makeText(activity.activity, "您关注了快手"+shareInfo.getShareName(), Toast.LENGTH_SHORT).show();
		} else {
			activity.showDialog(3);
		}
	}
}
