/*
 * List adapter for the unbind screen that shows one row per ShareInfo. The row shows the display
 * name AccountManager2 gives for the item's share type.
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

final class ShareAccountAdapter extends  ArrayAdapter {
	final ShareUnbindActivity activity;
	
	public  ShareAccountAdapter(ShareUnbindActivity activity, Context context, int textViewResourceId, ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		
		if (v == null) 
		{
			LayoutInflater vi =
			(LayoutInflater)activity.getSystemService
			(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(LayoutIds.share_unbind_item, null);
		}
		ShareInfo item = (ShareInfo) getItem(position);
		// A null item or a layout with no share_name view leaves the row's text unchanged, so a
		// recycled row keeps its old label.
		if (item != null) {
			
			TextView tt2 = (TextView) v.findViewById(ResourceIds.share_name);
			if (tt2 != null) 
			{
				// The label comes from the share type, not from the item's stored shareName.
				tt2.setText(AccountManager2.getInstance().getShareName(item.getShareType()));
			}
			
		}
		return v;
	}
}
