/*
 * Worker thread that fetches and parses the sign list from the shared request info and reports to
 * the activity's refreshHandler. A null fetch sends code 1 with arg1 2 and no list. Otherwise it
 * sends code 0 when withList is false, or code 1 carrying the parsed list.
 */
package com.allavel.other;

import android.os.Message;

import org.json.JSONArray;

import java.util.ArrayList;

final class LoadListThread extends Thread{
	private final boolean withList;
	final CheckInActivity activity;
	
	LoadListThread(CheckInActivity activity,boolean withList){
		super();
		this.activity=activity;
		this.withList=withList;
	}

	@Override
	public void run() {
		CheckInManager cmanagers=new CheckInManager();
		JSONArray arrList = cmanagers.getSignList(CheckInActivity.checkInInfo);
		if(arrList==null){
			Message msg = Message.obtain(activity.refreshHandler);
			msg.arg1 = 2;
			msg.what = 1;
			msg.sendToTarget();
			return;//退出run方法
		}
		ArrayList resultList = activity.parseComments(arrList);
		Message msg = Message.obtain(activity.refreshHandler);
		if(withList==false){
			msg.what = 0;//载入更多记录
		}else{
			msg.obj = resultList;
			msg.what = 1;//第一次载入成功
		}		
		msg.sendToTarget();
		
	}
}
