/*
 * Login screen that prefills username and password from the "KuaiShouUserServiceHistory"
 * preferences. It wires buttons for password login, registration, several third-party bind or
 * login paths and a close action. login runs PasswordLoginTask on an AsyncTaskRunner, and
 * LoginResultHandler2 and LoginErrorHandler2 receive the outcome. saveUserInfo writes accepted
 * credentials to the "KuaiShouUserService" preferences, and MobclickAgent is told of every pause
 * and resume.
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
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;
import com.umeng.analytics.MobclickAgent;

public class UserLoginActivity extends Activity {
   String logTag = "UserLoginActivity";
   UserLoginActivity selfActivity = this;
   String pendingUsername;
   String pendingPassword;
   int loginType;
   /**
    * Name of the activity to return to; onCreate overwrites the empty default with the
    * "callbackActivity" extra, which is null when the extra is absent.
    */
   String callBackActivity = "";
   private int loginState = 0;
   
   // Runs the login in the background while a progress message is shown.
   void login(int type, String username, String password) {
      // Each call builds a new runner and a new task, so two clicks start two separate login
      // requests.
      AsyncTaskRunner runner = new AsyncTaskRunner(selfActivity);
      runner.setMessage("登录中,请稍等...");
      runner.setTask(new PasswordLoginTask(this, username, password, type));
      runner.setOnResultListener(new LoginResultHandler2(this));
      runner.setOnErrorListener(new LoginErrorHandler2(this));
      runner.execute();
   }
   
   // Replaces the stored login credentials.
   void saveUserInfo(String username, String password, int shareType) {
      // The old username, password and share type are removed and committed first; the second
      // commit then writes the new values. Mode 0 is MODE_PRIVATE.
      SharedPreferences.Editor editor = selfActivity.getSharedPreferences("KuaiShouUserService", 0).edit();
      editor.remove("username");
      editor.remove("password");
      editor.remove("usersharetype");
      editor.commit();
      editor.putString("username", username);
      editor.putString("password", password);
      // The share type is stored as its decimal string, e.g. 2 becomes "2".
      editor.putString("usersharetype", new StringBuilder(String.valueOf(shareType)).toString());
      editor.commit();
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.user_login);
      
      Intent intent = getIntent();
      callBackActivity = intent.getStringExtra("callbackActivity");
      
      ViewUtil.initView(ResourceIds.et_username, selfActivity);
      
      AutoCompleteTextView username = (AutoCompleteTextView)findViewById(ResourceIds.et_username);
      EditText password = (EditText)findViewById(ResourceIds.et_password);
      
      SharedPreferences settings = selfActivity.getSharedPreferences(
            "KuaiShouUserServiceHistory", 0);
      
      // Both values default to an empty string, so on a first run the fields start empty.
      String his_username = settings.getString("his_username", "");
      String his_password = settings.getString("his_password", "");
      
      Logger.verbose(logTag,"his_username:" + his_username);
      
      username.setText(his_username);
      password.setText(his_password);
      
      username.setOnClickListener(new ShowKeyboardClickListener3(this));
      
      password.setOnClickListener(new ShowSoftInputOnClick(this));
     
      Button buttonLogin = (Button)findViewById(ResourceIds.btn_login);
      buttonLogin.setOnClickListener(new LoginButtonListener2(this));
      
      Button buttonReg = (Button)findViewById(ResourceIds.btn_reg);
      buttonReg.setOnClickListener(new OpenRegisterListener(this));
      
      Button buttonWeiboBindOrLogin = (Button)findViewById(ResourceIds.btn_weibo_login);
      buttonWeiboBindOrLogin.setOnClickListener(new WeiboBindOrLoginListener(this));

      Button buttonWeiboBind = (Button)findViewById(ResourceIds.btn_weibo_bind);
      buttonWeiboBind.setOnClickListener(new BindShareType2Listener(this));

      Button buttonMMloginBind = (Button)findViewById(ResourceIds.btn_mm_login);
      buttonMMloginBind.setOnClickListener(new ShowLoginDialogListener(this));
      
      Button buttonGoogleBind = (Button)findViewById(ResourceIds.btn_google_bind);
      buttonGoogleBind.setOnClickListener(new BindShareType4Listener(this));
      
      // Package names containing "vodapp4tv" hide three third-party buttons; the Google bind
      // button stays visible.
      if(selfActivity.getPackageName().contains("vodapp4tv")){//如果是tv客户端，直接隐藏掉第三方登录接口
    	  buttonWeiboBindOrLogin.setVisibility(View.GONE);
    	  buttonWeiboBind.setVisibility(View.GONE);
          buttonMMloginBind.setVisibility(View.GONE);
      }
      
      // The Weibo bind button is hidden only when the resource string is exactly "false"; any
      // other value leaves it shown.
      String sinalogin = super.getString(StringIds.sina_login_enabled);
      if("false".equals(sinalogin)){
    	  buttonWeiboBind.setVisibility(View.GONE);
      }
      
        TextView tv_title = (TextView)findViewById(ResourceIds.tv_title);
        if(tv_title != null){
        	tv_title.setText("用户登录");
        }
      
      Button buttonClose = (Button)findViewById(ResourceIds.btn_close);
      if(buttonClose != null){
    	  buttonClose.setOnClickListener(new FinishActivityListener(this));
      }
   }
   
   /**
    * The framework calls this the first time showDialog asks for an id and keeps the dialog it
    * returns. Ids 1 and 3 each get their own freshly inflated login_dialog view, which their
    * confirm listener reads.
    */
   @Override
   protected Dialog onCreateDialog(int dialogId) {
      Dialog dialog = null;
      LayoutInflater factory = LayoutInflater.from(this);
      final View dialogView = factory.inflate(LayoutIds.login_dialog, null);
         
      switch(dialogId) {
        case 1:
        	dialog = new AlertDialog.Builder(this)
            .setTitle(StringIds.login_dialog_title)
            .setView(dialogView)
            .setPositiveButton(StringIds.dialog_ok, new LoginDialogConfirmListener2(this, dialogView))
            .setNegativeButton(StringIds.dialog_cancel, new ResetLoginModeOnCancel(this))
            .create();
        break;
        case 3:
          dialog = new AlertDialog.Builder(this)
          .setTitle(StringIds.request_error_title)
          .setView(dialogView)
          .setPositiveButton(StringIds.dialog_ok, new RetryLoginDialogListener(this, dialogView))
          .setNegativeButton(StringIds.dialog_cancel, new ResetLoginModeOnDismiss(this))
          .create();
        break;
      }
      // Ids other than 1 and 3 get null.
      return dialog;
   }
   
   @Override
	public void onPause() {
		super.onPause();
		// Pause and resume are reported to MobclickAgent so it can track the screen's sessions.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
