/*
 * Handles a tap on MovieAssetActivity's subscribe button; owner is the AssetLoadedCallback, so
 * owner.owner is the activity. A logged-in user gets a background sync that removes or adds the
 * asset as a favorite, chosen by the button's label, with callbacks that update the button and
 * show toasts. A user without a username gets a dialog offering to log in.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.common.Asset;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;

final class FavoriteClickListener implements View.OnClickListener {

	final AssetLoadedCallback owner;
	private final Button button;

	FavoriteClickListener(AssetLoadedCallback owner,Button subscribeButton) {
		this.owner = owner;
		this.button = subscribeButton;
	}

	@Override
	public final void onClick(View v) {
		LayoutInflater factory = LayoutInflater.from(owner.owner);
		final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry2, null);
		TextView assetTitleText = (TextView)textEntryView.findViewById(R.id.assetTitle);
		assetTitleText.setText(owner.owner.asset.getTitle());
				
		AccountManager2 accountManager = AccountManager2.getInstance();
		
		String username = accountManager.getUsername();
		
		// A null, empty or whitespace-only username counts as logged out.
		if (username != null	&& username.trim().length() != 0) {
			Asset subScriptionSource = new Asset(owner.owner.asset);
			
			AsyncTaskRunner runner = new AsyncTaskRunner(owner.owner.activityContext);
			runner.setMessage("同步服务器……");

			// subscribe_text2 is the label after a stored or successful subscription, so this
			// branch unsubscribes, and any other label subscribes.
			if (button.getText().equals(owner.owner.getString(R.string.subscribe_text2))) {
				// removeFavorites takes an array, so the single asset goes into a one-element
				// array.
				Asset[] unsubscriptions = new Asset[1];
				unsubscriptions[0] = subScriptionSource;
				runner.setTask(new UnsubscribeSyncTask(this, unsubscriptions));
				runner.setOnResultListener(new UnsubscribeSuccessCallback(this, button));
				runner.setOnErrorListener(new UnsubscribeErrorCallback(this));
				runner.execute();
			} else {
				runner.setTask(new SubscribeSyncTask(this, subScriptionSource));
				runner.setOnResultListener(new SubscribeSuccessCallback(this, button));
				runner.setOnErrorListener(new SubscribeErrorCallback(this));
				runner.execute();
			}
		} else {
			new AlertDialog.Builder(owner.owner)
			.setTitle(
			owner.owner.getString(R.string.login_prompt_title))
			.setPositiveButton(
			R.string.login_prompt_positive_title,
			new LoginPromptPositiveListener(this))
			.setNegativeButton(
			R.string.login_prompt_negative_title,
			new LoginPromptNegativeListener(this)).create()
					.show();
		}
	}
}
