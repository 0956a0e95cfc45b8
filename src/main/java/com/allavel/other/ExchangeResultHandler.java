/*
 * Handler for string replies in msg.obj, with a list row index in msg.arg1. Code 0 toasts a fixed
 * add-succeeded or add-failed text. Codes 2 and 3 show result toast 9, 11 or 10 for "ok", "repeat"
 * or anything else. On "ok" they add one to a field of the record at that row, the id for 2 and
 * the timestamp for 3, then refresh the list.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.exchange.model.KsAppInfo;

final class ExchangeResultHandler extends Handler {
	final CheckInActivity activity;
	CheckInManager utils;
	
	ExchangeResultHandler(CheckInActivity activity){
		super();
		this.activity=activity;
		utils=CheckInManager.getInstance();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String res = (String)msg.obj;
		int index = msg.arg1;
		// Replies are trimmed and compared ignoring case, so " OK\n" counts as success; a null
		// reply throws on trim.
		final String successStr="ok";
		switch (msg.what) {
			case 0:
				if(successStr.equalsIgnoreCase(res.trim())){
					Toast.makeText(activity.hostActivity, "添加成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity.hostActivity, "添加失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if(successStr.equalsIgnoreCase(res.trim())){
					utils.showResultToast(9, activity.hostActivity);
					//刷新该行
					CheckInActivity.listAdapter = (CheckInRecordAdapter) activity.getListAdapter();
					KsAppInfo appInfo = CheckInActivity.listAdapter.getRecord(index);
					// Example: a row whose id is 5 shows 6 after an "ok" reply; the shared static
					// adapter is first reset from the list.
					appInfo.setId(appInfo.getId()+1);
					CheckInActivity.listAdapter.setRecord(index, appInfo);
					CheckInActivity.listAdapter.notifyDataSetChanged();
				}else if("repeat".equalsIgnoreCase(res.trim())){
					utils.showResultToast(11, activity.hostActivity);
				}else {
					utils.showResultToast(10, activity.hostActivity);
				}
				break;
			case 3:
				
				if(successStr.equalsIgnoreCase(res.trim())){
					utils.showResultToast(9, activity.hostActivity);
					//刷新该行
					CheckInActivity.listAdapter = (CheckInRecordAdapter) activity.getListAdapter();
					KsAppInfo appInfo = CheckInActivity.listAdapter.getRecord(index);
					// Same as code 2, but the timestamp field is increased by one.
					appInfo.setTimestamp(appInfo.getTimestamp()+1);
					CheckInActivity.listAdapter.setRecord(index, appInfo);
					CheckInActivity.listAdapter.notifyDataSetChanged();
				}else if("repeat".equalsIgnoreCase(res.trim())){
					utils.showResultToast(11, activity.hostActivity);
				}else {
					utils.showResultToast(10, activity.hostActivity);
				}
				
				break;
		}
	}
}
