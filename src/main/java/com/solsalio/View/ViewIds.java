package com.solsalio.View;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsalio.b.ExchangeConfig;
import com.solsalio.b.ResourceUtil;
import com.solsalio.loader.AppCatalog;
import com.solsalio.model.AppInfo;
import com.solsalio.util.ImageLoadThread;

import java.util.List;

/**
 * The rows of the app list: icon, name, size and (with details) the description. A row opens the
 * app's detail screen; its download button asks to download the app.
 */
final class ViewIds extends BaseAdapter {
	final Context context;
	final List items;
	final int layout;
	final boolean showDetails;

	ViewIds(Context context, List items, int layout, boolean showDetails) {
		this.context = context;
		this.items = items;
		this.layout = layout;
		this.showDetails = showDetails;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false);
		final AppInfo app = (AppInfo) items.get(position);
		// the app's place in the catalog, which the detail screen and the reports use
		final int index = Math.max(0, AppCatalog.apps.indexOf(app));
		ImageView icon = (ImageView) row.findViewById(ResourceUtil.getId("exchange_appIcon"));
		icon.setImageResource(ResourceUtil.getResource("exchange_zhanwei"));
		new ImageLoadThread(context, icon, app.iconUrl).start();
		((TextView) row.findViewById(ResourceUtil.getId("exchange_title"))).setText(app.name);
		TextView size = (TextView) row.findViewById(ResourceUtil.getId("exchange_size"));
		size.setText(ExchangeConfig.showSize ? ExchangeConfig.formatSize(app.size) : "");
		TextView description = (TextView) row.findViewById(ResourceUtil.getId("exchange_description"));
		description.setText(app.description);
		description.setVisibility(showDetails ? View.VISIBLE : View.GONE);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, PearlCurtainActivity.class);
				intent.putExtra("position", index);
				context.startActivity(intent);
			}
		});
		((Button) row.findViewById(ResourceUtil.getId("exchange_download"))).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadDialog.createDialog(context, app, 7, index).show();
			}
		});
		return row;
	}
}
