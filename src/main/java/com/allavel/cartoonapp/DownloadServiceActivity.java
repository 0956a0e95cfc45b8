package com.allavel.cartoonapp;

import com.allavel.common.PrefKeys;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.common.DownloadSettings;
import com.allavel.common.DownloadTask2;
import com.allavel.common.async.AsyncTaskRunner;

import java.util.ArrayList;

/**
 * The download list: one row per task of the bound DownloadService, with pause/resume, delete,
 * play and explore; the server's tips show above it. Rows redraw as their tasks report progress.
 */
public class DownloadServiceActivity extends ListActivity implements TaskProgressCallback {
	static String logTag = "DownloadServiceActivity";
	// Loaded once a process from the tips URL.
	static String tipsText = null;

	DownloadService downloadService = null;
	// The list's operations (pause, resume, delete) go to the same service.
	DownloadService sharer = null;
	ServiceConnection serviceConnection = null;
	String playingTaskId = null;
	TextView emptyFooter;
	TextView tipsView;
	final ArrayList<DownloadTask2> taskList = new ArrayList<DownloadTask2>();
	Handler uiHandler = new DownloadServiceActivityHandler(this);
	private boolean serviceBound = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadservice_activity);
		NavigationBar.setupNavigationBar(this);
		tipsView = (TextView) findViewById(R.id.download_tips);
		emptyFooter = new TextView(this);
		((Button) findViewById(R.id.download_refresh)).setOnClickListener(new ActionClickListener2(this));
		((Button) findViewById(R.id.download_sort)).setOnClickListener(new SortDialogClickListener(this));
		setListAdapter(new DownloadTaskAdapter(this, this, taskList));
		playingTaskId = DownloadSettings.getStringPref(this, PrefKeys.lastPlayPrefName, "lastPlayAsset");
		serviceConnection = new DownloadServiceConnection3(this);
		startService(new Intent(this, DownloadService.class));
		serviceBound = bindService(new Intent(this, DownloadService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		// Pending offline play records go to the server at most once a day.
		long last = DownloadSettings.getLongPref(getApplication(), PrefKeys.offlinePrefName, PrefKeys.offlineDrPrefKey);
		if (System.currentTimeMillis() - last > 24L * 3600 * 1000)
			new OfflineDataUploadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		super.onDestroy();
	}

	/**
	 * Once bound: the service restores its tasks in the background, then the list loads.
	 */
	static void onServiceReady(DownloadServiceActivity activity) {
		activity.sharer = activity.downloadService;
		AsyncTaskRunner runner = new AsyncTaskRunner(activity);
		runner.setTask(new InitDownloadTasksTask(activity));
		runner.setOnResultListener(new ReloadTasksCallback(activity));
		runner.setOnErrorListener(new NetworkTimeoutCallback(activity));
		runner.execute();
	}

	/**
	 * A launch that names a task (from the notification or the player) marks it as the one
	 * playing.
	 */
	final void handleIntent(Intent intent) {
		if (intent != null && intent.hasExtra("taskId"))
			playingTaskId = String.valueOf(intent.getLongExtra("taskId", 0));
	}

	/**
	 * Loads the tips, then the handler fills the list from the service.
	 */
	final void loadTasks() {
		new TipsLoaderThread(this).start();
	}

	final void resetTaskView() {
		taskList.clear();
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	// After a delete: the list is read again from the service.
	final void showShareDialog() {
		Message.obtain(uiHandler, 0).sendToTarget();
	}

	final void initViews() {
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	static void recordPlayedTask(DownloadServiceActivity activity, DownloadTask2 task) {
		activity.playingTaskId = String.valueOf(task.getTaskId());
	}

	static void refreshTaskList(DownloadServiceActivity activity) {
		((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
	}

	/**
	 * The text after a task's state: its chapters done of all; a finished task's play button is
	 * labelled for playing.
	 */
	static String getTaskStatusText(DownloadServiceActivity activity, DownloadTask2 task, Button play) {
		play.setEnabled(task.getFinishedChapters() > 0);
		if (task.getChapterCount() <= 0)
			return "";
		return " " + task.getFinishedChapters() + "/" + task.getChapterCount();
	}

	@Override
	public void update() {
		Message.obtain(uiHandler, 1).sendToTarget();
	}
}
