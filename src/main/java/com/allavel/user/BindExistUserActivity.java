/*
 * Shows a bind screen for an account that arrives as intent extras (username, password and share
 * type), sets up the username field through ViewUtil and gives the bind and register buttons
 * listeners that hold this activity. saveUserInfo writes an account into the "KuaiShouUserService"
 * preferences, the same store NewUserLoginActivity.saveUserInfo writes, so the two must agree on
 * key names.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.umeng.analytics.MobclickAgent;

public class BindExistUserActivity extends Activity {
	String shareUsername;
	String sharePassword;
	int shareType;
	BindExistUserActivity self = this;
	private String TAG = "BindExistUserActivity";

	// Replaces the stored login data with the given account.
	static void saveUserInfo(BindExistUserActivity activity, String username, String password, int shareType) {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences.Editor editor = activity.self.getSharedPreferences("KuaiShouUserService", 0).edit();
		// The removals are committed on their own before the new values are put and committed in a
		// second commit.
		editor.remove("username");
		editor.remove("password");
		editor.remove("usersharetype");
		editor.commit();
		editor.putString("username", username);
		editor.putString("password", password);
		// The share type is stored as its decimal string, so 3 is saved as "3".
		editor.putString("usersharetype", new StringBuilder(String.valueOf(shareType)).toString());
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.bind_exist_user);
		
		Intent intent = getIntent();
		shareUsername = intent.getStringExtra("shareusername");
		sharePassword = intent.getStringExtra("sharepassword");
		
		// The share type comes in as a string extra, so a missing or non-numeric value makes
		// parseInt throw and onCreate stop here.
		shareType = Integer.parseInt(intent.getStringExtra("sharetype"));
        
        ViewUtil.initView(
				ResourceIds.bind_username, 
				self);

		Button bindButton = (Button) findViewById(ResourceIds.bind_button);
		bindButton.setOnClickListener(new BindClickListener(this));

        Button registerButton = (Button) findViewById(ResourceIds.register_button);
		registerButton.setOnClickListener(new BindRegisterClickListener(this));

	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
