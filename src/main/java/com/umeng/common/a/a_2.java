/*
 * Each method passes the context to c_2.a, then returns c_2.a's int for a fixed umeng_common name.
 */
package com.umeng.common.a;

import android.content.Context;

import com.umeng.common.c_2;

public final class a_2 {

	public static int a(Context context)
	{
		c_2.a(context);    
		return c_2.a("umeng_common_progress_text");
	}
	
	public static int b(Context context)
	{
		c_2.a(context);    
		return c_2.a("umeng_common_progress_bar");
	}
    
	public static int c(Context context)
	{
		c_2.a(context);      
		return c_2.a("umeng_common_title");
	}
	
}
