/*
 * Orders File objects by their bare names using case-sensitive String.compareTo, so "B.task" sorts
 * before "a.task".
 */
package com.allavel.cartoonapp;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	final DownloadService service;
	FileNameComparator(DownloadService service) {
		this.service = service;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		return ((File) o1).getName().compareTo(((File) o2).getName());
	}
}
