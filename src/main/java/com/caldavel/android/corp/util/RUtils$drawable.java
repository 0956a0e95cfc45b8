/*
 * Resolves drawable ids by resource name through RUtils.drawableId when this class is first used,
 * so RUtils.init must run before that. With no Resources set, the lookup throws and class
 * initialization fails.
 */
package com.caldavel.android.corp.util;

public final class RUtils$drawable {
	/**
	 * Each value is fixed at that first use, and a later RUtils.init with another package does not
	 * change it. A name with no match yields 0.
	 */
	public static final int acceptButton=RUtils.drawableId("isw_accept_button");
	public static final int acceptButtonHover=RUtils.drawableId("isw_accept_button_hover");
	public static final int bgChajian=RUtils.drawableId("isw_bg_chajian");
	public static final int cslidehlt=RUtils.drawableId("isw_cslidehlt");
	public static final int ctrigger=RUtils.drawableId("isw_ctrigger");
	public static final int defaulticon=RUtils.drawableId("isw_defaulticon");
	public static final int hangupButton=RUtils.drawableId("isw_hangup_button");
	public static final int hangupButtonHover=RUtils.drawableId("isw_hangup_button_hover");
	public static final int hslidehlt=RUtils.drawableId("isw_hslidehlt");
	public static final int htrigger=RUtils.drawableId("isw_htrigger");
	public static final int icon=RUtils.drawableId("isw_icon");
	public static final int icon16=RUtils.drawableId("isw_icon_16");
	public static final int icon16hover=RUtils.drawableId("isw_icon_16hover");
	public static final int icon21=RUtils.drawableId("isw_icon_21");
	public static final int icon22=RUtils.drawableId("isw_icon_22");
	public static final int keyboardNormal=RUtils.drawableId("isw_keyboard_normal");
	public static final int mainBg=RUtils.drawableId("isw_main_bg");
	public static final int maskZq480=RUtils.drawableId("isw_mask_zq480");
	public static final int nbListBackground=RUtils.drawableId("isw_nb_list_background");
	public static final int testBg=RUtils.drawableId("isw_test_bg");
	public static final int titilebg=RUtils.drawableId("isw_titilebg");
	public static final int title=RUtils.drawableId("isw_title");
}
