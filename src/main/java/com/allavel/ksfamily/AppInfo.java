package com.allavel.ksfamily;

import java.io.Serializable;

/**
 * One app of the family list, or this app's own update and about data: what the server's family data gives
 * and what its screens show. installState: 0 not installed, 1 installed, 2 an update exists.
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String packageName;
	private String appName;
	private String name;
	private int versionCode;
	private String versionName;
	private String logoUrl;
	private String description;
	private String updateInfo;
	private String downloadUrl;
	private String apkDownloadUrl;
	private String downloadPage;
	private String firmware;
	private String summary;
	private String sinaWeiboId;
	private String sinaWeiboKeyword;
	private int installState;
	private String inviteCode;
	private String copyright;
	private int iconResId;
	private String extraInfo;
	private long timestamp;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/** The name shown; the family data gives it as appName. */
	public String getName() {
		return name != null ? name : appName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	/** The family data gives the icon as its logo. */
	public String getIconUrl() {
		return logoUrl;
	}


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}

	public String getDownloadPage() {
		return downloadPage;
	}

	public void setDownloadPage(String downloadPage) {
		this.downloadPage = downloadPage;
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSinaWeiboId(String sinaWeiboId) {
		this.sinaWeiboId = sinaWeiboId;
	}

	public void setSinaWeiboKeyword(String sinaWeiboKeyword) {
		this.sinaWeiboKeyword = sinaWeiboKeyword;
	}

	public int getInstallState() {
		return installState;
	}

	public void setInstallState(int installState) {
		this.installState = installState;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	/** The key installed apps are looked up by: the package name. */
	public String getAppKey() {
		return packageName;
	}


	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/** The version as shown to the user: its name. */
	public String getVersion() {
		return versionName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
