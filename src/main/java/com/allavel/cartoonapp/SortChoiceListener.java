/*
 * Records the chosen sort field in the shared comparator. Items 0, 1 and 2 map to task id, name
 * and status; any other position leaves the key unchanged.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class SortChoiceListener implements DialogInterface.OnClickListener {
	final SortDialogClickListener parent;
	SortChoiceListener(SortDialogClickListener parent, TaskComparator sorter) {
		this.parent = parent;
		this.sorter = sorter;
	}
	private final TaskComparator sorter;
	@Override
	public final void onClick(DialogInterface dlg, int pos) {
		switch (pos) {
		case 0: {
			sorter.setSortKey("TaskID");
			break;
		}
		case 1: {
			sorter.setSortKey("VideoName");
			break;
		}
		case 2: {
			sorter.setSortKey("TaskStatus");
			break;
		}
		}
	}
}
