/*
 * Handles a pick in the play-url chooser. It takes the item at the picked index from a new
 * getMp4Items call and opens showDownloadDialog for it.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.common.UrlItem;

final class ChoosePlayUrlDialogListener
  implements DialogInterface.OnClickListener
{
  final ChoosePlayUrlClickListener parent;

  ChoosePlayUrlDialogListener(ChoosePlayUrlClickListener paramChoosePlayUrlClickListener)
  {
    this.parent = paramChoosePlayUrlClickListener;
  }

  @Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Relies on getMp4Items still matching the order used when the dialog was built.
    UrlItem localUrlItem = (UrlItem)this.parent.activity.sharer.getMp4Items().get(paramInt);
    this.parent.activity.showDownloadDialog(localUrlItem);
  }
}
