/*
 * Registration screen used to bind a third-party account. It reuses the user_reg layout and
 * prefills the username and both password fields from the "shareusername" and "sharepassword"
 * extras. It parses the "sharetype" extra into shareType, then wires the agreement checkbox and
 * the back and register buttons. saveUserInfo writes accepted credentials to the
 * "KuaiShouUserService" preferences, and dialogs 1 and 2 show the agreement and a quit prompt.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.umeng.analytics.MobclickAgent;

public class UserRegBindActivity extends Activity {
   /**
    * Same tag value as UserRegActivity.
    */
   String logTag = "UserRegActivity";
   UserRegBindActivity selfActivity = this;
   boolean agreed = false;
   String shareUsername;
   String sharePassword;
   /**
    * Parsed from a string extra in onCreate, not read as an int extra.
    */
   int shareType;
   
   // Replaces the stored login credentials.
   void saveUserInfo(String username, String password, int type) {
      // The remove-and-commit step clears the old username, password and share type before the new
      // ones are put and committed; mode 0 is MODE_PRIVATE.
      SharedPreferences.Editor editor = selfActivity.getSharedPreferences("KuaiShouUserService", 0).edit();
      editor.remove("username");
      editor.remove("password");
      editor.remove("usersharetype");
      editor.commit();
      editor.putString("username", username);
      editor.putString("password", password);
      // The share type is kept as its decimal string, e.g. 3 becomes "3".
      editor.putString("usersharetype", new StringBuilder(String.valueOf(type)).toString());
      editor.commit();
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.user_reg);
      
      final Intent intent = getIntent();
      shareUsername = intent.getStringExtra("shareusername");
      sharePassword = intent.getStringExtra("sharepassword");
      String sharet = intent.getStringExtra("sharetype");
      // Integer.parseInt throws NumberFormatException when "sharetype" is missing or not a number,
      // so callers must always send it as a numeric string such as "2".
      shareType = Integer.parseInt(sharet);
      AutoCompleteTextView username = (AutoCompleteTextView)findViewById(ResourceIds.et_username);
      EditText password = (EditText)findViewById(ResourceIds.et_password);
      EditText passwordAgain = (EditText)findViewById(ResourceIds.et_password_again);
 	  username.setText(shareUsername);
 	  password.setText(sharePassword);
 	  // Both password fields get the same value, so they already match when the screen opens.
 	  passwordAgain.setText(sharePassword);
      
      CheckBox agreement = (CheckBox)findViewById(ResourceIds.cb_agreement);
      agreement.setOnCheckedChangeListener(new BindCheckboxListener(this));
      
      ViewUtil.initView(ResourceIds.et_username, selfActivity);
      
      Button login = (Button)findViewById(ResourceIds.btn_back);
      login.setOnClickListener(new FinishBindActivityListener(this));
      
      Button reg = (Button)findViewById(ResourceIds.btn_reg);
      reg.setOnClickListener(new BindButtonListener(this));
   }
   
   @Override
   protected Dialog onCreateDialog(int dialogId) {
      Dialog dialog = null;
      switch(dialogId) {
        case 1:
          // Dialog 1 only displays the agreement text with one close button.
          dialog = new AlertDialog.Builder(this)
            .setTitle(StringIds.reg_dialog_title)
            .setMessage(StringIds.reg_agreement)
            .setNeutralButton(StringIds.dialog_close, new BindDialogCancelListener(this))
            .create();
        break;
        case 2:
        	// Dialog 2 asks whether to quit and offers quit and cancel buttons.
        	dialog = new AlertDialog.Builder(this)
            .setTitle(StringIds.reg_dialog_title)
            .setMessage(StringIds.reg_quit_message)
            .setPositiveButton(StringIds.dialog_quit, new BindDialogConfirmListener(this))
            .setNegativeButton(StringIds.dialog_cancel, new BindDialogDismissListener(this))
            .create();
        break;
      }
      return dialog;
   }
   
   @Override
	public void onPause() {
		// Pause and resume go to MobclickAgent, as on the other user screens.
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
