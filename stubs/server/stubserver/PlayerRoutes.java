// Routes of the players and the cloud-device manager: flvcat answers (the section list of a video
// page), section links that expire (and, where the video asks for it, are refused without the page as
// Referer) and redirect to the video host, the video host's bytes, and the cloud device check.
package stubserver;

import static stubserver.CoreRoutes.json;
import static stubserver.CoreRoutes.xml;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class PlayerRoutes {
	static final String PAGE_HOST = "w.videosite.example";

	static void register() {
		StubServer.route("service.portal.example", "/flvcatServlet", PlayerRoutes::flvcat);
		StubServer.route(PAGE_HOST, "/play/", PlayerRoutes::section);
		StubServer.route(PAGE_HOST, "/cdn/", PlayerRoutes::video);
		StubServer.route(PAGE_HOST, "/cloud/checkDevice", PlayerRoutes::checkDevice);
	}

	/**
	 * The line of videos.txt for a page URL, split; another show page of the video site has two
	 * sections that ask for no Referer; anything else gives null.
	 */
	private static String[] videoOfPage(String page) throws IOException {
		for (String line : StubServer.dataText("player/videos.txt").split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (!line.startsWith("#") && f.length == 4 && f[0].equals(page)) {
				return f;
			}
		}
		return page.matches("http://" + PAGE_HOST.replace(".", "\\.") + "/show/\\w+\\.html") ? new String[] {page, "2", "0", "600"} : null;
	}

	/** The line of videos.txt whose page ends in /show/ID.html. */
	private static String[] videoOfId(String id) throws IOException {
		return videoOfPage("http://" + PAGE_HOST + "/show/" + id + ".html");
	}

	/** The played page comes as a bare query item (its name is the URL-encoded page, no value). */
	private static StubServer.Response flvcat(StubServer.Request req) throws IOException {
		String page = null;
		for (Map.Entry<String, String> e : req.params.entrySet()) {
			if (e.getKey().startsWith("http")) {
				page = e.getKey();
			}
		}
		String[] video = page == null ? null : videoOfPage(page);
		if (video == null) {
			return xml("<DOCUMENT><resultcode>1</resultcode><flvinfolist></flvinfolist></DOCUMENT>");
		}
		String id = video[0].replaceAll(".*/show/(\\w+)\\.html$", "$1");
		long expires = System.currentTimeMillis() / 1000 + Long.parseLong(video[3]);
		StringBuilder sb = new StringBuilder("<DOCUMENT><resultcode>0</resultcode><filetype>flv</filetype>");
		sb.append("<videotype>").append(req.param("hd") == null ? "2" : req.param("hd")).append("</videotype>");
		sb.append("<isRealfilepath>0</isRealfilepath><referer>").append(video[0]).append("</referer>");
		sb.append("<valid>").append(video[3]).append("</valid><flvinfolist>");
		for (int n = 1; n <= Integer.parseInt(video[1]); n++) {
			sb.append("<flvurl>http://").append(PAGE_HOST).append("/play/").append(id).append('/').append(n)
					.append("?e=").append(expires).append("</flvurl>");
		}
		return xml(sb.append("</flvinfolist></DOCUMENT>").toString());
	}

	/** /play/ID/N?e=EXPIRY: an expired link is gone, a live one redirects to the video host. */
	private static StubServer.Response section(StubServer.Request req) throws IOException {
		String[] p = req.path.split("/");
		String[] video = p.length == 4 ? videoOfId(p[2]) : null;
		if (video == null || !p[3].matches("\\d+") || Integer.parseInt(p[3]) > Integer.parseInt(video[1])) {
			return StubServer.Response.status(404, "no such section");
		}
		String e = req.param("e");
		if (e == null || !e.matches("\\d+") || Long.parseLong(e) < System.currentTimeMillis() / 1000) {
			return StubServer.Response.status(410, "link expired");
		}
		if (video[2].equals("1") && !video[0].equals(req.header("Referer"))) {
			return StubServer.Response.status(403, "referer required");
		}
		StubServer.Response r = StubServer.Response.status(302, "moved");
		r.headers.put("Location", "http://" + PAGE_HOST + "/cdn/" + p[2] + "/" + p[3] + ".flv");
		return r;
	}

	/** The section's bytes: an FLV header and then the section's name repeated. */
	public static byte[] sectionBytes(String id, int n) {
		StringBuilder sb = new StringBuilder("FLV");
		while (sb.length() < 32 * 1024) {
			sb.append(" video ").append(id).append(" section ").append(n);
		}
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}

	private static StubServer.Response video(StubServer.Request req) throws IOException {
		String[] p = req.path.split("/");
		String[] video = p.length == 4 && p[3].matches("\\d+\\.flv") ? videoOfId(p[2]) : null;
		if (video == null) {
			return StubServer.Response.status(404, "no such video");
		}
		StubServer.Response r = new StubServer.Response();
		r.type = "video/x-flv";
		r.body = sectionBytes(p[2], Integer.parseInt(p[3].replace(".flv", "")));
		// A download that resumes asks for the bytes from its offset on.
		String range = req.header("Range");
		if (range != null && range.matches("bytes=\\d+-") && Integer.parseInt(range.substring(6, range.length() - 1)) < r.body.length) {
			int from = Integer.parseInt(range.substring(6, range.length() - 1));
			r.headers.put("Content-Range", "bytes " + from + "-" + (r.body.length - 1) + "/" + r.body.length);
			r.body = java.util.Arrays.copyOfRange(r.body, from, r.body.length);
			r.status = 206;
		}
		return r;
	}

	/** token is the machine code as a decimal number. */
	private static StubServer.Response checkDevice(StubServer.Request req) throws IOException {
		String token = req.param("token");
		if (token == null || !token.matches("\\d+")) {
			return json("{\"status\":2,\"message\":\"机器码格式错误\"}");
		}
		for (String line : StubServer.dataText("player/devices.txt").split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (!line.startsWith("#") && f.length == 5 && f[0].equals(token)) {
				return json("{\"status\":0,\"message\":\"ok\",\"machineinfo\":{\"token\":\"" + f[0] + "\",\"mac\":\"" + f[1]
						+ "\",\"manufacturer\":\"" + f[2] + "\",\"model\":\"" + f[3] + "\",\"deviceid\":\"" + f[4] + "\"}}");
			}
		}
		return json("{\"status\":1,\"message\":\"机器码不存在\"}");
	}
}
