/*
 * When folder creation throws, it posts a what-1 message to the picker dialog's handler, so the
 * handler shows a creation-failed toast.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.async.ErrorListener;

final class CreateFolderErrorCallback extends ErrorListener {
	 final CreateFolderConfirmListener owner;

	 CreateFolderErrorCallback(CreateFolderConfirmListener owner) {
		 this.owner = owner;
	 }

	 @Override
	 public void onError(Context context, Exception e) {
		 Message m = Message.obtain(owner.dialog.handler);
		 m.obj = "创建失败";
		 m.what = 1;
		 m.sendToTarget();
	 }

}
