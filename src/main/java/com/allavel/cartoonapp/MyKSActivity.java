/*
 * Hosts two tabs, MyViewsActivity and MyHistoryActivity, inside a TabHost built in onCreate;
 * onNewIntent switches between them by the "index" extra. When the supports_tv resource reads
 * true, onCreate shows the home layout, hides the search layout and starts a background
 * system-config request. Each onResume refreshes the navigation badges, starts a login check and
 * re-arms a repeating broadcast to AlarmReceiver. The first back event only shows a toast; once
 * exitPressed is 1, back events go to the default dispatch.
 */
package com.allavel.cartoonapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.common.Logger;
import com.allavel.common.UpdateUtil;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;
import com.umeng.analytics.MobclickAgent;

public class MyKSActivity extends TabActivity {

	/**
	 * Assigned in onCreate and used by addTab and onNewIntent.
	 */
	private TabHost tabHost;
    
	private PendingIntent alarmIntent = null;
	AlarmManager alarmManager = null;
	
	/**
	 * 0 until the first back event; once it is 1, every key event goes through super.
	 */
	private int exitPressed = 0;
	
	/**
	 * The label serves as both the tab's tag and its indicator text, and each tab inflates its own
	 * R.layout.tab view.
	 */
	private void addTab(String label, Intent content) {
		TabHost.TabSpec spec = tabHost.newTabSpec(label);
		View tabView = LayoutInflater.from(this).inflate(R.layout.tab, null);
		
		TextView textView = (TextView) tabView.findViewById(R.id.textView); 
		textView.setText(label);
		
	    tabHost.addTab(spec.setIndicator(tabView).setContent(content));

	}
	
	public final void slideOutLayout() {
    	
		LinearLayout homeLayout = (LinearLayout) findViewById(R.id.main_layout);
		RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.search_main);
		
		// Moves the home layout from its place to one full width of itself to the left, with no
		// vertical movement, over 300 ms.
		Animation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);

		anim.setDuration(300);
		
		homeLayout.startAnimation(anim);
		
		anim.setAnimationListener(new AnimationEndListener(this, homeLayout, searchLayout));		
    }
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Stays true when the event is swallowed, so it is reported as handled.
		boolean dispatched = true;
		
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && exitPressed == 0){
			Toast.makeText(this, "\u518D\u6309\u4E00\u6B21\u8FD4\u56DE\u7A0B\u5E8F\u9000\u51FA\u3002", Toast.LENGTH_SHORT)
			  .show();
			exitPressed = 1; //已经按过一次后退键
		} else {
			dispatched = super.dispatchKeyEvent(event);
		}

		return dispatched;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.main_layout);
		
		NavigationBar.setupNavigationBar(this);
		
		UpdateUtil.checkUpdate(this);
		
		// Any resource text other than "true", in any case, parses to false.
		boolean supportsTv = Boolean.parseBoolean(getString(R.string.supports_tv));
		
        if (supportsTv) {	
        	LinearLayout homeLayout = (LinearLayout) findViewById(R.id.main_layout);
    		RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.search_main);
    		
    		homeLayout.setVisibility(LinearLayout.VISIBLE);
    		searchLayout.setVisibility(RelativeLayout.GONE);
        	
    		// The result and the error each go to their own callback.
    		AsyncTaskRunner systemConfigRequest = new AsyncTaskRunner(this);
    		systemConfigRequest.setTask(new SystemConfigTask(this));
    		systemConfigRequest.setOnResultListener(new SystemConfigSuccessCallback(this));
    		systemConfigRequest.setOnErrorListener(new SystemConfigErrorCallback(this));
    		systemConfigRequest.execute();
        }
		
		tabHost = getTabHost();

		/*
		 * myviews
		 */
		Intent myviewsIntent = new Intent(this, MyViewsActivity.class);  
		addTab(getString(R.string.menu_my_wish), myviewsIntent);

		/*
		 * history
		 */
		Intent historyIntent = new Intent(this, MyHistoryActivity.class);  
		addTab(getString(R.string.menu_my_history), historyIntent);
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		// A missing extra gives 0, the first tab added.
		int index = intent.getIntExtra("index", 0);
		tabHost.setCurrentTab(index);
	}
	
	@Override
    public void onPause() {
		super.onPause();

        MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {	
		super.onResume();

		NavigationBar.refreshNavigationBadges(this);
		
		MobclickAgent.onResume(this);
		
		AccountManager2.startLoginCheck(this);
		
		 //设置定时器
		long firstTime = SystemClock.elapsedRealtime();
	     
		Intent myIntent = new Intent(this, AlarmReceiver.class);
		myIntent.setAction("repeating");

		// Request code 0 with the same action yields a matching PendingIntent on every resume, so
		// setRepeating replaces the earlier alarm instead of adding another.
		alarmIntent = PendingIntent.getBroadcast(this, 0,myIntent,0);
		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);        
		// The interval resource is in seconds: "3600" gives 3,600,000 ms, first firing one
		// interval after now and then every interval, waking the device. A non-numeric value
		// throws NumberFormatException.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Integer.valueOf(getString(R.string.update_interval)) * 1000,
				Integer.valueOf(getString(R.string.update_interval)) * 1000, alarmIntent);
		Log.v("============", "initAlarm()" + firstTime);
	}
	
	@Override
	public boolean onSearchRequested() {
		boolean keyPressResult = super.onSearchRequested();
		
		Logger.verbose("GuideActivity", "onSearchRequested " + keyPressResult);

        return keyPressResult;
    }

	@Override
	protected void onStart() {
		super.onStart();
	}
}
