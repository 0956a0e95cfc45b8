// Stand-in for the JSON array the app imports as org.jsonlite.JSONArray: hands on to Android's org.json
// (length is org.json's own).
package org.jsonlite;

public class JSONArray extends org.json.JSONArray {

	// Takes over the elements of a nested array that Android's parser built as a plain JSONArray.
	JSONArray(org.json.JSONArray source) {
		super();
		for (int i = 0; i < source.length(); i++) {
			put(source.opt(i));
		}
	}

	// getJSONObject; the array keeps the converted value.
	public FormParams getObject(int index) throws org.json.JSONException {
		org.json.JSONObject value = getJSONObject(index);
		if (value instanceof FormParams) {
			return (FormParams) value;
		}
		FormParams owned = new FormParams(value);
		super.put(index, owned);
		return owned;
	}
}
