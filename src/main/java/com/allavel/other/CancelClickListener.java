/*
 * Closes the folder picker dialog when its cancel button is clicked, without saving the browsed
 * path.
 */
package com.allavel.other;

import android.view.View;

final class CancelClickListener
   implements android.view.View.OnClickListener {
   final FolderPickerDialog dialog;

   CancelClickListener(FolderPickerDialog foldpickerdialog) {
      super();
      dialog = foldpickerdialog;
   }

   public final void onClick(View view) {
      dialog.dismiss();
   }
}
