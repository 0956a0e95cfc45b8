/*
 * A login screen that prefills the last username and password from the
 * "KuaiShouUserServiceHistory" preferences and offers third-party binding buttons, a skip button
 * and a login button. login runs a ShareLoginTask on an AsyncTaskRunner, with result and error
 * handlers bound to this activity. saveUserInfo stores the signed-in account in the
 * "KuaiShouUserService" preferences. onCreateDialog builds text-entry dialogs for ids 3 and 1 and
 * hands each confirm listener the inflated entry view, so it can read what was typed.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;

public class NewUserLoginActivity extends Activity {
	NewUserLoginActivity self = this;
	/**
	 * Replaced in onCreate by the intent extra, which is null when the caller sets none.
	 */
	String callbackActivity = "";
	int loginFlag = 0;

	/**
	 * The runner uses self as its context and shows a progress message. The task gets the
	 * credentials and share type through its constructor.
	 */
	static void login(NewUserLoginActivity activity, int shareType, String username, String password) {
		AsyncTaskRunner asyncTasker = new AsyncTaskRunner(activity.self);
		asyncTasker.setMessage("登录中,请稍等...");
		asyncTasker.setTask(new ShareLoginTask(activity, username, password, shareType));
		asyncTasker.setOnResultListener(new LoginResultHandler(activity));
		asyncTasker.setOnErrorListener(new LoginErrorHandler(activity));
		asyncTasker.execute();
	}

	// Replaces the stored login data with the given account.
	static void saveUserInfo(NewUserLoginActivity activity, String username, String password, int shareType, String nickname) {
		// Besides the account fields, this version also clears and stores the nickname. Removals
		// are committed before the new values go in.
		SharedPreferences.Editor editor = activity.self.getSharedPreferences("KuaiShouUserService", 0).edit();
		editor.remove("username");
		editor.remove("password");
		editor.remove("nickname");
		editor.remove("usersharetype");
		editor.commit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("nickname", nickname);
		editor.putString("usersharetype", new StringBuilder(String.valueOf(shareType)).toString());
		editor.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.new_user_login);
		
        Intent intent = getIntent();
        callbackActivity = intent.getStringExtra("callbackActivity");
        ViewUtil.initView(
				ResourceIds.login_username, 
				self);

        AutoCompleteTextView usernameEdit = (AutoCompleteTextView) findViewById(ResourceIds.login_username);
        
        // Keeps the suggestion list closed when the screen opens.
        usernameEdit.dismissDropDown();
        EditText passwordEdit = (EditText) findViewById(ResourceIds.login_password); 
        SharedPreferences history = self.getSharedPreferences("KuaiShouUserServiceHistory", Activity.MODE_PRIVATE);
        // Both defaults are empty strings, so on a first run both fields start blank.
        String hisUsername = history.getString("his_username", "");
        String hisPassword = history.getString("his_password", "");
		Logger.verbose("NewUserLoginActivity", "his_username:"+hisUsername);
        usernameEdit.setText(hisUsername);
        passwordEdit.setText(hisPassword);
        usernameEdit.setOnClickListener(new ShowKeyboardClickListener(this));
        
        passwordEdit.setOnClickListener(new ShowKeyboardClickListener2(this));

		Button bindSinaWeibo = (Button) findViewById(ResourceIds.bind_sina_weibo);
		Button bindQQWeibo = (Button) findViewById(ResourceIds.bind_qq_weibo);
		Button bindThirdPartyAccount = (Button) findViewById(ResourceIds.bind_third_party);
		Button bindKuaishouAccount = (Button) findViewById(ResourceIds.bind_kuaishou);

		// Each button is optional in the layout, and a missing one is just not wired.
		if (bindSinaWeibo != null) {
			bindSinaWeibo.setOnClickListener(new ShareBindOneListener(this));
		}

		if (bindQQWeibo != null) {
			bindQQWeibo.setOnClickListener(new ShareBindTwoListener(this));
		}

		if (bindThirdPartyAccount != null) {
			bindThirdPartyAccount
					.setOnClickListener(new ShowThirdPartyDialogListener(this));
		}

		if (bindKuaishouAccount != null) {
			bindKuaishouAccount.setOnClickListener(new ShareBindFourListener(this));
		}

		Button ignoreLoginButton = (Button) findViewById(ResourceIds.ignore_login);
		if (ignoreLoginButton != null) {
			ignoreLoginButton.setOnClickListener(new CloseActivityListener(this));
		}

		Button loginButton = (Button) findViewById(ResourceIds.login_button);
		if (loginButton != null) {
			loginButton.setOnClickListener(new LoginButtonListener(this));
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		LayoutInflater factory = LayoutInflater.from(this);
		// The same inflated view goes to the dialog and to its confirm listener, which lets the
		// listener read the typed text.
		final View textEntryView = factory.inflate(LayoutIds.text_entry_dialog, null);
		
		switch (id) {
		
		 case 3:
			dialog = new AlertDialog.Builder(this)
	         .setTitle(StringIds.login_dialog_title)
	         .setView(textEntryView)
	         .setPositiveButton(StringIds.ok, new LoginDialogConfirmListener(this, textEntryView))
	         .setNegativeButton(StringIds.cancel, new ResetModeClickListener(this))
	         .create();
	         break;
	         
		 case 1:
		     dialog = new AlertDialog.Builder(this)
	         .setTitle(StringIds.input_dialog_title)
	         .setView(textEntryView)
	         .setPositiveButton(StringIds.ok, new ConfirmInputDialogListener(this, textEntryView))
	         .setNegativeButton(StringIds.cancel, new ResetPendingListener(this))
	         .create();
	         break;
	         
		 // Only ids 1 and 3 produce a dialog; any other id returns null.
		 default:
			 break;
		}
		
		return dialog;
	}
}
