// Plain stand-in for the ad services the bundled ad SDKs call (ad services are not rebuilt): the AdWhirl
// mediation config (stubs/data/ads/adwhirl.json, or adwhirl-<appid>.json when there is one) and its
// impression/click metrics, which are only counted; the UMOB init, slot and stat services (answers in the
// UMOB frame: a 50-byte header, byte 40 = 0 for a plain JSON body) with its images; the Solretix banner
// service (DES-encrypted JSON, the keys its request builder uses; the ad lists gzipped): ad list, channel
// check (withdrawn banners), and das.action (ads switched on, events and installs counted), the window ad's
// track ping (counted), its images and
// APK file, and the location lookup its SDK makes (www.google.com/loc/json). A download ad's APK is a real
// package that the build makes (aapt) from stubs/data/ads/<name>/AndroidManifest.xml into target/apk.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdRoutes {
	/** Metrics and analytics calls counted, by "nid/type" or service name. */
	public static final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

	public static int count(String name) {
		AtomicInteger n = counts.get(name);
		return n == null ? 0 : n.get();
	}

	/** The UMOB ad list the slot service answers from (stubs/data/ads/umob-none.json has none). */
	public static volatile String umobAds = "ads/umob.json";

	/** The Solretix ad list the banner service answers from. */
	public static volatile String solretixAds = "ads/solretix.json";
	static final String SOLRETIX_KEY = "sxbanner";

	static void register() {
		StubServer.route("d.adserver.example", "/adreq/a/r/n/ban_ad.action", req -> {
			counts.computeIfAbsent("solretix/ban_ad", k -> new AtomicInteger()).incrementAndGet();
			return bytes(gzip(des(Cipher.ENCRYPT_MODE, StubServer.dataText(solretixAds).getBytes(StandardCharsets.UTF_8))));
		});
		StubServer.route("api.example", "/adreq/a/r/n/chan_ad.action", req -> {
			counts.computeIfAbsent("solretix/chan_ad", k -> new AtomicInteger()).incrementAndGet();
			String withdrawn = StubServer.dataText("ads/solretix-service.json");
			StringBuilder status = new StringBuilder();
			for (String id : field(solretixRequest(req), "ids").split(",")) {
				if (!id.isEmpty() && withdrawn.contains("\"" + id + "\"")) {
					status.append(status.length() == 0 ? "" : ",").append(id);
				}
			}
			return bytes(gzip(des(Cipher.ENCRYPT_MODE, ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8))));
		});
		StubServer.Route das = req -> {
			String request = solretixRequest(req);
			String type = field(request, "type");
			counts.computeIfAbsent("solretix/das/" + type, k -> new AtomicInteger()).incrementAndGet();
			String service = StubServer.dataText("ads/solretix-service.json");
			String answer = "d".equals(type) ? "{\"b\":\"" + field(service, "ads_enabled") + "\"}"
					: "{\"a\":\"" + field(service, "install_category") + "\"}";
			return bytes(des(Cipher.ENCRYPT_MODE, answer.getBytes(StandardCharsets.UTF_8)));
		};
		StubServer.route("u.adserver.example", "/adreq/a/u/das.action", das);
		StubServer.route("adserver.example", "/adreq/a/u/das.action", das);
		StubServer.route("d.adserver.example", "/img/", req -> file("image/png", req.path.substring(5)));
		StubServer.Route apk = req -> file("application/vnd.android.package-archive", "../../../target/apk/" + req.path.substring(5));
		StubServer.route("d.adserver.example", "/apk/", apk);
		StubServer.route("d.adserver.example", "/track/", req -> {
			counts.computeIfAbsent("solretix/track", k -> new AtomicInteger()).incrementAndGet();
			return StubServer.Response.text("text/plain", "ok");
		});
		StubServer.route("d.adserver.example", "/landing/", req -> StubServer.Response.text("text/html; charset=utf-8",
				"<html><body><h1>" + req.path.substring(9) + "</h1></body></html>"));
		StubServer.route("www.google.com", "/loc/json", req -> StubServer.Response.text("application/json",
				"{\"location\":{\"latitude\":31.23,\"longitude\":121.47,\"address\":{\"region\":\"上海\",\"city\":\"上海\",\"street\":\"\"}}}"));
		StubServer.route("ad-master.example", "/admaster", req -> umobFrame(StubServer.dataText("ads/umob-init.json")));
		StubServer.route("ad-master.example", "/slot", req -> {
			counts.computeIfAbsent("umob/slot", k -> new AtomicInteger()).incrementAndGet();
			return umobFrame(StubServer.dataText(umobAds));
		});
		StubServer.route("ad-master.example", "/stat", req -> {
			counts.computeIfAbsent("umob/stat", k -> new AtomicInteger()).incrementAndGet();
			return umobFrame("{\"ret_code\":200}");
		});
		StubServer.route("ad-master.example", "/apk/", apk);
		StubServer.route("ad-master.example", "/img/", req -> file("image/png", req.path.substring(5)));
		StubServer.route("ads.example", "/adwhirl/getInfo.php", req -> {
			String name = "ads/adwhirl-" + req.param("appid") + ".json";
			if (req.param("appid") == null || !StubServer.data(name).isFile())
				name = "ads/adwhirl.json";
			return StubServer.Response.text("application/json", StubServer.dataText(name));
		});
		StubServer.route("ads.example", "/adwhirl/exmet.php", req -> {
			counts.computeIfAbsent(req.param("nid") + "/" + req.param("type"), k -> new AtomicInteger()).incrementAndGet();
			return StubServer.Response.text("text/plain", "");
		});
	}

	/** The UMOB answer frame: request number, service and key digests (zero here), plain flag, key length 0, body. */
	static StubServer.Response umobFrame(String json) {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		byte[] frame = new byte[50 + body.length];
		frame[23] = 10;
		frame[46] = (byte) (body.length >>> 24);
		frame[47] = (byte) (body.length >>> 16);
		frame[48] = (byte) (body.length >>> 8);
		frame[49] = (byte) body.length;
		System.arraycopy(body, 0, frame, 50, body.length);
		StubServer.Response r = new StubServer.Response();
		r.type = "application/octet-stream";
		r.body = frame;
		return r;
	}

	/** DES/CBC/PKCS5 with IV 1..8, as the banner SDK's Cipher2. */
	static byte[] des(int mode, byte[] data) throws java.io.IOException {
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(SOLRETIX_KEY.getBytes(StandardCharsets.UTF_8), "DES"),
					new IvParameterSpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));
			return cipher.doFinal(data);
		} catch (java.security.GeneralSecurityException e) {
			throw new java.io.IOException(e);
		}
	}

	static byte[] gzip(byte[] data) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
			zip.write(data);
		}
		return out.toByteArray();
	}

	/** The decrypted JSON of a banner service request, or "" when it has none. */
	static String solretixRequest(StubServer.Request req) throws java.io.IOException {
		return req.body.length == 0 ? "" : new String(des(Cipher.DECRYPT_MODE, req.body), StandardCharsets.UTF_8);
	}

	/** A string field of flat JSON text. */
	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : "";
	}

	static StubServer.Response bytes(byte[] body) {
		StubServer.Response r = new StubServer.Response();
		r.type = "text/html";
		r.body = body;
		return r;
	}

	static StubServer.Response file(String type, String name) throws java.io.IOException {
		StubServer.Response r = new StubServer.Response();
		r.type = type;
		r.body = Files.readAllBytes(StubServer.data("ads/" + name).toPath());
		return r;
	}
}
