package com.caldavel.android.corp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the company data archives.
 */
public class ZipFiles {

	/**
	 * Writes each file of the archive into dir under its own name, folders inside the archive
	 * dropped. Returns false when the archive cannot be read.
	 */
	public static boolean unzip(String zip, String dir) {
		File base = new File(dir);
		base.mkdirs();
		InputStream in = null;
		try {
			in = new ZipInputStream(new FileInputStream(zip));
			ZipInputStream zin = (ZipInputStream) in;
			ZipEntry entry;
			byte[] buf = new byte[4096];
			while ((entry = zin.getNextEntry()) != null) {
				String name = new File(entry.getName()).getName();
				if (entry.isDirectory() || name.length() == 0) {
					continue;
				}
				OutputStream out = new FileOutputStream(new File(base, name));
				try {
					int n;
					while ((n = zin.read(buf)) != -1)
						out.write(buf, 0, n);
				} finally {
					out.close();
				}
			}
			return true;
		} catch (Exception e) {
			LOG.logError();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
				LOG.logInfo();
			}
		}
	}
}
