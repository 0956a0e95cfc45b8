// Part of the stand-in for the app's own server (see StubServer): the launcher's background jobs
// (update check, system notice, activation and use report, user notifications, site and service
// configuration, statistics and the analytics stand-in) and the favourites service. Answers are
// computed from the request and from the data in stubs/data/core; favourites are kept per user.
package stubserver;

import com.allavel.common.CodecUtil;
import com.allavel.user.CipherUtils;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CoreRoutes {
	static final String SITE = "w.videosite.example";
	/** Requests counted by kind: activation, use, stat, epgdr, offlinedr, analytics type...; epgdr also by
	 * asset ("epgdr.2002"), analytics also by event id or activity ("analytics.event.video_play"). */
	public static final Map<String, Integer> counts = new ConcurrentHashMap<>();
	/** Favourites per user, asset id to asset, in the order they were added. */
	static final Map<String, Map<Long, JSONObject>> favorites = new ConcurrentHashMap<>();
	/** Activation tokens by device id. */
	static final Map<String, String> tokens = new ConcurrentHashMap<>();
	/** The release line that the update check answers with, per package; tests may replace it. */
	public static final Map<String, String> releases = new ConcurrentHashMap<>();

	static void register() throws IOException {
		for (String line : StubServer.dataText("core/update.txt").split("\n")) {
			if (!line.isBlank() && !line.startsWith("#")) {
				releases.put(line.substring(0, line.indexOf('|')), line.trim());
			}
		}
		loadFavorites();
		StubServer.route(SITE, "/update.jsp", CoreRoutes::update);
		StubServer.route(SITE, "/apk/", CoreRoutes::apk);
		StubServer.route(SITE, "/notice.jsp", r -> json(StubServer.dataText("core/notice.json")));
		StubServer.route(SITE, "/kslog/active.jsp", CoreRoutes::activate);
		StubServer.route(SITE, "/kslog/use.jsp", r -> {
			count("use");
			return text(String.valueOf(System.currentTimeMillis()));
		});
		StubServer.route(SITE, "/kslog/stat.jsp", r -> {
			count("stat");
			return StubServer.Response.text("text/html; charset=utf-8", "<html><body>" + r.param("packagename") + "</body></html>");
		});
		StubServer.route(SITE, "/kslog/epgdr.jsp", r -> {
			count("epgdr." + r.param("assetid"));
			return counted("epgdr");
		});
		StubServer.route(SITE, "/kslog/offlinedr.jsp", r -> counted("offlinedr"));
		StubServer.route(SITE, "/ucenter/usernotify.jsp", CoreRoutes::userNotify);
		StubServer.route(SITE, "/config/siteconfig.xml", r -> xml(StubServer.dataText("core/siteconfig.xml")));
		StubServer.route(SITE, "/config/systemconfig.xml", r -> xml(StubServer.dataText("core/siteconfig.xml")));
		StubServer.route(SITE, "/config/serviceconfig.xml", r -> xml(StubServer.dataText("core/serviceconfig.xml")));
		StubServer.route(SITE, "/ucenter/favoriteServlet", CoreRoutes::favorite);
		StubServer.route("w.videoportal.example", "/umeng/", r -> {
			count("analytics." + r.param("type") + "." + (r.param("event_id") != null ? r.param("event_id") : r.param("activity")));
			return counted("analytics." + r.param("type"));
		});
		StubServer.route(SITE, "/ucenter/directory", CoreRoutes::directories);
		StubServer.route(SITE, "/ucenter/shortViewFavorite", CoreRoutes::directoryAssets);
	}

	static void count(String kind) {
		counts.merge(kind, 1, Integer::sum);
	}

	public static int countOf(String kind) {
		return counts.getOrDefault(kind, 0);
	}

	static StubServer.Response counted(String kind) {
		count(kind);
		return text("ok");
	}

	static StubServer.Response text(String text) {
		return StubServer.Response.text("text/plain; charset=utf-8", text);
	}

	static StubServer.Response json(String text) {
		return StubServer.Response.text("application/json; charset=utf-8", text);
	}

	static StubServer.Response xml(String text) {
		return StubServer.Response.text("text/xml; charset=utf-8", text);
	}

	/** "x|versionCode|versionName|description|downloadUrl|extra" of the package's latest release. */
	static StubServer.Response update(StubServer.Request r) {
		String release = releases.get(String.valueOf(r.param("packagename")));
		if (release == null) {
			return text("");
		}
		String[] f = release.split("\\|");
		String apk = "http://" + SITE + "/apk/" + f[0] + "-" + f[2] + ".apk";
		return text(String.join("|", "1", f[1], f[2], f[3], apk, f[4]));
	}

	/** The package file of a release: a zip with one entry naming the release. */
	static StubServer.Response apk(StubServer.Request r) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
			byte[] name = r.path.substring("/apk/".length()).getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < 512; i++) {
				zip.write(name);
			}
			zip.closeEntry();
		}
		StubServer.Response res = new StubServer.Response();
		res.type = "application/vnd.android.package-archive";
		res.body = out.toByteArray();
		return res;
	}

	/** First start of a device: a numeric token for it (the about screen's invite code), and status 1 (active).
	 * Its first five digits are 10000-32767, which the invite code writes as three base-32 characters. */
	static StubServer.Response activate(StubServer.Request r) throws IOException {
		count("activation");
		String device = r.param("packagename") + "/" + r.param("deviceid") + "/" + r.param("uuid");
		String token = tokens.computeIfAbsent(device, d -> {
			long hash = Long.parseLong(CodecUtil.md5(d).substring(0, 12), 16);
			return String.valueOf((10000 + hash % 22768) * 100000 + hash / 22768 % 100000);
		});
		try {
			return json(new JSONObject().put("token", token).put("status", 1).toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The newest notice for the package (data: core/usernotify.json); {} when there is none. */
	static StubServer.Response userNotify(StubServer.Request r) throws IOException {
		count("usernotify");
		try {
			JSONArray all = new JSONArray(StubServer.dataText("core/usernotify.json"));
			JSONObject newest = null;
			for (int i = 0; i < all.length(); i++) {
				JSONObject n = all.getJSONObject(i);
				String pkg = n.optString("packagename", r.param("packagename"));
				if (pkg.equals(r.param("packagename")) && (newest == null || n.getLong("id") > newest.getLong("id"))) {
					newest = n;
				}
			}
			if (newest == null) {
				return json("{}");
			}
			newest = new JSONObject(newest.toString());
			newest.remove("packagename");
			return json(newest.toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	static void loadFavorites() throws IOException {
		try {
			JSONObject users = new JSONObject(StubServer.dataText("core/favorites.json"));
			for (Iterator<String> it = users.keys(); it.hasNext();) {
				String user = it.next();
				JSONArray list = users.getJSONArray(user);
				Map<Long, JSONObject> own = new LinkedHashMap<>();
				for (int i = 0; i < list.length(); i++) {
					own.put(list.getJSONObject(i).getLong("assetId"), list.getJSONObject(i));
				}
				favorites.put(user, own);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The asset of the catalogue data (core/assets.json) with that id and type, as a favourite. */
	static JSONObject asset(long id, String type) throws IOException, JSONException {
		JSONArray all = new JSONArray(StubServer.dataText("core/assets.json"));
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getLong("assetId") == id && all.getJSONObject(i).getString("asseType").equals(type)) {
				JSONObject a = new JSONObject(all.getJSONObject(i).toString());
				a.put("status", 1).put("optAction", 0).put("isUpdate", 0).put("sort", System.currentTimeMillis());
				return a;
			}
		}
		return null;
	}

	/**
	 * ?method=favorite&action=add|del|synfavorite|synupdate|update&packagename&username and
	 * assetid and assettype or assetstrs ("id$type," for del, "id$type$op," with op 1 add, 2 delete
	 * for sync); an add names an asset by its id and type.
	 */
	static StubServer.Response favorite(StubServer.Request r) throws IOException {
		String user = r.param("username");
		if (user == null || user.isEmpty()) {
			return text("");
		}
		Map<Long, JSONObject> own = favorites.computeIfAbsent(user, u -> new LinkedHashMap<>());
		String action = String.valueOf(r.param("action"));
		try {
			synchronized (own) {
				switch (action) {
				case "add": {
					JSONObject a = asset(Long.parseLong(r.param("assetid")), r.param("assettype"));
					if (a != null) {
						own.put(a.getLong("assetId"), a);
					}
					return text(CipherUtils.encrypt(new JSONObject().put("resultCode", a == null ? 0 : 1).toString()));
				}
				case "del":
					for (String[] s : items(r.param("assetstrs"))) {
						own.remove(Long.parseLong(s[0]));
					}
					return text(CipherUtils.encrypt(list(own)));
				case "synfavorite":
					for (String[] s : items(r.param("assetstrs"))) {
						long id = Long.parseLong(s[0]);
						if (s.length > 2 && s[2].equals("2")) {
							own.remove(id);
						} else if (s.length > 2 && s[2].equals("1") && !own.containsKey(id)) {
							JSONObject a = asset(id, s[1]);
							if (a != null) {
								own.put(id, a);
							}
						}
					}
					return text(CipherUtils.encrypt(list(own)));
				case "synupdate": {
					int updated = 0;
					for (JSONObject a : own.values()) {
						updated += a.optInt("isUpdate") == 1 ? 1 : 0;
					}
					return text(String.valueOf(updated));
				}
				case "update": {
					JSONObject a = own.get(Long.parseLong(r.param("assetid")));
					if (a != null) {
						a.put("isUpdate", 0);
					}
					return text("ok");
				}
				default:
					return StubServer.Response.status(400, "unknown action " + action);
				}
			}
		} catch (JSONException | NumberFormatException e) {
			throw new IOException(e);
		}
	}

	/** The user's favourite directories (data: core/directories.json), names GBK URL-encoded. */
	static StubServer.Response directories(StubServer.Request r) throws IOException {
		try {
			JSONArray out = new JSONArray();
			JSONArray own = new JSONObject(StubServer.dataText("core/directories.json")).optJSONArray(String.valueOf(r.param("username")));
			for (int i = 0; own != null && i < own.length(); i++) {
				JSONObject d = new JSONObject(own.getJSONObject(i).toString());
				d.put("count", d.getJSONArray("assets").length());
				d.remove("assets");
				d.put("directoryname", URLEncoder.encode(d.getString("directoryname"), "GBK"));
				d.put("usercode", URLEncoder.encode(d.getString("usercode"), "GBK"));
				out.put(d);
			}
			return json(out.toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The assets of one of the user's directories (form: directoryid, username). */
	static StubServer.Response directoryAssets(StubServer.Request r) throws IOException {
		try {
			JSONArray own = new JSONObject(StubServer.dataText("core/directories.json")).optJSONArray(String.valueOf(r.param("username")));
			JSONArray out = new JSONArray();
			for (int i = 0; own != null && i < own.length(); i++) {
				if (String.valueOf(own.getJSONObject(i).getLong("id")).equals(r.param("directoryid"))) {
					JSONArray assets = own.getJSONObject(i).getJSONArray("assets");
					for (int j = 0; j < assets.length(); j++) {
						JSONObject a = new JSONObject(assets.getJSONObject(j).toString());
						for (String k : new String[] { "assetname", "singer", "reservedstr1" }) {
							a.put(k, URLEncoder.encode(a.getString(k), "GBK"));
						}
						out.put(a);
					}
				}
			}
			return json(out.toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	static List<String[]> items(String assetstrs) {
		List<String[]> out = new ArrayList<>();
		if (assetstrs != null) {
			for (String s : assetstrs.split(",")) {
				if (!s.isBlank()) {
					out.add(s.split("\\$"));
				}
			}
		}
		return out;
	}

	/** The user's favourites as the app reads them: names, origin and category GBK URL-encoded. */
	static String list(Map<Long, JSONObject> own) throws JSONException, IOException {
		JSONArray out = new JSONArray();
		for (JSONObject a : own.values()) {
			JSONObject o = new JSONObject(a.toString());
			for (String k : new String[] { "assetName", "origin", "category" }) {
				o.put(k, URLEncoder.encode(a.optString(k), "GBK"));
			}
			out.put(o);
		}
		return out.toString();
	}
}
