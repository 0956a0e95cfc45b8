// Plain stand-in for the ad services the bundled ad SDKs call (ad services are not rebuilt): the AdWhirl
// mediation config (stubs/data/ads/adwhirl.json, or adwhirl-<appid>.json when there is one) and its
// impression/click metrics, which are only counted; the UMOB init, slot and stat services (answers in the
// UMOB frame: a 50-byte header, byte 40 = 0 for a plain JSON body) with its images.
package stubserver;

import java.nio.charset.StandardCharsets;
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

	static void register() {
		StubServer.route("ad-master.example", "/admaster", req -> umobFrame(StubServer.dataText("ads/umob-init.json")));
		StubServer.route("ad-master.example", "/slot", req -> {
			counts.computeIfAbsent("umob/slot", k -> new AtomicInteger()).incrementAndGet();
			return umobFrame(StubServer.dataText(umobAds));
		});
		StubServer.route("ad-master.example", "/stat", req -> {
			counts.computeIfAbsent("umob/stat", k -> new AtomicInteger()).incrementAndGet();
			return umobFrame("{\"ret_code\":200}");
		});
		StubServer.route("ad-master.example", "/img/", req -> {
			StubServer.Response r = new StubServer.Response();
			r.type = "image/png";
			r.body = Files.readAllBytes(StubServer.data("ads/" + req.path.substring(5)).toPath());
			return r;
		});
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
}
