// Stand-in for the app's own server and for the outside services' plain stand-ins: one JDK HttpServer
// on 127.0.0.1 per port that the app's URLs use, routing by Host header and path. stubs/hosts maps the
// app's host names to 127.0.0.1 (-Djdk.net.hosts.file). Answers are computed from the request and from
// the data files in stubs/data; each part of the app registers its routes in its own *Routes class.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StubServer {
	/** One request, with its query and form fields decoded into params. */
	public static final class Request {
		public String method, host, path, query;
		public byte[] body;
		public Map<String, List<String>> headers;
		public final Map<String, String> params = new LinkedHashMap<>();

		public String param(String name) {
			return params.get(name);
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}

		public String header(String name) {
			List<String> v = headers.get(name);
			return v == null || v.isEmpty() ? null : v.get(0);
		}
	}

	/** An answer: status, content type, body and extra headers. */
	public static final class Response {
		public int status = 200;
		public String type = "text/plain; charset=utf-8";
		public byte[] body = new byte[0];
		public final Map<String, String> headers = new LinkedHashMap<>();

		public static Response text(String type, String text) {
			Response r = new Response();
			r.type = type;
			r.body = text.getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Response status(int status, String text) {
			Response r = text("text/plain; charset=utf-8", text);
			r.status = status;
			return r;
		}
	}

	public interface Route {
		Response handle(Request request) throws IOException;
	}

	private static final Map<Integer, HttpServer> servers = new ConcurrentHashMap<>();
	private static final List<String[]> keys = new CopyOnWriteArrayList<>();
	private static final Map<String, Route> routes = new ConcurrentHashMap<>();
	/** Requests seen, "host/path", for the tests. */
	public static final List<String> seen = new CopyOnWriteArrayList<>();

	/** How many requests seen so far went to the path, "/sign/add" say. */
	public static int seen(String path) {
		int n = 0;
		for (String s : seen)
			n += s.endsWith(path) ? 1 : 0;
		return n;
	}
	private static boolean registered;

	/** Starts every route's listener once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (registered) {
			return;
		}
		registered = true;
		listen(80);
		// each part of the app registers its routes here
		CoreRoutes.register();
		SocialRoutes.register();
		AdSdkRoutes.register();
		AdRoutes.register();
		UserRoutes.register();
		PlayerRoutes.register();
		CatalogueRoutes.register();
		WallRoutes.register();
	}

	/** Routes requests to host (or "*" for any host) whose path starts with pathPrefix. */
	public static void route(String host, String pathPrefix, Route route) {
		keys.add(new String[] {host, pathPrefix});
		keys.sort((a, b) -> b[1].length() - a[1].length());
		routes.put(host + pathPrefix, route);
	}

	public static synchronized void listen(int port) throws IOException {
		if (servers.containsKey(port)) {
			return;
		}
		// A test class with another Robolectric configuration runs in a new sandbox, with its own copy
		// of this class: the server that an earlier sandbox started on this port gives way.
		Object earlier = System.getProperties().get("stubserver.port." + port);
		if (earlier instanceof HttpServer) {
			((HttpServer) earlier).stop(0);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("stubs.address", "127.0.0.1"), port), 50);
		server.createContext("/", StubServer::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		servers.put(port, server);
		System.getProperties().put("stubserver.port." + port, server);
	}

	/** A data file under stubs/data. */
	public static File data(String name) {
		File base = new File("stubs/data");
		if (!base.isDirectory()) {
			base = new File(System.getProperty("stubs.dir", "."), "data");
		}
		return new File(base, name);
	}

	public static String dataText(String name) throws IOException {
		return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
	}

	private static void serve(HttpExchange ex) throws IOException {
		Request req = new Request();
		req.method = ex.getRequestMethod();
		String host = ex.getRequestHeaders().getFirst("Host");
		req.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
		req.path = ex.getRequestURI().getRawPath();
		req.query = ex.getRequestURI().getRawQuery();
		req.headers = ex.getRequestHeaders();
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			req.body = out.toByteArray();
		}
		parse(req.query, req.params);
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
			parse(req.bodyText(), req.params);
		}
		seen.add(req.host + req.path);
		Response res;
		try {
			Route route = find(req.host, req.path);
			res = route == null ? Response.status(404, "no route " + req.host + req.path) : route.handle(req);
		} catch (RuntimeException | IOException e) {
			res = Response.status(500, String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", res.type);
		res.headers.forEach(ex.getResponseHeaders()::set);
		boolean head = "HEAD".equals(req.method);
		ex.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (!head) {
				out.write(res.body);
			}
		}
	}

	private static Route find(String host, String path) {
		for (String[] k : keys) {
			if ((k[0].equals("*") || k[0].equalsIgnoreCase(host)) && path.startsWith(k[1])) {
				return routes.get(k[0] + k[1]);
			}
		}
		return null;
	}

	private static void parse(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				into.putIfAbsent(k, v);
			}
		}
	}
}
