package com.allavel.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.CodecUtil;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.allavel.common.dialog.PromptDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ThirdPartyVideoPlayerActivity extends Activity { 
	public static Map cacheMap = new HashMap();
	private Context context = null;
	/**
	 * Zero-based position in urls; onResume shows it as the current section number.
	 */
	int currentUrlIndex = 0;
	String referer;
	ArrayList urls = null;
	private int isRealFilePath = 0;
	String logTag = "ThirdPartyVideoPlayerActivity";
	private final int stateInit = 0;
	private final int statePlaying = 1;
	private final int stateError = 2;
	private final int stateComplete = 3;
	private final int stateStopped = 4;
	private final int stateTimeout = 5;
	int retryDelay = 3;
	boolean finished = false;
	private Timer progressTimer;
	private GestureDetector gestureDetector = null;
	String taskDownloadDir = null;
	/**
	 * A negative value turns the time limit off; otherwise it is the number of seconds allowed
	 * from validStartTime.
	 */
	int validSeconds = -1;
	long validStartTime = 0;
	int videoType = 2;
	//0 illegal url;
	Handler handler = new PlaybackHandler(this);
	/**
	 * Holds the value passed to the most recent startProgressTimer call.
	 */
	int pendingWhat = 0;
	boolean sectionChanging = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		TextView sectionNumberTextView = (TextView) findViewById(ResourceIds.ce);
		if (sectionNumberTextView != null) {
			sectionNumberTextView.setText("");
		}
		
		// The external player has returned, so the section it played is done and the next index is
		// tried.
		currentUrlIndex ++;
		if (currentUrlIndex < urls.size()) {
			sectionChanging = true;
			// retryDelay is passed as the timer's code, so pendingWhat becomes 3 here.
			startProgressTimer(retryDelay);
		} else {
			finished = true;
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.W);
		
		context = this;
	
		if (getIntent() != null) {
			urls = getIntent().getStringArrayListExtra("urls");
        	isRealFilePath = getIntent().getIntExtra("isRealfilepath", 0);       
	        currentUrlIndex = getIntent().getIntExtra("currPlayUrlIndex", 0);
	        validSeconds = getIntent().getIntExtra("valid", -1); 
	        videoType = getIntent().getIntExtra("videoType", 2);
	        referer = getIntent().getStringExtra("referer");
	        // The limit window starts when the activity is launched; the restore branch reads the
	        // saved start time instead, so recreation does not reset it.
	        validStartTime = System.currentTimeMillis();
	        taskDownloadDir = getIntent().getStringExtra("taskDownloadDir");
		} else if (savedInstanceState != null) {
			urls = savedInstanceState.getStringArrayList("urls");
        	isRealFilePath = savedInstanceState.getInt("isRealfilepath", 0);       
	        currentUrlIndex = savedInstanceState.getInt("currPlayUrlIndex", 0);
	        validSeconds = savedInstanceState.getInt("valid", -1); 
	        videoType = savedInstanceState.getInt("videoType", 2);
	        referer = savedInstanceState.getString("referer");
	        validStartTime = savedInstanceState.getLong("validStartTime"); 
	        taskDownloadDir = savedInstanceState.getString("taskDownloadDir");
	        // A restored activity skips ahead one section, or closes when it was already on the
	        // last one.
	        if (currentUrlIndex < urls.size() - 1) {
	        	currentUrlIndex ++;
	        } else {
	        	finish();
	        }
	   } else {
		   finish();
	   }
       
        Logger.verbose(logTag, "urls: " + urls.size());
        Logger.verbose(logTag, "currPlayUrlIndex: " + currentUrlIndex);
		
		ImageButton firstSectionBtn = (ImageButton) findViewById(ResourceIds.t);
		if (firstSectionBtn != null) {
			firstSectionBtn.setOnClickListener(new FirstSectionClickListener(this));
		}
		
		ImageButton lastSectionBtn = (ImageButton) findViewById(ResourceIds.u);
		if (lastSectionBtn != null) {
			lastSectionBtn.setOnClickListener(new LastSectionClickListener(this));
		}
		
		ImageButton prevButton = (ImageButton) findViewById(ResourceIds.x);
		if (prevButton != null) {
			prevButton.setOnClickListener(new PreviousClickListener2(this));
		}
		
		ImageButton nextButton = (ImageButton) findViewById(ResourceIds.v);
		if (nextButton != null) {
			nextButton.setOnClickListener(new NextClickListener(this));
		}
		
		ImageButton resetBtn = (ImageButton) findViewById(ResourceIds.w);
		if (resetBtn != null) {
			resetBtn.setOnClickListener(new ResetOnClickListener(this));
		}
		
		resetBtn.requestFocus();
		
    	gestureDetector = new GestureDetector(new ControlGestureListener(this));
    	
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
		//启动真实播放器(用于调用系统内置或第三方视频播放器)
		// The address is resolved over the network, off the UI thread; the player is started back
		// on it. An index outside the list leaves the address null.
		new Thread() {
			@Override
			public void run() {
				// A null address is not caught here; it makes Uri.parse throw on the UI thread.
				final String realUrl = currentUrlIndex < urls.size() ? resolveUrl((String)urls.get(currentUrlIndex)) : null;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						Message msg = null;
						try {
							intent.setDataAndType(Uri.parse(realUrl), "video/*");
						} catch(Exception e) {
							// Code 0 marks an address that could not be parsed, as the field
							// comment near handler says; the launch below is still attempted.
							msg = Message.obtain(handler);
							msg.what = 0;
							msg.sendToTarget();
						} 

						try {
							intent.setAction(Intent.ACTION_VIEW);
							startActivityForResult(intent, 0);
						} catch (Exception e) {
							// Code 5, the same value as stateTimeout, is sent when the launch
							// throws, for example when no installed app handles the intent.
							msg = Message.obtain(handler);
							msg.what = stateTimeout;
							msg.sendToTarget();	
						} 		
					}
				});
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		finished = true;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press marks playback as finished, before the default key handling runs.
		finished = true;
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		TextView sectionNumberTextView = (TextView) findViewById(ResourceIds.ce);
		if (sectionNumberTextView != null && urls != null && urls.size() > 0) {
			// Fills the {currentSection} and {totalSection} placeholders in the label text with
			// the index and the list size.
			String s = CodecUtil.replaceAllOccurrences(getString(StringIds.at), "{currentSection}", NumberParser.format(Integer.valueOf(currentUrlIndex), "1"));
			s = CodecUtil.replaceAllOccurrences(s, "{totalSection}", NumberParser.format(Integer.valueOf(urls.size()), "1"));
			sectionNumberTextView.setText(s);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		   // These keys match the ones read back in onCreate's restore branch, so a rename must
		   // change both places.
		   savedInstanceState.putStringArrayList("urls", urls);
		   savedInstanceState.putInt("isRealfilepath", isRealFilePath);
		   savedInstanceState.putInt("currPlayUrlIndex", currentUrlIndex);
		   savedInstanceState.putInt("valid", validSeconds);
		   savedInstanceState.putInt("videoType", videoType);
		   savedInstanceState.putString("referer", referer);
		   savedInstanceState.putLong("validStartTime", validStartTime); 
		   savedInstanceState.putString("taskDownloadDir", taskDownloadDir);  
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector gets the event first; the switch has only a default case, so any
		// event it leaves unconsumed goes to the superclass.
		boolean pressed = gestureDetector.onTouchEvent(event);
		Logger.verbose(logTag, "gesture result is " + pressed);
		if (!pressed) {
			switch (event.getAction()) {
			default: 
				pressed =  super.onTouchEvent(event);
			}
		}
		return pressed;
	}
	
	String resolveUrl(String url) {
		if (isRealFilePath == 1 || url == null || !url.startsWith("http://"))
			return url;
		String redirectUrl = null;
		try {
			URL delegate = new URL(url);
			HttpURLConnection con = (HttpURLConnection)delegate.openConnection();
			con.setReadTimeout(15000);
			// getContent makes the request; HttpURLConnection follows redirects by default, so
			// after a 200 response getURL gives the final address.
			con.setRequestProperty("Connection", "close");
			con.getContent();
			if (con.getResponseCode() == 200) {
				redirectUrl = con.getURL().toString(); 
			}
		} catch (Exception e) { 
			// A failed request or a status other than 200 yields null, which becomes the code 0
			// path in onCreate.
			redirectUrl = null;
		}
		
		return redirectUrl;
	}

	void startProgressTimer(int what) {
		// Any earlier timer is cancelled first, so at most one check task runs at a time.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		progressTimer = new Timer(true);
		pendingWhat = what;
		ValidityCheckTask vcTask = new ValidityCheckTask(this);
		// The task first runs after one second and then every second, on a daemon thread that does
		// not keep the process alive.
		progressTimer.schedule(vcTask, 1000, 1000);
	}

	void SwitchPlayUrlTool(int section) {
		// Elapsed time is cut to whole seconds before the test, so with validSeconds 60, 60999 ms
		// gives 60 and passes, while 61500 ms gives 61 and opens the prompt.
		if (validSeconds >= 0 && (System.currentTimeMillis() - validStartTime) / 1000 > validSeconds) {
			// once the allowed number of seconds has passed, ask through a dialog
			{
				Logger.verbose(logTag, "-----------------------this.valid = " + validSeconds);
				PromptDialog dialog = new PromptDialog(this);
				dialog.setMessage(getString(StringIds.F));
				dialog.setOnDismissListener(new ValidityDialogListener(this));
				dialog.setOnConfirmListener(new ValidityRetryListener(this, section));
				dialog.setOnCancelListener(new ValidityCancelListener(this));
				dialog.show();
			}
		} else {
			Message msg = Message.obtain(handler);
			sectionChanging = false;
			// A section of -1 sends code 2 (the value of stateError), and any other section sends
			// code 3 (the value of stateComplete); in both cases the section also travels in arg2.
			if (section == -1) {
				msg.what = 2;
			} else {
				msg.what = 3;
			}
			msg.arg2 = section;
			msg.sendToTarget();
		}
	}

}
