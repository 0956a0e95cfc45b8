package com.allavel.user.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavel.user.message.UserMessageManager;

/**
 * One imported contact (extra "contact"): adds its account as a friend, then tells the result.
 */
public class AddFriendDetailActivity extends Activity {
	FriendContact contact;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The answer may come after the screen was closed; a dialog then has no window to show in.
			if (isFinishing())
				return;
			new AlertDialog.Builder(AddFriendDetailActivity.this)
					.setMessage("ok".equals(msg.obj) ? "添加成功" : "添加失败")
					.setPositiveButton("确定", new AddFriendDetailCloseListener(AddFriendDetailActivity.this)).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contact = (FriendContact) getIntent().getSerializableExtra("contact");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(contact.getContactName() + "\n" + contact.getPhoneNumber());
		layout.addView(text);
		Button add = new Button(this);
		add.setText("加为好友");
		add.setEnabled(contact.getLoginName() != null);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread() {
					@Override
					public void run() {
						handler.obtainMessage(0, UserMessageManager.getInstance().addFriend(contact.getLoginName(), contact.getContactName())).sendToTarget();
					}
				}.start();
			}
		});
		layout.addView(add);
		setContentView(layout);
	}
}
