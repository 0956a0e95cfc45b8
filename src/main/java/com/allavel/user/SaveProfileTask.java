/*
 * Sends the profile to AccountManager2.supplyUserInfo in one call and stores the UserResult under
 * "UserResult". The call combines the typed values with the gender, share name, access token pair,
 * share type and expiry held on UserInfoSupActivity.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class SaveProfileTask extends BackgroundTask {
	final SaveProfileClickListener owner;
	/**
	 * SaveProfileClickListener fills these three fields with username, email and age, in that
	 * order.
	 */
	private final String firstField;
	private final String secondField;
	private final String thirdField;
	private final String birthday;
	
	SaveProfileTask(SaveProfileClickListener owner, String firstField, String secondField, String thirdField, String birthday) {
		this.owner = owner;
		this.firstField = firstField;
		this.secondField = secondField;
		this.thirdField = thirdField;
		this.birthday = birthday;
	}

	@Override
	public final int run(Context context, Map cacheMap) {
		AccountManager2 accManager = AccountManager2.getInstance();
		UserResult rs = accManager.supplyUserInfo(this.firstField, this.secondField, this.thirdField, owner.activity.sexText, this.birthday, owner.activity.shareName, "", owner.activity.accessToken, owner.activity.accessTokenSecret, owner.activity.shareType, owner.activity.sinaExpireIn, owner.activity.selfActivity);
		putResult("UserResult", rs);
		return 0;
	}
}
