// Plain stand-in for the ad services the bundled ad SDKs call (ad services are not rebuilt): the AdWhirl
// mediation config (stubs/data/ads/adwhirl.json, or adwhirl-<appid>.json when there is one) and its
// impression/click metrics, which are only counted.
package stubserver;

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

	static void register() {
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
}
