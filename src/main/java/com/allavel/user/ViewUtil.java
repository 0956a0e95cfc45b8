package com.allavel.user;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

/**
 * Sets up the user name fields of the account screens.
 */
final class ViewUtil {

	private ViewUtil() {
	}

	/** Offers mail addresses while a user name is typed into the AutoCompleteTextView viewId. */
	static void initView(int viewId, Activity activity) {
		AutoCompleteTextView view = (AutoCompleteTextView) activity.findViewById(viewId);
		if (view != null) {
			view.addTextChangedListener(new EmailSuggestWatcher(activity, viewId));
		}
	}
}
