/*
 * Runs the app's self-update flow and a one-time slow-CPU notice through shared static state.
 * checkUpdate stores the context and starts UpdateCheckTask on a new thread, and dialogs are
 * posted to handler. showUpdateDialog opens a progress dialog and starts ApkDownloadThread, whose
 * downloadFile reports progress codes to messageHandler. A download keeps running only while
 * cpuInfoCache maps its thread id to true.
 */
package com.allavel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.ksfamily.AppInfo;

public final class UpdateUtil {

	/**
	 * Byte size reported by the server for the current download; downloadFile throws before
	 * creating the file when it is zero or less.
	 */
	static int contentLength;

	static View progressView;
	static Dialog updateDialog;

	public static String TAG = "UpdateUtil";
	
	private static String ACTIVE_INFO_KEY = "ACTIVEINFO";

	static Context context = null;
	
	static String updateNote = "";

	private static long lastCheckTime = 0;

	final static Handler handler = new UpdateHandler();
	
	/**
	 * downloadFile reads this map as thread id to a Boolean continue flag; an entry must exist for
	 * the downloading thread, since unboxing a missing value throws NullPointerException.
	 */
	static Map cpuInfoCache = new HashMap();
	
	static long threadId = 0;

	/**
	 * Progress codes go to messageHandler, not to handler: 0 for the start, 1 for bytes so far, 2
	 * for finished with the file path, and -1 for failure or cancel.
	 */
	static void sendMessage(int messageType, Object obj) {
		Message msg = new Message();
		msg.what = messageType;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}
	
	private static Handler messageHandler = new UpdateProgressHandler();

	static void installApk(String filePath) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void downloadFile(String urlStr, String filePath, long threadId) throws IOException {
		URL url = new URL(urlStr);
		URLConnection conn = url.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		contentLength = conn.getContentLength();
		if (contentLength <= 0) {
			throw new RuntimeException("无法获知文件大小 ");
		}
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		FileOutputStream fout = new FileOutputStream(filePath);

		byte[] buf = new byte[1024];
		int downloadCount = 0;
		sendMessage(0, downloadCount);
		// Reads 1024-byte chunks and reports the running total after each write; a 3000-byte file
		// whose reads return 1024, 1024 and 952 bytes sends 0, then 1 with 1024, 2048 and 3000,
		// then 2.
		while (true) {
			int byteSum = is.read(buf);
			if (byteSum == -1) {
				fout.close();
				sendMessage(2, filePath);
				try {
					Class fileUtils = Class.forName("android.os.FileUtils");
					Method setPermissions = fileUtils.getMethod("setPermissions", new Class[] { String.class, int.class, int.class, int.class });
					// Mode 0644 leaves the finished file readable by all users; failures, such as
					// the class being absent, are only printed.
					setPermissions.invoke(null, filePath, 0644, -1, -1);
				} catch (Exception ie) {
					ie.printStackTrace();
				}
				try {
					is.close();
				} catch (Exception ex) {
					Logger.errorWithThrowable("tag","error: " + ex.getMessage(), ex);
				}
				return;
			}
			// stop when the download has been cancelled
			if(!(Boolean)UpdateUtil.cpuInfoCache.get(threadId)){
				// When the flag turns false, the partial file is closed and kept, and no
				// completion message is sent.
				break;
			}
			fout.write(buf, 0, byteSum);
			downloadCount += byteSum;
			sendMessage(1, downloadCount);
		}
		fout.close();
	}

	public static boolean checkUpdate(Context context) {
		if (DownloadSettings.getDownloadDir() == null) {
			DownloadSettings.initDownloadDir(context);
		}
		UpdateUtil.context = context;
		UpdateUtil.updateNote = "";
		if (UpdateUtil.context instanceof Activity) {
			long now = System.currentTimeMillis();
			// Compares whole hours since the epoch, so a check at hour 100 blocks calls through
			// hour 123 and allows one at hour 124, even if only just over 23 hours have passed.
			if ((now / (1000 * 60 * 60)) - (lastCheckTime / (1000 * 60 * 60)) < 24) {
				return false;
			}
			lastCheckTime = now;
			Thread task = new Thread(new UpdateCheckTask());
			task.start();
			// The outcome of the check is not returned; this method always answers false.
			return false;
		} else {
			Logger.verbose(TAG, "context is not available");
			return false;
		}
	}

