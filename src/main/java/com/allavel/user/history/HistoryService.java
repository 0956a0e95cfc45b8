/*
 * Stores playback history in a private SharedPreferences file, one HistoryEntry JSON per asset id,
 * so playing the same asset again overwrites its entry with a fresh timestamp. addHistory parses
 * every stored entry, sorts them newest first, drops the oldest once the count has reached
 * maxItems, and then writes the new entry. getHistory returns all parseable entries in the same
 * newest-first order.
 */
package com.allavel.user.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.allavel.common.VideoAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HistoryService {
	
	private static String TAG = "UserHistoryService";
	/**
	 * 缓存文件
	 */
	public static String PREFS_NAME = "com.allavel.user.history";
	
	/**
	 * 单例变量
	 */
	private static HistoryService INSTANCE = new HistoryService();
	
	/**
	 * Cap on stored entries; eviction runs only when the stored count equals it exactly.
	 */
	public int maxItems = 100;

	
	/**
	 * 单例
	 */
	private HistoryService(){
		
	}


	/**
	 * 获取历史服务
	 * @return
	 */
	public static HistoryService getInstance(){
		return INSTANCE;
	}
	
	
	/**
	 * 按照时间排序
	 * @param histories
	 * @return
	 */
	private ArrayList sortByTimestamp(ArrayList histories){
		// Sorts in place and returns the same list; null or empty input is returned as given.
		if(histories == null || histories.size() == 0){
			return histories;
		}
		
		Collections.sort(histories, new HistoryComparator(this));	
			 		
		return histories;
	}

	
	/**
	 * 删除缓存历史
	 * 
	 * @param context
	 */
	public static void clearCache(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPrefs.edit();
		ed.clear();
		ed.commit();
	}
	
	/**
	 * 添加一条播放历史
	 * @param videoAsset
	 * @param context
	 * @param index
	 * @param showtime
	 */
	public final void addHistory(VideoAsset videoAsset, Context context, long index, String showtime) {

		try{

			// The new entry is stamped with the current time here, before storage is read.
			HistoryEntry h = new HistoryEntry(videoAsset, index, showtime);
			
			SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sharedPrefs.edit();	
			
			Map<String, ?> smap = sharedPrefs.getAll();
			
			
			ArrayList localHistorys = new ArrayList();
			

			// Values are cast to strings because only putString writes this file; entries fromJson
			// cannot read are left out of the count.
			for (Iterator<String> it = (Iterator<String>) smap.values().iterator(); it
					.hasNext();) {

				String str = it.next();

				HistoryEntry history = HistoryEntry.fromJson(str);
				if(history != null){
					localHistorys.add(history);
				}
			}
			

			
			localHistorys = sortByTimestamp(localHistorys);
			

			//达到规定数量时，移掉最后一条（最早的那条）
			if(localHistorys.size() == maxItems){
				// With maxItems 100 and 100 stored entries, the last element after sorting (the
				// oldest timestamp) is removed and committed, then the new entry is put, leaving
				// 100.
				HistoryEntry leastH = (HistoryEntry)localHistorys.get(localHistorys.size() - 1);
				if(leastH != null){
					ed.remove(String.valueOf(leastH.getAssetId()));
					ed.commit();					
				}
			}

			
			ed.putString(String.valueOf(h.getAssetId()), HistoryEntry.toJson(h));
			ed.commit();
		}catch(Exception e){
			// Any exception is printed and swallowed, so callers get no signal that the entry was
			// not stored.
			e.printStackTrace();
		}
		return;
	}	
	
	public final List getHistory(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPrefs.edit();

		Map<String, ?> favorites = sharedPrefs.getAll();

		ArrayList localHistorys = new ArrayList();


		for (Iterator<String> it = (Iterator<String>) favorites.values()
				.iterator(); it.hasNext();) {

			String fav = it.next();

			HistoryEntry history = HistoryEntry.fromJson(fav);
			if(history != null){
				localHistorys.add(history);
			}
		}



		// The returned list is the same ArrayList of HistoryEntry objects, newest first.
		localHistorys = sortByTimestamp(localHistorys);
		return localHistorys;
	}




}
