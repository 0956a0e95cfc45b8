/*
 * List adapter for the share list screen that turns each ShareInfo into a row showing the display
 * name AccountManager2 returns for its share type. A row is inflated from share_list_item only
 * when no recycled view is supplied.
 */
package com.allavel.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;

import java.util.ArrayList;

final class ShareItemAdapter extends ArrayAdapter {
	
	final ShareListActivity activity;
	

	public ShareItemAdapter(ShareListActivity activity, Context ctx, 
			int layoutResourceId, ArrayList shareItemList) {
		super(ctx, layoutResourceId, shareItemList);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// A non-null convertView is reused; a new row is inflated without a parent view.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(LayoutIds.share_list_item, null);
		}
		ShareInfo o = (ShareInfo) getItem(position);
		// A null item leaves the row as inflated or recycled, so a reused row keeps its earlier
		// text.
		if (o != null) {
			TextView tt = (TextView) v.findViewById(ResourceIds.cn);

			if (tt != null) {
				AccountManager2.getInstance();
				tt.setText(AccountManager2.getShareName(o
						.getShareType()));
			}
		}
		return v;
	}

}
