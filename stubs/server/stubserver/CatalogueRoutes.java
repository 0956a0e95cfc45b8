// Routes of the catalogue, detail, search, ranking and download screens: a small Solr select
// (query, fq filters, sort, start, rows) over stubs/data/catalogue/assets.txt, the ranking list, the
// play detail of an asset, votes that count, the upload of voted ids, the download tips and the cover
// images.
package stubserver;

import static stubserver.CoreRoutes.json;
import static stubserver.CoreRoutes.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class CatalogueRoutes {
	static final String HOST = "w.videosite.example";
	// Fields of a document that the Solr answer carries; the rest feed votes and ranking.
	private static final String[] SOLR_FIELDS = { "id", "key", "assetType", "type", "idx", "itemId", "assetName",
			"pinyin", "showTime", "vote", "total", "isFinished", "origin", "introduction", "resourcesCode",
			"resourcesName", "personnel1", "personnel2", "year", "category", "oplusPhoto", "oplusThumb",
			"smallPhoto", "score" };
	// Votes by asset id: {good, bad}; seeded from the data on first use.
	public static final Map<String, int[]> votes = new ConcurrentHashMap<>();
	// Ids that the upload of voted ids received.
	public static final List<String> uploaded = new ArrayList<>();

	static void register() {
		StubServer.route("solr.videosite.example", "/solr/select", CatalogueRoutes::select);
		StubServer.route(HOST, "/ranking.jsp", CatalogueRoutes::ranking);
		StubServer.route(HOST, "/playdetail_new.jsp", CatalogueRoutes::playDetail);
		StubServer.route(HOST, "/vote.jsp", CatalogueRoutes::vote);
		StubServer.route(HOST, "/tips.jsp", req -> json("{\"tips\":\"" + StubServer.dataText("catalogue/tips.txt").trim().replace("\"", "\\\"") + "\"}"));
		StubServer.route(HOST, "/images/", CatalogueRoutes::image);
	}

	/** The documents of the catalogue, each a map from field name to value. */
	static List<Map<String, String>> docs() throws IOException {
		List<Map<String, String>> docs = new ArrayList<>();
		String[] head = null;
		for (String line : StubServer.dataText("catalogue/assets.txt").split("\n")) {
			if (line.startsWith("#") || line.isBlank()) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (head == null) {
				head = f;
				continue;
			}
			Map<String, String> d = new java.util.LinkedHashMap<>();
			for (int i = 0; i < head.length && i < f.length; i++) {
				d.put(head[i], f[i]);
			}
			docs.add(d);
		}
		return docs;
	}

	/** All values of a repeated query parameter, decoded. */
	static List<String> all(StubServer.Request req, String name) {
		List<String> out = new ArrayList<>();
		if (req.query != null) {
			for (String pair : req.query.split("&")) {
				if (pair.startsWith(name + "=")) {
					out.add(URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return out;
	}

	/** field:value, field:(value), and clauses joined by OR; resourcesCode matches one of its codes. */
	static boolean matches(Map<String, String> d, String filter) {
		for (String clause : filter.split(" OR ")) {
			int colon = clause.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String field = clause.substring(0, colon).trim();
			String value = clause.substring(colon + 1).trim().replaceAll("^\\((.*)\\)$", "$1");
			String have = d.getOrDefault(field, "");
			if (have.equals(value) || field.equals("resourcesCode") && List.of(have.split(",")).contains(value)) {
				return true;
			}
		}
		return false;
	}

	static boolean matchesQuery(Map<String, String> d, String q) {
		if (q == null || q.isBlank() || q.equals("*:*")) {
			return true;
		}
		String text = q.trim().toLowerCase();
		return d.get("assetName").toLowerCase().contains(text) || d.get("pinyin").contains(text);
	}

	static Comparator<Map<String, String>> order(String sort) {
		String[] s = sort.trim().split("\\s+");
		Comparator<Map<String, String>> c = (a, b) -> {
			String x = a.getOrDefault(s[0], ""), y = b.getOrDefault(s[0], "");
			try {
				return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
			} catch (NumberFormatException e) {
				return x.compareTo(y);
			}
		};
		return s.length > 1 && s[1].equals("desc") ? c.reversed() : c;
	}

	private static int intParam(StubServer.Request req, String name, int fallback) {
		String v = req.param(name);
		return v != null && v.matches("\\d+") ? Integer.parseInt(v) : fallback;
	}

	static StubServer.Response select(StubServer.Request req) throws IOException {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> d : docs()) {
			if (!matchesQuery(d, req.param("q"))) {
				continue;
			}
			boolean keep = true;
			for (String fq : all(req, "fq")) {
				keep &= matches(d, fq);
			}
			if (keep) {
				found.add(d);
			}
		}
		if (req.param("sort") != null) {
			found.sort(order(req.param("sort")));
		}
		int start = intParam(req, "start", 0), rows = intParam(req, "rows", 10);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result name=\"response\" numFound=\"")
				.append(found.size()).append("\" start=\"").append(start).append("\">");
		for (Map<String, String> d : found.subList(Math.min(start, found.size()), Math.min(start + rows, found.size()))) {
			sb.append("<doc>");
			for (String f : SOLR_FIELDS) {
				if (!d.getOrDefault(f, "").isEmpty()) {
					sb.append("<str name=\"").append(f).append("\">").append(esc(d.get(f))).append("</str>");
				}
			}
			sb.append("</doc>");
		}
		return xml(sb.append("</result></response>").toString());
	}

	static int[] votesOf(Map<String, String> d) {
		return votes.computeIfAbsent(d.get("id"), k -> new int[] { Integer.parseInt(d.get("goodvoter").isEmpty() ? "0" : d.get("goodvoter")),
				Integer.parseInt(d.get("badvoter").isEmpty() ? "0" : d.get("badvoter")) });
	}

	/** The asset (idx 0) of an id, or null. */
	static Map<String, String> asset(String id) throws IOException {
		for (Map<String, String> d : docs()) {
			if (d.get("id").equals(id) && d.get("idx").equals("0")) {
				return d;
			}
		}
		return null;
	}

	/** type=week sorts by this week's hits, anything else by all hits. */
	static StubServer.Response ranking(StubServer.Request req) throws IOException {
		String by = "week".equals(req.param("type")) ? "weekhit" : "totalhit";
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> d : docs()) {
			if (d.get("idx").equals("0") && !d.get("id").equals("0")) {
				list.add(d);
			}
		}
		list.sort(order(by + " desc"));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT>");
		for (Map<String, String> d : list) {
			int[] v = votesOf(d);
			sb.append("<asset><assetid>").append(d.get("id")).append("</assetid><assettype>").append(d.get("assetType"))
					.append("</assettype><assetname>").append(esc(d.get("assetName"))).append("</assetname><totalhit>")
					.append(d.get("totalhit")).append("</totalhit><weekhit>").append(d.get("weekhit"))
					.append("</weekhit><oplusphoto>http://").append(HOST).append("/images/").append(d.get("oplusPhoto"))
					.append("</oplusphoto><smallphoto>http://").append(HOST).append("/images/").append(d.get("smallPhoto"))
					.append("</smallphoto><oplusthumb>http://").append(HOST).append("/images/").append(d.get("oplusThumb"))
					.append("</oplusthumb><vote>").append(rate(v)).append("</vote><votetotal>").append(v[0] + v[1])
					.append("</votetotal><finished>").append(d.get("isFinished")).append("</finished><total>")
					.append(d.get("total")).append("</total><showtime>").append(d.get("showTime")).append("</showtime></asset>");
		}
		return xml(sb.append("</DOCUMENT>").toString());
	}

	static String rate(int[] v) {
		return v[0] + v[1] == 0 ? "0" : String.valueOf(Math.round(1000.0 * v[0] / (v[0] + v[1])) / 1000.0);
	}

	/**
	 * The play sources of an asset (id, type) or of its item (iid: item id or episode number): the
	 * asset's page on the video site, which flvcat resolves. A request without its signed key is
	 * refused.
	 */
	static StubServer.Response playDetail(StubServer.Request req) throws IOException {
		String id = req.param("id"), iid = req.param("iid");
		if (req.param("key") == null || req.param("key").isEmpty()) {
			return StubServer.Response.status(403, "key required");
		}
		Map<String, String> item = null;
		for (Map<String, String> d : docs()) {
			if (d.get("id").equals(id) && d.get("assetType").equals(req.param("type"))
					&& (iid == null ? d.get("type").equals("1") : d.get("itemId").equals(iid) || d.get("idx").equals(iid))) {
				item = d;
				break;
			}
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT><asset><playurls>");
		if (item != null && item.get("type").equals("1")) {
			sb.append("<playurl><resourcecode>").append(item.get("resourcesCode")).append("</resourcecode><hd>1</hd><ipad>1</ipad><url>http://")
					.append(HOST).append("/show/").append(item.get("key")).append(".html");
			if (item.get("mirror") != null) {
				sb.append("|").append(item.get("mirror"));
			}
			sb.append("</url></playurl>");
		}
		sb.append("</playurls>");
		Map<String, String> a = item == null ? null : asset(item.get("id"));
		if (a != null) {
			int[] v = votesOf(a);
			sb.append("<goodrate>").append(rate(v)).append("</goodrate><badvoter>").append(v[1]).append("</badvoter><goodvoter>")
					.append(v[0]).append("</goodvoter>");
		}
		return xml(sb.append("</asset></DOCUMENT>").toString());
	}

	/** method=vote: type 1 counts a good vote, 2 a bad one, 0 only reads; method=upload takes voted ids. */
	static StubServer.Response vote(StubServer.Request req) throws IOException {
		if ("upload".equals(req.param("method"))) {
			String ids = req.param("assetids");
			if (ids == null || ids.isEmpty()) {
				return StubServer.Response.status(200, "fail");
			}
			synchronized (uploaded) {
				uploaded.addAll(List.of(ids.split(",")));
			}
			return StubServer.Response.status(200, "ok");
		}
		Map<String, String> a = asset(String.valueOf(req.param("assetid")));
		if (a == null || !a.get("assetType").equals(req.param("assettype"))) {
			return StubServer.Response.status(404, "no such asset");
		}
		int[] v = votesOf(a);
		synchronized (v) {
			if ("1".equals(req.param("type"))) {
				v[0]++;
			} else if ("2".equals(req.param("type"))) {
				v[1]++;
			}
		}
		return json("{\"goodrate\":\"" + rate(v) + "\",\"badvoter\":\"" + v[1] + "\",\"goodvoter\":\"" + v[0] + "\"}");
	}

	/** A small solid PNG whose colour comes from the image's name. */
	static StubServer.Response image(StubServer.Request req) throws IOException {
		String name = req.path.substring("/images/".length());
		if (!name.matches("[\\w.]+\\.png")) {
			return StubServer.Response.status(404, "no such image");
		}
		int rgb = name.hashCode();
		int w = 16, h = 16;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		Deflater def = new Deflater();
		def.setInput(raw.toByteArray());
		def.finish();
		byte[] buf = new byte[4096];
		int n = def.deflate(buf);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", java.util.Arrays.copyOf(buf, n));
		chunk(png, "IEND", new byte[0]);
		StubServer.Response r = new StubServer.Response();
		r.type = "image/png";
		r.body = png.toByteArray();
		return r;
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
