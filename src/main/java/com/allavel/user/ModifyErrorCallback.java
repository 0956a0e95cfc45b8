/*
 * Shows a short "修改失败" (modification failed) toast when the modify-user task reports an error;
 * neither the exception nor the owner activity is used.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ModifyErrorCallback extends ErrorListener{

	final ModifyUserActivity owner;
	
	ModifyErrorCallback(ModifyUserActivity activity) {
		owner = activity;
	}
	@Override
	public final void onError(Context context, Exception e) {
	    Toast.makeText(
	       context,
	       "修改失败",
	       Toast.LENGTH_SHORT
	    ).show();		
	}

}
