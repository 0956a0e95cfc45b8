// Stand-in for the org.json JSONException the app imports as org.a.JSONException: hands on to Android's org.json.
package org.a;

public class JSONException extends org.json.JSONException {

	JSONException(String message) {
		super(message);
	}

	JSONException(org.json.JSONException cause) {
		super(cause.getMessage(), cause);
	}
}
