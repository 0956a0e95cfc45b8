// Stand-in for the obfuscated org.json JSONException the app imports as org.a.b_2: hands on to Android's org.json.
package org.a;

public class b_2 extends org.json.JSONException {

	b_2(String message) {
		super(message);
	}

	b_2(org.json.JSONException cause) {
		super(cause.getMessage(), cause);
	}
}
