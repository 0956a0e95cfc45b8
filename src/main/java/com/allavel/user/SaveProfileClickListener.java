/*
 * Validates the profile form on UserInfoSupActivity and submits it through an AsyncTaskRunner
 * running SaveProfileTask; SaveProfileResultCallback and SaveProfileErrorCallback handle the
 * outcome. Checks run in order: required fields, username format, then a birthday that is not in
 * the future. The first failure shows a toast and stops.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SaveProfileClickListener implements View.OnClickListener {

	final UserInfoSupActivity activity;
	/**
	 * Age field supplied by the activity; it is passed along but not required, so an empty age
	 * still submits.
	 */
	private final EditText ageEdit;
	
	SaveProfileClickListener(UserInfoSupActivity activity, EditText ageEdit) {
		this.activity = activity;
		this.ageEdit = ageEdit;
	}

	@Override
	public final void onClick(View view) {
		AutoCompleteTextView usernameEdit = (AutoCompleteTextView)activity.findViewById(ResourceIds.username);
		EditText emailEdit = (EditText)activity.findViewById(ResourceIds.email);
		String username = usernameEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String age = ageEdit.getText().toString();
		String birthday = activity.birthdayView.getText().toString();
		// Only username, email and birthday must be non-blank.
		if(username == null || username.trim().length() == 0 || email == null || email.trim().length() == 0 || birthday == null || birthday.trim().length() == 0) {
			Toast.makeText(activity.context, activity.getString(StringIds.requiredFieldsMissing), Toast.LENGTH_SHORT).show();
		} else {
			if (!UserNameValidator.isValidUsername(username)) {
				Toast.makeText(activity.context, activity.getString(StringIds.invalidUsername), Toast.LENGTH_SHORT).show();
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date birthdayDate = null;
				try {
					// SimpleDateFormat is lenient by default, so "2000-13-01" rolls over into a
					// January 2001 date instead of failing.
					birthdayDate = dateFormat.parse(birthday);
				} catch (ParseException e) {
					Logger.verbose("UserInfoSupActivity", "birthday format is error");
				}
				// A parse failure leaves birthdayDate null, which skips the future-date check and
				// still submits the raw birthday text.
				if (birthdayDate != null && birthdayDate.after(new Date())) {
					Toast.makeText(this.activity.context, "生日日期不正确，不能晚于当前时间", Toast.LENGTH_SHORT).show();
				} else {
					AsyncTaskRunner runner = new AsyncTaskRunner(activity.context);
					runner.setMessage("提交中,请稍等...");
					runner.setTask(new SaveProfileTask(this, username, email, age, birthday));
					runner.setOnResultListener(new SaveProfileResultCallback(this));
					runner.setOnErrorListener(new SaveProfileErrorCallback(this));
					runner.execute();
				}
			}
		}
	}
	
}
