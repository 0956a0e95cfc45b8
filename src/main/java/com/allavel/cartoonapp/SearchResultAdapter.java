/*
 * Binds VideoAsset search results to assetrow rows and asks the activity for more data once the
 * last row is drawn. Thumbnails show a loading image first and are matched through the sort key
 * set as the view tag. Episode searches show only the thumbnail and display title; other searches
 * add a subtitle, a rating and an info line that depends on the type.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.allavel.common.CodecUtil;
import com.allavel.common.Logger;
import com.allavel.common.VideoAsset;

final class SearchResultAdapter extends ArrayAdapter {
	
	final SearchActivity activity;
	
	private ArrayList items;

	public SearchResultAdapter(SearchActivity activity, Context context, ArrayList items)
	{
		super(context, R.layout.assetrow, items);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View row;
		if (convertView == null) {
			row = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.assetrow, null);
		} else {
			row = convertView;
		}
		VideoAsset asset = (VideoAsset) this.items.get(position);
		if (asset != null) {
			ImageView thumb = (ImageView) row.findViewById(R.id.row_thumbnail);
			TextView titleText = (TextView) row.findViewById(R.id.row_name);

			if (thumb != null) {
				// The placeholder is set first so a reused row does not show another asset's
				// picture while this one loads.
				thumb.setImageResource(R.drawable.loading90_50);

				// The sort key is both the tag and the fetch key, so SearchImageCallback's source
				// must match it.
				thumb.setTag(asset.getSortKey());

				Bitmap bitmap = activity.siteConfig
						.fetchBitmap(asset.getSortKey(), new SearchImageCallback(this));
				if (bitmap != null) {
					thumb.setImageBitmap(bitmap);
				}
			}
			if (titleText != null) {
				String title = asset.getTitle();
				titleText.setText(asset.getDisplayTitle(activity.getApplication()));
			}
			if (!this.activity.isEpisode) {
				TextView subText = (TextView) row.findViewById(R.id.row_subtitle);
				if (subText != null) {
					String subTitle = asset.getGenre();
					// The genre and getImageUrl are joined by two spaces, or getImageUrl stands
					// alone when the genre is null or empty.
					if ((subTitle != null) && (!subTitle.equals(""))) {
						subTitle = subTitle + "  " + asset.getImageUrl();
					} else {
						subTitle = asset.getImageUrl();
					}
					subText.setText(subTitle);
				}
				TextView ratingText = (TextView) row.findViewById(R.id.row_rating);
				if (ratingText != null) {
					// Only episode number 0 shows a rating: 0.75 gives "75%" in the good colour,
					// 0.3 gives "30%" in the bad colour, and a negative rating leaves "-".
					if (asset.getEpisodeNumber() == 0L) {
						String starRating = "-";
						if (asset.getRating() >= 0.6) {
							starRating = new StringBuilder(String.valueOf(new Double(asset.getRating() * 100.0).intValue())).append("%")
									.toString();
							ratingText.setTextColor(activity.getResources().getColor(R.color.good_vote_color));
						} else if (asset.getRating() >= 0.0f) {
							starRating = new StringBuilder(String.valueOf(new Double(asset.getRating() * 100.0).intValue())).append("%")
									.toString();
							ratingText.setTextColor(activity.getResources().getColor(R.color.bad_vote_color));
						}
						ratingText.setText(starRating);
					} else {
						ratingText.setTextColor(activity.getResources().getColor(R.drawable.white));
					}
				}
				TextView infoText = (TextView) row.findViewById(R.id.row_info);
				if ((infoText != null) && (!"10".equals(asset.getAssetType()))) {
					infoText.setVisibility(View.VISIBLE);
					String text = "";
					// Types 11 and 13 choose the state from getCollectCount (0 not finished, 2
					// lacked, otherwise finished) and put getPlayCount in place of {total}.
					if (("11".equals(asset.getAssetType())) || ("13".equals(asset.getAssetType()))) {
						String update = "";
						if (asset.getCollectCount() == 0) {
							update = activity.getString(R.string.no_finished);
						} else if (asset.getCollectCount() == 2) {
							update = activity.getString(R.string.lacked);
						} else {
							update = activity.getString(R.string.finished);
						}
						text = CodecUtil.replaceAllOccurrences(update, "{total}", String.valueOf(asset.getPlayCount()));
					} else if ("12".equals(asset.getAssetType())) {
						String update = activity.getString(R.string.last_term);
						// String.valueOf turns a missing episode title into "null".
						text = String.valueOf(asset.getEpisodeTitle());
					}
					infoText.setText(text);
				} else if (infoText != null) {
					infoText.setText("");
				}
			}
		}
		// With getCurrent() at 50, a non-episode list of 40 reloads but one of 50 does not, and an
		// episode list stops at 49.
		if (position == getCount() - 1) {
			Logger.verbose(this.activity.tag, "Getting more data at position  " + position);
			if ((this.activity.isEpisode) && (getCount() < this.activity.results.getCurrent() - 1)) {
				this.activity.reloadList();
			} else if ((!this.activity.isEpisode) && (getCount() < this.activity.results.getCurrent())) {
				this.activity.reloadList();
			}
		}
		return row;
	}
}
