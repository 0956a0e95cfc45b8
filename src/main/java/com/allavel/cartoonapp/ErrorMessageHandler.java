/*
 * Error callback for background tasks that closes the activity's progress dialog if one exists and
 * shows the exception's own message in a long toast, rather than a fixed network string.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ErrorMessageHandler extends ErrorListener {
    final MovieAssetActivity activity;
    ErrorMessageHandler(MovieAssetActivity activity){
       this.activity = activity;
    }
    
    public final void onError(Context arg0, Exception arg1) {
       if (activity.progressDialog != null) activity.progressDialog.close();
       Toast.makeText(arg0, arg1.getMessage(), Toast.LENGTH_LONG).show();
    }
}
