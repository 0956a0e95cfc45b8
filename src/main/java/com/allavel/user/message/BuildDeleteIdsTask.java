/*
 * Deletes, in the background, every message recorded in the activity's selectedMessages map, and
 * hands the manager's list of deleted ids back under "successList".
 */
package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BuildDeleteIdsTask extends BackgroundTask {
	final UserMessageDetailActivity activity;
	
	BuildDeleteIdsTask(UserMessageDetailActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public final int run(Context context, Map data) {
		String deleteIds="";
		Set set = activity.selectedMessages.keySet();	
		Iterator it = set.iterator();
		while(it.hasNext()) {
			String key = (String) it.next();
			String value = (String) activity.selectedMessages.get(key);
			// Each value is already in "id_type" form and each one is followed by ";", so two
			// entries give "5_1;7_0;", and an empty map sends "".
			deleteIds +=value + ";";
		}							
		List<String> success = UserMessageManager.getInstance().deleteMessages(deleteIds);
		super.putResult("successList", success);				
		return 0;
	}
}
