// Stand-in for the obfuscated commons-httpclient 3 PostMethod the app imports as
// org.apache.commons.b.c.f: hands on to Apache httpclient 4.5.
package org.apache.commons.b.c;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.apache.commons.b.HttpMethodBase;
import org.apache.commons.b.ap;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class f extends HttpMethodBase {

	private ap[] form;

	// Like commons-httpclient, a POST does not follow redirects.
	public f(String uri) {
		super(post(uri));
	}

	private static HttpPost post(String uri) {
		HttpPost post = new HttpPost(uri);
		post.setConfig(RequestConfig.custom().setRedirectsEnabled(false).build());
		return post;
	}

	// setRequestBody(NameValuePair[]): the body is these pairs, form-url-encoded
	public void a(ap[] pairs) {
		form = pairs;
	}

	@Override
	protected void prepare(HttpRequestBase request, String charset) {
		if (form != null) {
			((HttpPost) request).setEntity(
					new UrlEncodedFormEntity(Arrays.asList(form), Charset.forName(charset)));
		}
	}
}
