// Plain stand-ins for the ad services of the bundled ad SDKs (altara, valronor, jallatix) and of
// the Baidu and MobWIN stand-in banners, on ads.example. Each answers one plain ad from
// stubs/data/adsdk/ads.txt for the slot the request names, or none where the data says none; the
// tracking address accepts and counts. The ad services themselves are not rebuilt.
package stubserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdSdkRoutes {
	static final String HOST = "ads.example";
	/** Tracked actions received, "type:AdID", for the tests. */
	public static final List<String> tracked = new CopyOnWriteArrayList<>();

	static void register() {
		StubServer.route(HOST, "/www/delivery/al.php", AdSdkRoutes::altara);
		StubServer.route(HOST, "/mad_interface/SdkServlet", AdSdkRoutes::valronor);
		StubServer.route(HOST, "/jallatix/ad", r -> json(find("jallatix", r.param("key"))));
		StubServer.route(HOST, "/jallatix/track", r -> {
			tracked.add(r.param("type") + ":" + r.param("AdID"));
			return StubServer.Response.text("text/plain", "ok");
		});
		StubServer.route(HOST, "/baidu/ad", r -> json(find("baidu", null)));
		StubServer.route(HOST, "/mobwin/ad", r -> json(find("mobwin", null)));
		StubServer.route(HOST, "/adsdk/", r -> {
			StubServer.Response res = new StubServer.Response();
			res.type = "image/png";
			res.body = Files.readAllBytes(StubServer.data("adsdk/" + r.path.substring("/adsdk/".length())).toPath());
			return res;
		});
	}

	/** The row network|slot|type|text|target|image for this slot (or the network's "*" row); null when it has no ad. */
	static String[] find(String network, String slot) throws IOException {
		String[] any = null;
		for (String line : StubServer.dataText("adsdk/ads.txt").split("\n")) {
			String[] row = (line + "|||||").split("\\|", -1);
			if (line.startsWith("#") || !row[0].equals(network)) {
				continue;
			}
			if (row[1].equals(slot)) {
				return "-".equals(row[3]) ? null : row;
			}
			if (row[1].equals("*")) {
				any = row;
			}
		}
		return any == null || "-".equals(any[3]) ? null : any;
	}

	/** altara: the banner's HTML with a umsg: link, and its reload time; "banner: false" when none. */
	static StubServer.Response altara(StubServer.Request r) throws IOException {
		String[] ad = find("altara", r.param("zoneid"));
		if (ad == null) {
			StubServer.Response none = StubServer.Response.text("text/html; charset=utf-8", "");
			none.headers.put("banner", "false");
			return none;
		}
		String link = "umsg://ad?a=" + ad[2] + "&u=" + URLEncoder.encode(ad[4], "UTF-8");
		StubServer.Response res = StubServer.Response.text("text/html; charset=utf-8",
				"<html><body style=\"margin:0;background:#1d3f8f\"><a style=\"color:#fff\" href=\"" + link + "\">"
						+ ad[3] + "</a></body></html>");
		res.headers.put("banner", "true");
		res.headers.put("adrefresh", "30");
		return res;
	}

	/** valronor: key=value lines (adtype, content, address or phoneNumber, imgurl); adtype=0 when none. */
	static StubServer.Response valronor(StubServer.Request r) throws IOException {
		String[] ad = "POST".equals(r.method) ? find("valronor", r.param("s")) : null;
		if (ad == null) {
			return StubServer.Response.text("text/plain; charset=utf-8", "adtype=0\n");
		}
		StringBuilder out = new StringBuilder("adtype=" + ad[2] + "\ncontent=" + ad[3] + "\n");
		boolean call = ad[2].equals("3") || ad[2].equals("4");
		out.append(call ? "phoneNumber=" + ad[4] : "address=" + URLEncoder.encode(ad[4], "UTF-8")).append('\n');
		if (!ad[5].isEmpty()) {
			out.append("imgurl=").append(URLEncoder.encode("http://" + HOST + "/adsdk/" + ad[5], "UTF-8")).append('\n');
		}
		return StubServer.Response.text("text/plain; charset=utf-8", out.toString());
	}

	/** jallatix, Baidu, MobWIN: {text, link, adid, adgroupid, token}; an empty answer when none. */
	static StubServer.Response json(String[] ad) {
		if (ad == null) {
			return StubServer.Response.text("application/json", "");
		}
		String id = Integer.toHexString((ad[0] + ad[1]).hashCode());
		return StubServer.Response.text("application/json", "{\"text\":\"" + ad[3].replace("\"", "\\\"") + "\",\"link\":\""
				+ ad[4] + "\",\"adid\":\"" + id + "\",\"adgroupid\":\"" + ad[0] + "\",\"token\":\"" + ad[1] + "\"}");
	}
}
