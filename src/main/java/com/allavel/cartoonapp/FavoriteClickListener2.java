/*
 * Click handler that refreshes the shared user session from AccountManager2 and checks for a
 * logged-in user. A non-blank username opens the share dialog and dialog 2. Otherwise a login
 * prompt appears, whose confirm button starts auto-login and whose cancel button does nothing.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.user.AccountManager2;

final class FavoriteClickListener2 implements View.OnClickListener {
    
    final MovieAssetActivity activity;
    
    FavoriteClickListener2(MovieAssetActivity activity) {
       this.activity = activity;
    }
    
    public final void onClick(View view) {

    	  MovieAssetActivity.userSession = AccountManager2.getInstance();
    	  String userName = MovieAssetActivity.userSession.getUsername();
    	  if(userName != null && userName.trim().length() != 0){
    		  activity.showShareDialog();
    		  activity.showDialog(2);
    	  }else{
    		  AlertDialog.Builder loginDialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.tips)).
                      setPositiveButton(R.string.positiveText,  new LoginDialogConfirmListener(this)).
                      setNegativeButton(R.string.negativeText, new LoginDialogCancelListener(this));
    		  loginDialog.create().show();
    	  }
    }
 }
