// Stand-in for the JSON object the app imports as org.a.FormParams: hands on to Android's org.json
// (its only called member, getString, is org.json's own).
package org.a;

public class FormParams extends org.json.JSONObject {
}
