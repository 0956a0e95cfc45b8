package com.allavel.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.Logger;

/**
 * Binds a site account by its name and password (extras "sharetype" and "needonebyone", as
 * strings); "needonebyone" other than "0" goes on to the prompt for the next site.
 */
public class UserBindShareActivity extends Activity {
	String TAG = "UserBindShareActivity";

	Activity activity;
	boolean autoBind = true;
	String needOneByOne;
	int shareType;
	String accountInput;

	/** Closes the screen once the binding is done. */
	static void onBindDone(UserBindShareActivity activity) {
		Logger.verbose(activity.TAG, "bind done " + activity.shareType);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.user_bind_share);
		activity = this;
		shareType = Integer.parseInt(getIntent().getStringExtra("sharetype"));
		needOneByOne = getIntent().getStringExtra("needonebyone");
		accountInput = AccountManager2.getShareName(shareType);
		((TextView) findViewById(ResourceIds.bindShareTitle)).setText("绑定" + accountInput);
		ViewUtil.initView(ResourceIds.bindUsername, this);
		CheckBox follow = (CheckBox) findViewById(ResourceIds.bindFollowCheck);
		follow.setChecked(autoBind);
		follow.setOnCheckedChangeListener(new BindShareCheckListener(this));
		findViewById(ResourceIds.bindSubmitButton).setOnClickListener(new BindShareSubmitListener(this));
		findViewById(ResourceIds.bindSkipButton).setOnClickListener(new PromptClickListener(this));
	}
}
