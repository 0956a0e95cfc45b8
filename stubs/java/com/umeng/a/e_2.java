// Stand-in for the analytics SDK's session and event thread (not served by any registry): turns a
// pause, resume or event into one report for d_2.
package com.umeng.a;

import android.content.Context;

import org.json.JSONObject;

final class e_2 extends Thread {
	private final d_2 reporter;
	private final Context context;
	private final JSONObject params = new JSONObject();

	e_2(d_2 reporter, Context context, int resume) {
		this.reporter = reporter;
		this.context = context;
		put("type", resume == 1 ? "onResume" : "onPause");
		put("activity", context.getClass().getName());
	}

	e_2(d_2 reporter, Context context, String eventId, String label) {
		this.reporter = reporter;
		this.context = context;
		put("type", "event");
		put("event_id", eventId);
		put("label", label);
	}

	private void put(String key, String value) {
		try {
			params.put(key, value);
		} catch (org.json.JSONException e) {
		}
	}

	@Override
	public void run() {
		new f(reporter, context, params).run();
	}
}
