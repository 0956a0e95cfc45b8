/*
 * Handler that fills the check-in list adapter. Code 0 loads the next page: it rewrites the shared
 * request info with the current row count, then fetches and parses the list on the handler's
 * thread and appends each record. Code 1 appends the first-page records from msg.obj and publishes
 * the adapter through the shared static field. It then hides the footer progress bar and shows or
 * hides the tips view depending on how many rows exist.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.allavel.ResourceIds;
import com.allavel.exchange.model.KsAppInfo;

import org.json.JSONArray;

import java.util.ArrayList;

final class ListUpdateHandler extends Handler {
	final CheckInActivity activity;
	
	ListUpdateHandler(CheckInActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		TextView tips = null;
		tips = (TextView) activity.hostActivity.findViewById(ResourceIds.Tips);
		switch (msg.what) {
			case 0:
				activity.footerView.findViewById(ResourceIds.loadMoreProgressBar).setVisibility(View.GONE);
				Log.v("==MSG_ADD_LIST==", "MSG_ADD_LIST");
				CheckInManager cmanagers=new CheckInManager();
				try {
					int count = CheckInActivity.listAdapter.getCount();
					// Example: with 20 rows already in the adapter, replaceStartParam receives 20
					// and the result replaces the shared checkInInfo.
					CheckInActivity.checkInInfo = cmanagers.replaceStartParam(CheckInActivity.checkInInfo, count);
					JSONArray arrList = cmanagers.getSignList(CheckInActivity.checkInInfo);
					if (arrList != null) {
						ArrayList resultList = activity.parseComments(arrList);
						if (resultList != null || resultList.size() > 0) {
							for (int i = 0; i < resultList.size(); i++) {
								CheckInActivity.listAdapter
										.addRecord((KsAppInfo) resultList
												.get(i));
							}
							CheckInActivity.listAdapter.notifyDataSetChanged();
						}
					}else{
						// A null fetch result returns at once, so no refresh happens and
						// super.handleMessage is not called.
						return;
					}
				} catch (Exception e) {
					// Any exception while loading the page ends handling with no message to the
					// user.
					break;
				} 
				break;
			case 1:
				CheckInRecordAdapter listAdapter = (CheckInRecordAdapter) activity.getListAdapter();
				Log.v("==MSG_SHOW_LIST==", "MSG_SHOW_LIST");
				ArrayList arrList = (ArrayList) msg.obj;
				int msgResult = msg.arg1;
				try {
					if (arrList != null && arrList.size() > 0) {
						for (int i = 0; i < arrList.size(); i++) {
							listAdapter
									.addRecord((KsAppInfo) arrList.get(i));
						}
						CheckInActivity.listAdapter = listAdapter;
						listAdapter.notifyDataSetChanged();
					}
					activity.footerView.findViewById(ResourceIds.loadMoreProgressBar).setVisibility(View.GONE);
					// One list entry is not counted as a record, so a count of 1 shows the tips
					// and a count of 2 or more hides them.
					if (activity.getListView().getCount() - 1 == 0) {
						if (tips.getVisibility() == View.GONE && tips != null) {
							tips.setVisibility(View.VISIBLE);
						}
					}else if (activity.getListView().getCount() - 1 > 0) {

						if (tips.getVisibility() == View.VISIBLE && tips != null) {
							tips.setVisibility(View.GONE);
						}
					}
					break;
				} catch (Exception e) {
					// On failure the tips text is changed only while the tips view is hidden.
					if (tips.getVisibility() == View.GONE && tips != null) {
						tips.setText("加载失败");
					}
					Log.v("CheckInActivity", "MSG_SHOW_LIST is Exception ");
				}
				// on failure, falls through to the log below
			default:
				Log.v("CheckInActivity", "+++++++++arrList is null++++++++++++++++");
				break;
		}
		super.handleMessage(msg);
	}

}
