/*
 * Edits one user field chosen by the "type" extra, prefilled from the "content" extra, with a
 * title that matches the field. For a birthday, tapping the field leads to showDatePicker. The
 * shared calendar holds the picked value, and the display methods copy it back into the field as
 * yyyy-MM-dd. Saving ends in submitUpdate, which runs an UpdateUserTask in the background through
 * AsyncTaskRunner, with result and error callbacks bound to this activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.async.AsyncTaskRunner;

public class EditUserActivity extends Activity {
	private Activity activity = null;
	/**
	 * Shared by the pickers and both display methods; it starts at the current time, so the first
	 * picker opens on today.
	 */
	final Calendar calendar = Calendar
			.getInstance(Locale.SIMPLIFIED_CHINESE);
	SimpleDateFormat dateFormat;
	String type;

	DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener2(
			this);

	TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener2(
			this);

	static void showDatePicker(EditUserActivity activity, Context context) {
		activity.dateFormat = new SimpleDateFormat("HH:mm:SS");
		// Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the dialog
		// opens on whatever date the shared calendar holds.
		new DatePickerDialog(context, activity.dateSetListener, activity.calendar.get(1),
				activity.calendar.get(2), activity.calendar.get(5)).show();
	}

	// Writes the selected date into the edit field.
	static void updateDateDisplay(EditUserActivity activity) {
		Date time = activity.calendar.getTime();
		// The pattern gives a four-digit year and a two-digit month and day, joined by hyphens.
		String formatted = new SimpleDateFormat("yyyy-MM-dd").format(time);
		((EditText) activity.findViewById(ResourceIds.edit_content)).setText(formatted);
	}

	static void updateTimeDisplay(EditUserActivity activity) {
		Date time = activity.calendar.getTime();
		String formatted = new SimpleDateFormat("yyyy-MM-dd").format(time);
		((EditText) activity.findViewById(ResourceIds.edit_content)).setText(formatted);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.edit_user);
		activity = this;

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		String text = intent.getStringExtra("content");

		EditText editText = (EditText) findViewById(ResourceIds.edit_content);
		String title = "快手看片";
		// The type extra must be present, because equals is called on it. Any type other than
		// nickname or birthday keeps the default title.
		if (type.equals("nickname")) {
			title = "修改昵称";
		}
		else if (type.equals("birthday")) {
			title = "修改生日";
			// Only the birthday field reacts to a tap on the edit text itself.
			editText.setOnClickListener(new SubmitClickListener(this));
		}
		TextView textView = (TextView) findViewById(ResourceIds.title_text);
		if (textView != null) {
			textView.setText(title);
		}
		if (editText != null) {
			editText.setText(text);
			// Selects the prefilled text so that typing replaces it.
			editText.selectAll();
		}

		Button cancelButton = (Button) findViewById(ResourceIds.cancel_button);
		if (cancelButton != null) {
			cancelButton
					.setOnClickListener(new CancelClickListener2(this));
		}

		Button saveButton = (Button) findViewById(ResourceIds.save_button);
		if (saveButton != null) {
			saveButton
					.setOnClickListener(new NicknameSaveClickListener(this));
		}

	}

	/**
	 * Reads the current username from the AccountManager2 singleton and passes it, with the new
	 * nickname, to the task and the result callback.
	 */
	public final void submitUpdate(final String nickName) {
		AccountManager2 accountManager2 = AccountManager2
				.getInstance();
		final String username = accountManager2.getUsername();

		// A nickname equal to the stored one starts no task, so neither callback runs.
		if (!nickName.equals(accountManager2.getNickname())) {
			AsyncTaskRunner asyncTasker = new AsyncTaskRunner(
					activity);
			asyncTasker.setMessage("提交中...");
			asyncTasker
					.setTask(new UpdateUserTask(
							this, accountManager2, nickName,
							username));
			asyncTasker
					.setOnResultListener(new UpdateResultCallback(
							this, accountManager2, nickName));
			asyncTasker
					.setOnErrorListener(new UpdateErrorCallback(this));
			asyncTasker.execute();
		}
	}
}
