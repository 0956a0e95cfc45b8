/*
 * Deletes the single message chosen in the detail activity off the UI thread and reports the
 * deleted ids as "successList".
 */
package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.List;
import java.util.Map;

final class DeleteMessageTask extends BackgroundTask {
	final UserMessageDetailActivity activity;
	
	DeleteMessageTask(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public final int run(Context context, Map data) {
		if (activity.selectedMessage == null) {
			// With nothing selected, only "deleteresult" is set to "true" and no deletion is
			// requested.
			super.putResult("deleteresult", Boolean.toString(true));
		} else {
			// Id 12 of type 3 becomes "12_3".
			String ids = activity.selectedMessage.getId()+"_"+activity.selectedMessage.getType();
			List<String> success = UserMessageManager.getInstance().deleteMessages(ids);			
			super.putResult("successList", success);
		}					
		return 0;
	}
}
