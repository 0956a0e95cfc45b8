package com.allavel.cartoonapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.Asset;
import com.allavel.common.BitmapCallback;

import java.util.ArrayList;

/**
 * Rows of the favourites list: cover, title, origin, score with the update mark, and the check box
 * that delete mode shows.
 */
final class MyViewsAdapter extends BaseAdapter implements BitmapCallback {
	final MyViewsActivity owner;
	private final Activity context;
	private final ArrayList favorites;

	MyViewsAdapter(MyViewsActivity owner, Activity context, ArrayList favorites) {
		this.owner = owner;
		this.context = context;
		this.favorites = favorites;
		owner.checkBoxes.clear();
	}

	public final int getCount() {
		return favorites.size();
	}

	public final Object getItem(int position) {
		return favorites.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.history_item, null);
			owner.checkBoxes.add(view.findViewById(R.id.IsSelected));
		}
		Asset asset = (Asset) favorites.get(position);
		((TextView) view.findViewById(R.id.title)).setText(asset.getAssetName());
		((TextView) view.findViewById(R.id.origin)).setText(asset.getShowTime());
		String score = (int) (asset.getVote() * 100) + "%";
		if (asset.getIsUpdate() == 1) {
			score = score + " " + context.getString(R.string.favorite_updated);
		}
		((TextView) view.findViewById(R.id.score)).setText(score);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.IsSelected);
		checkBox.setVisibility(owner.mode.equals("del") ? View.VISIBLE : View.GONE);
		checkBox.setChecked(owner.selectedItems.containsKey(String.valueOf(asset.getAssetId())));
		ImageView image = (ImageView) view.findViewById(R.id.icon);
		image.setImageResource(R.drawable.empty_photo);
		image.setTag(asset.getBigImageUrl());
		Bitmap cached = owner.appManager.fetchBitmap(asset.getBigImageUrl(), this);
		if (cached != null) {
			image.setImageBitmap(cached);
		}
		return view;
	}

	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		ListView list = owner.getListView();
		ImageView image = list == null || url == null ? null : (ImageView) list.findViewWithTag(url);
		if (image != null && bitmap != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
