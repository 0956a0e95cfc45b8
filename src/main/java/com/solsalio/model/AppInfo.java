package com.solsalio.model;

/**
 * One app of the exchange catalog. state 1 marks an app the list leaves out; installed is set
 * when the app's package is on the device.
 */
public class AppInfo {
	public String name;
	public String title;
	public String iconUrl;
	public String downloadUrl;
	public String developer;
	public String description;
	public String content;
	public String packageName;
	public long size;
	public int sourceId;
	public int state;
	public boolean installed;
}
