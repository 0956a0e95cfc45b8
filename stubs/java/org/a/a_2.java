// Stand-in for the obfuscated org.json JSONArray the app imports as org.a.a_2: the members it shares with
// org.a.JSONArray are JSONArray's (their JSONException is a b_2); hands on to Android's org.json.
package org.a;

public class a_2 extends JSONArray {

	public a_2() {
		super();
	}

	public a_2(String source) throws b_2 {
		super(new f(source));
	}

	// Takes over the elements of a nested array that Android's parser built as a plain JSONArray.
	a_2(org.json.JSONArray source) {
		super(source);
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
	public c_2 b(int index) throws JSONException {
		return (c_2) super.b(index);
	}

	// The array as compact JSON text.
	public String b() throws b_2 {
		return toString();
	}
}
