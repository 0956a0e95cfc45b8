/*
 * Registration screen. RegCheckboxListener tracks the agreement checkbox, the back and close
 * buttons lead to login through their own listeners, and the register button uses
 * RegisterButtonListener. Dialog 1 shows the agreement text and dialog 2 asks for quit
 * confirmation. Every listener is given this activity, so state such as agreed is kept here, and
 * MobclickAgent is told of pause and resume.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.umeng.analytics.MobclickAgent;

public class UserRegActivity extends Activity {
   String logTag = "UserRegActivity";
   UserRegActivity selfActivity = this;
   /**
    * Starts false, and nothing in this class changes it; only the listeners given this activity
    * can.
    */
   boolean agreed = false;
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.user_reg);
      
      ViewUtil.initView(ResourceIds.et_username, selfActivity);
      
      CheckBox agreement = (CheckBox)findViewById(ResourceIds.cb_agreement);
      agreement.setOnCheckedChangeListener(new RegCheckboxListener(this));
      
      Button login = (Button)findViewById(ResourceIds.btn_back);
      login.setOnClickListener(new OpenLoginFromRegListener(this));
      
      Button reg = (Button)findViewById(ResourceIds.btn_reg);
      reg.setOnClickListener(new RegisterButtonListener(this));
      
        TextView tv_title = (TextView)findViewById(ResourceIds.tv_title);
        if(tv_title != null){
    		tv_title.setText("用户注册");
        }
        
      // The close button leads back to login like the back button, through its own listener class.
      Button backButton = (Button)findViewById(ResourceIds.btn_close);
      if(backButton != null){
    	   backButton.setOnClickListener(new OpenLoginFromRegButtonListener(this));
      }
   }
   
   @Override
   protected Dialog onCreateDialog(int dialogId) {
      Dialog dialog = null;
      switch(dialogId) {
        case 1:
          // Dialog 1 only displays the agreement text and has a single close button.
          dialog = new AlertDialog.Builder(this)
            .setTitle(StringIds.reg_dialog_title)
            .setMessage(StringIds.reg_agreement)
            .setNeutralButton(StringIds.dialog_close, new RegDialogNoOpListener1(this))
            .create();
        break;
        case 2:
        	// Dialog 2 asks whether to quit and offers quit and cancel buttons.
        	dialog = new AlertDialog.Builder(this)
            .setTitle(StringIds.reg_dialog_title)
            .setMessage(StringIds.reg_quit_message)
            .setPositiveButton(StringIds.dialog_quit, new RegDialogNoOpListener2(this))
            .setNegativeButton(StringIds.dialog_cancel, new RegDialogNoOpListener3(this))
            .create();
        break;
      }
      return dialog;
   }
   
   /**
    * Pause and resume are reported to MobclickAgent, as on the other user screens.
    */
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
