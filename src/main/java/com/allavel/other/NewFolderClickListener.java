/*
 * Starts folder creation from the picker's new-folder button by showing a name prompt whose OK
 * runs the creation. When the current path reports no available bytes, a warning comes first.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.allavel.DrawableIds;
import com.allavel.StringIds;
import com.allavel.common.StorageUtil;

final class NewFolderClickListener
   implements android.view.View.OnClickListener {
   final FolderPickerDialog dialog;

   NewFolderClickListener(FolderPickerDialog foldpickerdialog) {
      super();
      dialog = foldpickerdialog;
   }

   public final void onClick(View view) {
	   // Zero or negative available bytes trigger the warning, whose OK opens the same name prompt
	   // through NewFolderConfirmListener.
	   if(StorageUtil.getAvailableBytes(dialog.currentPath)<=0) {
			 new AlertDialog.Builder(dialog.context)
				.setIcon(DrawableIds.alertIcon)
				.setTitle(dialog.activity.getString(StringIds.promptTitle))
				.setMessage("当前路径剩余空间为 0字节，您确定在该路径下新建文件夹吗？")
				.setPositiveButton(StringIds.ok, new NewFolderConfirmListener(this))
				.setNegativeButton(StringIds.cancel,new NewFolderCancelListener(this))
				.create().show();
		 }else {
			// The EditText is passed both to the alert as its view and to the confirm listener,
			// which reads the typed name from it.
			EditText editText = new EditText(dialog.activity.getApplication());
			new AlertDialog.Builder(dialog.context).setIcon(DrawableIds.alertIcon).setTitle(dialog.activity.getString(StringIds.promptTitle))           
			.setView(editText).setPositiveButton(StringIds.ok,new CreateFolderConfirmListener(dialog, editText))
			.setNegativeButton(StringIds.cancel,new EmptyClickListener(dialog)).create().show();
		}
   }
}
