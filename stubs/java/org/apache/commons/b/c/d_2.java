// Stand-in for the obfuscated commons-httpclient 3 GetMethod the app imports as
// org.apache.commons.b.c.d_2: hands on to Apache httpclient 4.5.
package org.apache.commons.b.c;

import org.apache.commons.b.HttpMethodBase;
import org.apache.http.client.methods.HttpGet;

public class d_2 extends HttpMethodBase {

	public d_2(String uri) {
		super(new HttpGet(uri));
	}

	// A no-argument call whose result the caller drops; it has no visible effect, so nothing happens.
	public void p() {
	}
}
