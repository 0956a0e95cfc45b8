/*
 * Accepts only non-null directories; FileUtil.removeStaleFiles uses it to list subdirectories.
 */
package com.allavel.common;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {

	@Override
	public final boolean accept(File f) {
		if (f != null && f.isDirectory()) {
			return true;
		} else {
			return false;
		}
	}
}
