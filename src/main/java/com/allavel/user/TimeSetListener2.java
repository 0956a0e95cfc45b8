/*
 * Writes the picked hour and minute into the activity's shared calendar, then asks
 * EditUserActivity to refresh the time display.
 */
package com.allavel.user;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

final class TimeSetListener2 implements TimePickerDialog.OnTimeSetListener {

	final EditUserActivity activity;

	TimeSetListener2(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		activity.calendar.set(Calendar.MINUTE, minute);
		// Sets the second to its current value, so the seconds stay unchanged.
		activity.calendar.set(Calendar.SECOND,
				activity.calendar.get(Calendar.SECOND));
		EditUserActivity.updateTimeDisplay(activity);
	}
}
