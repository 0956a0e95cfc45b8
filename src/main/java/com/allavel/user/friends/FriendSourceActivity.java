package com.allavel.user.friends;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Where to find friends: from the phone's contacts (SMS) or elsewhere, and close.
 */
public class FriendSourceActivity extends Activity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button sms = new Button(this);
		sms.setText("通讯录好友");
		sms.setOnClickListener(new FriendSourceSmsListener(this));
		layout.addView(sms);
		Button other = new Button(this);
		other.setText("其他好友");
		other.setOnClickListener(new FriendSourceNoOpListener(this));
		layout.addView(other);
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new FriendSourceCloseListener(this));
		layout.addView(close);
		setContentView(layout);
	}
}
