/*
 * Error callback that closes the activity's progress dialog if it exists and shows the not_network
 * string as a short toast; the 0 duration equals Toast.LENGTH_SHORT.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ShowErrorToastHandler extends ErrorListener {
   
   private final MovieAssetActivity activity;

   ShowErrorToastHandler(MovieAssetActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public final void onError(Context arg0, Exception arg1) {
      if (activity.progressDialog != null) activity.progressDialog.close();
      Toast.makeText(activity.activityContext, activity.getString(R.string.not_network), 0).show();
   }
}
