/*
 * Holds a named group of items with a description and author; the item list is null until setItems
 * is called and is stored and returned as given, not copied.
 */
package com.allavel.common.data;

import java.util.ArrayList;

public final class ItemGroup {	

	private String name;
	private String description;
	private String author;

	private ArrayList items;

	public ItemGroup() {
	}

	public final ArrayList getItems() {
		return this.items;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final void setItems(ArrayList paramArrayList) {
		this.items = paramArrayList;
	}

	public final String getName() {
		return this.name;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

}
