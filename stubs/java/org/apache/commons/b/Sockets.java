// Socket factories for the commons-httpclient stand-ins p and ag. HTTPS uses the JDK's own TLS rather
// than httpclient's SSLConnectionSocketFactory, whose hostname-verifier classes clash with the old
// org.apache.http.conn.ssl copies inside android.jar (android-all) when that comes first on the classpath.
package org.apache.commons.b;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

final class Sockets implements LayeredConnectionSocketFactory {

	private Sockets() {
	}

	static Registry<ConnectionSocketFactory> registry() {
		return RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", new Sockets())
				.build();
	}

	@Override
	public Socket createSocket(HttpContext context) {
		return new Socket();
	}

	@Override
	public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
			InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
			throws IOException {
		Socket plain = socket != null ? socket : createSocket(context);
		if (localAddress != null) {
			plain.bind(localAddress);
		}
		try {
			plain.connect(remoteAddress, connectTimeout);
		} catch (IOException e) {
			plain.close();
			throw e;
		}
		return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
	}

	// TLS over a connected socket; the JDK checks the certificate and that it names the host.
	@Override
	public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
			throws IOException {
		SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
				.createSocket(socket, target, port, true);
		try {
			SSLParameters parameters = tls.getSSLParameters();
			parameters.setEndpointIdentificationAlgorithm("HTTPS");
			tls.setSSLParameters(parameters);
			tls.startHandshake();
		} catch (IOException e) {
			tls.close();
			throw e;
		}
		return tls;
	}
}
