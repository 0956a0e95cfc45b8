// Stand-in for the obfuscated commons-httpclient 3 multi-threaded connection manager the app imports as
// org.apache.commons.b.ag: hands on to Apache httpclient 4.5's pooling connection manager.
package org.apache.commons.b;

import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class ag {

	// Shared by every client built on this manager; the pool defaults (2 per host, 20 in all) are
	// the same as commons-httpclient's.
	final PoolingHttpClientConnectionManager pool = new PoolingHttpClientConnectionManager(Sockets.registry());
}
