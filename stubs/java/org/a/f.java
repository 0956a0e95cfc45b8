// Stand-in for the obfuscated org.json JSONTokener the app imports as org.a.f: hands on to Android's org.json.
package org.a;

public class f extends org.json.JSONTokener {

	public f(String source) {
		super(source);
	}
}
