// Stand-in for the org.json JSONArray the app imports as org.a.JSONArray (short-named members; org.a.a_2
// extends it): hands on to Android's org.json.
package org.a;

public class JSONArray extends org.json.JSONArray {

	JSONArray() {
		super();
	}

	public JSONArray(String source) throws JSONException {
		this(new org.json.JSONTokener(source));
	}

	JSONArray(org.json.JSONTokener tokener) throws JSONException {
		super();
		copy(JSONObject.read(tokener, org.json.JSONArray.class, "A JSONArray text must start with '['"));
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

	// Plain nested objects and arrays become this package's JSONObject and JSONArray, or c_2 and a_2 for a holder
	// of the obfuscated family; anything else is returned as it is.
	static Object own(Object value, boolean obfuscated) {
		if (value instanceof org.json.JSONObject && !(obfuscated ? value instanceof c_2 : value instanceof JSONObject)) {
			org.json.JSONObject source = (org.json.JSONObject) value;
			return obfuscated ? new c_2(source) : new JSONObject(source);
		}
		if (value instanceof org.json.JSONArray && !(obfuscated ? value instanceof a_2 : value instanceof JSONArray)) {
			org.json.JSONArray source = (org.json.JSONArray) value;
			return obfuscated ? new a_2(source) : new JSONArray(source);
		}
		return value;
	}

	// The array keeps the converted element, so later changes through it are seen in the array.
	Object own(int index, Object value) {
		Object owned = own(value, this instanceof a_2);
		if (owned != value) {
			try {
				super.put(index, owned);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return owned;
	}

	// length (length() itself is inherited)
	public int a() {
		return length();
	}

	// getJSONObject
	public JSONObject b(int index) throws JSONException {
		try {
			return (JSONObject) own(index, getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
}
