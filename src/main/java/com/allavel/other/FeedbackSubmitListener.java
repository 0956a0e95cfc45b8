/*
 * Submit handler for the feedback form. It reads the three text fields and validates them. Only
 * when every check passes does it run a FeedbackSubmitTask through an AsyncTaskRunner, with a
 * progress message and the two result callbacks.
 */
package com.allavel.other;

import android.view.View;
import android.widget.EditText;

import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

import java.util.regex.Pattern;

final class FeedbackSubmitListener implements View.OnClickListener {
	
	FeedbackSubmitListener(KSUserOpinionFeedActivity activity, 
			EditText contentText, EditText phoneText, EditText emailText) {
		this.activity = activity;
		
		this.contentText = contentText;
		this.phoneText = phoneText;
		this.emailText = emailText;
	}
	
	public final void onClick(View v) {
		if (contentText == null || phoneText == null || emailText == null)
			return;

		String content = contentText.getText().toString();
		String mobile = phoneText.getText().toString();
		String email = emailText.getText().toString();

		// Content must be 1 to 249 characters; otherwise the click does nothing and shows no
		// message.
		if (content != null && content.length() > 0 && content.length() < 250) {
			boolean isEmailValid = true, isMobileValid = true;
			// Email and phone are optional and are checked only when non-empty. Both checks always
			// run, so one click can show two toasts.
			if (email != null && email.length() > 0) {
				if (!KSUserOpinionFeedActivity.isValidEmail(email)) {
					activity.showToast("您输入的邮箱格式存在非法字符，请重新输入");
					isEmailValid = false;
				}
			}

			if (mobile != null && mobile.length() > 0) {
				// Matches 11 digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus 0 or 5
				// to 9, then eight more. For example, 13812345678 passes and 15412345678 fails.
				if (!Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(mobile).matches()) {
					activity.showToast("您输入的手机号码不合法，请重新输入");
					isMobileValid = false;
				}
			}

			if (isEmailValid && isMobileValid) {
				AsyncTaskRunner taskRunner = new AsyncTaskRunner(
						activity.appContext);
				taskRunner.setMessage(activity.getString(StringIds.submittingText));
				taskRunner.setTask(new FeedbackSubmitTask(this, content, mobile,
						email));
				taskRunner.setOnResultListener(new FeedbackSubmitSuccessCallback(
						this));
				taskRunner.setOnErrorListener(new FeedbackSubmitErrorCallback(
						this));
				taskRunner.execute();
			}
		}
	}
	
	final KSUserOpinionFeedActivity activity;
	
	private final EditText contentText;
	private final EditText phoneText;
	private final EditText emailText;
}
