/*
 * Shows either an embedded browser or a full-screen video ad, chosen by the intent's "type" extra.
 * In video mode onCreate builds the video view and a countdown label. It starts a Timer whose
 * ProgressTask posts CountdownUpdater to the main handler every 100 ms, and wires completion,
 * error and dialog listeners that read and write this activity's package fields. seekTime and
 * dialogShowing carry the position and the confirm-dialog state across pause, resume and saved
 * instance state. Pressing Back before playback ends pauses the video and asks before leaving.
 */
package com.jallatix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;

public final class JallaTixActivity extends Activity {
	protected static final FrameLayout.LayoutParams fillParams=new FrameLayout.LayoutParams(-1, -1);
	private static boolean videoStarted=false;
	/**
	 * This is static, so every instance in the process shares it. ErrorListener sets it, and
	 * CompletionListener and onDestroy clear it.
	 */
	static boolean playbackError=false;
	static boolean configChanging=false;
	private static int textSize=16;
	private BrowserView browser;
	private CustomViewHelper chromeClient;
	private RelativeLayout rootLayout;
	VideoView videoView;
	TextView countdownView=null;
	private Dialog confirmDialog;
	private String videoPath="";
	private int timeRemaining=0;
	/**
	 * Set by the completion and error listeners; while it is false, Back shows the confirm dialog
	 * instead of leaving.
	 */
	boolean playbackEnded=false;
	/**
	 * Playback position in milliseconds, the unit the /1000 conversions elsewhere assume.
	 */
	int seekTime=0;
	String adId;
	String adGroupId;
	String token;
	String publisherId;
	String customData;
	boolean dialogShowing=false;
	Timer countdownTimer=null;
	/**
	 * Created with the activity, so Runnables posted from the Timer thread run on the thread that
	 * created the activity.
	 */
	final Handler handler=new Handler();

