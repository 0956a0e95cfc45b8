// Stand-in for the org.json JSONArray the app imports as org.a.JSONArray (short-named members, like
// org.a.a_2): hands on to Android's org.json.
package org.a;

public class JSONArray extends org.json.JSONArray {

	public JSONArray(String source) throws JSONException {
		super();
		Object value;
		try {
			value = new org.json.JSONTokener(source).nextValue();
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
		if (!(value instanceof org.json.JSONArray)) {
			throw new JSONException("A JSONArray text must start with '['");
		}
		copy((org.json.JSONArray) value);
	}

	// Takes over the elements of a nested array that Android's parser built as a plain JSONArray.
	JSONArray(org.json.JSONArray source) {
		super();
		copy(source);
	}

	private void copy(org.json.JSONArray source) {
		for (int i = 0; i < source.length(); i++) {
			put(source.opt(i));
		}
	}

	// Plain nested objects and arrays become this package's JSONObject and JSONArray.
	static Object own(Object value) {
		if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
			return new JSONObject((org.json.JSONObject) value);
		}
		if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
			return new JSONArray((org.json.JSONArray) value);
		}
		return value;
	}

	// length (length() itself is inherited)
	public int a() {
		return length();
	}

	// getJSONObject
	public JSONObject b(int index) throws JSONException {
		try {
			Object value = getJSONObject(index);
			Object owned = own(value);
			if (owned != value) {
				super.put(index, owned);
			}
			return (JSONObject) owned;
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
}
