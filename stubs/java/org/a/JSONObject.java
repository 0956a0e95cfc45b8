// Stand-in for the org.json JSONObject the app imports as org.a.JSONObject (short-named members; org.a.c_2
// extends it): hands on to Android's org.json.
package org.a;

import java.util.Iterator;

public class JSONObject extends org.json.JSONObject {

	JSONObject() {
		super();
	}

	public JSONObject(String source) throws JSONException {
		this(new org.json.JSONTokener(source));
	}

	JSONObject(org.json.JSONTokener tokener) throws JSONException {
		super();
		copy(read(tokener, org.json.JSONObject.class, "A JSONObject text must begin with '{'"));
	}

	// The value the text holds, which must be of the given type (JSONArray reads with this too).
	static <T> T read(org.json.JSONTokener tokener, Class<T> type, String message) throws JSONException {
		Object value;
		try {
			value = tokener.nextValue();
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
		if (!type.isInstance(value)) {
			throw new JSONException(message);
		}
		return type.cast(value);
	}

	// Takes over the entries of a nested object that Android's parser built as a plain JSONObject.
	JSONObject(org.json.JSONObject source) {
		super();
		copy(source);
	}

	private void copy(org.json.JSONObject source) {
		for (Iterator<String> keys = source.keys(); keys.hasNext();) {
			String key = keys.next();
			try {
				super.put(key, source.opt(key));
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	// Nested objects and arrays come out as this family's classes (c_2 and a_2 in a c_2); the parent keeps the
	// converted value, so later changes through it are seen in the parent.
	Object own(String key, Object value) {
		Object owned = JSONArray.own(value, this instanceof c_2);
		if (owned != value) {
			try {
				super.put(key, owned);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return owned;
	}

	// toString(indentFactor)
	public String a(int indentFactor) throws JSONException {
		try {
			return toString(indentFactor);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	// put(key, Object)
	public JSONObject a(String key, Object value) throws JSONException {
		try {
			put(key, value);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
		return this;
	}

	// put(key, long)
	public JSONObject b(String key, long value) throws JSONException {
		try {
			put(key, value);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
		return this;
	}

	// getInt
	public int c(String key) throws JSONException {
		try {
			return getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	// getJSONArray
	public JSONArray d(String key) throws JSONException {
		try {
			return (JSONArray) own(key, getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	// getJSONObject
	public JSONObject e(String key) throws JSONException {
		try {
			return (JSONObject) own(key, getJSONObject(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	// getLong
	public long f(String key) throws JSONException {
		try {
			return getLong(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	// getString
	public String g(String key) throws JSONException {
		try {
			return getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	// has
	public boolean h(String key) {
		return has(key);
	}
}
