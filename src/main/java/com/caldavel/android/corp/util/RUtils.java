/*
 * Maps resource names to ids with Resources.getIdentifier for one resource type and the package
 * given to init. init must run before any lookup, and unknown names return 0.
 */
package com.caldavel.android.corp.util;

import android.content.res.Resources;
import android.util.Log;

public class RUtils {

	private static Resources resources = null;
	private static String packageName = "";
	
	static int drawableId(String name){
		return resources.getIdentifier(name, "drawable", packageName);
	}
	
	public static void init(Resources r, String package_Name){
		resources = r;
		packageName = package_Name;
	}
	
	static int viewId(String name){
		return resources.getIdentifier(name, "id", packageName);
	}
	
	static int layoutId(String name){
		Log.d("TAG","");
		return resources.getIdentifier(name, "layout", packageName);
	}
	
	static int stringId(String name){
		return resources.getIdentifier(name, "string", packageName);
	}
}
