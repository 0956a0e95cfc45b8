/*
 * Writes the picked hour and minute into the activity's shared calendar, then calls
 * refreshBirthdayText.
 */
package com.allavel.user;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final UserInfoSupActivity activity;
	
	TimeSetListener(UserInfoSupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hour, int minute) {
		activity.calendar.set(Calendar.HOUR_OF_DAY, hour);
		activity.calendar.set(Calendar.MINUTE, minute);
		// Seconds are set to their own current value, so only the hour and minute change.
		activity.calendar.set(Calendar.SECOND, activity.calendar.get(Calendar.SECOND));
		activity.refreshBirthdayText();
	}
}
