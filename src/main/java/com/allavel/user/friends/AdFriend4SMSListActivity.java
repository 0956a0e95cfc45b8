package com.allavel.user.friends;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allavel.user.AccountManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts sent to the server (method=importfriend, extra "phones"); lists what it answers, and a
 * tap opens AddFriendDetailActivity for that contact.
 */
public class AdFriend4SMSListActivity extends ListActivity {
	List contacts = new ArrayList();

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			contacts = (List) msg.obj;
			List names = new ArrayList();
			for (Object o : contacts) {
				FriendContact c = (FriendContact) o;
				names.add(c.getContactName() + " " + c.getPhoneNumber()
						+ (c.getLoginName() != null ? " (" + c.getLoginName() + ")" : ""));
			}
			setListAdapter(new ArrayAdapter(AdFriend4SMSListActivity.this, android.R.layout.simple_list_item_1, names));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String phones = getIntent().getStringExtra("phones");
		final String username = AccountManager2.getInstance().getUsername();
		setListAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, new ArrayList()));
		if (phones == null || phones.length() == 0)
			return;
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(0, FriendContact.parseFriends(AccountManager2.importFriends(username, phones))).sendToTarget();
			}
		}.start();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, AddFriendDetailActivity.class);
		intent.putExtra("contact", (FriendContact) contacts.get(position));
		startActivity(intent);
	}
}
