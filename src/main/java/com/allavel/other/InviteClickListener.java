/*
 * On click, hands the input field's current text to the activity's invite-code submission; the
 * text is read at click time, not when the listener is made.
 */
package com.allavel.other;

import android.view.View;
import android.widget.EditText;

final class InviteClickListener implements View.OnClickListener {
	final KSAboutActivity activity;

	private final EditText inputText;

	InviteClickListener(KSAboutActivity activity, EditText inputText) {
		this.activity = activity;
		this.inputText = inputText;
	}

	@Override
	public final void onClick(View v) {
		KSAboutActivity.submitInviteCode(activity, inputText.getText().toString());
	}
}
