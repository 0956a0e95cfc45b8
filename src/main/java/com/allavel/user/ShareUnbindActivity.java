/*
 * Lists the share accounts saved in the "KuaiShouUserService_share" preferences and asks for
 * confirmation before unbinding one. Each stored value is parsed from JSON into a ShareInfo, given
 * a display name from AccountManager2 and shown through ShareAccountAdapter. A tap records the
 * item in selectedItem and opens a confirmation dialog keyed by its share type, whose unbind
 * listener receives that id.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import com.allavel.LayoutIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.umeng.analytics.MobclickAgent;

public class ShareUnbindActivity extends ListActivity {
    private static String TAG = "ShareUnbindActivity";

    Activity activity = this;
    /**
     * Holds the last tapped account. It is set before showDialog is called.
     */
    ShareInfo selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.share_list);

        AccountManager2.getInstance();
        SharedPreferences store = getSharedPreferences("KuaiShouUserService_share",
                Activity.MODE_PRIVATE);

        ArrayList<ShareInfo> shareInfoList = new ArrayList<ShareInfo>();
        // getAll gives no fixed order, so the list order can vary between runs. Every value is
        // cast to String, so a stored value of another type makes the cast throw.
        for (Object entry : store.getAll().values()) {
            ShareInfo shareInfo = ShareInfo.fromJson((String) entry);
            // Entries for which fromJson returns null are left out of the list.
            if (shareInfo != null) {
                shareInfo.setShareName(AccountManager2.getShareName(shareInfo
                        .getShareType()));
                shareInfoList.add(shareInfo);
            }
        }

        Logger.verbose(TAG, "ShareUnbindActivity="+shareInfoList.size());
        
        ShareAccountAdapter shareAccountAdapter = new ShareAccountAdapter(this,
                this, LayoutIds.share_list_item, shareInfoList);
        setListAdapter(shareAccountAdapter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Managed dialogs are created once per id, so each share type gets its own confirmation
        // dialog carrying that id.
        return new AlertDialog.Builder(this).setTitle("您确定要解绑吗?").setPositiveButton(
                StringIds.unbind, new ShareUnbindListener(this, id)).setNegativeButton(StringIds.cancel,
                new UnbindConfirmListener(this)).create();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ShareAccountAdapter adapter = (ShareAccountAdapter) this
                .getListAdapter();
        ShareInfo shareInfo = (ShareInfo) adapter.getItem(position);
        AccountManager2 accountManager2 = AccountManager2
                .getInstance();

        selectedItem = shareInfo;
        Logger.verbose(TAG, "ShareUnbindActivity "
                + accountManager2.getUsername()
                + " "
                + shareInfo.getShareType());
        
        this.showDialog(shareInfo.getShareType());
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
