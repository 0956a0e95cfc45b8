package com.solsalio.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsalio.b.ExchangeConfig;
import com.solsalio.b.ResourceUtil;
import com.solsalio.loader.SelectListener;
import com.solsalio.model.AppInfo;
import com.solsalio.util.ImageLoadThread;

import java.util.List;

/**
 * The banner list under the detail screen: the apps that follow the current one, behind a
 * placeholder entry when hasPlaceholder is set. Picking an app hands it to listener.
 */
final class BannerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	public SelectListener listener;
	final Context context;
	final int layout;
	final boolean hasPlaceholder;
	final List apps;
	final int pageSize;

	BannerAdapter(ListView listView, Context context, int layout, boolean hasPlaceholder, List apps, int pageSize) {
		this.context = context;
		this.layout = layout;
		this.hasPlaceholder = hasPlaceholder;
		this.apps = apps;
		this.pageSize = pageSize;
		listView.setAdapter(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public int getCount() {
		return Math.min(apps.size(), pageSize);
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean isPlaceholder(int position) {
		return hasPlaceholder && position == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false);
		AppInfo app = (AppInfo) apps.get(position);
		ImageView icon = (ImageView) row.findViewById(ResourceUtil.getId("exchange_appIcon"));
		TextView name = (TextView) row.findViewById(ResourceUtil.getId("exchange_title"));
		int[] placeholders = ExchangeConfig.placeholders;
		if (placeholders != null && placeholders.length > 0)
			icon.setImageResource(placeholders[position % placeholders.length]);
		if (isPlaceholder(position)) {
			name.setText("");
		} else {
			name.setText(app.name);
			new ImageLoadThread(context, icon, app.iconUrl).start();
		}
		return row;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!isPlaceholder(position) && listener != null)
			listener.onSelect((AppInfo) apps.get(position));
	}
}
