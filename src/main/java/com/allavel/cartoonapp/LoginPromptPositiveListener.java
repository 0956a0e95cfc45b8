/*
 * Confirm button of the login prompt from FavoriteClickListener; it calls
 * AccountManager2.autoLogin with the activity context, reached as owner.owner.owner.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.user.AccountManager2;

final class LoginPromptPositiveListener implements DialogInterface.OnClickListener {

	final FavoriteClickListener owner;

	LoginPromptPositiveListener(FavoriteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		AccountManager2 accountManager = AccountManager2.getInstance();

		accountManager.autoLogin(owner.owner.owner.activityContext);
	}
}
