/*
 * ArrayAdapter for CommonListActivity that inflates the activity's layoutId for new rows, has
 * bindItemView fill them, and starts the next page load as the last row is drawn.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public final class ItemAdapter extends ArrayAdapter {

	final CommonListActivity activity;

	public ItemAdapter(CommonListActivity activity, Context context, int resource, ArrayList objects) {
		super(context, resource, objects);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		
		if (vi == null) {			
			LayoutInflater aInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = aInflater.inflate(activity.layoutId, null);
		}

		Object object = getItem(position);
		
		if (object != null) {
			// bindItemView may return a different view to show; null falls back to convertView.
			View view = activity.bindItemView(object, vi);
			if (view != null)
				vi = view;
			else
				vi = convertView;
		}
			
		if (activity.autoLoad) {
			// With autoLoad on, drawing the final position, for example 19 of 20 rows, calls
			// loadNextPage from inside getView.
			if (position == getCount() - 1) {
				activity.loadNextPage();
			}
		}
		
		return vi;
	}
	
}
