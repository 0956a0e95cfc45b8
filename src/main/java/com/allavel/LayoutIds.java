package com.allavel;

/**
 * Integer resource ids for layouts; values must match the generated resource table.
 */
public final class LayoutIds {
	public static final int noticeDialog = R.layout.notice_dialog;
	public static final int updateDialog = R.layout.update_dialog;
	public static final int updateProgress = R.layout.update_progress;
}
