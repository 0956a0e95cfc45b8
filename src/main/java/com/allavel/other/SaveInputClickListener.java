/*
 * Click handler for the submit button. It reads the comment field and, if
 * CheckInManager.checkNotSame accepts it against the last submitted text, stores it as the shared
 * status text and starts the check-in.
 */
package com.allavel.other;

import android.view.View;
import android.widget.EditText;

import com.allavel.ResourceIds;

final class SaveInputClickListener implements View.OnClickListener {
	
	final CheckInActivity activity;
	
	SaveInputClickListener(CheckInActivity activity){
		this.activity=activity;
	}
	
	public void onClick(View v) {
		String inputText = "";
		EditText editView = (EditText)activity.hostActivity.findViewById(ResourceIds.PostComment);
		// A missing input field is treated as empty text.
		if(editView == null) {
			inputText = "";
		}else {
			inputText = editView.getText().toString();
		}
		CheckInManager utils = CheckInManager.getInstance();
		boolean isNotSame = utils.checkNotSame(inputText,CheckInActivity.statusText,activity.hostActivity);
		
		if(isNotSame){
			// The status text is updated before submitting, so the next comparison uses this
			// input.
			CheckInActivity.statusText = inputText;
			CheckInActivity.submitCheckIn(activity);
		}
	}

}
