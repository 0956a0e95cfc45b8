/*
 * Drives the follow button on the asset screen. Each click first makes sure parentAsset is set,
 * then asks a user without a username to log in, or starts a background request through an
 * AsyncTaskRunner that shows a progress message. The button's current label picks the direction:
 * the already-following text runs SyncTask to remove the favorite, and any other text runs
 * FollowTask to add it. Each task is paired with success and failure callbacks that share this
 * listener and update the same button, so the label after one click decides what the next click
 * does.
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

final class FollowClickListener implements View.OnClickListener {
    final AssetActivity outer;
    private final Button button;

    FollowClickListener(AssetActivity activity, Button button) {
        this.outer = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        LayoutInflater inflater = LayoutInflater.from(this.outer);
        View layout = inflater.inflate(R.layout.text_entry_dialog, null);
        TextView sp_favoriteAssetKey = (TextView)layout.findViewById(R.id.follow_asset_key);
        // If there is no parent, falling back to the activity's own asset keeps getAssetKey and
        // the Asset copy below from getting null. The fallback is written into the activity and
        // stays for later clicks.
        if (this.outer.parentAsset == null) {
            this.outer.parentAsset = this.outer.asset;
        }
        sp_favoriteAssetKey.setText(this.outer.parentAsset.getAssetKey());
        AccountManager2 userMgr = AccountManager2.getInstance();
        String username = userMgr.getUsername();
        // A null, empty or whitespace-only username counts as not logged in. OK then tries
        // auto-login, and Cancel only closes the prompt.
        if (username == null || username.trim().length() == 0) {
            AlertDialog dialog = new AlertDialog.Builder(this.outer)
            .setTitle(this.outer.getString(R.string.not_login_str))
            .setPositiveButton(R.string.alert_dialog_ok, new LoginDialogListener(this))
            .setNegativeButton(R.string.alert_dialog_cancel, new CancelDialogListener(this))
            .create();
            dialog.show();
        } else {
            // The task gets a new Asset built from parentAsset rather than the activity's own
            // object.
            Asset asset = new Asset(this.outer.parentAsset);
            AsyncTaskRunner runner = new AsyncTaskRunner(this.outer.activity);
            runner.setMessage("同步服务器……");
            // R.string.alAttention is the label FollowSuccessCallback sets after a follow, so a
            // match here means the user is following and this click unfollows.
            if (this.button.getText().equals(this.outer.getString(R.string.alAttention))) {
                // Unfollowing goes through the batch removal call, with a one-element array.
                runner.setTask(new SyncTask(this, new Asset[]{asset}));
                runner.setOnResultListener(new CancelSuccessCallback(this, this.button));
                runner.setOnErrorListener(new CancelFailCallback(this));
                runner.execute();
            } else {
                runner.setTask(new FollowTask(this, asset));
                runner.setOnResultListener(new FollowSuccessCallback(this, this.button));
                runner.setOnErrorListener(new FollowFailCallback(this));
                runner.execute();
                if (this.outer.parentAsset == null) {
                    this.outer.parentAsset = this.outer.asset;
                }
            }
        }
    }
}
