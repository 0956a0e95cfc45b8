/*
 * Prompt screen that shows the "text" extra and offers confirm and back buttons;
 * WeiboShareClickListener receives the "action" extra with the confirm button. bindSyncShare asks
 * AccountManager2 to turn on auto-share actions "1,2,3,4" for the current username. The static
 * closePrompt only forwards to bindSyncShare.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.Logger;
import com.umeng.analytics.MobclickAgent;

public class WeiboPromptActivity extends Activity {
   static String logTag = "WeiboPromptActivity";
   final Activity selfActivity = this;
   
   // Turns on sync sharing for the current account.
   void bindSyncShare() {
      // Any exception is printed and not rethrown, so a failed update never reaches the caller.
      try {
         Logger.verbose(logTag, "bindSyncShare!!");
         AccountManager2 account = AccountManager2.getInstance();
         // The four actions are passed as one comma-separated string, not as separate calls.
         account.updateAutoShareAction(account.getUsername(), "1,2,3,4", selfActivity);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   
   static void closePrompt(WeiboPromptActivity activity) {
      activity.bindSyncShare();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.weibo_prompt);
      
      Intent intent = getIntent();
      String text = intent.getStringExtra("text");
      String action = intent.getStringExtra("action");
    
      ((TextView)findViewById(ResourceIds.tv_prompt))
         .setText(text);

      ((Button)findViewById(ResourceIds.btn_confirm))
         .setOnClickListener(new WeiboShareClickListener(this, action));
      
      ((Button)findViewById(ResourceIds.btn_back))
         .setOnClickListener(new ClosePromptListener(this));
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
