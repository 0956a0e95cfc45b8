/*
 * Reads the nickname field of EditUserActivity and hands the raw text, untrimmed and possibly
 * empty, to submitUpdate.
 */
package com.allavel.user;

import android.view.View;
import android.widget.EditText;

import com.allavel.ResourceIds;

final class NicknameSaveClickListener implements View.OnClickListener {

	final EditUserActivity activity;

	NicknameSaveClickListener(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText edit = (EditText) activity.findViewById(ResourceIds.nickname_edit);
		String nickname = edit.getText().toString();
		activity.submitUpdate(nickname);
	}

}
