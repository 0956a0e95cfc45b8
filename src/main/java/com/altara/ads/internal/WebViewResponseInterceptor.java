package com.altara.ads.internal;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps a gzip-encoded banner answer so EntityUtils reads the plain HTML.
 */
final class WebViewResponseInterceptor implements HttpResponseInterceptor {
	final MyWebView view;

	WebViewResponseInterceptor(MyWebView view) {
		this.view = view;
	}

	@Override
	public final void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
			response.setEntity(new GzipHttpEntity(entity));
		}
	}
}
