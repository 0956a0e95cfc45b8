/*
 * Cancel button of the login prompt from FavoriteClickListener; pressing it only closes the
 * dialog.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class LoginPromptNegativeListener
		implements
			DialogInterface.OnClickListener {

	final FavoriteClickListener owner;

	LoginPromptNegativeListener(FavoriteClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
	}
}
