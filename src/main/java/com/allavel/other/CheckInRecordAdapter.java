/*
 * Backs the check-in ranking list with KsAppInfo records. Each row shows the record's versionName,
 * appName and logoUrl, plus its id and timestamp as day counts capped at "99+". The records list
 * starts as the one given to ArrayAdapter, and getCount, getItem and getView all read it directly.
 * The methods here that change the list add, replace or insert straight into it.
 */
package com.allavel.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.exchange.model.KsAppInfo;

import java.util.ArrayList;
import java.util.List;

final class CheckInRecordAdapter extends ArrayAdapter {

    final CheckInActivity activity;
    private List records;
    private Context context;

    public CheckInRecordAdapter(final CheckInActivity activity, final Context context,
            final int listitemId, final List records) {
        super(context, listitemId, records);
        this.activity = activity;
        this.records = records;
        this.context = context;
    }

    public final KsAppInfo getRecord(int position) {
        return (KsAppInfo) this.records.get(position);
    }

    public final void setRecord(int position, KsAppInfo record) {
        this.records.set(position, record);
    }

    /**
     * Creates a list when records is null, so adding works even if the adapter was built without
     * one. Nothing here calls notifyDataSetChanged, so the caller must refresh the view after
     * adding.
     */
    public final void addRecord(KsAppInfo record) {
        if (this.records == null) {
            this.records = new ArrayList();
        }
        this.records.add(record);
    }

    @Override
    public final void add(Object object) {
        this.addRecord((KsAppInfo) object);
    }

    /**
     * Index 0 puts the record first and shifts every other row down by one, so any positions held
     * elsewhere move as well.
     */
    public final void insertRecordAtTop(final KsAppInfo record) {
        this.records.add(0, record);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return this.records == null ? 0 : this.records.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getRecord(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = (convertView != null) ? convertView
                : LayoutInflater.from(context).inflate(
                        LayoutIds.checkin_rank_item, null);
        KsAppInfo record = (KsAppInfo) records.get(position);
        if (record != null) {
            TextView rankUserName = (TextView) view.findViewById(ResourceIds.rank_user_name);
            if (rankUserName != null) {
                rankUserName.setText(record.getVersionName().trim());
            }
            TextView rankAppName = (TextView) view.findViewById(ResourceIds.rank_app_name);
            if (rankAppName != null) {
                rankAppName.setText(record.getAppName());
            }
            TextView rankLogoUrl = (TextView) view.findViewById(ResourceIds.rank_logo_url);
            if (rankLogoUrl != null) {
                rankLogoUrl.setText(record.getLogoUrl());
            }
            TextView rankLoginDays = (TextView) view.findViewById(ResourceIds.rank_login_days);
            if (rankLoginDays != null) {
                long days = record.getId();
                // Counts above 99 are shown as "99+": 150 gives "99+", while 99 gives "99".
                rankLoginDays.setText((days > 99) ? "99+" : days + "");
            }
            TextView rankContinuousLoginDays = (TextView) view.findViewById(ResourceIds.rank_continuous_login_days);
            if (rankContinuousLoginDays != null) {
                long continueDays = record.getTimestamp();
                rankContinuousLoginDays.setText((continueDays > 99) ? "99+" : continueDays + "");
            }
        }
        return view;
    }
}
