// Stand-in for the obfuscated org.json JSONArray the app imports as org.a.a_2: hands on to Android's org.json.
package org.a;

public class a_2 extends org.json.JSONArray {

	public a_2() {
		super();
	}

	public a_2(String source) throws b_2 {
		super();
		Object value;
		try {
			value = new f(source).nextValue();
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
		if (!(value instanceof org.json.JSONArray)) {
			throw new b_2("A JSONArray text must start with '['");
		}
		copy((org.json.JSONArray) value);
	}

	// Takes over the elements of a nested array that Android's parser built as a plain JSONArray.
	a_2(org.json.JSONArray source) {
		super();
		copy(source);
	}

	private void copy(org.json.JSONArray source) {
		for (int i = 0; i < source.length(); i++) {
			put(source.opt(i));
		}
	}

	// Plain nested objects and arrays become c_2 and a_2; anything else is returned as it is.
	static Object own(Object value) {
		if (value instanceof org.json.JSONObject && !(value instanceof c_2)) {
			return new c_2((org.json.JSONObject) value);
		}
		if (value instanceof org.json.JSONArray && !(value instanceof a_2)) {
			return new a_2((org.json.JSONArray) value);
		}
		return value;
	}

	private Object own(int index, Object value) {
		Object owned = own(value);
		if (owned != value) {
			try {
				super.put(index, owned);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return owned;
	}

	// length
	public int a() {
		return length();
	}

	// get
	public Object a(int index) throws b_2 {
		try {
			return own(index, get(index));
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// put(Object): appends
	public a_2 a(Object value) {
		put(value);
		return this;
	}

	// getJSONObject
	public c_2 b(int index) throws b_2 {
		try {
			return (c_2) own(index, getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new b_2(e);
		}
	}

	// The array as compact JSON text.
	public String b() throws b_2 {
		return toString();
	}
}
