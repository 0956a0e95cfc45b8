/*
 * Binds parsed RankingItem entries to rankingitemrow rows and reuses the rows the list hands back.
 * Each row shows rank, title, status, a rating percentage coloured at a 0.6 threshold, the vote
 * count, a thumbnail from the activity's manager, and an info line that depends on the item type.
 * Thumbnails that arrive later are matched to their row through the image URL set as the view tag.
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

final class RankingListAdapter extends ArrayAdapter {
	
	final RankingListActivity activity;
	
	private ArrayList items;

	public RankingListAdapter(RankingListActivity activity, Context context, ArrayList items)
	{
		super(context, R.layout.rankingitemrow, items);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View row;
		// A new row is inflated only when the list offers none to reuse.
		if (convertView == null) {
			row = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.rankingitemrow, null);
		} else {
			row = convertView;
		}
		RankingItem item = (RankingItem) this.items.get(position);
		if (item != null) {
			TextView rankText = (TextView) row.findViewById(R.id.ranking_rank);
			TextView titleText = (TextView) row.findViewById(R.id.row_title);
			TextView statusText = (TextView) row.findViewById(R.id.ranking_status);

			if (rankText != null) {
				rankText.setText(new StringBuilder(String.valueOf(item.rank)).toString());
			}
			if (titleText != null) {
				titleText.setText(item.title);
			}
			if (statusText != null) {
				statusText.setText(" " + item.status);
			}
			ImageView thumb = (ImageView) row.findViewById(R.id.row_thumbnail);
			if (thumb != null) {
				// The tag is set before the fetch so RankingImageCallback can find this view;
				// without an immediate bitmap, a reused row keeps its previous image until the
				// callback runs.
				thumb.setTag(item.imageUrl);
				Bitmap bitmap = this.activity.manager.fetchBitmap(item.imageUrl,
						new RankingImageCallback(this));
				if (bitmap != null) {
					thumb.setImageBitmap(bitmap);
				}
			}
			TextView starRatingText = (TextView) row.findViewById(R.id.row_rating);
			TextView numRatingsText = (TextView) row.findViewById(R.id.ranking_votes);
			if (starRatingText != null) {
				String starRating = "-";
				// Percentages are truncated: 0.756 gives "75%" in the good colour, and 0.42 gives
				// "42%" in the bad colour.
				if (item.rating >= 0.6) {
					starRating = new StringBuilder(String.valueOf(new Double(item.rating * 100.0).intValue()))
							.append("%").toString();
					starRatingText.setTextColor(this.activity.getResources().getColor(R.color.good_vote_color));
				} else if (item.rating >= 0.0f) {
					starRating = new StringBuilder(String.valueOf(new Double(item.rating * 100.0).intValue()))
							.append("%").toString();
					starRatingText.setTextColor(this.activity.getResources().getColor(R.color.bad_vote_color));
				} else {
					// A negative rating keeps the "-" text and uses the white resource as its
					// colour.
					starRatingText.setTextColor(this.activity.getResources().getColor(R.drawable.white));
				}
				starRatingText.setText(" " + starRating);
			}
			if (numRatingsText != null) {
				// For example, 128 votes display as " / 128票".
				numRatingsText.setText(" / " + item.votes + "票");
			}
			TextView infoText = (TextView) row.findViewById(R.id.row_info);
			// Type "10" shows an empty info text.
			if ((infoText != null) && (!"10".equals(item.type))) {
				infoText.setVisibility(View.VISIBLE);
				String text = "";
				// Types 11, 13 and 16 map state 0 to not finished, 2 to lacked and any other value
				// to finished, then put the total in place of {total}, so a total of 24 gives
				// "24".
				if (("11".equals(item.type)) || ("13".equals(item.type)) || ("16".equals(item.type))) {
					String stateStr = "";
					if (item.state == 0) {
						stateStr = this.activity.getString(R.string.no_finished);
					} else if (item.state == 2) {
						stateStr = this.activity.getString(R.string.lacked);
					} else {
						stateStr = this.activity.getString(R.string.finished);
					}
					text = CodecUtil.replaceAllOccurrences(stateStr, "{total}", String.valueOf(item.total));
				} else if ("12".equals(item.type)) {
					// Type 12 shows the extra text; String.valueOf turns a missing extra into
					// "null".
					text = String.valueOf(item.extra);
				}
				infoText.setText(text);
			} else if (infoText != null) {
				infoText.setText("");
			}
		}
		// Reaching the last row only logs; nothing more is loaded here.
		if (position == getCount() - 1) {
			Logger.verbose("AssetListActivity", "Getting more data at position  " + position);
		}
		return row;
	}
}
