/*
 * Lists family apps and runs their downloads. Loading happens on a KSFamilyListLoader thread that
 * reports to listHandler (ListUpdateHandler), which fills the adapter. Tapping an item opens a
 * detail dialog with install/open and share buttons, or opens the download page directly for one
 * partner. A download runs on DownloadThread, which calls downloadFile. downloadFile reports
 * through postMessage to DownloadHandler and checks downloadFlags, keyed by thread id, so the Back
 * key can stop it. The handlers read the shared fields downloadView, downloadDialog and
 * contentLength.
 */
package com.allavel.ksfamily;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.ViewIds;
import com.allavel.common.AppConfig;
import com.allavel.common.BitmapLoader;
import com.allavel.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSFamilyListActivity extends ListActivity{

	static String TAG = "KSFamilyListActivity";
	AppConfig appConfig = null;
	BitmapLoader imageLoader = BitmapLoader.getInstance();
	/**
	 * Set to this in onCreate; DownloadThread reads resources through it.
	 */
	KSFamilyListActivity activity;
	
	private final int STATE_NONE = 0;
	private final int STATE_LOADING = 1;
	private final int STATE_DONE = 2;

	private ProgressDialog loadingDialog;
	/**
	 * Maps a download thread's id to whether it may continue. DownloadThread stores true, and the
	 * Back-key listener stores false for downloadThreadId.
	 */
	Map<Long,Boolean> downloadFlags = new HashMap<Long,Boolean>();
	
	/**
	 * Holds only the newest download thread's id, so only that download can be cancelled from its
	 * dialog.
	 */
	long downloadThreadId;
	View downloadView;
	Dialog downloadDialog;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The wait dialog is dismissed later in this same method, before any data arrives; the
		// first load starts in onResume because the adapter is still empty.
		loadingDialog = ProgressDialog.show(this, "Please wait...", "Retrieving data ...", true);
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.u);
		activity = this;
		appConfig = AppConfig.getInstance();
		
		List<AppInfo> appList = new ArrayList<AppInfo>();
		KSFamilyAdapter appsAdapter = new KSFamilyAdapter(this, this, LayoutIds.t, appList);

		setListAdapter(appsAdapter);
		
		Button finishBtn = (Button) findViewById(ResourceIds.aT);
		if (finishBtn != null) {
			finishBtn.setOnClickListener(new FinishClickListener(this));
		}

		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		
		loadingDialog.dismiss();
		TextView headerView = (TextView) findViewById(ResourceIds.cY);
		if (headerView != null) {
			headerView.setText("示例家族");
		}
	}

	/**
	 * Created during construction on the main thread, so list updates from the loader run on the
	 * UI thread.
	 */
	Handler listHandler = new ListUpdateHandler(this);

    int itemCount = 0;
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// 初始化菜单项
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(ViewIds.a, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		Logger.info(TAG, "Stop looping the child thread's message queue");
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {
		KSFamilyAdapter appAdapter = (KSFamilyAdapter)this.getListAdapter();
		AppInfo app = (AppInfo)appAdapter.getItem(position);

		Logger.verbose(TAG, "current ksapp status = " + app.getInstallState());
		int installBtnText = -1;
		// For any other state, installBtnText stays -1 and is still passed as the button text.
		if (app.getInstallState()==0 || app.getInstallState()==2) installBtnText = StringIds.K;
		else if (app.getInstallState()==1) installBtnText = StringIds.I;
		
		// For this partner value, no dialog is shown and the app's download page opens in a viewer
		// instead.
		if (activity.getString(StringIds.al).equals("lephone")) {
			Intent it = new Intent(Intent.ACTION_VIEW);
			Uri u = Uri.parse(app.getDownloadPage());
			it.setData(u);
			activity.startActivity(it);
		} else {
			LayoutInflater factory = LayoutInflater.from(activity);
			final View normalDialog = factory.inflate(LayoutIds.k,null); 
			TextView descTV = (TextView)normalDialog.findViewById(ResourceIds.S);
			descTV.setText(app.getAppName() + " " + app.getVersionName() + "\n"+ app.getDescription());
			new AlertDialog.Builder(activity).setIcon(DrawableIds.j)
			.setTitle(app.getAppName()).setView(normalDialog).setPositiveButton(installBtnText, new InstallClickListener(this,app))
			.setNegativeButton(StringIds.L, new ShareClickListener(this,app))
			.create().show();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnval = true;

		// Handle item selection
		if (item.getItemId() == ResourceIds.aZ) { //退出
			exitListener.onClick(getListView());
		} else if (item.getItemId() == ResourceIds.ba) { //刷新
			refreshListener.onClick(getListView());
		} else {
			returnval = super.onOptionsItemSelected(item);
		}
		return returnval;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;// 菜单显示出来
	}
	
	/**
	 * Clearing the adapter and reloading when the activity comes back refreshes each app's install
	 * state.
	 */
	@Override
	protected void onRestart() {
		KSFamilyAdapter adapter = (KSFamilyAdapter)this.getListAdapter();
		adapter.clear();
		loadData(false);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Reloads only when the list is empty, so a plain pause and resume keeps the current
		// items.
		if (getListAdapter() == null || getListAdapter().getCount() == 0){
			loadData(false);
		}
		super.onResume();
		// The analytics agent is told of pause and resume alongside the lifecycle callbacks.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onStart() {
		Logger.verbose(TAG, "onStart()");
		super.onStart();
	}

	// sends a download progress message to the download dialog
	final void postMessage(int what, Object obj) {
		Message descHand = new Message();
		descHand.what = what;
		descHand.obj = obj;
		downloadHandler.sendMessage(descHand);
	}

	private Handler downloadHandler = new DownloadHandler(this);

	/**
	 * The dialog and its view are stored before the thread starts, so the DownloadHandler finds
	 * them from the first message. The thread id is recorded only after start().
	 */
	synchronized void showDownloadDialog(AppInfo app) {
		LayoutInflater factory = LayoutInflater.from(activity);
		final View normalDialog = factory.inflate(LayoutIds.k,
				null); // 引入自定义对话框布局文件
		TextView descTV = (TextView) normalDialog
		.findViewById(ResourceIds.S);
		descTV.setText("准备下载...");
		final Dialog dl = new AlertDialog.Builder(activity).setIcon(
				DrawableIds.j).setTitle(app.getAppName()).setView(
						normalDialog).setNegativeButton("取消", new DownloadCancelListener(this)).setOnKeyListener(new BackKeyListener(this))
        .create();
		dl.show();
		
		downloadDialog = dl;
		downloadView = normalDialog;
		
		ProgressBar progressBar = (ProgressBar) normalDialog.findViewById(ResourceIds.Z);
		progressBar.setVisibility(View.VISIBLE);

		final AppInfo appInfo = app;
		Thread t = new DownloadThread(this,appInfo);
		t.start();

		downloadThreadId = t.getId();
	}
	
	/**
	 * Written by downloadFile on the download thread and read by DownloadHandler for the bar
	 * maximum and the percentage.
	 */
	int contentLength;

	/**
	 * Streams the URL to fileName in 1 KB reads on the caller's thread. It posts code 0 first,
	 * then code 1 with the running byte total after each chunk, then code 2 with the path. For
	 * 2500 bytes with full reads, the progress values are 1024, 2048 and 2500. An unknown or zero
	 * length throws before any file is opened.
	 */
	public final void downloadFile(String Fileurl, String fileName, long downloadThreadId)
	throws IOException {

		URL url = new URL(Fileurl);

		URLConnection conn = url.openConnection();
		conn.connect();
		InputStream in = conn.getInputStream();
		contentLength = conn.getContentLength();
		if (contentLength <= 0) {
			throw new RuntimeException("无法获知文件大小 ");
		}
		if (in == null) {
			throw new RuntimeException("stream is null");
		}
		FileOutputStream out = new FileOutputStream(fileName);
		{

			byte[] b = new byte[1024];
			int count = 0;
			int dataSize = 0;
			postMessage(0,0);
			while ((count = in.read(b)) != -1) {
				// do not continue download..
				Boolean flag;
				// If the flag was set to false, the method returns with a partial file and never
				// posts code 2.
				if(!(flag = downloadFlags.get(downloadThreadId))){
					return;
				}
				out.write(b, 0, count);
				dataSize += count;
				postMessage(1,dataSize);
			}
			postMessage(2,fileName);
		}

		try {
			in.close();
		} catch (Exception ex) {
			Logger.errorWithThrowable("tag", "error: " + ex.getMessage(), ex);
		}
	}

	Map pendingItems = null;

	/**
	 * Shows the list's loading indicators and starts a loader thread. dataThreadId always names
	 * the newest loader, set before it starts.
	 */
	protected final synchronized void loadData(boolean isRefresh) {
		ProgressBar progressBar = (ProgressBar)findViewById(ResourceIds.aE);
		progressBar.setVisibility(View.VISIBLE);

		TextView statusTV = (TextView)findViewById(ResourceIds.aD);
		statusTV.setText(StringIds.as);

		Logger.verbose(TAG, "refresh/initialDataThreadId" + isRefresh + "/" + dataThreadId);

		Thread t = new KSFamilyListLoader(this,isRefresh);
		dataThreadId = t.getId();
		Logger.verbose(TAG, "Change DataThreadId to " + dataThreadId);

		t.start();
	}

	long dataThreadId = -1;
	
	/**
	 * The options menu reuses these same listeners for exit and refresh.
	 */
	View.OnClickListener exitListener = new ExitClickListener(this);
	View.OnClickListener refreshListener = new RefreshClickListener(this);
}
