/*
 * Negative-button handler for the login prompt built by FavoriteClickListener2; it does nothing,
 * so the dialog simply closes.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class LoginDialogCancelListener implements DialogInterface.OnClickListener {
    final FavoriteClickListener2 listener;
    LoginDialogCancelListener(FavoriteClickListener2 listener) {
       this.listener = listener;
    }
    
    public final void onClick(DialogInterface dialoginterface, int i)
    { }
}
