/*
 * On submit, validates the typed phone, starts the send request, and opens the progress dialog.
 */
package com.allavel.user.sms;

import android.view.View;
import android.widget.EditText;

import com.allavel.ResourceIds;

final class SubmitClickListener implements View.OnClickListener {
	final BindSmsActivity activity;

	SubmitClickListener(BindSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		String phone = ((EditText) this.activity
				.findViewById(ResourceIds.phoneInput)).getText().toString();

		if(activity.validatePhone(phone)) {
			activity.sendSms(phone);
			
			activity.showDialog(1);
			
			// Progress is zeroed because showDialog reuses the dialog built the first time, so a
			// second submit would otherwise resume from the old count.
			activity.progress = 0;
			activity.progressDialog.setProgress(0);
			activity.progressHandler.sendEmptyMessage(0);
		}
	}
}
