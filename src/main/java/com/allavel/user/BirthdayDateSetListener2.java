/*
 * Copies the date picked in a DatePickerDialog into the activity's shared calendar, then asks
 * EditUserActivity to refresh the date display.
 */
package com.allavel.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class BirthdayDateSetListener2 implements DatePickerDialog.OnDateSetListener {

	final EditUserActivity activity;

	BirthdayDateSetListener2(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.calendar.set(Calendar.YEAR, year);
		// The picker's month is zero-based, like Calendar.MONTH, so it is stored without
		// adjustment.
		activity.calendar.set(Calendar.MONTH, month);
		activity.calendar.set(Calendar.DAY_OF_MONTH, day);
		EditUserActivity.updateDateDisplay(activity);
	}

}
