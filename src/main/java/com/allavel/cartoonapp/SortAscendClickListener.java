/*
 * Positive sort-dialog button. It sets comparator order 1, which TaskComparator treats as
 * reversed, sorts the shared task list in place, and posts message 1 so the UI handler redraws.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;
import android.os.Message;

import java.util.Collections;

final class SortAscendClickListener implements DialogInterface.OnClickListener {
	final SortDialogClickListener parent;
	SortAscendClickListener(SortDialogClickListener parent, TaskComparator sorter) {
		this.parent = parent;
		this.sorter = sorter;
	}
	private final TaskComparator sorter;
	@Override
	public final void onClick(DialogInterface dlg, int pos) {
		sorter.setOrder(1);
		Collections.sort(parent.activity.taskList, sorter);
		Message msg = Message.obtain(parent.activity.uiHandler);
		msg.what = 1;
		msg.sendToTarget();
	}

}
