/*
 * Reads the launching intent's extras, fixes a share type and a return activity, and, only when
 * the "action" extra is "Authorize", hands this activity to an AuthorizeWebViewHelper together
 * with an AuthorizeCallback bound to it. The static startCallbackActivity reads callbackActivity
 * from the instance, so it relies on onCreate having filled that field. Pause and resume are
 * reported to the analytics agent.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allavel.LayoutIds;
import com.umeng.analytics.MobclickAgent;

public class AuthorizeWebViewActivity extends Activity {
	private static String TAG = "AuthorizeWebViewActivity";
	private final Activity activity = this;
	String callbackActivity;

	// Opens the activity whose class name was handed over as "callbackActivity".
	static void startCallbackActivity(AuthorizeWebViewActivity activity, Context context) {
		Intent intent = new Intent();
		// setClassName resolves the stored name inside this app's package, so the name must match
		// a declared activity class.
		intent.setClassName(context, activity.callbackActivity);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getStringExtra("action");
        // Writes shareType back into the same intent, using 1 when the caller gave none, so later
        // readers of getIntent() always find an int.
        intent.putExtra("shareType", intent.getIntExtra("shareType", 1));
        callbackActivity = intent.getStringExtra("callbackActivity");
        // Without a caller-supplied target, the fully qualified name of UserActivity is used.
        if(callbackActivity == null) {
        	callbackActivity = "com.allavel.user.UserActivity";
        }
        AuthorizeWebViewHelper authorizeWebViewHelper = new AuthorizeWebViewHelper();
        if(action != null && action.equals("Authorize")) {
        	int layoutId = LayoutIds.authorize_web_view;
        	authorizeWebViewHelper
        	.loadAuthorizePage(activity, new AuthorizeCallback(this));
        }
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
