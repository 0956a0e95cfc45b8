/*
 * Resolves view ids by resource name through RUtils.viewId when this class is first used.
 * RUtils.init has to run first, since the lookup reads its Resources and package name. A failure
 * there fails class initialization, and every constant here is then unavailable.
 */
package com.caldavel.android.corp.util;

/**
 * Values are computed once per class load, and a resource name with no match in the package yields
 * 0.
 */
public final class RUtils$id {
	/**
	 * Names are passed exactly as written, so mixed-case names such as ImageView01 must match the
	 * resource names character for character.
	 */
	public static final int imageView01=RUtils.viewId("ImageView01");
	public static final int linearLayout01=RUtils.viewId("LinearLayout01");
	public static final int linearLayout02=RUtils.viewId("LinearLayout02");
	public static final int linearLayout03=RUtils.viewId("LinearLayout03");
	public static final int listView01=RUtils.viewId("ListView01");
	public static final int relativeLayout01=RUtils.viewId("RelativeLayout01");
	public static final int textView01=RUtils.viewId("TextView01");
	public static final int textView02=RUtils.viewId("TextView02");
	public static final int aboutContext=RUtils.viewId("about_context");
	public static final int aboutTitleText=RUtils.viewId("about_title_text");
	public static final int acceptButton=RUtils.viewId("acceptButton");
	public static final int acceptSlideView=RUtils.viewId("acceptSlideView");
	public static final int acceptTriggerPoint=RUtils.viewId("acceptTriggerPoint");
	public static final int callDuration=RUtils.viewId("callDuration");
	public static final int callLocation=RUtils.viewId("callLocation");
	public static final int callNumber=RUtils.viewId("callNumber");
	public static final int ccMask=RUtils.viewId("ccMask");
	public static final int ccshowImage=RUtils.viewId("ccshowImage");
	public static final int closeButton=RUtils.viewId("closeButton");
	public static final int companyIcon=RUtils.viewId("companyIcon");
	public static final int companyInfo=RUtils.viewId("companyInfo");
	public static final int companyName=RUtils.viewId("companyName");
	public static final int duration=RUtils.viewId("duration");
	public static final int hangupButton=RUtils.viewId("hangupButton");
	public static final int icon=RUtils.viewId("icon");
    /**
     * isw_mini2_icon and the isw_test entries keep their prefix in the lookup, unlike most names
     * here.
     */
    public static final int iswMini2Icon=RUtils.viewId("isw_mini2_icon");
	public static final int iswTestCompanyInfo=RUtils.viewId("isw_test_companyInfo");
	public static final int iswTestCompanyName=RUtils.viewId("isw_test_companyName");
	public static final int kaiguan=RUtils.viewId("kaiguan");
	public static final int name=RUtils.viewId("name");
	public static final int nbCheckinfo=RUtils.viewId("nb_checkinfo");
	public static final int nbKaiguanInfo=RUtils.viewId("nb_kaiguanInfo");
	public static final int onTouchClose=RUtils.viewId("onTouchClose");
	public static final int onlyHangupButton=RUtils.viewId("onlyHangupButton");
	public static final int phoneNumber=RUtils.viewId("phoneNumber");
	public static final int phoneType=RUtils.viewId("phoneType");
	public static final int rejectSlideView=RUtils.viewId("rejectSlideView");
	public static final int rejectTriggerPoint=RUtils.viewId("rejectTriggerPoint");
	public static final int relativelayout=RUtils.viewId("relativelayout");
	public static final int showtoself=RUtils.viewId("showtoself");
	public static final int time=RUtils.viewId("time");
	public static final int time1=RUtils.viewId("time1");
	public static final int tips=RUtils.viewId("tips");
}
