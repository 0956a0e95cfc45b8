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
	}

	// ---- caldavel: caller-ID config and company data ----

	/** The config for a known package (POST with the app list as XML); 403 for an empty package. */
	private static StubServer.Response winksConfig(StubServer.Request r) throws IOException {
		if (!"POST".equals(r.method) || r.param("pkgname") == null || r.param("pkgname").isEmpty()) {
			return StubServer.Response.status(403, "");
		}
		return StubServer.Response.text("text/xml; charset=utf-8", StubServer.dataText("wall/caldavel/config.xml"));
	}

	private static String companyTs() throws IOException {
		String data = StubServer.dataText("wall/caldavel/companies.dat");
		return data.substring(0, data.indexOf(';'));
	}

	private static String configZone() throws IOException {
		String xml = StubServer.dataText("wall/caldavel/config.xml");
		return xml.substring(xml.indexOf("<zone>") + 6, xml.indexOf("</zone>"));
	}

	/**
	 * The data version and the file(s) to fetch: a zip of <ts>.dat when zip=true, else the .dat.
	 * A client whose zone is not the configured one is told to re-sync its config (X-Winks-Notify).
	 */
	private static StubServer.Response companyData(StubServer.Request r) throws IOException {
		String ts = companyTs();
		boolean zip = "true".equals(r.param("zip"));
		String name = ts + (zip ? ".zip" : ".dat");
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
		byte[] dat = Files.readAllBytes(StubServer.data("wall/caldavel/companies.dat").toPath());
		if (name.endsWith(".dat")) {
			return dat;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			ZipEntry entry = new ZipEntry(name.replace(".zip", ".dat"));
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write(dat);
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	private static StubServer.Response companyFile(StubServer.Request r) throws IOException {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		if (!name.equals(companyTs() + ".zip") && !name.equals(companyTs() + ".dat")) {
			return StubServer.Response.status(404, "");
		}
		StubServer.Response res = new StubServer.Response();
		res.type = name.endsWith(".zip") ? "application/zip" : "text/plain; charset=utf-8";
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

	static String utf8(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}
}
