package com.allavel.ksfamily;

import java.io.Serializable;

/**
 * One application of the family list, and the app's own update and about details.
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String appName;
	private int versionCode;
	private String versionName;
	private String packageName;
	private String description;
	private String downloadUrl;
	private String extraInfo;
	private String inviteCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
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

	/** The version as shown to the user: its name. */
	public String getVersion() {
		return versionName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	private int iconResId;
	private String copyright;

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}
}
