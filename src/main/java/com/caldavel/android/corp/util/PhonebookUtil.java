/*
 * Holds a static enabled flag, false by default, and an unset cached number.
 */
package com.caldavel.android.corp.util;

public class PhonebookUtil {
	
	static String tag="PhonebookUtil";
	
	public static boolean enabled = false;
	public static String cachedNumber = null;
}
