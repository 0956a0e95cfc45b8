/*
 * Background step of unbinding one share account. It sends the selected account's credentials and
 * row position to AccountManager2 and publishes the reply for UnbindSuccessCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class UnbindTask extends BackgroundTask {
	
	final ShareUnbindListener parent;
	
	private final int position;
	
	UnbindTask(ShareUnbindListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public final int run(Context context, Map params) {
		AccountManager2		am	=	AccountManager2.getInstance();
		// The credentials come from the unbind screen's selectedItem at run time, so it must be
		// set before the task runs. The position is the one captured when the dialog was built.
		UserResult			res	= am.unbind(parent.activity.selectedItem.getShareUsername(), 
			parent.activity.selectedItem.getSharePassword(), this.position, parent.activity.activity);
		this.putResult("UserResult", res);
		
		// Always 0, so the result code in the stored UserResult decides success.
		return 0;
	}
	
}
