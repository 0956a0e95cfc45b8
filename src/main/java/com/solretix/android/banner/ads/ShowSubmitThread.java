/*
 * Background thread that saves the submit time, then appends each AdShowRecord as title#content
 * followed by a comma to the given buffer and passes the text, with the SHOW event code, to
 * access$500. For example, two records give 7#ab,9#cd,.
 */
package com.solretix.android.banner.ads;

import android.content.Context;

import com.solretix.android.banner.asset.DeviceUtil;
import com.solretix.android.banner.model.AdEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 展示次数记录数据提交线程
 */
final class ShowSubmitThread extends Thread{
	
	final Context context;
	final AdLoadThread owner;
	final ArrayList list;
	final StringBuffer buffer;
	
	ShowSubmitThread(AdLoadThread parent, Context context, ArrayList list, StringBuffer buffer) {
		this.owner = parent;
		this.context = context;
		this.list = list;
		this.buffer = buffer;
	}
	
	// 提交展示次数记录
	@Override
	public final void run() {
		// The time is saved even when the list is empty and nothing is sent.
		DeviceUtil.putLongPref(context, "submitData", "submitTime", System.currentTimeMillis());
		if(list.size() > 0){
			Iterator iterator = list.iterator();
			while(iterator.hasNext()){
				AdShowRecord record = (AdShowRecord)iterator.next();
				buffer.append(record.getTitle()).append("#").append(record.getContent()).append(",");
			}
			AdView2.access$500(owner.adView.getContext(),
					buffer.toString(), AdEvent.SHOW.getCode());
		}
	}
	
}
