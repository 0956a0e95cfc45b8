package com.allavel.cartoonapp;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.BaseAdapter;

import com.allavel.common.DownloadTask2;
import com.allavel.common.Logger;

import java.util.ArrayList;

final class DownloadServiceActivityHandler extends Handler {

	final DownloadServiceActivity activity;
	
	DownloadServiceActivityHandler(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		// tips loaded: show them and reload the task list
		case 0: {
			if (DownloadServiceActivity.tipsText != null && DownloadServiceActivity.tipsText.trim().length() > 0) {
				activity.tipsView.setText(Html.fromHtml(DownloadServiceActivity.tipsText));
				activity.tipsView.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
			// With no bound service there is nothing to load, and returning here also skips the
			// refreshTaskList call below.
			if (activity.downloadService == null) {
				Logger.verbose(DownloadServiceActivity.logTag,
						"downloadService is null in handleMessage");
				return;
			} else {
				activity.taskList.clear();
				// The footer is removed first so that repeated reloads never stack two empty-list
				// footers.
				activity.getListView().removeFooterView(activity.emptyFooter);
				ArrayList<DownloadTask2> tasks = activity.downloadService
						.getTasks();
				activity.taskList.addAll(tasks);
				if (activity.taskList.size() == 0) {
					activity.getListView().addFooterView(activity.emptyFooter);
					activity.emptyFooter
							.setText(activity.getString(R.string.empty_tasklist_hint));
				}
				((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
			}
			break;
		}
		// list re-sorted: redraw only
		case 1: {
			((BaseAdapter) activity.getListAdapter()).notifyDataSetChanged();
			break;
		}
		}
		// Reached for every message except through the early return above.
		DownloadServiceActivity.refreshTaskList(activity);
		super.handleMessage(msg);
	}

}
