/*
 * Positive-button handler for the login prompt from FavoriteClickListener2; it asks the
 * AccountManager2 singleton to log in automatically using the activity's context.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.user.AccountManager2;

final class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
    
    final FavoriteClickListener2 listener;
    
    LoginDialogConfirmListener(FavoriteClickListener2 listener) {
       this.listener = listener;
    }
    
    public final void onClick(DialogInterface dialoginterface, int i)
    { 
       AccountManager2.getInstance().autoLogin(listener.activity.activityContext);
    }
}
