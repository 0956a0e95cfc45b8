// Stand-in for the obfuscated org.json JSONObject the app imports as org.a.c_2: hands on to Android's org.json.
package org.a;

import java.util.Iterator;

public class c_2 extends org.json.JSONObject {

	public c_2() {
		super();
	}

	public c_2(String source) throws b_2 {
		this(new f(source));
	}

	public c_2(f tokener) throws b_2 {
		super();
		Object value;
		try {
			value = tokener.nextValue();
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
		if (!(value instanceof org.json.JSONObject)) {
			throw new b_2("A JSONObject text must begin with '{'");
		}
		copy((org.json.JSONObject) value);
	}

	// Takes over the entries of a nested object that Android's parser built as a plain JSONObject.
	c_2(org.json.JSONObject source) {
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

	// Nested objects and arrays come out as c_2 and a_2; the parent keeps the converted value so
	// later changes through it are seen in the parent.
	private Object own(String key, Object value) {
		Object owned = a_2.own(value);
		if (owned != value) {
			try {
				super.put(key, owned);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return owned;
	}

	// get
	public Object a(String key) throws b_2 {
		try {
			return own(key, get(key));
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// toString(indentFactor)
	public String a(int indentFactor) throws b_2 {
		try {
			return toString(indentFactor);
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// put(key, Object)
	public c_2 a(String key, Object value) throws b_2 {
		try {
			put(key, value);
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
		return this;
	}

	// optString(key, defaultValue)
	public String a(String key, String defaultValue) {
		return optString(key, defaultValue);
	}

	// optInt(key, defaultValue)
	public int a(String key, int defaultValue) {
		return optInt(key, defaultValue);
	}

	// optLong(key, defaultValue)
	public long a(String key, long defaultValue) {
		return optLong(key, defaultValue);
	}

	// optBoolean(key, defaultValue)
	public boolean a(String key, boolean defaultValue) {
		return optBoolean(key, defaultValue);
	}

	// getDouble
	public double b(String key) throws b_2 {
		try {
			return getDouble(key);
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// put(key, int)
	public c_2 b(String key, int value) throws b_2 {
		try {
			put(key, value);
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
		return this;
	}

	// put(key, long)
	public c_2 b(String key, long value) throws b_2 {
		try {
			put(key, value);
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
		return this;
	}

	// getInt
	public int c(String key) throws b_2 {
		try {
			return getInt(key);
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// getJSONArray
	public a_2 d(String key) throws b_2 {
		try {
			return (a_2) own(key, getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// getJSONObject
	public c_2 e(String key) throws b_2 {
		try {
			return (c_2) own(key, getJSONObject(key));
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// getLong
	public long f(String key) throws b_2 {
		try {
			return getLong(key);
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// getString
	public String g(String key) throws b_2 {
		try {
			return getString(key);
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// has
	public boolean h(String key) {
		return has(key);
	}

	// optInt
	public int j(String key) {
		return optInt(key);
	}

	// optJSONObject: null when the key is missing or not an object
	public c_2 l(String key) {
		org.json.JSONObject value = optJSONObject(key);
		return value == null ? null : (c_2) own(key, value);
	}
}
