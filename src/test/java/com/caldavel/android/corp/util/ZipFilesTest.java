package com.caldavel.android.corp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipFilesTest {

	@Test
	public void unzipFlattensIntoDirAndNeverLeavesIt() throws Exception {
		File tmp = Files.createTempDirectory("zip").toFile();
		File zip = new File(tmp, "data.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String name : new String[] {"sub/a.dat", "../b.dat", "sub/"}) {
				out.putNextEntry(new ZipEntry(name));
				if (!name.endsWith("/"))
					out.write(name.getBytes());
				out.closeEntry();
			}
		}
		File dir = new File(tmp, "company");
		assertTrue(ZipFiles.unzip(zip.getPath(), dir.getPath()));
		assertEquals("sub/a.dat", LocalConfig.readText(new File(dir, "a.dat").getPath()));
		assertEquals("../b.dat", LocalConfig.readText(new File(dir, "b.dat").getPath()));
		assertFalse(new File(tmp, "b.dat").exists());
		assertEquals(2, dir.list().length);

		assertFalse(ZipFiles.unzip(new File(tmp, "missing.zip").getPath(), dir.getPath()));
	}
}
