/*
 * Carries out the click actions of one ad response. runClickActions stores the controller, the
 * response and the controller's context in fields. It then hands each action that has a type and a
 * resolvable intent to executeAction. That method opens a URL, starts a download or an install,
 * launches an app, or just starts the intent. The params map filled there supplies the file and
 * app names that download reads later, so download relies on executeAction having run first. The
 * static accessors let listener objects created here reach the handler's holder, context and
 * download.
 */
package cn.obtevel.android.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.obtevel.android.ad.log.Utils;
import cn.obtevel.android.download.DownloadTask;

import java.util.Iterator;

final class ActionHandler {
	private Context context = null;
	private AdController holder = null;
	private AdResponse response = null;
	/**
	 * Holds "id", "appname" and "filename". It is rewritten on every URL action, so a download
	 * started later from a dialog or button uses the names of the last URL action executed.
	 */
	private ParamStore params = new ParamStore();

	ActionHandler() {
		super();
	}

	static AdController getHolder(ActionHandler handler) {
		return handler.holder;
	}

	static void startDownload(ActionHandler handler, String url) {
		handler.download(url);
	}

	private void download(String url) {
		Utils.logDebug(this, (new StringBuilder("开始下载应用！！ url:")).append(url).toString());
		(new AdRequestManager(this.holder)).sendClickReport(this.context,
				this.response.getPlanId(), this.response.getMatId(), 2);
		// The file and app names come from params, so they are null unless executeAction stored
		// them first.
		DownloadTask.startDownload(url,
				(String) this.params.getMap().get("filename"),
				(String) this.params.getMap().get("appname"), this.context,
				new DownloadListener());
	}

	/**
	 * Returns true only when the intent resolved and starting it, or the chosen download path,
	 * threw nothing. When a confirmation dialog is shown, true is returned before the user has
	 * answered.
	 */
	private boolean executeAction(Intent intent, AdAction action) {
		String type = action.getType();
		boolean handled = false;
		String actionType = action.getActionType();
		boolean confirm = action.isInstallConfirm();
		int confirmType = action.getConfirmType();
		// An intent that no activity can handle is never started. It is only logged, and false is
		// returned.
		if (this.context.getPackageManager().resolveActivity(intent, 65536)
				!= null) {
			try {
				Intent installIntent;
				if (ActionKind.ACTION_URL.getValue().equals(actionType)) {
					String url = intent.getDataString();
					Utils.logDebug(this, (new StringBuilder("打开目标URL：")).append(url).toString());
					this.params.getMap().put("id", this.response.getAdId());
					this.params.getMap().put("appname", action.getAppName());
					this.params.getMap().put("filename", action.getDownloadFileName());
					// Branches on the enum constant's declaration position, not its value, so
					// reordering ActionType's constants changes which branch runs.
					switch (ActionType.fromValue(type).ordinal()) {
					case 3:
						String fileName = action.getDownloadFileName();
						Utils.logVerbose(this, "开始下载事件处理");
						// an intent is returned only when the apk is already downloaded
						installIntent = DownloadTask.getInstallIntent(this.context, url, fileName);
						// The apk is already downloaded, so install it at once, or after a yes/no
						// dialog when the action asks for confirmation.
						if (installIntent != null) {
							Utils.logVerbose(this, (String) this.params.getMap().get("appname") + "：已下载");
							if (confirm) {
								(new AlertDialog.Builder(this.context)).setTitle("安装").setMessage((String) this.params.getMap().get("appname") + "已经下载是否现在安装?").setNegativeButton("否", new NoOpClickListener()).setPositiveButton("是", new IntentClickListener(this, installIntent)).show();
							} else {
								this.context.startActivity(installIntent);
							}
						} else if (confirm) {
							// The apk is not downloaded but confirmation is wanted. Confirm type 0
							// passes the URL to a listener on the controller's close button; any
							// other type asks in a dialog whose positive button gets the URL.
							switch (confirmType) {
							case 0:
								this.holder.getCloseButton().setOnClickListener(new ViewClickListener(this, url));
								break;
							default:
								(new AlertDialog.Builder(this.context)).setMessage("是否下载" + (String) this.params.getMap().get("appname") + "?").setPositiveButton("确定", new DefaultSettings(this, url)).setNegativeButton("取消", new CancelClickListener()).show();
							}
						} else {
							// Without confirmation the download starts right away, which also
							// sends the click report.
							download(url);
						}
						break;
					case 4:
						// Prefers the stock browser when it is installed. If the pinned component
						// then fails to resolve, the component is cleared so the system picks any
						// handler.
						if (AdManager.getInstance().isAppInstalled(this.context, "com.android.browser")) {
							Utils.logVerbose(this, "使用Chrom浏览器打开链接");
							intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
						}
						if (this.context.getPackageManager().resolveActivity(intent, 65536) == null) {
							Utils.logMessage("默认浏览器不存在...");
							intent.setComponent(null);
						}
						this.context.startActivity(intent);
						break;
					case 5:
						this.context.startActivity(intent);
						break;
					default:
						this.context.startActivity(intent);
						break;
					}
				} else if (ActionKind.ACTION_LAUNCH_APP.getValue().equals(actionType)) {
					Utils.logDebug(this, "执行app:" + intent.toString());
					// A launch failure returns false here instead of reaching the outer catch, so
					// handled is never set.
					try {
						this.context.startActivity(intent);
					}catch (Exception e) {
						Utils.logThrowable(e);
						return false;
					}
				} else {
					this.context.startActivity(intent);
				}
				handled = true;
			}catch (Exception e) {
				Log.e("UMOBSDK", "Error happened in doAction!");
				Utils.logThrowable(e);
				return false;
			}
		} else {
			Log.e("UMOBSDK", (new StringBuilder("无法执行制定的intent:  ")).append(intent.getAction()).toString());
		}
		return handled;
		
	}

	static Context getContext(ActionHandler handler) {
		return handler.context;
	}

	/**
	 * Sets holder, response and context, which executeAction and the static accessors depend on.
	 * Returns true once every action was tried, whatever executeAction returned. It returns false
	 * only if reading the response or its actions threw.
	 */
	protected final boolean runClickActions(AdController controller, AdResponse adResponse) {
		boolean result = false;

		try {
			this.holder = controller;
			this.response = adResponse;
			this.context = this.holder.getContext();
			Iterator iterator = adResponse.getActions().iterator();

			while (iterator.hasNext()) {
				AdAction action = (AdAction) iterator.next();
				if (action.getActionType() == null) {
					Utils.logError(this, "非法的动作类型");
				} else if (!action.isResolvable()) {
					Utils.logError(this, "运行软件失败，原因是没有建立app的intent");
				} else {
					Utils.logDebug(this, "执行点击动作");
					this.executeAction(action.getIntent(), action);
				}
			}

			result = true;
		} catch (Exception e) {
			Utils.logThrowable(e);
		}

		return result;
	}

}
