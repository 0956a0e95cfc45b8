package com.allavel.cartoonapp;

import android.view.View;

import com.allavel.user.AccountManager2;

/**
 * Opens the login, coming back to the launcher afterwards.
 */
final class LoginNavigationClickListener implements View.OnClickListener {
	final MyViewsActivity activity;

	LoginNavigationClickListener(MyViewsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		AccountManager2.getInstance().setLoginRedirect(activity, MyKSActivity.class.getName());
	}
}
