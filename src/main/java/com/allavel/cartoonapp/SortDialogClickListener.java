/*
 * Shows the sort dialog with time, name and status choices and two direction buttons.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.view.View;

final class SortDialogClickListener implements View.OnClickListener {
	final DownloadServiceActivity activity;
	SortDialogClickListener(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		String[] taskitems = { "时间", "名称", "状态" };

		// One comparator is shared by all three listeners, so the field chosen in the list applies
		// when a button sorts. If no field is chosen, the empty key falls back to task id, which
		// matches the preselected item 0.
		TaskComparator comparator = new TaskComparator(activity);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.sort_title)
				.setSingleChoiceItems(taskitems, 0, new SortChoiceListener(this, comparator))
				.setPositiveButton(R.string.sort_ascend, new SortAscendClickListener(this, comparator))
				.setNegativeButton(R.string.sort_descend, new SortDescendClickListener(this, comparator))
				.create().show();
	}
}
