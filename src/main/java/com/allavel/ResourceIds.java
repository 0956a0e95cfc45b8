package com.allavel;

/**
 * Integer resource ids for views; values must match the generated resource table.
 */
public final class ResourceIds {
	public static final int notification_icon = R.id.notification_icon;
	public static final int notification_text = R.id.notification_text;
	public static final int notification_title = R.id.notification_title;
	public static final int phoneInput = R.id.phoneInput;
	public static final int closeButton = R.id.closeButton;
	public static final int backButton = R.id.backButton;
	public static final int submitButton = R.id.submitButton;
	public static final int captchaInput = R.id.captchaInput;
	public static final int enterCaptchaLabel = R.id.enterCaptchaLabel;
	public static final int bindSuccessText = R.id.bindSuccessText;
	public static final int quitButton = R.id.quitButton;
	public static final int assetButton = R.id.assetButton;
	public static final int messageText = R.id.messageText;
	public static final int noteLayout = R.id.noteLayout;
	public static final int noteText = R.id.noteText;
	public static final int progressBar = R.id.update_progress_bar;
	public static final int progressText = R.id.update_progress_text;
	public static final int updateProgressBar = R.id.update_progress_bar;
	public static final int updateProgressText = R.id.update_progress_text;
}
