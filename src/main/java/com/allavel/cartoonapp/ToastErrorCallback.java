/*
 * Shows a failed task's exception message in a long toast, using the context passed to onError
 * rather than the activity stored here.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ToastErrorCallback extends ErrorListener {
    final AssetActivity activity;

    ToastErrorCallback(AssetActivity a) {
        this.activity = a;
    }

    @Override
    public final void onError(Context ctx, Exception e) {
        Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
