/*
 * Array adapter that lets the list activity build every row: it inflates the activity's own row
 * layout when no view can be recycled and hands each non-null item to getItemView, keeping the
 * prior view if that returns null.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allavel.R;

import java.util.ArrayList;

public final class PageAdapter extends ArrayAdapter {

	final CommonSeekBarListActivity activity;
	
	public PageAdapter(CommonSeekBarListActivity activity, Context context, ArrayList items) {
		super(context, R.layout.assetrow, items);
		this.activity = activity;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates the activity's layoutResId rather than the layout given to super, with no
            // parent, so the root's layout params are not applied.
            view = vi.inflate(this.activity.layoutResId, null);
        }
        Object obj = getItem(position);
        if(obj != null) {
    		view = this.activity.getItemView(obj, position, view);
            if(view == null)
            	view = convertView;
        }
        return view;
	}
}
