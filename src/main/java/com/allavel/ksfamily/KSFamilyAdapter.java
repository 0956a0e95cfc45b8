/*
 * Renders each AppInfo row of the family app list: icon, name, firmware requirement and install
 * state. Icons load through the activity's imageLoader; a bitmap returned at once is shown
 * directly, otherwise AdapterImageCallback later finds the row by its icon URL tag. Install state
 * comes from comparing the row with the activity's pendingItems, looked up by app key, and is
 * written back into the AppInfo as 0, 1 or 2.
 */
package com.allavel.ksfamily;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.ButtonIds;
import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.BitmapCallback;
import com.allavel.common.CodecUtil;

import java.util.List;

final class KSFamilyAdapter extends ArrayAdapter {
    final KSFamilyListActivity activity;
    private List items;

    public KSFamilyAdapter(KSFamilyListActivity activity, Context context, int resource, List items) {
        super(context, resource, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Recycled rows keep their old contents, so every field below is set again on each call.
        if (convertView == null) {
            view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.familyListItem, null);
        } else
            view = convertView;
        AppInfo appInfo = (AppInfo) this.items.get(position);
        if (appInfo != null) {
            ImageView iconView = (ImageView) view.findViewById(ResourceIds.appIcon);
            if (iconView != null) {
                // The default icon and the new tag go in before the fetch, so a recycled row stops
                // showing the previous app's icon and a late bitmap for the old URL no longer
                // finds this view by tag.
                iconView.setImageResource(DrawableIds.defaultAppIcon);
                iconView.setTag(appInfo.getIconUrl());
                String iconUrl = appInfo.getIconUrl();
                BitmapCallback imageCallback = new AdapterImageCallback(this);
                Bitmap bitmap = this.activity.imageLoader.fetchBitmap(iconUrl, imageCallback);
                if (bitmap != null)
                    iconView.setImageBitmap(bitmap);
            }
            TextView nameView = (TextView) view.findViewById(ResourceIds.appName);
            if (nameView != null)
                nameView.setText(appInfo.getName());
            TextView firmwareView = (TextView) view.findViewById(ResourceIds.appFirmware);
            if (firmwareView != null)
                firmwareView.setText(CodecUtil.replaceAllOccurrences(this.activity.getString(StringIds.firmwareRequirement), "{firmware}", appInfo.getFirmware()));
            TextView stateView = (TextView) view.findViewById(ResourceIds.appInstallState);
            if ((stateView != null) && (this.activity.pendingItems != null)) {
                // Example: installed versionCode 3 against listed versionCode 5 gives state 2,
                // update available; an equal or higher installed version gives state 1; no entry
                // for the key gives state 0. When pendingItems is null the state text and
                // installState are left untouched.
                AppInfo installedApp = (AppInfo) this.activity.pendingItems.get(appInfo.getAppKey());
                if (installedApp != null) {
                    if (installedApp.getVersionCode() < appInfo.getVersionCode()) {
                        stateView.setTextColor(this.activity.getResources().getColor(ButtonIds.tertiaryId));
                        stateView.setText(StringIds.updateAvailable);
                        appInfo.setInstallState(2);
                        return view;
                    }
                    stateView.setTextColor(this.activity.getResources().getColor(ButtonIds.secondaryId));
                    stateView.setText(StringIds.installed);
                    appInfo.setInstallState(1);
                    return view;
                }
                stateView.setTextColor(this.activity.getResources().getColor(ButtonIds.tertiaryId));
                stateView.setText(StringIds.notInstalled);
                appInfo.setInstallState(0);
            }
        }
        return view;
    }
}
