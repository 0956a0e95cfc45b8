package com.allavel.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.allavel.user.friends.AdFriend4SMSListActivity;

final class UserActivityHandler extends Handler {
	final
	UserActivity activity;

	UserActivityHandler(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final  void handleMessage(Message  msg) {
		switch (msg.what) {
		// The contact string is passed unchanged as the "phones" extra. Message codes other than 2
		// do nothing beyond the base handler.
		case 2:
			String  phones = this.activity.getContacts("content://icc/adn");
			Intent intent =  new Intent();
			intent.setClass(this.activity.activity, AdFriend4SMSListActivity.class);
			intent.putExtra("phones", phones);
			this.activity.startActivity(intent);
		default:
	      }
		super.handleMessage(msg);
	}
}
