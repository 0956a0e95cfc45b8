// Stand-in for the common base of the obfuscated commons-httpclient 3 methods (org.apache.commons.b.c.f
// and d_2): hands on to an Apache httpclient 4.5 request.
package org.apache.commons.b;

import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public abstract class HttpMethodBase {

	private final HttpRequestBase request;
	private CloseableHttpResponse response;
	private String contentCharset = p.DEFAULT_CHARSET;
	private boolean bodyRead;
	private byte[] body;
	private Charset bodyCharset;

	protected HttpMethodBase(HttpRequestBase request) {
		this.request = request;
	}

	// Lets a method add what depends on the client's content charset (a form body) just before it is sent.
	protected void prepare(HttpRequestBase request, String charset) {
	}

	// Run by p.a: sends the request and keeps the response open until j().
	int execute(CloseableHttpClient client, String charset) throws IOException {
		contentCharset = charset;
		prepare(request, charset);
		response = client.execute(request);
		bodyRead = false;
		body = null;
		return response.getStatusLine().getStatusCode();
	}

	// setRequestHeader: replaces any header of the same name
	public void b(String name, String value) {
		request.setHeader(name, value);
	}

	// getResponseBodyAsString: null without a response body; decoded with the charset the response
	// names, else the client's content charset (ISO-8859-1 unless set).
	public String h() throws IOException {
		if (!bodyRead) {
			if (response == null) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			bodyRead = true;
			if (entity != null) {
				bodyCharset = charsetOf(entity);
				body = EntityUtils.toByteArray(entity);
			}
		}
		if (body == null) {
			return null;
		}
		return new String(body, bodyCharset);
	}

	private Charset charsetOf(HttpEntity entity) {
		try {
			ContentType type = ContentType.get(entity);
			if (type != null && type.getCharset() != null) {
				return type.getCharset();
			}
		} catch (RuntimeException e) {
			// unreadable or unknown charset: fall back below
		}
		return Charset.forName(contentCharset);
	}

	// releaseConnection: finishes with the response so its connection can go back to the manager.
	public void j() {
		if (response != null) {
			try {
				EntityUtils.consume(response.getEntity());
			} catch (IOException e) {
				// the connection is dropped instead of reused
			}
			try {
				response.close();
			} catch (IOException e) {
				// already closed
			}
			response = null;
			bodyRead = true;
		}
		request.releaseConnection();
	}
}
