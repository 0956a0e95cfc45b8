// Stand-in for the app's own user server (accounts, share bindings, auto-share settings, nicknames) and
// for the social sites' sign-in services (Sina, Tencent, Renren and Kaixin: OAuth grants, user profiles,
// posts and follows, which are only counted). Bodies are in the app's own encoding (CipherUtils).
// Accounts start from stubs/data/user/users.json; those it registers are kept while it runs. They are the
// one user store: SocialRoutes keeps friendships between them and binds phones by SMS as their userPhone.
package stubserver;

import com.allavel.user.CipherUtils;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserRoutes {
	/** Accounts by login name. */
	public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
	/** Posts and follows on the sites, counted by "site/post" and "site/follow". */
	public static final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
	/** Recommendations sent after a share, as posted. */
	public static final java.util.List<JSONObject> recommends = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Other servletUrl methods, by name, for the parts that use them. */
	public static final Map<String, StubServer.Route> methods = new ConcurrentHashMap<>();
	/** Granted codes and tokens: the site user they stand for. */
	private static final Map<String, String> grants = new ConcurrentHashMap<>();
	private static JSONObject profiles;
	private static final String[] SITES = { "", "sina", "qq", "kaixin", "renren" };

	static void register() throws IOException {
		try {
			JSONArray list = new JSONArray(StubServer.dataText("user/users.json"));
			for (int i = 0; i < list.length(); i++) {
				users.put(list.getJSONObject(i).getString("login_name"), list.getJSONObject(i));
			}
			profiles = new JSONObject(StubServer.dataText("user/signin.json"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		methods.put("login", enc(r -> login(body(r))));
		methods.put("register", enc(r -> register(body(r))));
		methods.put("bind", enc(r -> bind(body(r))));
		methods.put("autobind", enc(r -> autoBind(body(r))));
		methods.put("autocreatebind", enc(r -> autoCreateBind(body(r))));
		methods.put("autoShare", enc(r -> autoShare(body(r))));
		methods.put("authorize", enc(r -> authorize(body(r))));
		methods.put("upnickname", enc(r -> upNickname(r)));
		methods.put("importfriend", r -> StubServer.Response.text("text/plain", importFriends(SocialRoutes.gbk(String.valueOf(r.param("phones"))))));
		for (String host : new String[] { "w.videosite.example", "bakw.videosite.example" }) {
			StubServer.route(host, "/ucenter/userServlet", r -> {
				StubServer.Route m = methods.get(String.valueOf(r.param("method")));
				return m == null ? StubServer.Response.status(404, "no method " + r.param("method")) : m.handle(r);
			});
			StubServer.route(host, "/ucenter/loginByShare", enc(r -> loginByShare(r.param("sharename"), r.param("sharetype"))));
			StubServer.route(host, "/ucenter/recommend", r -> {
				try {
					recommends.add(new JSONObject(r.bodyText()));
					return StubServer.Response.text("text/plain", "ok");
				} catch (JSONException e) {
					return StubServer.Response.status(400, "bad recommendation");
				}
			});
			StubServer.route(host, "/ucenter/autoBind", enc(r -> supplyUserInfo(body(r))));
		}
		StubServer.route("www.oauth-callback.example", "/", UserRoutes::signIn);
		StubServer.route("open.t.qq.com", "/", r -> html("<p>腾讯微博</p><a href=\"sms:10690000\">短信注册</a>"));
		StubServer.route("3g.sina.com.cn", "/", r -> html("<p>新浪微博注册</p><form><input name=\"mobile\"/><input type=\"submit\"/></form>"));
	}

	private static JSONObject body(StubServer.Request r) throws IOException {
		String text = CipherUtils.decrypt(r.bodyText());
		try {
			return new JSONObject(text == null ? "{}" : text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	private interface JsonRoute {
		JSONObject handle(StubServer.Request request) throws IOException, JSONException;
	}

	/** A route whose JSON reply goes out in the app's own encoding. */
	private static StubServer.Route enc(JsonRoute route) {
		return r -> {
			try {
				return StubServer.Response.text("text/plain; charset=utf-8", CipherUtils.encrypt(route.handle(r).toString()));
			} catch (JSONException e) {
				throw new IOException(e);
			}
		};
	}

	private static StubServer.Response html(String body) {
		return StubServer.Response.text("text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
	}

	private static JSONObject reply(int code, String message) {
		JSONObject o = new JSONObject();
		try {
			o.put("resultCode", String.valueOf(code));
			o.put("message", SocialRoutes.enc(message));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	/** The account as the login replies give it: code 1 with the profile and the bindings. */
	private static JSONObject account(JSONObject user) throws JSONException {
		JSONObject o = reply(1, "ok");
		for (String k : new String[] { "login_name", "password", "userPhoto", "userPhone", "birthday", "autoShareAction" }) {
			o.put(k, user.optString(k));
		}
		o.put("userCode", user.optString("login_name"));
		o.put("nickname", SocialRoutes.enc(user.optString("nickname")));
		o.put("sex", SocialRoutes.enc(user.optString("sex")));
		o.put("lastlogin_time", user.optString("lastlogin_time", ""));
		o.put("fansCount", SocialRoutes.count("friend", user.optString("login_name")));
		o.put("attentionCount", SocialRoutes.count("owner", user.optString("login_name")));
		JSONArray list = new JSONArray();
		JSONObject bindings = user.getJSONObject("bindings");
		for (java.util.Iterator<String> it = bindings.keys(); it.hasNext();) {
			String type = it.next();
			JSONObject b = new JSONObject(bindings.getJSONObject(type).toString());
			b.put("shareType", type);
			b.put("userCode", user.optString("login_name"));
			list.put(b);
		}
		o.put("loginBindList", list.toString());
		user.put("lastlogin_time", String.valueOf(System.currentTimeMillis()));
		return o;
	}

	private static JSONObject login(JSONObject req) throws JSONException {
		JSONObject user = users.get(req.optString("username"));
		if (user == null) {
			return reply(3, "用户不存在");
		}
		if (!user.getString("password").equals(req.optString("password"))) {
			return reply(2, "密码错误");
		}
		return account(user);
	}

	private static JSONObject newUser(String name, String password) throws JSONException {
		JSONObject user = new JSONObject();
		user.put("login_name", name).put("password", password).put("nickname", "").put("sex", "").put("birthday", "")
				.put("userPhoto", "").put("userPhone", "0").put("autoShareAction", "").put("bindings", new JSONObject());
		return user;
	}

	private static JSONObject register(JSONObject req) throws JSONException {
		String name = req.optString("username").trim();
		if (name.isEmpty() || req.optString("password").trim().isEmpty()) {
			return reply(0, "用户名密码不能为空");
		}
		if (users.putIfAbsent(name, newUser(name, req.optString("password"))) != null) {
			return reply(0, "用户名已存在");
		}
		return reply(1, "ok");
	}

	/** The account that holds the binding of site type to shareName, or null. */
	private static JSONObject boundTo(String type, String shareName) {
		for (JSONObject user : users.values()) {
			JSONObject b = user.optJSONObject("bindings").optJSONObject(type);
			if (b != null && b.optString("shareName").equals(shareName)) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject binding(JSONObject req, String shareName) throws JSONException {
		return new JSONObject().put("shareName", shareName).put("sharePassword", req.optString("sharepassword"))
				.put("access_token", req.optString("access_token")).put("access_token_secret", req.optString("access_token_secret"))
				.put("expireIn", req.optString("expireIn"));
	}

	/** action 1 binds the site account to usercode (1 done, 2 already bound, 4 bound to another); 2 unbinds. */
	private static JSONObject bind(JSONObject req) throws JSONException {
		JSONObject user = users.get(req.optString("usercode"));
		String type = req.optString("sharetype");
		if (user == null) {
			return reply(0, "用户不存在");
		}
		JSONObject bindings = user.getJSONObject("bindings");
		if ("2".equals(req.optString("action"))) {
			return bindings.remove(type) == null ? reply(0, "没有绑定") : reply(1, "ok");
		}
		String shareName = req.optString("shareusername");
		JSONObject other = boundTo(type, shareName);
		if (other == user || bindings.has(type)) {
			return reply(2, "已经绑定");
		}
		if (other != null) {
			return reply(4, "已被其他用户绑定");
		}
		bindings.put(type, binding(req, shareName));
		return reply(1, "ok");
	}

	/** Binds the site account to an existing account, checking its password. */
	private static JSONObject autoBind(JSONObject req) throws JSONException {
		JSONObject user = users.get(req.optString("usercode"));
		if (user == null) {
			return reply(3, "用户不存在");
		}
		if (!user.getString("password").equals(req.optString("password"))) {
			return reply(2, "密码错误");
		}
		String type = req.optString("sharetype");
		JSONObject other = boundTo(type, req.optString("shareusername"));
		if (other != null && other != user) {
			return reply(4, "已被其他用户绑定");
		}
		user.getJSONObject("bindings").put(type, binding(req, req.optString("shareusername")));
		return account(user);
	}

	/** Logs in with a site account, creating the account that holds it the first time. */
	private static JSONObject autoCreateBind(JSONObject req) throws JSONException {
		String type = req.optString("sharetype");
		String shareName = req.optString("weibo_uid").isEmpty() ? req.optString("shareusername") : req.optString("weibo_uid");
		if (shareName.isEmpty()) {
			return reply(0, "帐号为空");
		}
		JSONObject user = boundTo(type, shareName);
		if (user == null) {
			String name = SITES[Integer.parseInt(type)] + "_" + shareName;
			user = newUser(name, Long.toHexString(name.hashCode() & 0xffffffffL));
			user.getJSONObject("bindings").put(type, binding(req, shareName));
			users.put(name, user);
		}
		return account(user);
	}

	/** checkBindNameUrl: 1 with the account that holds the site account, 3 when none does. */
	private static JSONObject loginByShare(String shareName, String type) throws JSONException {
		JSONObject user = shareName == null ? null : boundTo(type, SocialRoutes.gbk(shareName));
		return user == null ? reply(3, "用户不存在") : account(user);
	}

	/** The profile filled in after a first site login: a new account holding the site account. */
	private static JSONObject supplyUserInfo(JSONObject req) throws JSONException {
		String name = SocialRoutes.gbk(req.optString("username"));
		if (name.isEmpty() || req.optString("password").isEmpty()) {
			return reply(0, "用户名密码不能为空");
		}
		String type = req.optString("sharetype");
		if (boundTo(type, req.optString("shareusername")) != null) {
			return reply(4, "已被其他用户绑定");
		}
		JSONObject user = newUser(name, req.optString("password"));
		user.put("nickname", SocialRoutes.gbk(req.optString("nickname"))).put("sex", SocialRoutes.gbk(req.optString("sex"))).put("birthday", req.optString("birthday"));
		user.getJSONObject("bindings").put(type, binding(req, req.optString("shareusername")));
		if (users.putIfAbsent(name, user) != null) {
			return reply(2, "用户名已存在");
		}
		return account(user);
	}

	private static JSONObject autoShare(JSONObject req) throws JSONException {
		JSONObject user = users.get(req.optString("username"));
		if (user == null) {
			return reply(0, "用户不存在");
		}
		user.put("autoShareAction", req.optString("autoshareaction"));
		return reply(1, "ok");
	}

	/** A site token renewed: ok when the site account is bound. */
	private static JSONObject authorize(JSONObject req) throws JSONException {
		JSONObject user = boundTo(req.optString("sharetype"), req.optString("shareusername"));
		if (user == null) {
			return reply(0, "没有绑定");
		}
		user.getJSONObject("bindings").getJSONObject(req.optString("sharetype")).put("access_token", req.optString("access_token"));
		return reply(1, "ok");
	}

	/** Form username, content, type (nickname, sex or birthday). */
	private static JSONObject upNickname(StubServer.Request r) throws JSONException {
		JSONObject user = users.get(SocialRoutes.gbk(String.valueOf(r.param("username"))));
		String type = String.valueOf(r.param("type"));
		if (user == null || !(type.equals("nickname") || type.equals("sex") || type.equals("birthday"))) {
			return reply(0, "修改失败");
		}
		user.put(type, SocialRoutes.gbk(String.valueOf(r.param("content"))));
		return reply(1, "修改成功");
	}

	/** Phones "name:number" or "number", comma separated: each with the account whose phone it is. */
	private static String importFriends(String phones) throws IOException {
		JSONArray list = new JSONArray();
		try {
			for (String entry : phones.split("[,;]")) {
				if (entry.trim().isEmpty()) {
					continue;
				}
				int colon = entry.indexOf(':');
				String number = entry.substring(colon + 1).trim();
				JSONObject friend = new JSONObject().put("contactName", colon < 0 ? number : entry.substring(0, colon).trim()).put("phoneNumber", number).put("status", "0");
				for (JSONObject user : users.values()) {
					if (number.equals(user.optString("userPhone"))) {
						friend.put("loginName", user.optString("login_name")).put("status", "1").put("userPhoto", user.optString("userPhoto"));
					}
				}
				list.put(friend);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return list.toString();
	}

	/** The sites' sign-in stand-in: /site/authorize, token, user, follow, post. */
	private static StubServer.Response signIn(StubServer.Request r) throws IOException {
		String[] path = r.path.split("/");
		if (path.length < 3) {
			return html("<p>授权完成</p>");
		}
		String site = path[1], op = path[2];
		try {
			switch (op) {
			case "authorize": {
				String user = r.param("user");
				if (user == null || user.isEmpty()) {
					return html("<form><input type=\"hidden\" name=\"redirect_uri\" value=\"" + r.param("redirect_uri")
							+ "\"/><input name=\"user\"/><input type=\"submit\" value=\"授权\"/></form>");
				}
				String code = Long.toHexString(System.nanoTime());
				grants.put(code, user);
				StubServer.Response res = StubServer.Response.status(302, "");
				res.headers.put("Location", site.equals("qq") ? "http://open.t.qq.com/cgi-bin/authorize?checkType=verifycode&v=" + code
						: r.param("redirect_uri") + "?code=" + code);
				return res;
			}
			case "token": {
				String user = site.equals("kaixin") ? r.param("user") : grants.remove(String.valueOf(r.param("code")));
				if (user == null || user.isEmpty()) {
					return json(new JSONObject().put("error", "invalid_grant"));
				}
				String token = "t" + Long.toHexString(System.nanoTime());
				grants.put(token, user);
				return json(profile(user).put("access_token", token).put("access_token_secret", "s" + token).put("expires_in", "86400"));
			}
			case "user": {
				String user = r.param("uid") != null ? r.param("uid") : holder(site, String.valueOf(r.param("token")));
				return user == null ? StubServer.Response.status(401, "") : json(profile(user));
			}
			case "follow":
			case "post": {
				String user = r.param("uid") != null ? r.param("uid") : holder(site, String.valueOf(r.param("token")));
				if (user == null || user.isEmpty() || "null".equals(user)) {
					return StubServer.Response.status(401, "");
				}
				if (op.equals("post") && r.param("text") != null && grants.putIfAbsent(site + "/" + user + "/" + r.param("text"), user) != null) {
					return json(new JSONObject().put("code", 20019));
				}
				int n = counts.computeIfAbsent(site + "/" + op, k -> new AtomicInteger()).incrementAndGet();
				return json(profile(user).put("id", site + n));
			}
			default:
				return StubServer.Response.status(404, "");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The site user a token stands for: one it granted, or one stored with a binding. */
	private static String holder(String site, String token) {
		String user = grants.get(token);
		int type = java.util.Arrays.asList(SITES).indexOf(site);
		for (JSONObject account : users.values()) {
			JSONObject b = account.optJSONObject("bindings").optJSONObject(String.valueOf(type));
			if (user == null && b != null && b.optString("access_token").equals(token)) {
				user = b.optString("shareName");
			}
		}
		return user;
	}

	private static JSONObject profile(String user) throws JSONException {
		JSONObject known = profiles.optJSONObject(user);
		JSONObject p = known == null ? new JSONObject().put("screen_name", user).put("gender", "m") : new JSONObject(known.toString());
		return p.put("uid", user);
	}

	private static StubServer.Response json(JSONObject o) {
		return StubServer.Response.text("application/json; charset=utf-8", o.toString());
	}
}
