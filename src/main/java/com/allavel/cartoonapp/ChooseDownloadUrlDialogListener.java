/*
 * Handles a pick in the download chooser. It fetches the item at the picked index from a fresh
 * getAllItems call and hands it to startShare on the activity held by the parent listener.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.common.UrlItem;

final class ChooseDownloadUrlDialogListener
  implements DialogInterface.OnClickListener
{
  final ChooseDownloadUrlClickListener parent;

  ChooseDownloadUrlDialogListener(ChooseDownloadUrlClickListener paramChooseDownloadUrlClickListener)
  {
    this.parent = paramChooseDownloadUrlClickListener;
  }

  @Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Relies on getAllItems still matching the order used when the dialog was built.
    UrlItem localUrlItem = (UrlItem)this.parent.activity.sharer.getAllItems().get(paramInt);
    this.parent.activity.startShare(localUrlItem);
  }
}
