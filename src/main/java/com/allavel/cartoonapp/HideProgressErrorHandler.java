/*
 * Error callback that closes the progress dialog when present and shows the fixed not_network
 * string as a short toast, ignoring the exception's own message.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class HideProgressErrorHandler extends ErrorListener {
    
    final MovieAssetActivity activity;

    HideProgressErrorHandler(MovieAssetActivity activity) {
       this.activity = activity;
    }
   
    public final void onError(Context arg0, Exception arg1) {
       if (activity.progressDialog != null) activity.progressDialog.close();
       Toast.makeText(activity.activityContext, activity.getString(R.string.not_network), Toast.LENGTH_SHORT).show();
    }
}
