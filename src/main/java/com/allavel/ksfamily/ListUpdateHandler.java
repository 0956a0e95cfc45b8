/*
 * Applies loader results to the list on the UI thread. Code 1 clears the list before refilling it,
 * code 0 appends, and code 2 shows a toast. The status line shows the item count, or an empty-list
 * message when nothing is loaded.
 */
package com.allavel.ksfamily;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.CodecUtil;

import java.util.List;

final class ListUpdateHandler extends Handler {
    final KSFamilyListActivity activity;

    ListUpdateHandler(KSFamilyListActivity ksfamilylistactivity) {
        activity = ksfamilylistactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        KSFamilyAdapter appsAdapter = (KSFamilyAdapter) activity
                .getListAdapter();
        ProgressBar progressBar = (ProgressBar) activity
                .findViewById(ResourceIds.aE);
        TextView statusTV = (TextView) activity
                .findViewById(ResourceIds.aD);
        switch (message.what) {
        default:
            break;

        case 1:
        	activity.itemCount = 0;
            appsAdapter.clear();
            // falls through: the cleared list is refilled with the new items

        case 0:
            // For code 0 the obj is the List of AppInfo; a null list adds nothing.
            List appList = (List) message.obj;
            if (appList != null) {
            	activity.itemCount = appList.size();
                for (int i = 0; i < activity.itemCount; i++) {
                    appsAdapter.add((AppInfo) appList.get(i));
                }
            }
            progressBar.setVisibility(View.GONE);
            // The {total} in the template becomes the adapter's count; after a refresh with 3
            // items, that is 3.
            statusTV
                    .setText(CodecUtil.replaceAllOccurrences(
                            activity.getString(StringIds.Y), "{total}",
                            appsAdapter.getCount() + ""));
            ((BaseAdapter) activity.getListAdapter())
                    .notifyDataSetChanged();
            break;

        case 2:
            Toast.makeText(
                    activity,
                    activity.getString(StringIds.af),
                    Toast.LENGTH_SHORT).show();
            break;
        }
        // Checked after every code, so an empty list always ends with the empty message, replacing
        // the count text set above.
        if (appsAdapter.getCount() == 0) {
            statusTV.setText(StringIds.ag);
            progressBar.setVisibility(View.GONE);
            statusTV.setText(activity
                    .getString(StringIds.ag));
        }
        super.handleMessage(message);
    }
}
