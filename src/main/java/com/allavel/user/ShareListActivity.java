/*
 * Lists every share target from AccountManager2.allShareTypes and handles a tap by type. Type 0
 * opens the SMS composer with the account's extra info as the message body. A bound type submits a
 * share in the background through ShareItemTask. An unbound type shows a dialog whose id is the
 * share type, and onCreateDialog passes that id on to ShareDialogConfirmListener.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import com.allavel.LayoutIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;
import com.umeng.analytics.MobclickAgent;

public class ShareListActivity extends ListActivity {
    private static String TAG = "ShareListActivity";

    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.share_list);

        // The returned instance is discarded; the call only comes before the static list is read.
        AccountManager2.getInstance();

        ArrayList<ShareInfo> shareInfoList = AccountManager2.allShareTypes;

        Logger.verbose(TAG, "ShareListActivity="+shareInfoList.size());
        
        // The list is handed over as it is, so items and their order are those of allShareTypes.
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(this, this,
                LayoutIds.share_list_item, shareInfoList);
        setListAdapter(shareItemAdapter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(LayoutIds.share_dialog,
                null);

        // Because the dialog id is the share type, the activity's managed dialogs build one dialog
        // per type. The id then tells the confirm listener which type it serves.
        return new AlertDialog.Builder(this)
                .setTitle(this.getString(StringIds.share_dialog_title)).setView(
                        textEntryView).setPositiveButton(
                        StringIds.share,
                        new ShareDialogConfirmListener(this,
                                textEntryView, id)).setNegativeButton(
                        StringIds.cancel, new ShareCancelListener(this)).create();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ShareItemAdapter adapter = (ShareItemAdapter) this.getListAdapter();

        ShareInfo shareInfo = (ShareInfo) adapter.getItem(position);
        AccountManager2 accountManager2 = AccountManager2
                .getInstance();

        // Type 0 never checks for a binding and never reaches the dialog.
        if (shareInfo.getShareType() == 0) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", accountManager2.getExtraInfo());
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);
        } else if (accountManager2.hasBinding(shareInfo
                .getShareType())) {
            AsyncTaskRunner asyncTasker = new AsyncTaskRunner(
                    activity);
            asyncTasker.setMessage("分享提交中,请稍等...");
            // The tapped item reaches the task as the "shareObject" parameter, not through the
            // task's constructor.
            asyncTasker.addParam("shareObject", shareInfo);
            asyncTasker.setTask(new ShareItemTask(this));
            asyncTasker
                    .setOnResultListener(new ShareResultHandler(this));
            asyncTasker
                    .setOnErrorListener(new ShareErrorHandler(this));
            asyncTasker.execute();
        } else {
            this.showDialog(shareInfo.getShareType());
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
