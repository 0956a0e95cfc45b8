/*
 * Closes the zero-free-space warning for new folders when cancel is pressed, so no folder-name
 * prompt follows.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class NewFolderCancelListener
   implements android.content.DialogInterface.OnClickListener {
   final NewFolderClickListener owner;

   NewFolderCancelListener(NewFolderClickListener newfolderclicklistener) {
      super();
      owner = newfolderclicklistener;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
      dialoginterface.dismiss();
   }
}
