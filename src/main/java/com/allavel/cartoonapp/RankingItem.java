/*
 * Mutable record for one ranking entry, filled by the SAX listeners and read by the list adapter;
 * numbers start at zero and extra starts at null.
 */
package com.allavel.cartoonapp;

public final class RankingItem {
	
	final RankingListActivity activity;
	
	long id;

	String title;

	String status;

	String description;

	int rank;

	String type;

	String detailUrl;

	String imageUrl;

	double rating;

	long votes;

	String author;

	int state;

	int total;

	String extra;

	public RankingItem(RankingListActivity activity)
	{
		this.activity = activity;
		
		this.rank = 0;
		this.rating = 0.0;
		this.votes = 0L;

		this.state = 0;
		this.total = 0;
		this.extra = null;
	}
}
