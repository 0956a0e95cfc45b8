// Stand-in for the analytics SDK's reporter (not served by any registry): counts each report and posts
// it as a form to the analytics route of the stub server (stubs/server), which accepts and counts.
package com.umeng.a;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class d_2 {
	static String url = "http://w.videoportal.example/umeng/app_logs";
	/** Reports made, by type. */
	public static final Map<String, Integer> counts = new ConcurrentHashMap<String, Integer>();

	public static void a(Context context, String reportData) {
		JSONObject p = new JSONObject();
		try {
			p.put("type", "report");
			p.put("data", reportData);
		} catch (org.json.JSONException e) {
		}
		new Thread(new f(new d_2(), context, p)).start();
	}

	static void access$500(d_2 reporter, Context context, JSONObject params) {
		reporter.a(context, params);
	}

	final void a(Context context, JSONObject params) {
		String type = params.optString("type");
		counts.merge(type, 1, Integer::sum);
		StringBuilder form = new StringBuilder("appkey=").append(context.getPackageName());
		try {
			for (Iterator<String> k = params.keys(); k.hasNext();) {
				String key = k.next();
				form.append('&').append(key).append('=').append(URLEncoder.encode(params.optString(key), "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			c.getResponseCode();
			c.disconnect();
		} catch (Exception e) {
			com.umeng.common.a_2.a("MobclickAgent", "report not sent: " + e);
		}
	}
}
