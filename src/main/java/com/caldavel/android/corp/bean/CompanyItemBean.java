package com.caldavel.android.corp.bean;

/**
 * One company as shown for a phone number: name, info text and icon (its id in the data, and the
 * local icon file, "" when none is stored).
 */
public class CompanyItemBean {
	public String name = "";
	public String phone = "";
	public String info = "";
	public String iconId = "";
	public String iconPath = "";
}
