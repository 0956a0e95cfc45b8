package com.caldavel.third.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.caldavel.android.corp.bean.CompanyItemBean;
import com.caldavel.android.corp.message.MiniCompanyData;
import com.caldavel.android.corp.message.ServiceConfigThread;
import com.caldavel.android.corp.util.LOG;
import com.caldavel.android.corp.util.LocalConfig;
import com.caldavel.android.corp.util.MiniView;
import com.caldavel.android.corp.util.MiniView2;
import com.caldavel.android.corp.util.WinksApplication;
import com.caldavel.android.corp.util.WinksTools;

import java.io.File;

/**
 * The caller-ID ("CC show") service. On start it syncs the client configuration and then the
 * company data; on an incoming call it looks the number up and shows the company card over the
 * call screen (MiniView, or the slim MiniView2 when ccMode is 2), and removes it when the call
 * ends or the card's close corner is tapped (message 2).
 */
public class CCShowService extends Service implements Runnable {
	public static CCShowService instance = null;
	public static int screenWidth = 480;
	public static int screenHeight = 854;

	public Handler uiHandler;
	View overlay = null;
	private BroadcastReceiver callReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		WinksApplication.context = getApplicationContext();
		WinksApplication.reset();
		LocalConfig.setDataDir(getApplicationInfo().dataDir);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		new File(LocalConfig.storageDir).mkdirs();
		new File(LocalConfig.companyDir).mkdirs();
		new File(LocalConfig.comItemDir).mkdirs();
		new File(LocalConfig.companyIconDir).mkdirs();
		uiHandler = new UiHandler(this);
		callReceiver = new CallStateReceiver(this);
		registerReceiver(callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(this).start();
		return START_STICKY;
	}

	/** The sync: configuration first, as the company data address comes from it. */
	@Override
	public void run() {
		try {
			Thread config = new ServiceConfigThread(false);
			config.start();
			config.join();
			MiniCompanyData.startCompanyDataUpdate(false);
		} catch (InterruptedException e) {
			LOG.logError();
		}
	}

	@Override
	public void onDestroy() {
		hideCompany();
		unregisterReceiver(callReceiver);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Shows the card of the company that holds number; a number no company holds shows nothing. */
	void showCompany(String number) {
		if (WinksTools.isEmpty(number))
			return;
		hideCompany();
		if (!LocalConfig.getBoolean("showcc", true))
			return;
		CompanyItemBean item = MiniCompanyData.getCompanyItem(number);
		if (WinksTools.isEmpty(item.name))
			return;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		lp.format = PixelFormat.TRANSLUCENT;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		lp.x = LocalConfig.getInt("initx", 0);
		lp.y = LocalConfig.getInt("inity", screenHeight / 4);
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		if ("2".equals(LocalConfig.getString("ccMode", "1"))) {
			overlay = new MiniView2(this, item, wm, lp);
		} else {
			lp.width = screenWidth * 308 / 480;
			lp.height = screenHeight * 422 / 854;
			overlay = new MiniView(this, item, wm, lp);
		}
		wm.addView(overlay, lp);
	}

	void hideCompany() {
		if (overlay != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
			overlay = null;
		}
	}

	static final class UiHandler extends Handler {
		private final CCShowService service;

		UiHandler(CCShowService service) {
			super(Looper.getMainLooper());
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2)
				service.hideCompany();
		}
	}

	static final class CallStateReceiver extends BroadcastReceiver {
		private final CCShowService service;

		CallStateReceiver(CCShowService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(state))
				service.showCompany(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
			else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state))
				service.hideCompany();
		}
	}
}
