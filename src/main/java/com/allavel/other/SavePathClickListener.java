/*
 * Saves the browsed folder as the download path when the picker's confirm button is pressed. A
 * path with no available bytes first gets a warning whose OK goes to SavePathConfirmListener.
 * Otherwise the folder must be a directory and, unless the package name contains "vodapp4tv", also
 * readable and writable. A save stores the folder in DownloadSettings as the media folder and
 * under the download path key, updates that preference's summary and closes the picker; a
 * rejection posts a toast to the picker's handler.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import java.io.File;

import com.allavel.DrawableIds;
import com.allavel.StringIds;
import com.allavel.common.StorageUtil;

final class SavePathClickListener implements android.view.View.OnClickListener {
	 
	 final FolderPickerDialog dialog;
	 
	 SavePathClickListener(FolderPickerDialog dialog) {
		 this.dialog = dialog;
	 }
	 
	 @Override
	 public final void onClick(View view) {
		 if(StorageUtil.getAvailableBytes(dialog.currentPath)<=0) {
			 new AlertDialog.Builder(dialog.context)
				.setIcon(DrawableIds.alertIcon)
				.setTitle(dialog.activity.getString(StringIds.promptTitle))
				.setMessage("当前路径剩余空间为 0字节，您确定设置该路径为现在路径吗？")
				.setPositiveButton(StringIds.ok, new SavePathConfirmListener(this))
				.setNegativeButton(StringIds.cancel,new SavePathCancelListener(this))
				.create().show();
		 }else {
			// Check if we have write and read permissions
			File folder = new File(dialog.currentPath);
		 			if(folder.isDirectory()){
				// Package names are compared in lower case, so "vodapp4tv" in any casing skips the
				// permission check.
				if(dialog.activity.getApplication().getPackageName().toLowerCase().contains("vodapp4tv")){
					com.allavel.common.DownloadSettings.setMediaFileDir(dialog.context,dialog.currentPath);
					com.allavel.common.DownloadSettings.putDefaultString(dialog.context, dialog.activity.getString(StringIds.downloadPathKey),dialog.currentPath);
					// findPreference must find the download path preference on the activity, or
					// this call fails before the dialog is dismissed.
					dialog.activity.findPreference(dialog.activity.getString(StringIds.downloadPathKey)).setSummary(dialog.currentPath);
					dialog.dismiss();
				}else{
					if (folder.canWrite() && folder.canRead()) {	        					
						com.allavel.common.DownloadSettings.setMediaFileDir(dialog.context,dialog.currentPath);
						com.allavel.common.DownloadSettings.putDefaultString(dialog.context, dialog.activity.getString(StringIds.downloadPathKey),dialog.currentPath);
						dialog.activity.findPreference(dialog.activity.getString(StringIds.downloadPathKey)).setSummary(dialog.currentPath);
						dialog.dismiss();
					}else{
						Message message = Message.obtain(dialog.handler);
						message.obj = "目录不可读写，无法设置为下载路径";
						message.what = 1;
						message.sendToTarget();
					}
				}
			}else{
				// Non-directories, including paths that do not exist, are rejected without saving,
				// and the picker stays open.
				Message message = Message.obtain(dialog.handler);
				message.obj = "非法目录无法设置为下载路径";
				message.what = 1;
				message.sendToTarget();
			}
		 }
	 }		

}
