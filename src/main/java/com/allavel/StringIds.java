package com.allavel;

/**
 * Integer resource ids for string resources; values must match the generated resource table.
 */
public final class StringIds {
	public static final int E = R.string.full_screen_text;
	public static final int F = R.string.get_videoinfo_ing;
	public static final int O = R.string.isDlnaSupported;
	public static final int addDeviceTitle = R.string.setting_cloudshare_machinecode_title;
	public static final int aj = R.string.original_screen_text;
	public static final int at = R.string.sectioninfo_label;
	public static final int au = R.string.select_chapter_dialog_back;
	public static final int autoHideControls = R.string.autohide_videoplayer_head;
	public static final int av = R.string.select_chapter_dialog_title;
	public static final int bM = R.string.video_fullscreen_attr;
	public static final int bO = R.string.video_preference;
	public static final int cloudDevicePrefs = R.string.setting_cloudshare_local_machineinfo_key;
	public static final int didl_template = R.string.didl_lite_template;
	public static final int enqueueHeader = R.string.dlna_enqueue_checkbox_string;
	public static final int exitMessage = R.string.not_have_thirdparty_player;
	public static final int fullScreenKey = R.string.video_fullscreen_attr;
	public static final int hideControlsOnStart = R.string.autohide_videoplayer_head;
	public static final int i = R.string.autohide_videoplayer_head;
	public static final int is_tablet = R.string.is_tablet;
	public static final int loadingMessage = R.string.get_videoinfo_ing;
	public static final int menuScaleFull = R.string.full_screen_text;
	public static final int menuScaleOriginal = R.string.original_screen_text;
	public static final int notificationTitle = R.string.app_name;
	public static final int notificationTitleSuffix = R.string.dlna_service_is_running;
	public static final int playFailed = R.string.get_video_fail;
	public static final int prefsName = R.string.video_preference;
	public static final int sectionProgress = R.string.sectioninfo_label;
	public static final int sectionsButton = R.string.select_chapter_dialog_back;
	public static final int sectionsTitle = R.string.select_chapter_dialog_title;
	public static final int selectedDeviceToken = R.string.setting_cloudshare_machinecode_key;
	public static final int showControlsOnLoad = R.string.autohide_videoplayer_head;
	public static final int cancel = R.string.str_cancel;
	public static final int confirm = R.string.str_confirm;
	public static final int channel = R.string.partner;
	public static final int partnerCode = R.string.partner;
}
