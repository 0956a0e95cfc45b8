package com.allavel.user;

import android.content.DialogInterface;

final class UserMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final UserActivity activity;
	
	UserMultiChoiceListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which,
	                                             boolean isChecked) {
	                // Keys are one-based item indices as strings, for example "1" for the first
	                // item; only the keys are used, the values stay empty.
	                if (isChecked) {
	                    // If the user checked the item, add it to the selected items
	                	this.activity.selectedItems.put(""+(which+1),"");
	                } else {
	                    // Else, if the item is already in the array, remove it 
	                	this.activity.selectedItems.remove(""+(which+1));
	                }
	            }

}
