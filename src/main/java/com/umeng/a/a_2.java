/*
 * Static entry points that check their arguments, then start an e_2 built on one shared d_2
 * instance. Exceptions from these calls go to com.umeng.common.a_2.b and never reach the caller.
 * a(Context) passes 0 and b(Context) passes 1, and their messages name onPause and onResume.
 */
package com.umeng.a;

import android.content.Context;
import android.text.TextUtils;

public final class a_2 {
	
	private static final d_2 a = new d_2();
    
    public static void a(Context context) {
        try {
            if (context == null) {
                com.umeng.common.a_2.b("MobclickAgent", "unexpected null context in onPause");
            } else {
                new e_2(a, context, 0).start();
            }
        } catch (Exception e) {
            com.umeng.common.a_2.b("MobclickAgent", "Exception occurred in Mobclick.onRause(). ", e);
        }
    }
    
    /**
     * No checks or catch here: the call goes straight to d_2.a.
     */
    public static void a(Context context, String reportData) {
        d_2.a(context, reportData);
    }
    
    public static void a(Context context, String eventId, String label) {
    	
        // An empty label is rejected before context or eventId are checked.
        if(TextUtils.isEmpty(label)) {
        	
           com.umeng.common.a_2.a("MobclickAgent", "label is null or empty");
           return;
        }

        try {
            if (context != null && !TextUtils.isEmpty(eventId)) {
                new e_2(a, context, eventId, label).start();
            } else {
                com.umeng.common.a_2.a("MobclickAgent", "invalid params in onEvent");
            }
        } catch (Exception e) {
            com.umeng.common.a_2.b("MobclickAgent", "Exception occurred in Mobclick.onEvent(). ", e);
        }
    }

    public static void b(Context context) {
        try {
            if (context == null) {
                com.umeng.common.a_2.b("MobclickAgent", "unexpected null context in onResume");
            } else {
                new e_2(a, context, 1).start();
            }
        } catch (Exception e) {
            com.umeng.common.a_2.b("MobclickAgent", "Exception occurred in Mobclick.onResume(). ", e);
        }
    }
	
}
