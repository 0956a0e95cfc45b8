/*
 * Toggles the region label between the asset's area passed through CodecUtil.convertText and the
 * raw area, keeping the state in the clicked ImageView's tag. Tag "show" displays the converted
 * text and sets "hide" with the off icon; any other tag displays the raw text and sets "show" with
 * the on icon.
 */
package com.allavel.cartoonapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.common.CodecUtil;

final class SynopsisToggleListener implements View.OnClickListener {

	final MovieAssetActivity owner;
	private final TextView label;

	SynopsisToggleListener(final MovieAssetActivity owner, TextView label) {
		this.owner = owner;
		this.label = label;
	}

	@Override
	public final void onClick(View v) {
		ImageView imgView = (ImageView) v;
		if ("show".equals(imgView.getTag().toString())) {
			String text = CodecUtil.convertText(
					owner.asset.getArea().trim());
			label.setText(owner.getString(R.string.region_textview)
					+ text.trim());
			imgView.setTag("hide");
			imgView.setImageResource(R.drawable.off);
		} else {
			label.setText(owner.getString(R.string.region_textview)
					+ owner.asset.getArea().trim());
			imgView.setTag("show");
			imgView.setImageResource(R.drawable.on);
		}
	}
}
