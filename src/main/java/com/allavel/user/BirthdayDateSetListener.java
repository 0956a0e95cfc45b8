/*
 * Copies the picked date into the activity's shared calendar, then refreshes the birthday text.
 */
package com.allavel.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

	final UserInfoSupActivity activity;
	
	BirthdayDateSetListener(UserInfoSupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		activity.calendar.set(Calendar.YEAR, year);
		// DatePicker months are 0-based like Calendar.MONTH, so the value is stored unchanged;
		// March arrives as 2.
		activity.calendar.set(Calendar.MONTH, month);
		activity.calendar.set(Calendar.DAY_OF_MONTH, day);
		activity.updateBirthdayText();
	}
}
