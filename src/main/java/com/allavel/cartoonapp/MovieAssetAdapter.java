package com.allavel.cartoonapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allavel.common.VideoInfo;

import java.util.ArrayList;

/**
 * The episode rows of a movie or series detail screen, one per loaded VideoInfo, labelled with
 * the episode's play label.
 */
final class MovieAssetAdapter extends ArrayAdapter<VideoInfo> {
	final MovieAssetActivity activity;

	MovieAssetAdapter(MovieAssetActivity activity, ArrayList<VideoInfo> items) {
		super(activity, R.layout.film_row, items);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(activity).inflate(R.layout.film_row, null);
		TextView title = (TextView) view.findViewById(R.id.film_title);
		title.setText(getItem(position).getFormat());
		return view;
	}
}
