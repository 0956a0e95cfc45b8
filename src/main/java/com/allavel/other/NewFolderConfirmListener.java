/*
 * Handles OK on the zero-free-space warning by opening the same folder-name prompt that the
 * new-folder button shows directly, so a folder can still be created there.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.allavel.DrawableIds;
import com.allavel.StringIds;

final class NewFolderConfirmListener implements DialogInterface.OnClickListener {
	final NewFolderClickListener owner;


	 NewFolderConfirmListener(NewFolderClickListener owner) {
		 this.owner = owner;
	 }

	 @Override
	 public final void onClick(DialogInterface dialog, int which) {
		 // Each prompt gets a new EditText, and the create listener reads the name from it when OK
		 // is pressed.
		 EditText editText = new EditText(owner.dialog.activity.getApplication());
		 new AlertDialog.Builder(owner.dialog.context)           
			.setIcon(DrawableIds.alertIcon)
			.setTitle(owner.dialog.activity.getString(StringIds.promptTitle))           
			.setView(editText)
			.setPositiveButton(StringIds.ok,
					new CreateFolderConfirmListener(owner.dialog, editText))
			.setNegativeButton(StringIds.cancel,new EmptyClickListener(owner.dialog)).create().show();            
	 }

}
