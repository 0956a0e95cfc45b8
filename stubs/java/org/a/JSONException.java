// Stand-in for the org.json JSONException the app imports as org.a.JSONException: hands on to Android's org.json.
// It is an org.a.b_2, so that the obfuscated family (c_2, a_2), which hands on to JSONObject and JSONArray, throws
// what its callers catch.
package org.a;

public class JSONException extends b_2 {

	JSONException(String message) {
		super(message);
	}

	JSONException(org.json.JSONException cause) {
		super(cause);
	}
}
