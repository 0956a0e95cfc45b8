/*
 * Dialog button handler that leaves the player: it sets the activity's result to cancelled and
 * then finishes the activity, so the previous screen receives that result.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;

final class ExternalReturnListener implements
		android.content.DialogInterface.OnClickListener {
	final ThirdPartyPlayerHost owner;

	ExternalReturnListener(ThirdPartyPlayerHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 返回上级页面
		this.owner.activity.setResult(Activity.RESULT_CANCELED);
		this.owner.activity.finish();
	}
}
