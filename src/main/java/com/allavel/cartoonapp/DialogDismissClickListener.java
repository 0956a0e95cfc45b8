/*
 * View click handler that dismisses the Dialog passed to its constructor, whichever view was
 * clicked.
 */
package com.allavel.cartoonapp;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final MovieAssetActivity activity;
    private final Dialog dialog;
    DialogDismissClickListener(MovieAssetActivity activity, Dialog dialog) {
       this.activity = activity;
       this.dialog = dialog;
    }
    
    public final void onClick(View view) {
      dialog.dismiss();
    }
 }
