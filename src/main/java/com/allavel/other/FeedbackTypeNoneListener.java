/*
 * Click listener for a complaint-type button. It stores 0 in the activity's complainType and
 * recolors the five type buttons: -1 on the first, -7829368 on the other four.
 */
package com.allavel.other;

import android.view.View;
import android.widget.Button;

final class FeedbackTypeNoneListener implements View.OnClickListener {
	
	FeedbackTypeNoneListener(KSUserOpinionFeedActivity activity, 
			Button btn1, Button btn2, Button btn3, Button btn4, Button btn5) {
		this.activity = activity;
		
		this.typeButtonOne = btn1;
		this.typeButtonTwo = btn2;
		this.typeButtonThree = btn3;
		this.typeButtonFour = btn4;
		this.typeButtonFive = btn5;
	}
	
	public void onClick(View v) {
		activity.complainType = 0;
		// The clicked view is not read, so the colors depend only on the order in which the
		// buttons were passed in.
		typeButtonOne.setTextColor(-1);
		typeButtonTwo.setTextColor(-7829368);
		typeButtonThree.setTextColor(-7829368);
		typeButtonFour.setTextColor(-7829368);
		typeButtonFive.setTextColor(-7829368);
	}
	
	private final KSUserOpinionFeedActivity activity;
	private final Button typeButtonOne;
	private final Button typeButtonTwo;
	private final Button typeButtonThree;
	private final Button typeButtonFour;
	private final Button typeButtonFive;
}
