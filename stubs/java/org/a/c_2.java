// Stand-in for the obfuscated org.json JSONObject the app imports as org.a.c_2: the members it shares with
// org.a.JSONObject are JSONObject's (their JSONException is a b_2); hands on to Android's org.json.
package org.a;

public class c_2 extends JSONObject {

	public c_2() {
		super();
	}

	public c_2(String source) throws b_2 {
		this(new f(source));
	}

	public c_2(f tokener) throws b_2 {
		super(tokener);
	}

	// Takes over the entries of a nested object that Android's parser built as a plain JSONObject.
	c_2(org.json.JSONObject source) {
		super(source);
	}

	// get
	public Object a(String key) throws b_2 {
		try {
			return own(key, get(key));
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// put(key, Object)
	public c_2 a(String key, Object value) throws JSONException {
		return (c_2) super.a(key, value);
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
	public c_2 b(String key, long value) throws JSONException {
		return (c_2) super.b(key, value);
	}

	// getJSONArray
	public a_2 d(String key) throws JSONException {
		return (a_2) super.d(key);
	}

	// getJSONObject
	public c_2 e(String key) throws JSONException {
		return (c_2) super.e(key);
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
