/*
 * Shows the server's reply to a push as a long toast. The result text is parsed as JSON and its
 * message field is displayed. A reply that is not valid JSON, or that lacks a status or a message,
 * shows the generic server-response error instead.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.common.async.ResultListener;

final class ResponseToastCallback extends ResultListener {
	final AssetActivity activity;

	ResponseToastCallback(AssetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Context ctx, Map params) {
		String result = (String) params.get("result");

		try {
			JSONObject json = new JSONObject(result);
			// status is read but not kept; if it is missing, getInt throws a JSONException, which
			// routes to the error toast.
			json.getInt("status");
			String info = json.getString("message");
			Toast.makeText(ctx, info, 1).show();
		} catch (JSONException e) {
			Toast.makeText(ctx, this.activity.getString(R.string.error_msg_server_response), 1).show();
		}
	}
}
