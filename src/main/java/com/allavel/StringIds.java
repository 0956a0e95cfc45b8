package com.allavel;

/**
 * Integer resource ids for string resources; values must match the generated resource table.
 */
public final class StringIds {
	public static final int loadFailed = R.string.loadFailed;
	public static final int loading = R.string.loading;
	public static final int menuTitle = R.string.menuTitle;
	public static final int message_enabled = R.string.message_enabled;
	public static final int notification_enabled = R.string.notification_enabled;
	public static final int enterCaptchaHint = R.string.enterCaptchaHint;
	public static final int enterCaptchaCloseLabel = R.string.enterCaptchaCloseLabel;
	public static final int bindSuccessHint = R.string.bindSuccessHint;
	public static final int partner = R.string.partner;
	public static final int siteConfigUrl = R.string.siteConfigUrl;
	public static final int siteConfigPrefs = R.string.siteConfigPref;
	public static final int systemConfigUrl = R.string.systemConfigUrl;
	public static final int pageSize = R.string.pageSize;
	public static final int min_total_seek_page = R.string.min_total_seek_pages;
	public static final int updateTitle = R.string.updater_dialog_title;
	public static final int updateConfirm = R.string.updater_dialog_ok;
	public static final int updateCancel = R.string.updater_dialog_cancel;
	public static final int noticeConfirm = R.string.system_update_sure;
	public static final int downloadDenied = R.string.download_denied;
	public static final int lowCpuTitle = R.string.low_cpu_title;
	public static final int lowCpuMessage = R.string.low_cpu_message;
	public static final int lowCpuConfirm = R.string.low_cpu_confirm;
	public static final int lowCpuNoticeShown = R.string.low_cpu_notice_shown;
	public static final int checkCpuInfo = R.string.check_cpu_info;
	public static final int appPrefsName = R.string.prefs_name;
	public static final int appBooleanKey = R.string.app_boolean_key;
	public static final int channel = R.string.channel;
	public static final int downloadDirName = R.string.kuaishou_downloadDir;
	public static final int mediaFileDirKey = R.string.setting_download_dir_key;
	public static final int optionEnabledKey = R.string.setting_download_autoResume_key;
	public static final int serviceHostKey = R.string.setting_service_entrance_key;
	public static final int defaultVersionKey = R.string.setting_systemconfig_priority_key;
	public static final int featureDefaultOn = R.string.feature_default_on;
	public static final int featureEnabledKey = R.string.setting_download_wifi_key;
	public static final int appFlagKey = R.string.setting_menu_switch_key;
	public static final int messageEnabledKey = R.string.setting_message_key;
	public static final int servicePrefsName = R.string.service_prefs_name;
	public static final int serviceFlagKey = R.string.setting_service_key;
	public static final int serviceFlagDefault = R.string.service_flag_default;
	public static final int cacheEnabledKey = R.string.setting_notice_key;
	public static final int defaultTextKey = R.string.default_text_key;
	public static final int useLogIntervalDays = R.string.ksapp_use_interval;
	public static final int networkError = R.string.epg_exception_networkerror;
	public static final int dataError = R.string.flvcat_exception_parsefail;
	public static final int serviceErrorMessage = R.string.service_error_message;
	public static final int localAsset = R.string.local_asset;
	public static final int localDirectory = R.string.local_directory;
	public static final int directoryAssets = R.string.directory_assets;
}
