/*
 * Resolves string resource ids by name through RUtils.stringId on first use of the class, which
 * requires RUtils.init to have stored Resources and a package name. Each constant keeps the value
 * found then, and a name missing from the package gives 0. The constant names drop the isw_ prefix
 * that the lookups use.
 */
package com.caldavel.android.corp.util;

public final class RUtils$string {
	public static final int about=RUtils.stringId("isw_about");
	public static final int appFullName=RUtils.stringId("isw_app_full_name");
	public static final int appName=RUtils.stringId("isw_app_name");
	public static final int callhistoryTitle=RUtils.stringId("isw_callhistory_title");
	public static final int callout=RUtils.stringId("isw_callout");
	public static final int cancel=RUtils.stringId("isw_cancel");
	public static final int channel=RUtils.stringId("isw_channel");
	public static final int confirm=RUtils.stringId("isw_confirm");
	public static final int confirmDelAllRecords=RUtils.stringId("isw_confirm_del_all_records");
	public static final int confirmDelOneRecord=RUtils.stringId("isw_confirm_del_one_record");
	public static final int copyright=RUtils.stringId("isw_copyright");
	public static final int delAllRecords=RUtils.stringId("isw_del_all_records");
	public static final int delOneRecord=RUtils.stringId("isw_del_one_record");
	public static final int imsi=RUtils.stringId("isw_imsi");
	public static final int no=RUtils.stringId("isw_no");
	public static final int setting=RUtils.stringId("isw_setting");
	public static final int showccOff=RUtils.stringId("isw_showcc_off");
	public static final int showccOn=RUtils.stringId("isw_showcc_on");
	public static final int tip=RUtils.stringId("isw_tip");
	public static final int unknowNumber=RUtils.stringId("isw_unknow_number");
	public static final int version=RUtils.stringId("isw_version");
	public static final int webUrl=RUtils.stringId("isw_web_url");
	public static final int yes=RUtils.stringId("isw_yes");
}
