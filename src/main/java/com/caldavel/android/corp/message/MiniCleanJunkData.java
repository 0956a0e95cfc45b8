package com.caldavel.android.corp.message;

import com.caldavel.android.corp.util.LocalConfig;

import java.io.File;

/**
 * Drops the per-number cache files (.d) in comItemDir, so each number is looked up afresh.
 */
public class MiniCleanJunkData {

	static void cleanJunkData() {
		File[] files = new File(LocalConfig.comItemDir).listFiles();
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().endsWith(".d"))
				files[i].delete();
		}
	}
}
