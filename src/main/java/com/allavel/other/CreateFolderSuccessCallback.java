/*
 * Turns the creation task's numeric result into updates posted to the picker dialog's handler.
 * Each outcome gets its own toast text, and a success also gets a refreshed listing of the new
 * folder.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import java.util.Map;

import com.allavel.common.NumberParser;
import com.allavel.common.async.ResultListener;

final class CreateFolderSuccessCallback extends ResultListener {

	 final CreateFolderConfirmListener owner;

	 CreateFolderSuccessCallback(CreateFolderConfirmListener owner) {
		 this.owner = owner;
	 }

	@Override
	public void onResult(Context context, Map result) {
		String newPath = NumberParser.asString(result.get("newPath"), "");
		// The codes follow the task: 0 created, 1 failed, 2 already exists; -1 gets an
		// unknown-error toast, and any other value posts nothing.
		switch (NumberParser.asInt(result.get("result"), 0)) {
		case -1:
			Message mv = Message.obtain(owner.dialog.handler);
			mv.obj = "未知错误";
			mv.what = 1;
			mv.sendToTarget();
			break;
		case 0:
			Message m = Message.obtain(owner.dialog.handler);
			m.obj = "创建成功";
			m.what = 1;
			m.sendToTarget();
			Message message = Message.obtain(owner.dialog.handler);
			message.obj = FolderPickerDialog.listSubfolders(newPath);
			message.what = 0;
			message.sendToTarget();
			// The new folder becomes the current path, so later navigation, folder creation and
			// saving start from it.
			owner.dialog.currentPath = newPath;
			break;
		case 1:
			Message mm = Message.obtain(owner.dialog.handler);
			mm.obj = "创建失败";
			mm.what = 1;
			mm.sendToTarget();
			break;
		case 2:
			Message mn = Message.obtain(owner.dialog.handler);
			mn.obj = "文件夹已存在";
			mn.what = 1;
			mn.sendToTarget();
			break;
		default:
			break;
		}
	}

}
