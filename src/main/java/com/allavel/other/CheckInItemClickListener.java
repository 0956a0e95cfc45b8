/*
 * Handles taps on the check-in ranking list. It reads the tapped record from CheckInActivity's
 * shared listAdapter and ignores taps on the current user's own row or on a nameless row. When no
 * user is logged in it shows a toast; otherwise it opens a dialog titled with the record's
 * versionName, whose choices come from CheckInActivity.stringArray.
 */
package com.allavel.other;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.allavel.common.ApiUrls2;
import com.allavel.exchange.model.KsAppInfo;

final class CheckInItemClickListener implements OnItemClickListener {

    final CheckInActivity activity;
    
    CheckInItemClickListener(final CheckInActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		
		KsAppInfo record = null;
        
		try {
			// 抓取记录
			record = CheckInActivity.listAdapter.getRecord(position);
		} catch (Exception e) {
			record = new KsAppInfo();
		}
        // This check runs before the login check, so a tap on a blank-named row returns silently
        // even when nobody is logged in.
        if (record.getVersionName().trim().equals(activity.loginName.trim()) || record.getVersionName().trim().equals("")) {
            return;
        }
        if ("".equals(activity.loginName)) {
            CheckInManager.getInstance().showResultToast(4, activity.hostActivity);
            return;
        }
        final String signCommentUrl = ApiUrls2.signCommentUrl;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.hostActivity);
        builder.setTitle(record.getVersionName());
        // The chosen option is handled by FollowMessageDialogListener, which gets this listener,
        // the record, the sign-comment URL and the tapped position.
        builder.setItems(CheckInActivity.stringArray, new FollowMessageDialogListener(this, record, signCommentUrl, position));
        builder.create().show();
	}

}
