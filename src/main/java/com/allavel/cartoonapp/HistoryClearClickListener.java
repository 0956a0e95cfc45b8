package com.allavel.cartoonapp;

import android.view.View;
import android.widget.Toast;

import com.allavel.user.history.HistoryService;

/**
 * Clears the watch history and shows the emptied list.
 */
final class HistoryClearClickListener implements View.OnClickListener {
	final MyHistoryActivity activity;

	HistoryClearClickListener(MyHistoryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		HistoryService.clearCache(activity);
		activity.loadNextPage();
		Toast.makeText(activity, activity.getString(R.string.history_cleared), Toast.LENGTH_SHORT).show();
	}
}
