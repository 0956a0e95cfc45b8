// Stand-in routes of the app's server for private messages, friends, phone binding by SMS, check-in
// comments, invite codes, the app family list, feedback, the server health probe and the prepaid and
// exchange pages. Messages, friends, comments and feedback are kept for real (in memory, first read from
// stubs/data/social/); friends are UserRoutes' accounts and a phone bound by SMS is the account's
// userPhone there. Answers are computed from the request.
package stubserver;

import static stubserver.CoreRoutes.json;
import static stubserver.CoreRoutes.text;

import com.allavel.user.CipherUtils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocialRoutes {
	static final String SITE = "w.videosite.example";
	static final String PORTAL = "w.videoportal.example";

	static JSONArray messages;
	static JSONObject friendData;
	static JSONArray comments;
	/** The code last sent per user name, with its phone: {phone, code}. */
	public static final Map<String, String[]> sentCodes = new HashMap<>();
	public static final List<Map<String, String>> feedback = new ArrayList<>();
	private static final SecureRandom random = new SecureRandom();

	static synchronized void register() throws IOException {
		reset();
		StubServer.route(SITE, "/ucenter/messagePoll", SocialRoutes::poll);
		StubServer.route(SITE, "/ucenter/message", SocialRoutes::message);
		StubServer.route(SITE, "/ucenter/friendServlet", SocialRoutes::friend);
		StubServer.route(SITE, "/ucenter/sms", SocialRoutes::sms);
		StubServer.route(PORTAL, "/sign/add", SocialRoutes::signAdd);
		StubServer.route(PORTAL, "/sign/find", SocialRoutes::signFind);
		StubServer.route(PORTAL, "/sign/comment", SocialRoutes::signComment);
		StubServer.route(PORTAL, "/ksapps/kslog/i.jsp", SocialRoutes::invite);
		StubServer.route(PORTAL, "/ksapps/family.jsp", r -> json(StubServer.dataText("social/family.json")));
		StubServer.route(PORTAL, "/ksapps/family/", SocialRoutes::familyFile);
		StubServer.route(PORTAL, "/ksapps/photo/", SocialRoutes::familyFile);
		StubServer.route(PORTAL, "/ksapps/feedback", SocialRoutes::feedback);
		StubServer.route(PORTAL, "/ksapps/health", r -> StubServer.Response.text("text/plain", "ok " + r.param("server")));
		StubServer.route(PORTAL, "/taobao/tb.jsp", r -> StubServer.Response.text("text/html; charset=utf-8",
				"<html><body><h3>充值</h3><p>选择充值金额：10元 20元 50元</p></body></html>"));
		StubServer.route("www.appexchange.example", "/webservice/exchange.jsp", r -> StubServer.Response.text("text/html; charset=utf-8",
				"<html><body style=\"background:#" + r.param("bc") + ";color:#" + r.param("tc") + "\"><h3>应用推荐</h3><p>"
						+ r.param("c") + "</p><p>appkey " + r.param("appkey") + "</p></body></html>"));
	}

	/** Reads the stored messages, friends and comments anew from stubs/data/social/. */
	public static synchronized void reset() throws IOException {
		try {
			messages = new JSONArray(StubServer.dataText("social/messages.json"));
			friendData = new JSONObject(StubServer.dataText("social/friends.json"));
			comments = new JSONArray(StubServer.dataText("social/comments.json"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	// ---- messages: JSON bodies wrapped by the app's CipherUtils, names URL-encoded in GBK ----

	static StubServer.Response poll(StubServer.Request r) {
		String user = r.param("username");
		int unread = 0;
		long broadcast = 0;
		synchronized (SocialRoutes.class) {
			for (JSONObject m : list(messages)) {
				if (m.optInt("type") == 1)
					broadcast = Math.max(broadcast, m.optLong("id"));
				else if (m.optString("toUser").equals(user) && m.optInt("status") == 0)
					unread++;
			}
		}
		return text(broadcast > 0 ? unread + "|" + broadcast : String.valueOf(unread));
	}

	static synchronized StubServer.Response message(StubServer.Request r) throws IOException {
		JSONObject q = request(r);
		String action = q.optString("action");
		if ("receive".equals(action)) {
			String user = gbk(q.optString("fromuser"));
			Map<String, JSONObject> talks = new LinkedHashMap<>();
			for (JSONObject m : list(messages)) {
				boolean broadcast = m.optInt("type") == 1;
				String other = m.optString("fromUser").equals(user) ? m.optString("toUser") : m.optString("fromUser");
				if (!broadcast && !m.optString("toUser").equals(user) && !m.optString("fromUser").equals(user))
					continue;
				JSONObject t = talks.get(m.optInt("type") + other);
				if (t == null) {
					t = put(new JSONObject(), "fromUser", enc(other), "type", m.optInt("type"), "messageCount", 0, "unreadMessageCount", 0);
					talks.put(m.optInt("type") + other, t);
				}
				put(t, "messageCount", t.optInt("messageCount") + 1);
				if (m.optInt("status") == 0 && (broadcast || m.optString("toUser").equals(user)))
					put(t, "unreadMessageCount", t.optInt("unreadMessageCount") + 1);
			}
			return text(CipherUtils.encrypt(new JSONArray(talks.values()).toString()));
		}
		if ("getdetail".equals(action)) {
			String from = gbk(q.optString("fromuser")), to = gbk(q.optString("touser"));
			long last = q.optLong("lastmessageid");
			JSONArray out = new JSONArray();
			for (JSONObject m : list(messages)) {
				String f = m.optString("fromUser"), t = m.optString("toUser");
				boolean mine = f.equals(from) && (t.equals(to) || m.optInt("type") == 1) || f.equals(to) && t.equals(from);
				if (!mine || m.optLong("id") <= last)
					continue;
				out.put(put(copy(m), "message", enc(m.optString("message")), "fromUser", enc(f), "toUser", enc(t)));
				if (t.equals(to))
					put(m, "status", 1);
			}
			return text(CipherUtils.encode(out.toString()));
		}
		if ("reply".equals(action)) {
			String from = gbk(q.optString("fromuser")), to = gbk(q.optString("touser")), body = gbk(q.optString("message"));
			if (from.isEmpty() || to.isEmpty() || body.trim().isEmpty())
				return text("failed");
			long broadcast = q.optLong("broadcastid");
			if (broadcast != 0 && find(messages, broadcast) == null)
				return text("404");
			messages.put(put(new JSONObject(), "id", nextId(messages), "type", 0, "createTime", now(), "message", body,
					"fromUser", from, "toUser", to, "status", 0));
			return text("ok");
		}
		if ("del".equals(action)) {
			String user = gbk(q.optString("fromuser"));
			StringBuilder done = new StringBuilder("ok:");
			for (String idType : q.optString("messageids").split(";")) {
				if (idType.trim().isEmpty())
					continue;
				long id = Long.parseLong(idType.split("_")[0].trim());
				JSONObject m = find(messages, id);
				if (m != null && (m.optString("fromUser").equals(user) || m.optString("toUser").equals(user))) {
					messages.remove(index(messages, m));
					done.append(id).append(';');
				}
			}
			return text(done.toString());
		}
		return text("failed");
	}

	// ---- friends ----

	static synchronized StubServer.Response friend(StubServer.Request r) throws IOException {
		JSONObject q = request(r);
		String action = q.optString("action"), owner = gbk(q.optString("owner"));
		JSONArray friends = friendData.optJSONArray("friends");
		if ("add".equals(action)) {
			String friend = gbk(q.optString("friend"));
			if (friend.isEmpty() || friend.equals(owner) || !UserRoutes.users.containsKey(friend) || link(owner, friend) != null)
				return text("failed");
			friends.put(put(new JSONObject(), "owner", owner, "friend", friend, "contactname", gbk(q.optString("contactname")), "createtime", now()));
			return text("ok");
		}
		if ("check".equals(action))
			return text(String.valueOf(link(owner, gbk(q.optString("friend"))) != null));
		if ("del".equals(action)) {
			JSONObject l = link(owner, gbk(q.optString("friends")));
			if (l == null)
				return text("failed");
			friends.remove(index(friends, l));
			return text("ok");
		}
		if ("select".equals(action) || "sel_fans".equals(action)) {
			boolean fans = "sel_fans".equals(action);
			JSONArray out = new JSONArray();
			for (JSONObject l : list(friends)) {
				if (!(fans ? l.optString("friend") : l.optString("owner")).equals(owner))
					continue;
				String who = fans ? l.optString("owner") : l.optString("friend");
				JSONObject u = UserRoutes.users.get(who);
				out.put(put(new JSONObject(), "friend", enc(who), "nickname", enc(u == null ? "" : u.optString("nickname")),
						"anothername", enc(u == null ? "" : u.optString("anothername")), "createtime", l.optString("createtime"),
						"photo", u == null ? "" : u.optString("userPhoto")));
			}
			return text(CipherUtils.encrypt(out.toString()));
		}
		return text("failed");
	}

	/** How many friendships name the user as key ("owner": follows, "friend": fans). */
	static synchronized int count(String key, String user) {
		int n = 0;
		for (JSONObject l : list(friendData.optJSONArray("friends")))
			n += l.optString(key).equals(user) ? 1 : 0;
		return n;
	}

	static JSONObject link(String owner, String friend) {
		for (JSONObject l : list(friendData.optJSONArray("friends")))
			if (l.optString("owner").equals(owner) && l.optString("friend").equals(friend))
				return l;
		return null;
	}

	// ---- phone binding: send a 6-digit code, examine it, unbind ----

	static synchronized StubServer.Response sms(StubServer.Request r) throws IOException {
		String method = r.param("method");
		if ("send".equals(method)) {
			JSONObject q = request(r);
			String user = gbk(q.optString("username")), phone = q.optString("phone");
			if (user.isEmpty() || !phone.matches("1\\d{10}"))
				return smsReply(1, "手机号码不正确");
			if (!UserRoutes.users.containsKey(user))
				return smsReply(1, "用户不存在");
			for (JSONObject u : UserRoutes.users.values())
				if (u.optString("userPhone").equals(phone) && !u.optString("login_name").equals(user))
					return smsReply(1, "该号码已绑定其他帐号");
			String code = String.format("%06d", random.nextInt(1000000));
			sentCodes.put(user, new String[] {phone, code});
			return smsReply(0, "验证码已发送");
		}
		String user = gbk(r.param("username")), phone = r.param("phone");
		if ("examine".equals(method)) {
			String[] sent = sentCodes.get(user);
			if (sent == null || !sent[0].equals(phone) || !sent[1].equals(r.param("captcha")))
				return smsReply(1, "验证码错误");
			sentCodes.remove(user);
			put(UserRoutes.users.get(user), "userPhone", phone);
			return smsReply(0, "绑定成功");
		}
		if ("unbind".equals(method)) {
			if (phone == null || !phone.equals(boundPhone(user)))
				return smsReply(1, "该号码未绑定");
			put(UserRoutes.users.get(user), "userPhone", "0");
			return smsReply(0, "解除绑定成功");
		}
		return smsReply(1, "未知请求");
	}

	/** The phone bound to the user, or null. */
	public static synchronized String boundPhone(String user) {
		JSONObject u = UserRoutes.users.get(user);
		return u == null || "0".equals(u.optString("userPhone", "0")) ? null : u.optString("userPhone");
	}

	static StubServer.Response smsReply(int ret, String msg) {
		return text(put(new JSONObject(), "ret", ret, "msg", enc(msg)).toString());
	}

	// ---- check-in comments ----

	static synchronized StubServer.Response signAdd(StubServer.Request r) {
		// the app URL-encodes user name and text once more inside the form
		String user = utf8(r.param("username")), text = utf8(r.param("text_comments")), asset = r.param("assetid");
		if (user == null || text == null || asset == null || text.trim().isEmpty())
			return text("1");
		comments.put(put(new JSONObject(), "id", nextId(comments), "assetid", Long.parseLong(asset),
				"itemid", r.param("itemid") == null ? 0 : Long.parseLong(r.param("itemid")), "username", user,
				"createtime", now(), "text_comments", text, "useful", 0, "useless", 0));
		return text("0");
	}

	static synchronized StubServer.Response signFind(StubServer.Request r) {
		long asset = num(r.param("assetid")), item = num(r.param("itemid"));
		int rows = (int) num(r.param("rows")), start = (int) num(r.param("start"));
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject c : list(comments))
			if (c.optLong("assetid") == asset && (item <= 0 || c.optLong("itemid") == item))
				found.add(0, c);
		JSONArray page = new JSONArray();
		for (int i = Math.max(start, 0); i < found.size() && (rows <= 0 || page.length() < rows); i++) {
			JSONObject c = found.get(i);
			page.put(put(new JSONObject(), "id", String.valueOf(c.optLong("id")), "username", c.optString("username"),
					"createtime", c.optString("createtime"), "text_comments", c.optString("text_comments"),
					"useful", String.valueOf(c.optInt("useful")), "useless", String.valueOf(c.optInt("useless"))));
		}
		return json(put(new JSONObject(), "signList", page).toString());
	}

	static synchronized StubServer.Response signComment(StubServer.Request r) {
		String vote = r.param("comment");
		JSONObject c = find(comments, num(r.param("uid")));
		if (c == null || !("useful".equals(vote) || "useless".equals(vote)))
			return text("0");
		put(c, vote, c.optInt(vote) + 1);
		return text(String.valueOf(c.optInt(vote)));
	}

	// ---- invite codes: ic is the inviter's activation token, as CoreRoutes.activate issued it ----

	static StubServer.Response invite(StubServer.Request r) {
		long ic = num(r.param("ic")), token = num(r.param("token"));
		int code = CoreRoutes.tokens.containsValue(String.valueOf(ic)) ? 0 : 2;
		if (code == 0 && ic == token)
			code = 3;
		String[] msgs = {"邀请码提交成功", "已接受邀请", "邀请码无效", "不能填写自己的邀请码"};
		return json(put(new JSONObject(), "resultcode", code, "resultmsg", msgs[code]).toString());
	}

	static StubServer.Response familyFile(StubServer.Request r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		StubServer.Response res = new StubServer.Response();
		if (r.path.contains("/icon/") || r.path.contains("/photo/")) {
			res.type = "image/png";
			res.body = java.util.Base64.getDecoder().decode(
					"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYGAAAAAEAAH2FzhVAAAAAElFTkSuQmCC");
		} else if (r.path.contains("/apk/")) {
			res.type = "application/vnd.android.package-archive";
			res.body = ("PK family package " + name).getBytes(StandardCharsets.UTF_8);
		} else {
			res = StubServer.Response.text("text/html; charset=utf-8", "<html><body>" + name + "</body></html>");
		}
		return res;
	}

	static synchronized StubServer.Response feedback(StubServer.Request r) {
		String content = r.param("content");
		if (content == null || content.isEmpty() || content.length() >= 250)
			return text("failed");
		Map<String, String> f = new LinkedHashMap<>(r.params);
		feedback.add(f);
		return text("ok");
	}

	// ---- helpers ----

	/** The body as JSON, unwrapped with the app's own CipherUtils when it is not plain JSON. */
	static JSONObject request(StubServer.Request r) throws IOException {
		String body = r.bodyText().trim();
		if (!body.startsWith("{"))
			body = CipherUtils.decode(body);
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	static String gbk(String s) {
		try {
			return s == null ? "" : URLDecoder.decode(s, "GBK");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	static String utf8(String s) {
		try {
			return s == null ? null : URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "GBK");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	static JSONObject put(JSONObject o, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2)
				o.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static List<JSONObject> list(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.optJSONObject(i));
		return l;
	}

	static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static JSONObject find(JSONArray a, long id) {
		for (JSONObject o : list(a))
			if (o.optLong("id") == id)
				return o;
		return null;
	}

	static int index(JSONArray a, JSONObject o) {
		for (int i = 0; i < a.length(); i++)
			if (a.opt(i) == o)
				return i;
		return -1;
	}

	static long nextId(JSONArray a) {
		long max = 0;
		for (JSONObject o : list(a))
			max = Math.max(max, o.optLong("id"));
		return max + 1;
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
