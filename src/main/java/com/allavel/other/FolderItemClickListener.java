/*
 * Moves the folder picker up or down one level when a list row is tapped. It updates the dialog's
 * shared currentPath and posts the new subfolder listing to the dialog's handler as a what-0
 * message.
 */
package com.allavel.other;

import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.io.File;

import com.allavel.common.Logger;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
	 final FolderPickerDialog dialog;

	 FolderItemClickListener(FolderPickerDialog folderPickerDialog) {
		 this.dialog = folderPickerDialog;
	 }

	 @Override
	 public final void onItemClick(AdapterView<?> adapterView, View itemView, int position,long arg3) {
		 try {
			 // Position 0 is the ".." header row, so it goes to the parent. For other rows,
			 // ListView's getAdapter returns the header-wrapping adapter, so position 1 maps to
			 // the first folder.
			 if(position == 0){
				 // An empty path or "/" has no parent to climb to, so the tap is ignored.
				 if (dialog.currentPath != null && dialog.currentPath.trim().length() > 0 && !"/".equals(dialog.currentPath.trim())) {
					 File folder = new File(dialog.currentPath);
					 Message message = Message.obtain(dialog.handler);
					 message.obj = FolderPickerDialog.listSubfolders(folder.getParent());
					 message.what = 0;
					 message.sendToTarget();
					 dialog.currentPath = folder.getParent();
				 }
			 }else{
				 Adapter adapter = (Adapter) adapterView.getAdapter();
				 String nextFolder = (String)adapter.getItem(position);
				 if(dialog.currentPath != null){
					 // Example: "/mnt/" plus "sdcard" gives "/mnt/sdcard", while "/mnt" gets a
					 // slash first and also ends as "/mnt/sdcard".
					 if(dialog.currentPath.trim().endsWith("/")){
						 dialog.currentPath += nextFolder;
					 }else{
						 dialog.currentPath += ("/"+nextFolder);
					 }
					 Message message = Message.obtain(dialog.handler);
					 message.obj = FolderPickerDialog.listSubfolders(dialog.currentPath);
					 message.what = 0;
					 message.sendToTarget();
					 }
				 }
		 } catch (Exception e) {
			// Any exception is only logged at verbose level, and no listing is posted.
			Logger.verbose(dialog.activity.logTag, "folder select error");
		 }
	 }
}