	static synchronized void showUpdateDialog(AppInfo ai) {
		
		// 更新
		LayoutInflater factory = LayoutInflater.from(context);
		final View updateView = factory.inflate(LayoutIds.updateProgress, null);
		TextView tv = (TextView) updateView.findViewById(ResourceIds.progressText);
		tv.setText("准备下载更新...");

		Dialog dialog = new AlertDialog.Builder(context).setIcon(DrawableIds.icon).setTitle(ai.getName()).setView(updateView)
				.setNegativeButton("取消", new CancelDownloadListener()).setOnKeyListener(new CancelDownloadKeyListener()).create();
		dialog.show();
		updateDialog = dialog;
		progressView = updateView;
		ProgressBar pb = (ProgressBar) updateView.findViewById(ResourceIds.progressBar);
		pb.setVisibility(View.VISIBLE);

		Thread getUpdateFile = new ApkDownloadThread(ai);
		getUpdateFile.start();
		threadId = getUpdateFile.getId();
	}

	public static org.json.JSONObject getActiveInfo(Context context){
		org.json.JSONObject activeInfo = null;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String sharedPrefName = pinfo.packageName+".activeinfo";
			SharedPreferences sp = context.getSharedPreferences(sharedPrefName, 0);
			// Returns null when the package lookup fails, the stored string is blank, or it is not
			// valid JSON.
			String infoStr = sp.getString(ACTIVE_INFO_KEY, "");
			if(infoStr!=null && infoStr.trim().length()>0){
				activeInfo = new org.json.JSONObject(infoStr);
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (org.json.JSONException e) {
		}
		return activeInfo;
	}

	static boolean checkCpuInfo(Context context) {
		boolean result = false;
		try {
			// The cpu_info marker makes the check run once; it is written even when no notice is
			// due, but an exception thrown before it lets the next call retry.
			if (!DownloadSettings.hasDefaultPref(context, "cpu_info")) {
				if ("true".equals(context.getString(StringIds.checkCpuInfo))) {
					Logger.verbose(TAG, "check cpu info");
					Map cpuInfo = readCpuInfo();
					String cpuType = NumberParser.stringOrDefault(cpuInfo.get("Processor"), "");
					// For example, Processor "ARMv6-compatible processor rev 7 (v6l)" with
					// BogoMIPS 527.66 triggers the notice, and a missing BogoMIPS counts as 0 and
					// also passes.
					float bogoMIPS = Float.parseFloat(NumberParser.stringOrDefault(cpuInfo.get("BogoMIPS"), "0"));
					//判断ARM6处理器
					if (cpuType.toLowerCase().contains("armv6") && bogoMIPS < 800) {
						if (!DownloadSettings.hasDefaultPref(context, context.getString(StringIds.lowCpuNoticeShown))) {
							DownloadSettings.putDefaultBoolean(context, context.getString(StringIds.lowCpuNoticeShown), true);
							Message msg = Message.obtain(handler);
							msg.what = UpdateHandler.MESSAGE_LOW_CPU;
							msg.sendToTarget();
							result = true;
						}
					}
				}
				DownloadSettings.putDefaultString(context, "cpu_info", "1");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/** A failed APK download shows the failure in the progress dialog. */
	static void handleDownloadError() {
		sendMessage(-1, null);
	}

	/**
	 * Sends the same -1 code as handleDownloadError, so the progress handler gets no separate
	 * cancel signal.
	 */
	static void sendCancelMessage() {
		sendMessage(-1, null);
	}

	private static Map readCpuInfo() {
		Map result = new HashMap();
		try {
			String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
			String cmdResult = CodecUtil.runCommand(args, "/system/bin/");
			Logger.verbose("result", "result=" + result);
			// Lines are split on "\r\n", and only lines holding a colon are kept; each is split at
			// its colons, with the first two pieces trimmed as key and value.
			String[] cpuinfo = cmdResult.split("\r\n");
			if (cpuinfo != null && cpuinfo.length > 0) {
				for (int i = 0; i < cpuinfo.length; i++) {
					if(cpuinfo[i] != null && cpuinfo[i].indexOf(":")>=0){
						String[] keyValue = cpuinfo[i].split(":");
						// A line with nothing after its colon yields one piece, so keyValue[1]
						// throws and the catch returns only the entries read before it.
						result.put(keyValue[0].trim(), keyValue[1].trim());
					}
				}
			}
		} catch (Exception ex) {

		}
		return result;
	}

}
