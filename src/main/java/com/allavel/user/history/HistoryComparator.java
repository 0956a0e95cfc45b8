/*
 * Orders HistoryEntry objects newest first by timestamp for HistoryService's sorting.
 */
package com.allavel.user.history;

import java.util.Comparator;

final class HistoryComparator implements Comparator {
	
    // 调用此比较的对象
    final HistoryService service;
    
 
    HistoryComparator(HistoryService service ) {
    	this.service = service;
    }

	@Override
	public final int compare(Object obj1, Object obj2) {
        
		//根据历史的timestamp时间戳进行降序排列
		HistoryEntry h1 = (HistoryEntry)obj1;
		HistoryEntry h2 = (HistoryEntry)obj2;

        // An older h1 returns 1 so it sorts after h2; for example, timestamps 100 and 200 put 200
        // first.
        return (h1.getTimestamp() < h2.getTimestamp())? 1:-1;

    }
   
}
