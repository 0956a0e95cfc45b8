// Stand-in for the JSON object the app imports as org.params.FormParams: hands on to Android's org.json
// (put is org.json's own).
package org.params;

public class FormParams extends org.json.JSONObject {

	public FormParams() {
		super();
	}

	// put(key, long): stores the value as a JSON number
	public FormParams putNumber(String key, long value) throws org.json.JSONException {
		put(key, value);
		return this;
	}

	// toString(indentFactor)
	public String encode(int indentFactor) throws org.json.JSONException {
		return toString(indentFactor);
	}
}
