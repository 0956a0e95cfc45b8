/*
 * Holds one page of list items with the page count and total count reported for it. The list is
 * created empty in the constructor, addItems appends and ignores null, and getItem indexes
 * directly, so a position out of range throws.
 */
package com.allavel.common.activity;

import java.util.ArrayList;
import java.util.List;

public final class ItemPage {
	private int pageCount;
	
	private int totalCount;
	
	private ArrayList items = null;
	
	public ItemPage() {
		items = new ArrayList();
	}
	
	public final int getPageCount() {
		return pageCount;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public final void addItems(List items) {
		if (this.items != null && items != null) {
			this.items.addAll(items);
		}
	}

	public final int getTotalCount() {
		return totalCount;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	public final int getItemCount() {
		return items != null ? items.size() : 0;
	}
	
	public final Object getItem(int position) {
		return items.get(position);
	}
	
}
