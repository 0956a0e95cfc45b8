/*
 * Finishes a save that was confirmed despite zero free space, repeating the checks of the confirm
 * button's normal path. The folder must be a directory and, unless the package name contains
 * "vodapp4tv", readable and writable. On success it records the folder as the media folder and as
 * the download path preference, updates the summary and closes the picker; otherwise it posts a
 * toast message, and the picker stays open.
 */
package com.allavel.other;

import android.content.DialogInterface;
import android.os.Message;

import java.io.File;

import com.allavel.StringIds;

final class SavePathConfirmListener
   implements android.content.DialogInterface.OnClickListener {
   final SavePathClickListener owner;

   SavePathConfirmListener(SavePathClickListener savepathclicklistener) {
      super();
      owner = savepathclicklistener;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
      // currentPath is read at click time, so this checks the folder the picker shows when the
      // warning's OK is pressed.
      File file = new File(owner.dialog.currentPath);
      if (file.isDirectory()) {
          if (owner.dialog.activity.getApplication().getPackageName().toLowerCase().contains("vodapp4tv")){
			  com.allavel.common.DownloadSettings.setMediaFileDir(owner.dialog.context,owner.dialog.currentPath);
			  com.allavel.common.DownloadSettings.putDefaultString(owner.dialog.context, owner.dialog.activity.getString(StringIds.downloadPathKey),owner.dialog.currentPath);
			  owner.dialog.activity.findPreference(owner.dialog.activity.getString(StringIds.downloadPathKey)).setSummary(owner.dialog.currentPath);
			  owner.dialog.dismiss();
		  } else {
			  if (file.canWrite() && file.canRead()) {
				  com.allavel.common.DownloadSettings.setMediaFileDir(owner.dialog.context,owner.dialog.currentPath);
				  com.allavel.common.DownloadSettings.putDefaultString(owner.dialog.context, owner.dialog.activity.getString(StringIds.downloadPathKey),owner.dialog.currentPath);
				  owner.dialog.activity.findPreference(owner.dialog.activity.getString(StringIds.downloadPathKey)).setSummary(owner.dialog.currentPath);
				  owner.dialog.dismiss();
			  }else{
				  // Code 1 routes the text to the handler's toast case.
				  Message message = Message.obtain(owner.dialog.handler);
				  message.obj = "目录不可读写，无法设置为下载路径";
				  message.what = 1;
				  message.sendToTarget();
			  }
		  }
      }else {
    	  Message message = Message.obtain(owner.dialog.handler);
    	  message.obj = "非法目录无法设置为下载路径";
    	  message.what = 1;
    	  message.sendToTarget();
      }
   }
}
