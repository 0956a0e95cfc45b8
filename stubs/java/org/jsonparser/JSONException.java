// Stand-in for the JSON exception the app imports as org.jsonparser.JSONException: hands on to Android's
// org.json.
package org.jsonparser;

public class JSONException extends org.json.JSONException {

	public JSONException(String message) {
		super(message);
	}
}
