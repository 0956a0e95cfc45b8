package com.allavel.videoplayer;

import android.content.DialogInterface;

/**
 * Once the validity prompt is gone no section change is pending.
 */
final class ValidityDialogListener implements DialogInterface.OnDismissListener {
	final ThirdPartyVideoPlayerActivity activity;

	ValidityDialogListener(ThirdPartyVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.sectionChanging = false;
	}
}
