/*
 * Static helpers for directory trees: total size, pruning subdirectories that have no matching
 * file, recursive deletion and copying, and listing files sorted by name. removeStaleFiles relies
 * on DirectoryFilter and deleteRecursively; sortFilesByName relies on FileNameComparator.
 */
package com.allavel.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

public class FileUtil {
	private static String TAG = "FileUtil";
	/**
	 * Sums file lengths recursively and adds each subdirectory's own length() as well. A null or
	 * non-directory path gives 0.
	 */
	public static long getDirectorySize(String dirPath) {
		if (dirPath == null)
			return 0;
		long dirSize = 0;
		File dir = new File(dirPath);
		if (dir.isDirectory()) {
			File[] list = dir.listFiles();
			for (File f : list) {
				if (f.isFile())
					dirSize += f.length();
				else {
					if (f.isDirectory())
						dirSize += f.length()
								+ getDirectorySize(f.getAbsolutePath());
				}
			}
		}

		return dirSize;
	}

	/**
	 * Keeps a subdirectory when the name of some given file starts with the subdirectory's name;
	 * otherwise deletes it with everything inside. Matching is by prefix, so a file named 123.cfg
	 * keeps both 123 and 12. Nothing happens when files is null or empty, dir is null, or dir's
	 * path ends in the fixed name checked below.
	 */
	public static void removeStaleFiles(File dir, File[] files) {
		if (files == null || files.length == 0) {
			return;
		}

		if (dir == null
				|| (dir.getAbsolutePath().endsWith("kuaishou") || dir
						.getAbsolutePath().endsWith("kuaishou/"))) {
			return;
		}

		try {
			File[] dirs = dir.listFiles(new DirectoryFilter());

			for (int i = 0; i < dirs.length; i++) {
				String fName = dirs[i].getName();
				boolean valid = false;
				for (int j = 0; j < files.length; j++) {
					if (files[j].getName().startsWith(fName)) {
						valid = true;
						break;
					}
				}

				if (valid == false) {
					deleteRecursively(dirs[i].getAbsoluteFile());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stops at the first entry that cannot be deleted and returns false, leaving the remaining
	 * entries and f in place.
	 */
	private static boolean deleteRecursively(File f) {
		File[] subs = f.listFiles();
		int i = 0;
		boolean result = true;
		while (i < subs.length) {
			if (subs[i].isDirectory()) {
				result = deleteRecursively(subs[i]);
			} else {
				result = subs[i].delete();
			}

			if (result != true) {
				return false;
			}
			i++;
		}

		return f.delete();
	}

	/**
	 * dest is created with mkdir, so its parent must already exist. Each regular file is read with
	 * a single read into a buffer sized by available(). A failed file sets the result to false,
	 * but copying continues.
	 */
	public static boolean copyFiles(File[] files, File dest) {
		try {
			if (!dest.exists()) {
				dest.mkdir();
			}

			FileInputStream in = null;
			FileOutputStream out = null;
			boolean result = true;
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					try {
						in = new FileInputStream(files[i]);
						out = new FileOutputStream(new File(dest.getPath()
								+ File.separator + files[i].getName()));
						byte[] b = new byte[in.available()];
						if (in.read(b) != -1) {
							out.write(b);
						}
						out.close();
						in.close();
					} catch (Exception ex) {
						ex.printStackTrace();
						result = false;
					}
				}

				// A subdirectory is copied recursively; a failure there makes the overall result
				// false, and later entries are still visited.
				if (files[i].isDirectory()) {
					File temp = new File(dest.getPath() + File.separator
							+ files[i].getName());
					temp.mkdir();
					if (!copyFiles(files[i].listFiles(), temp)) {
						result = false;
					}
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Falls back to the unsorted listing if sorting throws.
	 */
	public static File[] sortFilesByName(File dir) {
		assert (dir.isDirectory());
		File[] files = dir.listFiles();
		File[] result = files;
		try {
			FileNameComparator[] filesForSort = new FileNameComparator[files.length];
			for (int i = 0; i < files.length; i++) {
				filesForSort[i] = new FileNameComparator(files[i]);
			}

			Arrays.sort(filesForSort);
			result = new File[files.length];
			for (int i = 0; i < files.length; i++) {
				result[i] = filesForSort[i].getFile();
			}
		} catch (Exception ex) {
		}

		return result;
	}
}
