/*
 * Accepts only file names ending in ".task", case-sensitive, so "a.TASK" is rejected. The
 * directory argument is ignored.
 */
package com.allavel.cartoonapp;

import java.io.File;
import java.io.FilenameFilter;

final class TaskFileFilter implements FilenameFilter {
	final DownloadService service;
	TaskFileFilter(DownloadService service) {
		this.service = service;
	}

	@Override
	public final boolean accept(File dir, String name) {
		return name.endsWith(".task");
	}
}
