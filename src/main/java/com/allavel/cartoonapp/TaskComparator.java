/*
 * Compares download tasks for the sort dialog by name, by status or, for any other key, by task
 * id. All comparisons use a Chinese-locale Collator on strings.
 */
package com.allavel.cartoonapp;

import com.allavel.common.DownloadTask2;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class TaskComparator implements Comparator {
	final DownloadServiceActivity activity;
	TaskComparator(DownloadServiceActivity activity) {
		this.activity = activity;
		this.order = 0;
		this.sortKey = new String();
	}
	
	// 0 compares in natural order, any other value reverses it
	private int order;
	/**
	 * Starts empty, which selects the task-id branch.
	 */
	private String sortKey;

	public final void setOrder(int direction) {
		order = direction;
	}

	public final void setSortKey(String key) {
		sortKey = key;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		DownloadTask2 t1 = (DownloadTask2) o1;
		DownloadTask2 t2 = (DownloadTask2) o2;
		int ret = 0;

		// A new Collator instance is fetched on every comparison.
		Collator localCollator = Collator.getInstance(Locale.CHINA);

		if ("VideoName".equals(sortKey)) {
			if (order == 0)
				ret = localCollator.compare(t1.getVideoName(), t2.getVideoName());
			else
				ret = localCollator.compare(t2.getVideoName(), t1.getVideoName());
		} else if ("TaskStatus".equals(sortKey)) {
			// Status and id are compared as text, not as numbers, so ids 9 and 10 sort with "10"
			// before "9".
			if (order == 0)
				ret = localCollator.compare(t1.getStatus() + "", t2.getStatus() + "");
			else
				ret = localCollator.compare(t2.getStatus() + "", t1.getStatus() + "");
		} else {
			if (order == 0)
				ret = localCollator.compare(t1.getTaskId() + "", t2.getTaskId() + "");
			else
				ret = localCollator.compare(t2.getTaskId() + "", t1.getTaskId() + "");
		}

		return ret;
	}
}
