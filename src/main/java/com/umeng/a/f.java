/*
 * Runs one report for a d_2. When the JSON "type" is "online_config" it calls d_2.access$500;
 * otherwise it calls a.a while holding this instance's lock. A missing "type" throws, and the
 * exception is caught and printed.
 */
package com.umeng.a;

import android.content.Context;

import org.json.JSONObject;

final class f implements Runnable {

	private final Object b = new Object();

	final d_2 a;
    private Context c;
    private JSONObject d;
    
    f(d_2 reporter, Context context, JSONObject formparams)
    {
        a = reporter;
        c = context;
        d = formparams;
    }

    public final void run()
    {
        try {
            if(d.getString("type").equals("online_config"))
                    d_2.access$500(a, c, d);
                else
                {
                    synchronized(b)
                    {
                        a.a(c, d);
                    }
                }
        } catch (Exception e) {
            com.umeng.common.a_2.b("MobclickAgent", "Exception occurred in ReportMessageHandler");
            e.printStackTrace();
        }
    }
	
	
}
