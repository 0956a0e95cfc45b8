// Stand-in for the obfuscated commons-httpclient 3 NameValuePair the app imports as
// org.apache.commons.b.ap: hands on to Apache httpclient 4.5.
package org.apache.commons.b;

import org.apache.http.message.BasicNameValuePair;

public class ap extends BasicNameValuePair {

	public ap(String name, String value) {
		super(name, value);
	}
}
