/*
 * Shows a full-screen ad in a MyWebView that loads on a background thread. onCreate reads the URL,
 * HTML, size, ids and refresh time from intent extras. It wires the web view and its client to a
 * shared FullScreenAdHandler bridge and overlays a close button. It then starts LoadAdUrlThread
 * before setting the content view. The listener comes from AdFullScreenView's static field rather
 * than from setAdListener. onDestroy cancels the timer and, if that static listener is set, posts
 * AdFinishedRunnable.
 */
package com.altara.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altara.ads.internal.AdContext;
import com.altara.ads.internal.AdUtil;
import com.altara.ads.internal.MyProgressBarImageView;
import com.altara.ads.internal.MyWebView;
import com.altara.ads.internal.MyWebViewClient;

import java.util.Timer;
import java.util.TimerTask;

public class AdFullScreenActivity extends Activity implements View.OnClickListener, Ad {
	
	// rootlayout
	private FrameLayout layout;
	// 请求的的AD的URL地址
	String httpUrl;
	// 请求的AD的html内容
	String htmlContent;
	boolean active;
	long lastRefreshTime;
	private String adId;
	private String publishId;
	private AdSize adSize;
	private FullScreenAdHandler jsBridge;
	AdListener adListener;

	// 计时器
	Timer timer;
	// 定时器任务
	TimerTask timerTask;
	// 进度提示框
	MyProgressBarImageView progressImage;
    Handler handler = new Handler();
    
    /**
     * In milliseconds, taken from the seconds-valued "adRefreshTime" extra: 30 becomes 30000, and
     * a missing extra gives 0.
     */
    int refreshInterval = 0;

	/**
	 *  获得广告位对应大小
	 *
	 * @return 广告位大小
	 */
	public AdSize getAdSize() {
		return adSize;
	}

	public String getAdid() {
		return adId;
	}
	public String getPublishId() {
		return publishId;
	}
	/**
	 * 获取广告的监听器.
	 * 
	 * @return 广告的监听器
	 */
	public AdListener getiAdListener() {
		return adListener;
	}
	
	/**
	 *  判断当前广告是否OK
	 *
	 * @return 总是返回false
	 */
	public boolean isReady() {
		// Always false, whatever the web view has loaded.
		return false;
	}

	public void loadAd(AdRequest request) {

	}

	public void stopLoading() {

	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 传参数进来
		httpUrl = getIntent().getExtras().get("httpUrl").toString();
		htmlContent = getIntent().getExtras().get("htmlContnet").toString();
		int width = getIntent().getIntExtra("w", 0);
		int height = getIntent().getIntExtra("h", 0);
		
		publishId = getIntent().getStringExtra("unitId");
		adId = getIntent().getStringExtra("adId");
		adSize = new AdSize(width, height);
		
		refreshInterval = getIntent().getIntExtra("adRefreshTime",0)*1000;
		adListener = AdFullScreenView.adListener;
		
		// The same bridge instance goes to both the web view and its client, so script calls and
		// page events reach one handler.
		jsBridge = new FullScreenAdHandler(this);
        active = true;
		// 计时器
		timer = new Timer();
		// The task is created here, but nothing in this method schedules it on the timer.
		timerTask = new AdTimeoutTask(this);
		
		// 去除标题和状态条
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		MyWebView webView = new MyWebView(this, jsBridge);
		webView.setAdActivity(this);
		MyWebViewClient client = new MyWebViewClient(null, jsBridge);
		client.setAdActivity(this);
		webView.setWebViewClient(client);
		webView.setBackgroundColor(0);// 背景色为空
		webView.setHorizontalScrollBarEnabled(false);// 水平方向滚动条不显示
		webView.setVerticalScrollBarEnabled(false);// 竖直方向滚动条不显示
		webView.getSettings().setJavaScriptEnabled(true);// 允许webview元素支持JS
		//默认的关闭按钮
		layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		layout.addView(webView);
		ImageView btnClose = new ImageView(this);
		btnClose.setImageBitmap(new AdContext().getBitmap("close_left.png"));
		btnClose.setBackgroundColor(android.R.color.transparent);
		RelativeLayout.LayoutParams btnparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnparam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(btnClose, btnparam);
		btnClose.setOnClickListener(new CloseClickListener(this));

		// The thread receives the activity and the web view, and is started before the layout is
		// attached.
		LoadAdUrlThread lat = new LoadAdUrlThread(this, webView);
		lat.start();
		setContentView(layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdUtil.log("-->>Full Screen AD destory.");
	    // The task is cancelled even when onTimeout has already cleared timer, which makes the
	    // timer block below skip.
	    if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if(AdFullScreenView.adListener != null)
        {
        	// Posted to the Handler built with the activity, so AdFinishedRunnable runs after
        	// onDestroy has returned.
        	handler.post(new AdFinishedRunnable(this));	
        }
	}

	@Override
	public void setAdListener(AdListener iAdListener) {
		
	}

	// the ad is showing: a second message 5 must not schedule the timeout again
	static void onAdShown(AdFullScreenActivity activity) {
		activity.active = false;
	}

	// the timer is cancelled: onDestroy has nothing left to cancel
	static void onTimeout(AdFullScreenActivity activity) {
		activity.timer = null;
	}
}
