/*
 * A mutable data holder for one app entry, filled through its setters and read through its
 * getters. It also serves a check-in comment by reusing three of its fields under other getter
 * names. Some fields, such as packageName, sortOrder and downloadSize, can be set but have no
 * getter in this class.
 */
package com.allavel.exchange.model;

public final class KsAppInfo
{

	/**
	 * Strings default to empty, except packageName, appName and updateInfo, which stay null.
	 * Numbers default to 0, except installState and actionType, which start at 1.
	 */
	public KsAppInfo()
	{
		versionName = "";
		versionCode = 0L;
		logoUrl = "";
		description = "";
		sortOrder = 0L;
		installState = 1;
		actionType = 1;
		id = 0L;
		timestamp = 0L;
	}

	public final long getId()
	{
		return id;
	}

	public final void setId(long l)
	{
		id = l;
	}

	public final void setPackageName(String s)
	{
		packageName = s;
	}

	public final long getTimestamp()
	{
		return timestamp;
	}

	public final void setTimestamp(long l)
	{
		timestamp = l;
	}

	public final void setAppName(String s)
	{
		appName = s;
	}

	public final String getAppName()
	{
		return appName;
	}

	public final void setVersionCode(long l)
	{
		versionCode = l;
	}

	public final void setVersionName(String s)
	{
		versionName = s;
	}

	public final String getVersionName()
	{
		return versionName;
	}

	public final void setLogoUrl(String s)
	{
		logoUrl = s;
	}

	public final void setSortOrder(long l)
	{
		sortOrder = l;
	}

	public final long getVersionCode()
	{
		return versionCode;
	}

	public final void setDescription(String s)
	{
		description = s;
	}

	public final void setDownloadSize(long l)
	{
		downloadSize = l;
	}

	public final String getLogoUrl()
	{
		return logoUrl;
	}

	public final void setUpdateInfo(String s)
	{
		updateInfo = s;
	}

	// A check-in comment keeps its text in logoUrl, its author in versionName and its id in versionCode.
	public final String getComment()
	{
		return this.logoUrl;
	}

	public final String getUsername()
	{
		return this.versionName;
	}

	public final long getUserAppId()
	{
		return this.versionCode;
	}

	private long id;
	private String packageName;
	private long timestamp;
	private String appName;
	private long versionCode;
	private String versionName;
	private String logoUrl;
	private long sortOrder;
	private String description;
	private long downloadSize;
	private String updateInfo;
	private int installState;
	private int actionType;
}
