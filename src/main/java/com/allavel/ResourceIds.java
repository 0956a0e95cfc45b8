package com.allavel;

/**
 * Integer resource ids for views; values must match the generated resource table.
 */
public final class ResourceIds {
	public static final int assetButton = R.id.assetButton;
	public static final int messageText = R.id.messageText;
	public static final int noteLayout = R.id.noteLayout;
	public static final int noteText = R.id.noteText;
	public static final int progressBar = R.id.update_progress_bar;
	public static final int progressText = R.id.update_progress_text;
	public static final int updateProgressBar = R.id.update_progress_bar;
	public static final int updateProgressText = R.id.update_progress_text;
}
