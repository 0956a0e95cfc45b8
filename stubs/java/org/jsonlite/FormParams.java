// Stand-in for the JSON object the app imports as org.jsonlite.FormParams: hands on to Android's org.json
// (getInt and length are org.json's own).
package org.jsonlite;

import java.util.Iterator;

public class FormParams extends org.json.JSONObject {

	public FormParams() {
		super();
	}

	// Takes over the entries of a nested object that Android's parser built as a plain JSONObject.
	public FormParams(org.json.JSONObject source) {
		super();
		for (Iterator<String> keys = source.keys(); keys.hasNext();) {
			String key = keys.next();
			try {
				super.put(key, source.opt(key));
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	// getJSONObject; the parent keeps the converted value.
	public FormParams getObject(String key) throws org.json.JSONException {
		org.json.JSONObject value = getJSONObject(key);
		if (value instanceof FormParams) {
			return (FormParams) value;
		}
		FormParams owned = new FormParams(value);
		super.put(key, owned);
		return owned;
	}

	// getJSONArray; the parent keeps the converted value.
	public JSONArray getArray(String key) throws org.json.JSONException {
		org.json.JSONArray value = getJSONArray(key);
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		JSONArray owned = new JSONArray(value);
		super.put(key, owned);
		return owned;
	}
}
