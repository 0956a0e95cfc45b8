/*
 * Shows the signed-in user's profile from the AccountManager2 singleton and lets the user pick one
 * field to change. onCreate wires the close button, loads the avatar through BitmapLoader and
 * attaches listeners to the nickname, sex and birthday rows. onResume calls refreshUserInfo, so
 * values changed on other screens show when the user returns. submitUserInfo sends one field's new
 * value through a ModifyUserTask on an AsyncTaskRunner, whose result and error callbacks are bound
 * to this activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.common.BitmapLoader;
import com.allavel.common.async.AsyncTaskRunner;

public class ModifyUserActivity extends Activity {
	/**
	 * Set in onCreate and used as the progress runner's context, so it is null before onCreate
	 * runs.
	 */
	Activity activity;

	/**
	 * Every view is null-checked, so a layout that lacks a row is simply skipped.
	 */
	public final void refreshUserInfo() {
		AccountManager2 accountManager = AccountManager2.getInstance();

		TextView usernameTextView = (TextView) findViewById(ResourceIds.info_username);
		if (usernameTextView != null) {
			usernameTextView.setText(accountManager.getUsername());
		}

		TextView nicknameTextView = (TextView) findViewById(ResourceIds.info_nickname);
		if (nicknameTextView != null) {
			nicknameTextView.setText(accountManager.getNickname());
		}

		TextView sexTextView = (TextView) findViewById(ResourceIds.info_sex);
		if (sexTextView != null) {
			sexTextView.setText(accountManager.getSex());
		}

		TextView birthdayTexView = (TextView) findViewById(ResourceIds.info_birthday);
		if (birthdayTexView != null) {
			birthdayTexView.setText(accountManager.getBirthday());
		}
	}

	/**
	 * field names the profile attribute being sent. The value and the current username are
	 * captured before the task starts.
	 */
	public final void submitUserInfo(final String fieldValue, final String field) {
        AccountManager2 accountManager = AccountManager2
                .getInstance();
        final String username = accountManager.getUsername();

        // The new value is compared with the stored nickname; an equal value starts no task.
        if (!fieldValue.equals(accountManager.getNickname())) {
            AsyncTaskRunner asyncTasker = new AsyncTaskRunner(
                    activity);
            asyncTasker.setMessage("提交中...");
            asyncTasker
                    .setTask(new ModifyUserTask(
                            this, accountManager, fieldValue,
                            username, field));
            asyncTasker
                    .setOnResultListener(new ModifyResultCallback(
                            this, field, accountManager, fieldValue));
            asyncTasker
                    .setOnErrorListener(new ModifyErrorCallback(this));
            asyncTasker.execute();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.modify_user);
		activity = this;

		TextView textView = (TextView) findViewById(ResourceIds.title_text);
		if (textView != null) {
			textView.setText("修改个人资料");
		}

		Button cancelButton = (Button) findViewById(ResourceIds.cancel_button);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new CloseClickListener2(this));
		}

		AccountManager2 accountManager = AccountManager2
				.getInstance();
		ImageView imageView = (ImageView) findViewById(ResourceIds.info_photo);
		if (imageView != null) {
		    // The default photo is set first, so it shows whenever no photo is stored or no bitmap
		    // comes back yet.
		    imageView.setImageResource(DrawableIds.default_photo);
	        if (accountManager.getUserPhoto() != null 
	                && !"".equals(accountManager.getUserPhoto())) {
	            imageView.setTag(accountManager.getUserPhoto());

	            BitmapLoader bitmapLoader = BitmapLoader.getInstance();
	            // A non-null bitmap is shown at once; otherwise the view keeps the default image
	            // while AvatarLoadCallback holds the same view.
	            Bitmap bitmap = bitmapLoader.fetchThumbnail(accountManager
	                    .getUserPhoto(), new AvatarLoadCallback(this, imageView));

	            if (bitmap != null)
	                imageView.setImageBitmap(bitmap);
	        }
		}

		RelativeLayout nicknameLayout = (RelativeLayout) findViewById(ResourceIds.nickname_layout);
		if (nicknameLayout != null) {
			nicknameLayout.setOnClickListener(new EditNicknameClickListener(this, accountManager));
		}

		RelativeLayout sexRelativeLayout = (RelativeLayout) findViewById(ResourceIds.sex_layout);
		if (sexRelativeLayout != null) {
			sexRelativeLayout.setOnClickListener(new GenderDialogClickListener(this, accountManager));
		}

		RelativeLayout birthdayLayout = (RelativeLayout) findViewById(ResourceIds.birthday_layout);
		if (birthdayLayout != null) {
			birthdayLayout
					.setOnClickListener(new BirthdayEditClickListener(this, accountManager));
		}
	}

	@Override
	protected void onResume() {
		// refreshUserInfo runs before super.onResume, so the views are refilled each time the
		// screen returns to the foreground, including right after onCreate.
		refreshUserInfo();
		super.onResume();
	}

}
