/*
 * Closes the zero-free-space warning shown before saving a path, leaving the picker open on the
 * same folder.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class SavePathCancelListener
   implements android.content.DialogInterface.OnClickListener {
   final SavePathClickListener owner;

   SavePathCancelListener(SavePathClickListener savepathclicklistener) {
      super();
      owner = savepathclicklistener;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
      dialoginterface.dismiss();
   }
}
