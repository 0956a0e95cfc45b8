package com.allavel.cartoonapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.allavel.common.DownloadSettings;
import com.allavel.common.DownloadTask2;
import com.allavel.common.Logger;
import com.allavel.common.data.PageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Runs the download tasks. Each task is saved as "<taskId>.task" beside its folder in the media
 * directory and restored from there by initTasks; the list screen watches the tasks' progress and
 * the status bar shows what is running.
 */
public class DownloadService extends Service {
	static String logTag = "DownloadService";
	private static final String CHANNEL = "downloads";
	private static final int NOTIFICATION_ID = 1;

	// Progress callbacks by task key; the screens that watch a task are held weakly.
	final HashMap<String, ArrayList<WeakReference<TaskProgressCallback>>> progressCallbacks =
			new HashMap<String, ArrayList<WeakReference<TaskProgressCallback>>>();
	private final ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>();
	private final DownloadBinder binder = new DownloadBinder(this);
	private boolean initialized = false;
	Handler toastHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		toastHandler = new ToastHandler(this);
		if (DownloadSettings.getMediaFileDir() == null)
			DownloadSettings.setMediaFileDir(this, null);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL,
				getString(R.string.download_notification_channel), NotificationManager.IMPORTANCE_LOW));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/**
	 * Restores the saved tasks once, in the order of their file names (their ids).
	 */
	public final synchronized void initTasks() {
		if (initialized)
			return;
		initialized = true;
		File[] files = new File(DownloadSettings.getMediaFileDir()).listFiles(new TaskFileFilter(this));
		if (files == null)
			return;
		Arrays.sort(files, new FileNameComparator(this));
		for (File f : files) {
			DownloadTask2 task = DownloadTask2.restore(f, getApplication());
			if (task != null && findTask(task.getKey()) == null) {
				task.setListener(new TaskOperationListener(this, task));
				tasks.add(task);
			}
		}
		updateNotification();
	}

	public final synchronized ArrayList<DownloadTask2> getTasks() {
		return new ArrayList<DownloadTask2>(tasks);
	}

	private DownloadTask2 findTask(String key) {
		for (DownloadTask2 t : tasks)
			if (t.getKey().equals(key))
				return t;
		return null;
	}

	/**
	 * Adds a task for the page the info names and starts it; a page already in the list (same
	 * referer and type) is not added twice, and that task is returned.
	 */
	public final synchronized DownloadTask2 createTask(PageInfo info) {
		initTasks();
		DownloadTask2 task = new DownloadTask2(info, getApplication());
		DownloadTask2 known = findTask(task.getKey());
		if (known != null) {
			known.resume();
			return known;
		}
		task.setListener(new TaskOperationListener(this, task));
		tasks.add(task);
		saveTask(task);
		task.start2(false);
		updateNotification();
		return task;
	}

	/**
	 * Pauses a running task: its pending files stop and it is marked failed, so it can be resumed.
	 */
	public final void startTask(DownloadTask2 task) {
		task.cancel();
		notifyTaskChanged(this, task);
	}

	/**
	 * Resumes a paused or failed task; it goes on from the chapter files already on disk.
	 */
	public final boolean resumeTask(DownloadTask2 task) {
		if (task.isCompleted())
			return false;
		task.start2(true);
		updateNotification();
		return true;
	}

	public final synchronized boolean deleteTask(DownloadTask2 task) {
		task.cancel();
		tasks.remove(task);
		progressCallbacks.remove(task.getKey());
		taskFile(task).delete();
		boolean deleted = task.deleteFiles();
		updateNotification();
		return deleted;
	}

	public final synchronized void watchTask(DownloadTask2 task, TaskProgressCallback callback) {
		ArrayList<WeakReference<TaskProgressCallback>> list = progressCallbacks.get(task.getKey());
		if (list == null) {
			list = new ArrayList<WeakReference<TaskProgressCallback>>();
			progressCallbacks.put(task.getKey(), list);
		}
		for (WeakReference<TaskProgressCallback> ref : list)
			if (ref.get() == callback)
				return;
		list.add(new WeakReference<TaskProgressCallback>(callback));
	}

	/**
	 * A task that has its chapter list is saved again, so the restored task knows its chapters.
	 */
	final void removeTask(DownloadTask2 task) {
		taskFile(task).delete();
		saveTask(task);
	}

	private File taskFile(DownloadTask2 task) {
		return new File(DownloadSettings.getMediaFileDir(), task.getTaskId() + ".task");
	}

	private void saveTask(DownloadTask2 task) {
		try {
			File f = taskFile(task);
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			task.toProperties().store(out, null);
			out.close();
		} catch (Exception e) {
			Logger.warn(logTag, "cannot save task " + task.getTaskId(), e);
		}
	}

	final void notifyStarted(DownloadTask2 task) {
		notify(task.getVideoName() + getString(R.string.download_finished_text));
	}

	final void notifyFailed(DownloadTask2 task) {
		notify(task.getVideoName() + getString(R.string.download_failed_text));
	}

	/**
	 * Shows how many tasks are running, or clears the notification when none is.
	 */
	final void updateNotification() {
		int running = 0;
		for (DownloadTask2 t : getTasks())
			if (!t.isCompleted() && !t.isFailed())
				running++;
		if (running == 0)
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		else
			notify(getString(R.string.include_downloading_text).replace("{count}", String.valueOf(running)));
	}

	private void notify(String text) {
		Intent intent = new Intent(this, DownloadServiceActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Notification n = new Notification.Builder(this, CHANNEL)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(getString(R.string.app_name)).setContentText(text)
				.setContentIntent(pi).build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, n);
	}

	static void notifyTaskChanged(DownloadService service, DownloadTask2 task) {
		service.saveTask(task);
		service.updateNotification();
	}

	static void showTaskMessage(DownloadService service, String text) {
		Message.obtain(service.toastHandler, 0, text).sendToTarget();
	}
}
