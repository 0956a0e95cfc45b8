/*
 * In-memory cursor over the given column names that also holds a reference to a
 * SearchSuggestionProvider.
 */
package com.allavel.cartoonapp;

import android.database.MatrixCursor;

final class SearchSuggestionCursor extends MatrixCursor {
	
	final SearchSuggestionProvider provider;

	public SearchSuggestionCursor(SearchSuggestionProvider provider, String[] columnNames)
	{
		super(columnNames);
		this.provider = provider;
	}
}
