/*
 * Resolves layout ids by name through RUtils.layoutId on first use, after RUtils.init. Each lookup
 * also writes an empty debug log line, so loading this class logs eight times.
 */
package com.caldavel.android.corp.util;

public final class RUtils$layout {
	public static final int about=RUtils.layoutId("isw_about");
	public static final int callhistoryMain=RUtils.layoutId("isw_callhistory_main");
	public static final int ccshowCompanyStyle=RUtils.layoutId("isw_ccshow_company_style");
	public static final int ccshowCompanyStyleXf1=RUtils.layoutId("isw_ccshow_company_style_xf1");
	public static final int ccshowCompanyStyleXf2=RUtils.layoutId("isw_ccshow_company_style_xf2");
	public static final int ccshowMiniStyle=RUtils.layoutId("isw_ccshow_mini_style");
	public static final int listviewItem=RUtils.layoutId("isw_listview_item");
	public static final int setting=RUtils.layoutId("isw_setting");

}
