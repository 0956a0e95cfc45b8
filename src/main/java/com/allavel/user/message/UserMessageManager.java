/*
 * Singleton client for the user message and friend services: it builds JSON request strings,
 * passes them through CipherUtils.encode, posts them with HttpUtil and maps the replies to "ok",
 * "failed", null or lists. Message lists come through parseMessages, which stores unseen messages
 * in UserMessageDatabase, and loadChatHistory merges them with the local table. Inbox polling runs
 * checkInbox, then MessageFetchThread, then fetchInbox, throttled by lastFetchTime and
 * fetchInterval. Polling state lives in the USER_MESSAGE_SHAREDPREFERENCES file as the server
 * count, the highest broadcast id and a comma-separated list of broadcast ids, which
 * getUnreadCount adds back together.
 */
package com.allavel.user.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.ApiUrls2;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.allavel.user.AccountManager2;
import com.allavel.user.CipherUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UserMessageManager
{
	/**
	 * Sets the log tag and a one-minute poll throttle of 60000 ms; lastFetchTime starts at 0, so
	 * the first checkInbox call always starts a fetch.
	 */
	private UserMessageManager()
	{
		this.logTag = "UserMessageService";
		this.fetchInterval = 60000L;
	}

	/**
	 * Returns the single eagerly created instance; the private constructor keeps it the only one.
	 */
	public static UserMessageManager getInstance()
	{
		return INSTANCE;
	}

	// Fetches messages from the server, stores unknown ones locally and returns them keyed by id.
	private Map parseMessages(String paramString, UserMessageDatabase paramUserMessageDatabase)
	{
		// Keys are message ids as strings, such as "42"; the map comes back empty when the
		// request, the decoding or the JSON parsing fails.
		HashMap localHashMap = new HashMap();
		try
		{
			Logger.verbose(this.logTag, "request:" + paramString);
			// The request is encoded and the reply decoded with the CipherUtils pair; the decoded
			// text must be a JSON array of message objects.
			String str1 = CipherUtils.encode(paramString);
			String str2 = HttpUtil.postText(ApiUrls2.messageUrl, str1);
			String str3 = CipherUtils.decode(str2);
			Logger.verbose(this.logTag, "response:" + str3);
			if ((str3 != null) && (str3.trim().length() > 0))
			{
				org.json.JSONArray localJSONArray = new org.json.JSONArray(str3);
				if (localJSONArray.length() > 0)
					for (int i = 0; i < localJSONArray.length(); i++)
					{
						org.json.JSONObject localItem = localJSONArray.getJSONObject(i);
						// id, type, createTime, message, fromUser and toUser are required: a
						// missing one throws to the outer catch, which ends the loop and returns
						// the messages already collected.
						long l = localItem.getLong("id");
						int j = localItem.getInt("type");
						String str4 = localItem.getString("createTime");
						String str5 = localItem.getString("message");
						String str6 = localItem.getString("fromUser");
						String str7 = localItem.getString("toUser");
						int k = 0;
						try
						{
							// status is read inside this try, but the catch below takes only
							// UnsupportedEncodingException, so a missing status also leaves
							// through the outer catch.
							k = localItem.getInt("status");
							// Names and text arrive URL-encoded in GBK; if decoding throws
							// partway, the fields not yet decoded keep their encoded form.
							str6 = URLDecoder.decode(str6, "GBK");
							str5 = URLDecoder.decode(str5, "GBK");
							str7 = URLDecoder.decode(str7, "GBK");
						}
						catch (UnsupportedEncodingException localUnsupportedEncodingException)
						{
							localUnsupportedEncodingException.printStackTrace();
						}
						UserMessage localUserMessage = new UserMessage();
						localUserMessage.setFromUserName(str6);
						localUserMessage.setContent(str5);
						localUserMessage.setMsgDate(str4);
						localUserMessage.setToUserName(str7);
						localUserMessage.setId(l);
						localUserMessage.setType(j);
						localUserMessage.setStatus(k);
						try
						{
							// Inserts only when no row has this ID, so fetching the same message
							// again never stores it twice; a database failure is printed and the
							// message is still returned.
							List localList = paramUserMessageDatabase.query("select * from user_message t where t.ID=?", new String[] { localUserMessage.getId() + "" });
							if ((localList == null) || (localList.size() == 0))
								paramUserMessageDatabase.insert(localUserMessage);
						}
						catch (Exception localException)
						{
							localException.printStackTrace();
						}
						// Every parsed message is added, new or already stored; loadChatHistory
						// uses these keys to mark the freshly fetched ones.
						localHashMap.put(localUserMessage.getId() + "", localUserMessage);
					}
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return localHashMap;
	}

	/**
	 * Shows the generic new-message notification when isNotificationEnabled allows it; any failure
	 * is swallowed.
	 */
	public static void showNewMessageNotification(Context paramContext)
	{
		try
		{
			if (isNotificationEnabled(paramContext))
			{
				NotificationManager notificationmanager = (NotificationManager)paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
				// Cancelling id 9999999 first and notifying with the same id keeps a single
				// message notification, shared with fetchInbox.
				notificationmanager.cancel(9999999);
				// Looks up the drawable named mail in the app's own package; getIdentifier returns
				// 0 when none exists.
				int i = paramContext.getResources().getIdentifier((new StringBuilder(String.valueOf(paramContext.getPackageName()))).append(":drawable/mail").toString(), null, null);
				Notification notification = new Notification(i, "\u60A8\u6709\u65B0\u6D88\u606F", System.currentTimeMillis());
				notification.contentView = new RemoteViews(paramContext.getPackageName(), LayoutIds.message_notification);
				notification.icon = i;
				notification.contentView.setTextViewText(ResourceIds.notification_title, "\u60A8\u6709\u65B0\u6D88\u606F");
				notification.contentView.setTextViewText(ResourceIds.notification_text, "\u60A8\u6709\u65B0\u7684\u6D88\u606F");
				notification.contentView.setImageViewResource(ResourceIds.notification_icon, i);
				// Tapping the notification opens UserMessageListActivity.
				notification.contentIntent = PendingIntent.getActivity(paramContext, 0, new Intent(paramContext, UserMessageListActivity.class), 0);
				// FLAG_INSISTENT repeats the alert sound until the user acts, and the |= on the
				// next line adds FLAG_AUTO_CANCEL, so a tap also dismisses it.
				notification.flags = Notification.FLAG_INSISTENT;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationmanager.notify(9999999, notification);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Deletes local rows by the ids string, passed unchanged to deleteByIds; sendReply passes a
	 * broadcast id. Returns false only when opening the database or deleting throws.
	 */
	public static boolean removeMessage(Context context, String s)
	{
		boolean success = true;
		try
		{
			UserMessageDatabase database = new UserMessageDatabase(context);
			database.deleteByIds(s);
			success = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Sums the non-blank entries of BROADCAST_MESSAGE_IDS and the stored INBOX_MESSAGE_COUNT, so
	 * "118,120," and "3" give 2 + 3 = 5; with nothing stored, "" splits to one blank entry and the
	 * result is 0.
	 */
	public static int getUnreadCount(Context paramContext)
	{
		int i = 0;
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
		String str1 = localSharedPreferences.getString("BROADCAST_MESSAGE_IDS", "");
		String str2 = localSharedPreferences.getString("INBOX_MESSAGE_COUNT", "0");
		String[] arrayOfString = str1.split(",");
		if (arrayOfString.length > 0)
		{
			int j = arrayOfString.length;
			for (int m = 0; m < j; m++)
			{
				String str3 = arrayOfString[m];
				if ((str3 != null) && (str3.trim().length() > 0))
					i++;
			}
		}
		// fetchInbox writes the count as a decimal number; a non-numeric value would make parseInt
		// throw, and this method does not catch it.
		return i + Integer.parseInt(str2);
	}

	// Adds an id to a comma-separated id list, dropping duplicates and blanks.
	private static String addBroadcastId(String api, String id)
	{
		String str1 = "";
		String[] arr = api.split(",");
		// The map keys act as a set, so "5,7," plus "7" keeps 7 once; HashMap iteration decides
		// the order, which need not match the input.
		HashMap localHashMap = new HashMap();
		if ((arr != null) && (arr.length > 0))
		{
			int i = arr.length;
			for (int j = 0; j < i; j++)
			{
				String str3 = arr[j];
				if ((str3 != null) && (str3.trim().length() > 0))
					localHashMap.put(str3, str3);
			}
			localHashMap.put(id, id);
			String key;
			// Every id is followed by a comma, giving for example "5,7,"; an empty input splits to
			// one blank entry and yields just "7,".
			for (Iterator iter = localHashMap.keySet().iterator(); iter.hasNext(); str1 = (new StringBuilder(String.valueOf(str1))).append(key).append(",").toString())
				key = (String)iter.next();
		}
		else
		{
			str1 = (new StringBuilder(String.valueOf(id))).append(",").toString();
		}
		return str1;
	}

	/**
	 * Reads the notification_enabled string resource; Boolean.parseBoolean is true only for "true"
	 * in any letter case, so blank or other text disables notifications and polling.
	 */
	public static boolean isNotificationEnabled(Context paramContext)
	{
		String str = paramContext.getString(StringIds.notification_enabled);
		if ((str == null) || (str.trim().length() == 0))
			return false;
		try
		{
			return Boolean.parseBoolean(str);
		}
		catch (Exception localException)
		{
			return false;
		}
	}

	/**
	 * Same rule as isNotificationEnabled, applied to the message_enabled resource.
	 */
	public static boolean isMessageEnabled(Context paramContext)
	{
		String str = paramContext.getString(StringIds.message_enabled);
		if ((str == null) || (str.trim().length() == 0))
			return false;
		try
		{
			return Boolean.parseBoolean(str);
		}
		catch (Exception localException)
		{
			return false;
		}
	}

	/**
	 * Counts non-blank entries in BROADCAST_MESSAGE_IDS; fetchInbox adds this to the server count
	 * before notifying.
	 */
	private static int countBroadcastIds(Context context)
	{
		int i = 0;
		SharedPreferences localSharedPreferences = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
		String[] arrayOfString = localSharedPreferences.getString("BROADCAST_MESSAGE_IDS", "").split(",");
		if (arrayOfString.length > 0)
		{
			int j = arrayOfString.length;
			for (int k = 0; k < j; k++)
			{
				String str = arrayOfString[k];
				if ((str != null) && (str.trim().length() > 0))
					i++;
			}
		}
		return i;
	}

	// Returns the response body when the server answers with status 200, otherwise null.
	private String httpGet(String paramString)
	{
		// A null or blank URL returns null without any request.
		if ((paramString == null) || (paramString.trim().length() == 0))
			return null;
		// Each call builds a new p around the shared static httpClient and a new d_2 from the URL.
		org.apache.commons.b.ag localManager = httpClient;
		org.apache.commons.b.p localClient = new org.apache.commons.b.p(localManager);
		org.apache.commons.b.c.d_2 localGetMethod = new org.apache.commons.b.c.d_2(paramString);
		try
		{
			int i = localClient.a(localGetMethod);
			if (i != 200)
				return null;
			// Only responses with status 200 are logged.
			Logger.verbose(this.logTag, paramString + " status=" + i);
			return localGetMethod.h();
		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();
		}
		finally
		{
			// The finally block runs on every exit, including the early null return and the
			// successful return.
			localGetMethod.j();
		}
		return null;
	}

	/**
	 * Asks the friend service to add paramString1 for the logged-in user with paramString2 as
	 * contact name; returns "ok" when the reply trims to ok, "failed" for any other non-blank
	 * reply, and null for a blank or missing reply or an exception.
	 */
	public final String addFriend(String paramString1, String paramString2)
	{
		String str1 = AccountManager2.getInstance().getUsername();
		String str2 = ApiUrls2.friendServletUrl;
		String str3 = "";
		String str4 = paramString1;
		String str5 = paramString2;
		try
		{
			// Values are GBK URL-encoded before going into the JSON; if encoding throws, the owner
			// stays "" and the fields not yet encoded keep their raw values.
			str3 = URLEncoder.encode(str1, "GBK");
			str4 = URLEncoder.encode(paramString1, "GBK");
			// requestFriend passes null for the contact name, with "" given to
			// NumberParser.orDefault as the default.
			str5 = URLEncoder.encode(NumberParser.orDefault(paramString2, ""), "GBK");
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			localUnsupportedEncodingException.printStackTrace();
		}
		try
		{
			String str6 = "{\"action\":\"add\",\"owner\":\"" + str3 + "\",\"friend\":\"" + str4 + "\"," + "\"contactname\":\"" + str5 + "\"}";
			Logger.verbose(this.logTag, "request:" + str6);
			// The request is encoded, but the reply is compared as returned, without
			// CipherUtils.decode.
			String str7 = HttpUtil.postText(str2, CipherUtils.encode(str6));
			Logger.verbose(this.logTag, "response:" + str7);
			if ((str7 != null) && (str7.trim().length() > 0))
			{
				Logger.verbose(this.logTag, "response:" + str7);
				if ((str7 != null) && (str7.trim().equals("ok")))
					return "ok";
				return "failed";
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts a reply from paramString1 to paramString2 with message paramString4, type paramString3
	 * and broadcast id paramString5; returns "ok", "failed" or, on a 404 reply, a text meant for
	 * the user, so callers must handle all three.
	 */
	public final String sendReply(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, Context paramContext)
	{
		String str1;
		try
		{
			// A blank message, sender or recipient fails without a request; type and broadcast id
			// are not checked and go into the JSON unencoded.
			if ((paramString4 == null) || (paramString4.trim().length() == 0))
				str1 = "failed";
			else if ((paramString1 == null) || (paramString1.trim().length() == 0))
				str1 = "failed";
			else if ((paramString2 == null) || (paramString2.trim().length() == 0))
				str1 = "failed";
			else
			{
				String str2 = "{\"action\":\"reply\",\"fromuser\":\"" + URLEncoder.encode(paramString1, "gbk") + "\"," + "\"touser\":" + "\"" + URLEncoder.encode(paramString2, "gbk") + "\",\"message\":\"" + URLEncoder.encode(paramString4, "gbk") + "\"," + "\"type\":\"" + paramString3 + "\",\"broadcastid\":\"" + paramString5 + "\"}";
				Logger.verbose(this.logTag, "json:" + str2);
				String str3 = CipherUtils.encode(str2);
				Logger.verbose(this.logTag, "json b64:" + str3);
				String str4 = ApiUrls2.messageUrl;
				Logger.verbose(this.logTag, "sendurl:" + str4);
				String str5 = HttpUtil.postText(str4, str3);
				Logger.verbose(this.logTag, "response:" + str5);
				if ((str5 != null) && (str5.trim().equals("ok")))
					str1 = "ok";
				else if ((str5 != null) && (str5.trim().equals("404")))
				{
					// A 404 reply drops the local copy of the broadcast through removeMessage and
					// returns an explanation instead of "failed".
					removeMessage(paramContext, paramString5);
					str1 = "对不起，该广播消息已被管理员删除,无法回复";
				}
				else
				{
					str1 = "failed";
				}
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			// Any exception, including a failed encoding, also yields "failed".
			str1 = "failed";
		}
		return str1;
	}

	/**
	 * Asks the server to delete the ids in paramString for the current user and returns the ids
	 * listed in an "ok" reply; a failure and a bare "ok" both give an empty list.
	 */
	public final List deleteMessages(String paramString)
	{
		ArrayList localArrayList = new ArrayList();
		try
		{
			String str1 = "{\"action\":\"del\",\"messageids\":\"" + paramString + "\",\"fromuser\":\"" + AccountManager2.getInstance().getUsername() + "\"}";
			Logger.verbose(this.logTag, "request:" + str1);
			String str2 = CipherUtils.encode(str1);
			String str3 = HttpUtil.postText(ApiUrls2.messageUrl, str2);
			// Example: the reply "ok:12;15;" is cut after its first three characters to "12;15;"
			// and split to "12" and "15"; a reply of three characters or fewer yields nothing.
			if ((str3 != null) && (str3.startsWith("ok")))
			{
				Logger.verbose(this.logTag, "response:" + str3);
				if (str3.length() > 3)
				{
					String str4 = str3.substring(3, str3.length());
					String[] arrayOfString = str4.split(";");
					if ((arrayOfString != null) && (arrayOfString.length > 0))
					{
						int i = arrayOfString.length;
						for (int j = 0; j < i; j++)
						{
							String str5 = arrayOfString[j];
							if ((str5 != null) && (str5.trim().length() > 0))
								localArrayList.add(str5);
						}
					}
				}
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return localArrayList;
	}

	/**
	 * Fetches newer private messages from fromUsername, then returns local broadcasts from that
	 * user followed by the whole two-way conversation, each part newest id first.
	 */
	public final List loadChatHistory(String fromUsername, Context context)
		throws UnsupportedEncodingException
	{
		ArrayList localArrayList = new ArrayList();
		String str0 = AccountManager2.getInstance().getUsername();
		// Names are GBK URL-encoded for the JSON request and decoded back for the SQL parameters,
		// which are compared with the stored names.
		String str1 = URLEncoder.encode(fromUsername, "GBK");
		String str2 = URLEncoder.encode(str0, "GBK");
		UserMessageDatabase localUserMessageDatabase = new UserMessageDatabase(context);
		String str3 = "0";
		// The newest stored private message (TYPE 0) from the partner to the current user gives
		// lastmessageid; with none stored it stays "0".
		List localList = localUserMessageDatabase.query("select * from user_message t where t.FROMUSERNAME=? and t.TOUSERNAME=? and t.TYPE=0 order by t.id desc", new String[] { URLDecoder.decode(str1, "GBK"), URLDecoder.decode(str2, "GBK") });
		if ((localList != null) && (localList.size() > 0))
			str3 = ((UserMessage)localList.get(0)).getId() + "";
		String str4 = "{\"action\":\"getdetail\",\"fromuser\":\"" + str1 + "\",\"touser\":\"" + str2 + "\",\"type\":\"0\"," + "\"lastmessageid\":\"" + str3 + "\"" + "}";
		// parseMessages stores unseen messages before the local queries below, so they appear in
		// the result.
		Map localMap = parseMessages(str4, localUserMessageDatabase);
		String str5 = URLDecoder.decode(str1, "GBK");
		String str6 = URLDecoder.decode(str2, "GBK");
		// Broadcasts are TYPE 1 rows from the partner with an empty TOUSERNAME; the next query
		// takes every type in either direction between the two users.
		List localList1 = localUserMessageDatabase.query("select * from user_message t where t.FROMUSERNAME in (?) and t.TOUSERNAME ='' and t.TYPE in (1)order by t.id desc", new String[] { URLDecoder.decode(str5, "GBK") });
		List localList2 = localUserMessageDatabase.query("select * from user_message t where t.FROMUSERNAME in (?,?) and t.TOUSERNAME in (?,?) order by t.id desc", new String[] { URLDecoder.decode(str5, "GBK"), URLDecoder.decode(str6, "GBK"), URLDecoder.decode(str6, "GBK"), URLDecoder.decode(str5, "GBK") });
		localList1.addAll(localList2);
		Iterator localIterator = localList1.iterator();
		while (localIterator.hasNext())
		{
			UserMessage localUserMessage = (UserMessage)localIterator.next();
			// Messages returned by this fetch get status 0 and all others 1; the statuses are set
			// on the returned objects and nothing here writes them back.
			if (localMap.containsKey(localUserMessage.getId() + ""))
				localUserMessage.setStatus(0);
			else
				localUserMessage.setStatus(1);
			localArrayList.add(localUserMessage);
		}
		return localArrayList;
	}

	/**
	 * Starts a MessageFetchThread for the logged-in user at most once per fetchInterval; with no
	 * username, or within 60 s of the last start, it does nothing and the listener is not called.
	 */
	public final void checkInbox(Context context, InboxCountListener inboxcountlistener)
	{
		String str = AccountManager2.getInstance().getUsername();
		if ((str != null) && (str.trim().length() != 0))
		{
			String s = ApiUrls2.messagePollUrl;
			if (System.currentTimeMillis() - lastFetchTime >= fetchInterval)
			{
				// The timestamp is set before the thread starts, so a failed fetch still blocks
				// the next one for a full interval: with a start at t, a call at t + 59999 ms is
				// skipped and one at t + 60000 ms runs.
				lastFetchTime = System.currentTimeMillis();
				(new MessageFetchThread(this, context, str, inboxcountlistener)).start();
			}
		}
	}

	/**
	 * Polls messagePollUrl for the user's count, records new broadcast ids, stores the count,
	 * notifies and reports the total; it runs on the calling thread, which for checkInbox is a
	 * MessageFetchThread, so the listener is called off the main thread.
	 */
	public final void fetchInbox(Context context, String username, InboxCountListener inboxcountlistener)
	{
		try
		{
			int inboxCount = 0;
			// With notifications disabled, or an empty or failed response, it returns without
			// calling the listener.
			if (!isNotificationEnabled(context))
				return;
			String url = ApiUrls2.messagePollUrl;
			String result = httpGet(new StringBuilder(String.valueOf(url)).append("?username=").append(username).toString());
			if ((result == null) || (result.trim().length() == 0)) {
				return;
			}
			result = result.trim();
			Logger.verbose(this.logTag, new StringBuilder(String.valueOf(url)).append(" response=[").append(result).append("]").toString());
			// A reply of "0" reports zero at once and leaves the stored preferences untouched.
			if (result.equals("0"))
			{
				inboxcountlistener.onCountReceived(0);
				return;
			}

			// The server answers "inboxCount" or "inboxCount|broadcastMessageId".
			String inboxCountStr = null;
			String broadcastMessageId = null;
			// A reply with three or more parts leaves inboxCountStr null, so parseInt throws below
			// and the count becomes 0; a non-numeric count also gives 0.
			String[] res = result.split("\\|");
			if (res.length == 1) {
				inboxCountStr = res[0];
			}
			else if (res.length == 2) {
				inboxCountStr = res[0];
				broadcastMessageId = res[1];
			}

			try {
				inboxCount = Integer.parseInt(inboxCountStr);
			}
			catch (Exception e)
			{
			}
			// The saved count is the server's alone; getUnreadCount adds the stored broadcast ids.
			int messageCount = inboxCount;
			if (broadcastMessageId != null) {

				SharedPreferences pre = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
				String lastBroadcastMessageId = pre.getString("LAST_BROADCAST_MESSAGE_ID", "0");
				// Only an id above LAST_BROADCAST_MESSAGE_ID, default "0", is recorded; a
				// non-numeric id throws to the outer catch and the listener is not called.
				// Example: stored 100 and reply "3|120" store 120 and append it to
				// BROADCAST_MESSAGE_IDS.
				if (Long.parseLong(broadcastMessageId) > Long.parseLong(lastBroadcastMessageId))
				{
					SharedPreferences.Editor editor = pre.edit();
					editor.putString("LAST_BROADCAST_MESSAGE_ID", broadcastMessageId);

					editor.commit();

					pre = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);
					String broadcastIds = pre.getString("BROADCAST_MESSAGE_IDS", "");

					broadcastIds = addBroadcastId(broadcastIds, broadcastMessageId);

					SharedPreferences.Editor editor1 = pre.edit();
					editor1.putString("BROADCAST_MESSAGE_IDS", broadcastIds);
					editor1.commit();
				}

				// Added whenever the reply carries a broadcast id, new or not: with "118,120,"
				// stored and a server count of 3, inboxCount becomes 5.
				inboxCount += countBroadcastIds(context);
			}

			// The count is stored only for a positive total, so a zero total keeps the previously
			// stored value.
			if (inboxCount > 0) {

				SharedPreferences pre = context.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", 0);

				SharedPreferences.Editor editor = pre.edit();
				editor.putString("INBOX_MESSAGE_COUNT", messageCount + "");
				editor.commit();
				try
				{
					// Same notification as showNewMessageNotification with the same id, so it
					// replaces that one, but its text includes the total.
					if (isNotificationEnabled(context))
					{
						NotificationManager notificationmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationmanager.cancel(9999999);
						int i = context.getResources().getIdentifier((new StringBuilder(String.valueOf(context.getPackageName()))).append(":drawable/mail").toString(), null, null);
						Notification notification = new Notification(i, "\u60A8\u6709\u65B0\u6D88\u606F", System.currentTimeMillis());
						notification.contentView = new RemoteViews(context.getPackageName(), LayoutIds.message_notification);
						notification.icon = i;
						notification.contentView.setTextViewText(ResourceIds.notification_title, "\u60A8\u6709\u65B0\u6D88\u606F");
						notification.contentView.setTextViewText(ResourceIds.notification_text, "\u60A8\u6709" + inboxCount + "\u6761\u65B0\u6D88\u606F");
						notification.contentView.setImageViewResource(ResourceIds.notification_icon, i);
						notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, UserMessageListActivity.class), 0);
						notification.flags = Notification.FLAG_INSISTENT;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						notificationmanager.notify(9999999, notification);
					}
				}
				catch (Exception e)
				{
				}
			}
			// Reached for any total, including 0 from an unparsable count.
			inboxcountlistener.onCountReceived(inboxCount);
			Logger.verbose(this.logTag, "inbox count =" + inboxCountStr + " broadcastMessageId =" + broadcastMessageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks whether paramString is on the current user's friend list; true only when the raw reply
	 * trims to "true" in any letter case, false for other text, no reply or an exception.
	 */
	public final boolean checkFriend(String paramString)
	{
		String str1 = AccountManager2.getInstance().getUsername();
		String str2 = ApiUrls2.friendServletUrl;
		String str3 = "";
		String str4 = paramString;
		try
		{
			str3 = URLEncoder.encode(str1, "GBK");
			str4 = URLEncoder.encode(paramString, "GBK");
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			localUnsupportedEncodingException.printStackTrace();
		}
		try
		{
			String str5 = "{\"action\":\"check\",\"owner\":\"" + str3 + "\",\"friend\":\"" + str4 + "\"}";
			Logger.verbose(this.logTag, "request:" + str5);
			String str6 = HttpUtil.postText(str2, CipherUtils.encode(str5));
			Logger.verbose(this.logTag, "response:" + str6);
			if ((str6 != null) && (str6.trim().length() > 0))
			{
				Logger.verbose(this.logTag, "response:" + str6);
				boolean bool = Boolean.parseBoolean(str6.trim());
				return bool;
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return false;
	}

	/**
	 * Adds a friend with no contact name and gives the same "ok", "failed" or null result as
	 * addFriend; AddFriendTask calls it.
	 */
	public final String requestFriend(String paramString)
	{
		return addFriend(paramString, null);
	}

	/**
	 * Removes paramString, sent as the friends field, from the current user's list; results follow
	 * addFriend: "ok", "failed" for another non-blank reply, null otherwise.
	 */
	public final String deleteFriend(String paramString)
	{
		String str1 = AccountManager2.getInstance().getUsername();
		String str2 = ApiUrls2.friendServletUrl;
		String str3 = "";
		String str4 = paramString;
		try
		{
			str3 = URLEncoder.encode(str1, "GBK");
			str4 = URLEncoder.encode(paramString, "GBK");
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			localUnsupportedEncodingException.printStackTrace();
		}
		try
		{
			String str6 = "{\"action\":\"del\",\"owner\":\"" + str3 + "\",\"friends\":\"" + str4 + "\"}";
			Logger.verbose(this.logTag, "request:" + str6);
			String str7 = HttpUtil.postText(str2, CipherUtils.encode(str6));
			Logger.verbose(this.logTag, "response:" + str7);
			if ((str7 != null) && (str7.trim().length() > 0))
			{
				Logger.verbose(this.logTag, "response:" + str7);
				if ((str7 != null) && (str7.trim().equals("ok")))
					return "ok";
				return "failed";
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return null;
	}

	/**
	 * Created when the class loads; getInstance always returns it.
	 */
	private static UserMessageManager INSTANCE = new UserMessageManager();
	/**
	 * One static instance reused by every httpGet call.
	 */
	private static org.apache.commons.b.ag httpClient = new org.apache.commons.b.ag();
	/**
	 * Time of the last thread start in checkInbox, 0 until the first one.
	 */
	private long lastFetchTime;
	private String logTag;
	private long fetchInterval;
}
