/*
 * Negative sort-dialog button. It sets comparator order 0, the natural direction in
 * TaskComparator, sorts the activity's task list in place, and asks the UI handler to redraw via
 * message 1.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;
import android.os.Message;

import java.util.Collections;

final class SortDescendClickListener implements DialogInterface.OnClickListener {
	final SortDialogClickListener parent;
	SortDescendClickListener(SortDialogClickListener parent, TaskComparator sorter) {
		this.parent = parent;
		this.sorter = sorter;
	}
	private final TaskComparator sorter;
	@Override
	public final void onClick(DialogInterface dlg, int pos) {
		sorter.setOrder(0);
		Collections.sort(parent.activity.taskList, sorter);
		Message msg = Message.obtain(parent.activity.uiHandler);
		msg.what = 1;
		msg.sendToTarget();
	}
}
