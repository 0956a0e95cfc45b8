/*
 * Redraws the phone row of the user screen whenever it receives any message, ignoring the
 * message's content. With a bound phone it shows a masked number and the unbind label; otherwise
 * it hides the number and shows the bind label.
 */
package com.allavel.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.allavel.ResourceIds;
import com.allavel.StringIds;

final class UserInfoHandler extends Handler {
	final UserActivity activity;

	UserInfoHandler(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		AccountManager2 userManager = AccountManager2.getInstance();

		TextView textphone = (TextView) activity.findViewById(ResourceIds.boundPhoneText);
		TextView bindingPhone = (TextView) activity.findViewById(ResourceIds.bindPhoneText);
		// Nothing changes when the boundPhoneText view is absent from the current layout.
		if (textphone != null) {
			if (userManager.getPhone() != null
					&& !"0".equals(userManager.getPhone())) {
				String phoneNumber = userManager.getPhone();
				StringBuilder sb = new StringBuilder();
				// Keeps the first three characters and characters 8 to 11, so an 11-digit number
				// such as 13812345678 shows as 138****5678.
				sb.append(phoneNumber.substring(0, 3));
				sb.append("****");
				sb.append(phoneNumber.substring(7, 11));
				textphone.setText(sb.toString());
				textphone.setVisibility(View.VISIBLE);
				bindingPhone.setText(activity.getString(StringIds.unbindPhoneLabel));
			} else {
				textphone.setVisibility(View.GONE);
				bindingPhone.setText(activity.getString(StringIds.bindPhoneLabel));
			}
		}
		super.handleMessage(message);
	}
}
