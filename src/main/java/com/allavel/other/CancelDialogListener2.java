/*
 * A dialog button listener tied to a PreferenceSettingActivity whose click handler changes nothing
 * for any button.
 */
package com.allavel.other;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	CancelDialogListener2(PreferenceSettingActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
    
	private final PreferenceSettingActivity activity;
}