	final Runnable updateTask=new CountdownUpdater(this);

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		configChanging=true;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(5);
		requestWindowFeature(2);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);

		Intent intent=getIntent();
		String type=intent.getStringExtra("type");
		// A missing "type" extra makes this call throw NullPointerException. Any value other than
		// "baidu" or "vad" falls through to the generic page view.
		if(type.equals("baidu")){
			browser=new BaiduWebView(this, intent);
			chromeClient=new CustomViewHelper(this);
			browser.setWebChromeClient(chromeClient);
			setContentView(browser);
		}else if(type.equals("vad")){
			// Restores the position and dialog state stored by onSaveInstanceState when the
			// activity is recreated, for example after a rotation.
			if(savedInstanceState!=null){
				seekTime=savedInstanceState.getInt("seek_time");
				dialogShowing=savedInstanceState.getBoolean("dialog_showing");
			}
			rootLayout=new RelativeLayout(this);
			rootLayout.setLayoutParams(fillParams);
			setContentView(rootLayout);
			videoStarted=false;
			videoPath=intent.getStringExtra("lpg");
			publisherId=intent.getStringExtra("pid");
			adId=intent.getStringExtra("adid");
			adGroupId=intent.getStringExtra("adgroupid");
			token=intent.getStringExtra("token");
			if(intent.hasExtra("customdata")) customData=intent.getStringExtra("customdata");

			rootLayout.removeAllViews();
			rootLayout.setBackgroundColor(Color.BLACK);
			if((videoView==null)&&(countdownView==null)){
				videoView=new VideoView(this);
				videoView.setOnPreparedListener(new PreparedListener());
				videoView.setMediaController(new MediaController(this));
				videoView.setOnCompletionListener(new CompletionListener(this));
				videoView.setOnErrorListener(new ErrorListener(this));
				videoView.setCallback(new VideoCallback(this));
				videoView.setVideoPath(videoPath);
				RelativeLayout.LayoutParams videoParams=new RelativeLayout.LayoutParams(-2, -2);
				videoParams.addRule(13);
				videoView.setLayoutParams(videoParams);
				timeRemaining=(videoView.getDuration()/1000);
				StringBuilder durationMessage=new StringBuilder("mVideoView.getDuration(): ").append(videoView.getDuration());
				StringBuilder remainingMessage=new StringBuilder("timeRemaining: ").append(timeRemaining);

				countdownView=new TextView(this);
				countdownView.setTextSize(JallaTixActivity.textSize);
				countdownView.setTypeface(Typeface.create("default", 1), 1);
				RelativeLayout.LayoutParams countdownParams=new RelativeLayout.LayoutParams(-2, -2);
				countdownParams.addRule(12);
				countdownView.setLayoutParams(countdownParams);
			}
			videoView.requestFocus();
			// If the confirm dialog was up when state was saved, only seek, so the video stays
			// paused behind it. Otherwise play from the start.
			if(dialogShowing){
				videoView.seekTo(seekTime);
			}else{
				videoView.seekTo(0);
				videoView.start();
			}
			// Cancels any earlier timer so only one keeps posting updates.
			if(countdownTimer!=null){
				countdownTimer.cancel();
			}
			countdownTimer=new Timer();
			// The first tick comes after 500 ms, then one every 100 ms.
			countdownTimer.schedule(new ProgressTask(this), 500, 100);
			rootLayout.addView(videoView);
			// Added after the video view so the label draws on top of it.
			rootLayout.addView(countdownView);
		}else{
			browser=new WebPageView(this, intent);
			chromeClient=new CustomViewHelper(this);
			browser.setWebChromeClient(chromeClient);
			setContentView(browser);
		}
    }

	@Override
	protected final Dialog onCreateDialog(int id) {
		// Unless dialogShowing has been set, as onKeyDown does before showDialog(0), this returns
		// the existing dialog, which is null before one is built.
		if(!dialogShowing){
			return confirmDialog;
		}
		switch(id){
		case 0:
			confirmDialog=new AlertDialog.Builder(this).setTitle("取消播放?")
			.setMessage("视频未播放完毕,是否要取消播放视频?")
			.setNegativeButton("继续播放", new ResumePlaybackListener(this))
			.setPositiveButton("不再播放", new StopPlaybackListener(this)).create();
			confirmDialog.setOnCancelListener(new ResumeCancelListener(this));
			confirmDialog.show();
			dialogShowing=true;
			break;
		default:
			confirmDialog=null;
			break;
		}
		return confirmDialog;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		try {
			// If an asset fails to open, the catch still returns, keeping whatever items were
			// added before the failure.
			menu.add(0, 0, 0, "后退").setIcon(Drawable.createFromStream(getAssets().open("jallatix/back.png"), null));
			menu.add(0, 1, 0, "前进").setIcon(Drawable.createFromStream(getAssets().open("jallatix/foward.png"), null));
			menu.add(0, 2, 0, "关闭").setIcon(Drawable.createFromStream(getAssets().open("jallatix/close.png"), null));
			return super.onCreateOptionsMenu(menu);
		} catch (IOException exception) {
			return super.onCreateOptionsMenu(menu);
		}
    }

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		try{
			// Cancelling the timer stops new ProgressTask posts. Updates already posted check for
			// the nulled views before using them.
			if(countdownTimer != null){
				countdownTimer.cancel();
				countdownTimer=null;
			}
			if(videoView!=null){
				videoView.destroyDrawingCache();
				videoView.setCallback(null);
				videoView=null;
			}
			if(countdownView!=null){
				countdownView.destroyDrawingCache();
				countdownView=null;
			}
			// These static flags are reset so a later instance does not inherit this one's state.
			videoStarted=false;
			playbackError=false;
			if(rootLayout != null){
				rootLayout.removeAllViews();
				rootLayout=null;
			}
		}catch(Exception exception){
			exception.getMessage();
		}
    }

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back first dismisses the chrome client's custom view when isCustomViewShowing
			// reports one.
			if((chromeClient!=null)&&(chromeClient.isCustomViewShowing())){
				chromeClient.onHideCustomView();
				return true;
			}
			if(videoView!=null){
				// If playback has not ended, save the position, pause and show dialog 0. Its
				// buttons either resume from seekTime or stop and finish.
				if(!playbackEnded){
					seekTime=videoView.getCurrentPosition();
					videoView.pause();
					dialogShowing=true;
					showDialog(0);
					return true;
				}
				// After playback has ended, a video that is still playing is stopped and the
				// activity closes. Otherwise Back gets the default handling.
				if(videoView.isPlaying()){
					videoView.stopPlayback();
					videoView.clearFocus();
					if(countdownTimer!=null) countdownTimer.cancel();
					finish();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
    }

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// These ids match the items added in onCreateOptionsMenu: 0 back, 1 forward, 2 close.
		switch(itemId){
		case 0:
			if(browser!=null) browser.goBack();
			break;
		case 1:
			if(browser!=null) browser.goForward();
			break;
		case 2:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
    }

	@Override
	protected final void onPause() {
		super.onPause();
		// The position is saved only while playing, so pausing an already paused video keeps the
		// earlier seekTime.
		if((videoView!=null)&&(videoView.isPlaying())){
			seekTime=videoView.getCurrentPosition();
			StringBuilder message=new StringBuilder("seekTime: ").append(seekTime);
			videoView.pause();
		}
    }

	@Override
	protected final void onResume() {
		super.onResume();
		// Nothing is restored while seekTime is 0. Playback restarts only if the confirm dialog is
		// not on screen.
		if((videoView!=null)&&(seekTime>0)){
			StringBuilder message=new StringBuilder("seekTime: ").append(seekTime);
			videoView.seekTo(seekTime);
			if((!dialogShowing)||(confirmDialog==null)||(!confirmDialog.isShowing())) videoView.start();
		}
    }

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(videoView!=null){
			// Pauses after reading the position, so the saved value matches where playback stops.
			seekTime=videoView.getCurrentPosition();
			StringBuilder message=new StringBuilder("dialogShowing: ").append(dialogShowing).append(", seekTime: ").append(seekTime);
			outState.putBoolean("dialog_showing", dialogShowing);
			outState.putInt("seek_time", seekTime);
			if(videoView.isPlaying()) videoView.pause();
		}
    }
}
