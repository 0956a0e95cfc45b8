/*
 * Restarts the server check from the help screen. It prepares the activity and builds a dialog
 * around the activity's itemView, with nine titled rows and a close button. It shows the dialog
 * first and then probes the servers on a new thread.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.StringIds;
import com.allavel.common.CodecUtil;

final class ServiceRecheckListener implements View.OnClickListener {
	
	ServiceRecheckListener(KSHelpActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.prepareCheckDialog();
		activity.dialogBuilder = new AlertDialog.Builder(
				activity.activityContext);
		activity.dialogBuilder.setTitle(StringIds.serviceCheckTitle);
		try {            	
        	activity.pendingUrl = activity.activityContext.getPackageManager().getPackageInfo(
        			activity.activityContext.getPackageName(), 0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Puts the package name into the second URL's {packageName} placeholder; if the lookup
		// above failed, pendingUrl keeps its earlier value.
		activity.serverUrls[1] = CodecUtil.replaceAllOccurrences(activity.serverUrls[1], "{packageName}", activity.pendingUrl);
		
		activity.row1Title.setText("页面服务器");
		activity.row2Title.setText("官网服务器");
		activity.row3Title.setText("搜索服务器");
		activity.row4Title.setText("service");
		activity.row5Title.setText("service1");
		activity.row6Title.setText("service2");
		activity.row7Title.setText("service3");
		activity.row8Title.setText("service4");
		activity.row9Title.setText("service5");
		
		activity.dialogBuilder.setView(activity.itemView);
		activity.dialogBuilder.setNegativeButton(
				activity.getString(StringIds.closeText), null);
		activity.dialogBuilder.show();
		// ServiceCheckThread is used here only as a Runnable, so its run method executes on the
		// new wrapping thread.
		new Thread(new ServiceCheckThread(activity)).start();
	}
	
	private final KSHelpActivity activity;
}
