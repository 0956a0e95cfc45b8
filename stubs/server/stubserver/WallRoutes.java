// Stand-in routes for the bundled SDKs of part G: the recommended-apps wall (solsalio), the a3
// banner ads (ralbenia, a plain ad stand-in) and the caller-ID service's config and company data
// (caldavel). Answers are computed from the request and the files in stubs/data/wall.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WallRoutes {
	private WallRoutes() {
	}

	static void register() throws IOException {
		StubServer.listen(8100);
		StubServer.route("config.example", "/winksWS/service/config", WallRoutes::winksConfig);
		StubServer.route("config.example", "/winksWS/company/companydata", WallRoutes::companyData);
		StubServer.route("config.example", "/winksWS/company/files/", WallRoutes::companyFile);
		StubServer.route("config.example", "/winksWS/companyicon/", WallRoutes::companyIcon);
		StubServer.route("www.appexchange.example", "/webservice/applist", r -> {
			try {
				return appList(r);
			} catch (org.json.JSONException e) {
				throw new IOException(e);
			}
		});
		StubServer.route("www.appexchange.example", "/webservice/report", WallRoutes::report);
		StubServer.route("www.appexchange.example", "/webservice/icon/", WallRoutes::appIcon);
		StubServer.route("ads.example", "/a3/ad", r -> {
			try {
				return a3Ad(r);
			} catch (org.json.JSONException e) {
				throw new IOException(e);
			}
		});
		StubServer.route("ads.example", "/a3/res/", WallRoutes::a3Resource);
		StubServer.route("ads.example", "/a3/click", WallRoutes::a3Click);
		StubServer.route("www.appexchange.example", "/webservice/apk/", WallRoutes::apk);
	}

	// ---- caldavel: caller-ID config and company data ----

	/** The config for a known package (POST with the app list as XML); 403 for an empty package. */
	private static StubServer.Response winksConfig(StubServer.Request r) throws IOException {
		if (!"POST".equals(r.method) || r.param("pkgname") == null || r.param("pkgname").isEmpty()) {
			return StubServer.Response.status(403, "");
		}
		return StubServer.Response.text("text/xml; charset=utf-8", StubServer.dataText("wall/caldavel/config.xml"));
	}

	/**
	 * The version a company data file starts with: companies.dat's own, or the one that
	 * companies.diff leads to from it.
	 */
	private static String version(String file) throws IOException {
		String data = StubServer.dataText("wall/caldavel/" + file);
		return data.substring(0, data.indexOf(';'));
	}

	private static String configZone() throws IOException {
		String xml = StubServer.dataText("wall/caldavel/config.xml");
		return xml.substring(xml.indexOf("<zone>") + 6, xml.indexOf("</zone>"));
	}

	/**
	 * The data version and the file(s) to fetch: a zip of <ts>.dat when zip=true, else the .dat. A
	 * client that holds that version (ts) and takes diffs (diff=true) gets the next version's diff
	 * instead, <ts>.diff or zipped <ts>.dizz. A client whose zone is not the configured one is
	 * told to re-sync its config (X-Winks-Notify).
	 */
	private static StubServer.Response companyData(StubServer.Request r) throws IOException {
		String ts = version("companies.dat");
		boolean zip = "true".equals(r.param("zip"));
		boolean diff = "true".equals(r.param("diff")) && ts.equals(r.param("ts"));
		if (diff) {
			ts = version("companies.diff");
		}
		String name = ts + (diff ? (zip ? ".dizz" : ".diff") : (zip ? ".zip" : ".dat"));
		int length = companyFileBytes(name).length;
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><companydata><zone>" + configZone()
				+ "</zone><showcc>true</showcc><selfctl>true</selfctl><ccMode>1</ccMode><partDuration>8</partDuration>"
				+ "<ts>" + ts + "</ts><length>" + name + ":" + length + "</length>"
				+ "<url>http://config.example:8100/winksWS/company/files/" + name + "</url></companydata>";
		StubServer.Response res = StubServer.Response.text("text/xml; charset=utf-8", xml);
		if (!configZone().equals(r.param("zone"))) {
			res.headers.put("X-Winks-Notify", "Service-Config");
		}
		return res;
	}

	private static byte[] companyFileBytes(String name) throws IOException {
		boolean diff = name.endsWith(".diff") || name.endsWith(".dizz");
		byte[] dat = Files.readAllBytes(StubServer.data("wall/caldavel/" + (diff ? "companies.diff" : "companies.dat")).toPath());
		if (name.endsWith(".dat") || name.endsWith(".diff")) {
			return dat;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			ZipEntry entry = new ZipEntry(name.replace(".zip", ".dat").replace(".dizz", ".diff"));
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write(dat);
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	private static StubServer.Response companyFile(StubServer.Request r) throws IOException {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (!name.equals(version("companies.dat") + ".zip") && !name.equals(version("companies.dat") + ".dat")
				&& !name.equals(version("companies.diff") + ".dizz") && !name.equals(version("companies.diff") + ".diff")) {
			return StubServer.Response.status(404, "");
		}
		StubServer.Response res = new StubServer.Response();
		res.type = name.endsWith(".zip") || name.endsWith(".dizz") ? "application/zip" : "text/plain; charset=utf-8";
		res.body = companyFileBytes(name);
		return res;
	}

	private static StubServer.Response companyIcon(StubServer.Request r) throws IOException {
		String id = r.path.substring(r.path.lastIndexOf('/') + 1);
		java.io.File icon = StubServer.data("wall/caldavel/icons/" + id + ".png");
		if (!id.matches("[A-Za-z0-9_]+") || !icon.isFile()) {
			return StubServer.Response.status(404, "");
		}
		StubServer.Response res = new StubServer.Response();
		res.type = "image/png";
		res.body = Files.readAllBytes(icon.toPath());
		return res;
	}

	// ---- solsalio: the recommended-apps wall ----

	/** Reports seen, "package:source" -> count, for the tests. */
	static final java.util.Map<String, Integer> reports = new java.util.concurrent.ConcurrentHashMap<>();

	/** The catalog, without the asking app itself, with icon and APK addresses filled in. */
	private static StubServer.Response appList(StubServer.Request r) throws IOException, org.json.JSONException {
		org.json.JSONObject root = new org.json.JSONObject(StubServer.dataText("wall/apps.json"));
		org.json.JSONArray all = root.getJSONArray("apps");
		org.json.JSONArray apps = new org.json.JSONArray();
		for (int i = 0; i < all.length(); i++) {
			org.json.JSONObject app = all.getJSONObject(i);
			String pkg = app.getString("package");
			if (pkg.equals(r.param("packagename"))) {
				continue;
			}
			app.put("icon", "http://www.appexchange.example/webservice/icon/" + pkg + ".png");
			app.put("download", "http://www.appexchange.example/webservice/apk/" + pkg + ".apk");
			apps.put(app);
		}
		root.put("apps", apps);
		return StubServer.Response.text("application/json; charset=utf-8", root.toString());
	}

	private static StubServer.Response report(StubServer.Request r) {
		String apps = r.param("apps");
		if (apps == null || apps.isEmpty()) {
			return StubServer.Response.status(400, "no apps");
		}
		for (String app : apps.split(",")) {
			reports.merge(app, 1, Integer::sum);
		}
		return StubServer.Response.text("text/plain", "ok " + apps.split(",").length);
	}

	private static StubServer.Response appIcon(StubServer.Request r) throws IOException {
		StubServer.Response res = new StubServer.Response();
		res.type = "image/png";
		res.body = Files.readAllBytes(StubServer.data("wall/icons/app.png").toPath());
		return res;
	}

	/** A package file for an app of the catalog: a zip holding its name; 404 for any other. */
	private static StubServer.Response apk(StubServer.Request r) throws IOException {
		String pkg = r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\.apk$", "");
		if (!StubServer.dataText("wall/apps.json").contains("\"" + pkg + "\"")) {
			return StubServer.Response.status(404, "");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("package.txt"));
			zip.write(pkg.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		StubServer.Response res = new StubServer.Response();
		res.type = "application/vnd.android.package-archive";
		res.body = out.toByteArray();
		return res;
	}

	// ---- ralbenia a3: a plain ad stand-in ----

	static final String[] A3_KEYS = {"ad", "bg", "tc", "t", "x", "h", "w", "pi", "og", "mt", "u", "dc", "bc", "ti", "re", "co", "ac"};
	/** Clicks seen: the decoded click parameters, for the tests. */
	static final java.util.List<String> a3Clicks = new java.util.concurrent.CopyOnWriteArrayList<>();

	/** The transport encoding the SDK's AdCodec reads: Base64 of the gb2312 text. */
	static String a3Encode(String text) {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.Charset.forName("GB2312")));
	}

	/**
	 * The ad of the placement (pi) as <imob>JSON</imob>, encoded; an unknown placement gets the
	 * no-fill answer (ad 0, x 0000000000). Resource names become addresses on this host.
	 */
	private static StubServer.Response a3Ad(StubServer.Request r) throws IOException, org.json.JSONException {
		org.json.JSONObject ads = new org.json.JSONObject(StubServer.dataText("wall/a3/ads.json"));
		String pi = r.param("pi");
		org.json.JSONObject ad = pi == null ? null : ads.optJSONObject(pi);
		org.json.JSONObject out = new org.json.JSONObject();
		for (String k : A3_KEYS) {
			out.put(k, "");
		}
		if (ad == null || r.param("ai") == null || r.param("ai").isEmpty()) {
			out.put("ad", "0").put("x", "0000000000");
		} else {
			for (String k : A3_KEYS) {
				String v = ad.optString(k, "");
				if (("pi".equals(k) || "co".equals(k) || "bg".equals(k)) && !v.isEmpty()) {
					v = "http://ads.example/a3/res/" + v;
				}
				out.put(k, v);
			}
			out.put("dt", ad.getJSONObject("dt"));
		}
		return StubServer.Response.text("text/plain; charset=us-ascii", a3Encode("<imob>" + out + "</imob>"));
	}

	private static StubServer.Response a3Resource(StubServer.Request r) throws IOException {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		java.io.File file = StubServer.data("wall/a3/" + name);
		if (!name.matches("[A-Za-z0-9_]+\\.png") || !file.isFile()) {
			return StubServer.Response.status(404, "");
		}
		StubServer.Response res = new StubServer.Response();
		res.type = "image/png";
		res.body = Files.readAllBytes(file.toPath());
		return res;
	}

	/** A click: the query after "?" is encoded; it is decoded, kept, and answered with a redirect to its target u. */
	private static StubServer.Response a3Click(StubServer.Request r) {
		String query = r.query == null ? "" : r.query;
		int enc = query.indexOf("&");
		String decoded;
		try {
			decoded = new String(java.util.Base64.getDecoder().decode(enc < 0 ? query : query.substring(0, enc)), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return StubServer.Response.status(400, "bad click");
		}
		a3Clicks.add(decoded);
		java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
		for (String pair : decoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		StubServer.Response res = StubServer.Response.status(302, "");
		if (p.get("u") != null && p.get("u").startsWith("http")) {
			res.headers.put("Location", p.get("u"));
		}
		return res;
	}
}
