/*
 * Handles the Cancel button of the not-logged-in prompt that FollowClickListener builds; the click
 * adds nothing to the dialog's own dismissal.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final FollowClickListener outer;

    CancelDialogListener(FollowClickListener listener) {
        this.outer = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
