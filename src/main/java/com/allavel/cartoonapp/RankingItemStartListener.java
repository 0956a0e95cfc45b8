/*
 * On each item start element, appends a fresh RankingItem to the shared list; the text listeners
 * write to the last item, so this must run first.
 */
package com.allavel.cartoonapp;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class RankingItemStartListener implements StartElementListener {
	
	final RankingListActivity activity;
	
	private final ArrayList items;

	RankingItemStartListener(RankingListActivity activity, ArrayList items)
	{
		this.activity = activity;
		this.items = items;
	}

	public final void start(Attributes attributes)
	{
		this.items.add(new RankingItem(this.activity));
	}
}
