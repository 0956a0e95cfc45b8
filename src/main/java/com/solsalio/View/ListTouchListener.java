package com.solsalio.View;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the list's automatic scrolling once the user touches it; the touch itself goes on to the
 * list.
 */
final class ListTouchListener implements View.OnTouchListener {
	final AppListController controller;

	ListTouchListener(AppListController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		controller.autoScroll = false;
		return false;
	}
}
