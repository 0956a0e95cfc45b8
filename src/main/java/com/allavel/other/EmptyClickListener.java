/*
 * Serves as a negative-button handler that does nothing itself; the alert dialog closes on the
 * click by its own default.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class EmptyClickListener
   implements android.content.DialogInterface.OnClickListener {
   final FolderPickerDialog dialog;

   EmptyClickListener(FolderPickerDialog foldpickerdialog) {
      super();
      dialog = foldpickerdialog;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
   }
}
