/*
 * Click handler that clears the activity's task view first and then reloads its tasks.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
	final DownloadServiceActivity activity;
	ActionClickListener2(DownloadServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.resetTaskView();
		activity.loadTasks();
	}
}
