// Stand-in for the obfuscated commons-httpclient 3 HttpClient the app imports as org.apache.commons.b.p:
// hands on to Apache httpclient 4.5, which does the HTTP work.
package org.apache.commons.b;

import java.io.IOException;

import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public class p {

	static final String DEFAULT_CHARSET = "ISO-8859-1";

	private final CloseableHttpClient client;
	private final Params params = new Params();

	// A client with one connection of its own, closed after each response, as nothing ever shuts
	// the client down.
	public p() {
		client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(Sockets.registry()))
				.setConnectionReuseStrategy(NoConnectionReuseStrategy.INSTANCE)
				.build();
	}

	// A client on a shared connection manager, which outlives it.
	public p(ag manager) {
		client = HttpClients.custom()
				.setConnectionManager(manager.pool)
				.setConnectionManagerShared(true)
				.build();
	}

	// executeMethod: the response status code; the body stays readable until the method's j().
	public int a(HttpMethodBase method) throws IOException {
		return method.execute(client, params.contentCharset);
	}

	// A no-argument call whose result the caller drops; it has no visible effect, so nothing happens.
	public void b() {
	}

	// getParams
	public Params d() {
		return params;
	}

	// Stand-in for the client's parameters (commons-httpclient's HttpClientParams).
	public static final class Params {

		private String contentCharset = DEFAULT_CHARSET;

		// setContentCharset: charset for form bodies and for response bodies that name none
		public void e(String charset) {
			contentCharset = charset;
		}
	}
}
