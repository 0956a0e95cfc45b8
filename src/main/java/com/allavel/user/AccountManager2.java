/*
 * Runs one shared user account for the app: login, registration, profile fields and bindings to
 * share platforms numbered 0 to 4. The server-facing methods build a JSON string by hand with
 * escapeJson, encrypt it with CipherUtils, post it to serverUrl with a "?method=..." suffix, then
 * decrypt and parse the reply. On resultCode "1" they copy the profile into fields, rewrite the
 * "username", "password", "syncaction" and "usersharetype" keys of the main private preference
 * file, and replay "loginBindList" through saveBinding and saveShareToken. Tokens for share types
 * 1 and 4 are stored in per-package preference files whose names come from getPlatformKey, and are
 * read back through validateShareCache and loadShareMap. The static autoShareAction, the instance
 * fields and the shareBindings list are shared by every method.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.allavel.StringIds;
import com.allavel.common.ApiUrls2;
import com.allavel.common.CodecUtil;
import com.allavel.common.DownloadSettings;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.account.AccountFacade;
import com.allavel.user.account.UserCredentials;
import com.allavel.user.favorite.CloudFavoritesSync;
import com.allavel.user.favorite.FavoriteService;
import com.allavel.user.oauth.KaiXinService;
import com.allavel.user.oauth.QQWeiboService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import oauth.token.TencentToken;

/**
 * One eager instance is created in the static field, and the constructor is private, so all
 * callers reach the same fields through getInstance; the static methods reach those fields through
 * that instance as well.
 */
public final class AccountManager2 {
	
	/**
	 * Holds the auto-share setting. Successful login replies overwrite it from their
	 * "autoShareAction" value, the static login clears it when a stored login fails, and it is
	 * written to the "syncaction" preference key.
	 */
	static String autoShareAction;
	
	/**
	 * Every share type, 0 through 4, paired with its display name. Filled once by the static
	 * block; getShareName searches it by type number.
	 */
	public static ArrayList allShareTypes = new ArrayList();
	
	/**
	 * The same entries as allShareTypes without type 0. getDefaultShareType searches this list, so
	 * it never returns type 0.
	 */
	public static ArrayList weiboShareTypes = new ArrayList();
	
	/**
	 * Created when the class loads, so getInstance needs no null check or locking.
	 */
	private static AccountManager2 instance = new AccountManager2();
	
	/**
	 * Key inside the "<package>.activeinfo" preference file whose JSON value may carry the "uuid"
	 * read by getDeviceUuid.
	 */
	private static String activeInfoKey = "ACTIVEINFO";
	
	/**
	 * In-memory bindings, each a ShareInfo. saveBinding adds an entry only when hasBinding finds
	 * no entry of that type, so there is at most one per share type. Each entry is mirrored in the
	 * "share_<type>" preference key. The list starts empty in the constructor and is not loaded
	 * from preferences here.
	 */
	private ArrayList shareBindings;
	
	/**
	 * Share type of the current login. setCredentials resets it to 0; the static login and
	 * register set it to the value they used.
	 */
	private int userShareType;
	
	/**
	 * Base endpoint. Every request except supplyUserInfo and loginByShare appends a "?method=..."
	 * query to it.
	 */
	private String serverUrl = ApiUrls2.servletUrl;
	
	private String username;
	
	private String password;
	
	private String accessToken;
	
	private String logTag = "UserService";
	
	/**
	 * Class name of the activity to open after login. Set by setLoginRedirect and read by
	 * autoLogin and openLoginTarget; when it is null, openLoginTarget only finishes the calling
	 * activity.
	 */
	String loginClassName;

	/**
	 * Cleared by the first startLoginCheck call and never set again, so the auto-login thread is
	 * started at most once while the class stays loaded.
	 */
	private static boolean needsLoginCheck = true;
	
	private String userPhoto;
	
	private String userPhone;
	
	private String lastLoginTime;
	
	private String nickname;
	
	private String sex;
	
	private String birthday;
	
	private String extraInfo;
	
	/**
	 * Copied from the server's "fansCount" on a successful login or profile submit; stays 0 until
	 * then.
	 */
	private long fansCount;
	
	/**
	 * Copied from the server's "attentionCount", like fansCount.
	 */
	private long attentionCount;
	
	static {
		// The type numbers here are the ones used across the class. For example, getShareName(2)
		// returns this third entry's name, and hasBinding and getPlatformKey both expect the same
		// numbers.
		AccountManager2.allShareTypes.add(new ShareInfo("短消息发送分享", 0));
		AccountManager2.allShareTypes.add(new ShareInfo("新浪微博", 1));
		AccountManager2.allShareTypes.add(new ShareInfo("腾讯微博", 2));
		AccountManager2.allShareTypes.add(new ShareInfo("开心网", 3));
		AccountManager2.allShareTypes.add(new ShareInfo("人人网", 4));
		
		// Starts at type 1, so index 0 in this list holds type 1; getDefaultShareType adds one to
		// its argument to line up with this.
		AccountManager2.weiboShareTypes.add(new ShareInfo("新浪微博", 1));
		AccountManager2.weiboShareTypes.add(new ShareInfo("腾讯微博", 2));
		AccountManager2.weiboShareTypes.add(new ShareInfo("开心网", 3));
		AccountManager2.weiboShareTypes.add(new ShareInfo("人人网", 4));
	}
	
	/**
	 * Private so the only instance is the static one. The bindings list starts empty and nothing
	 * here loads earlier bindings from preferences.
	 */
	private AccountManager2() {
		super();
		this.shareBindings = new ArrayList();
	}
	
	/**
	 * Looks up the stored access token for a user on a share type. loadShareMap returns null
	 * unless both the token and a positive expiry are stored, and getPlatformKey yields "" for
	 * types other than 1 and 4, so in all those cases the result stays "". Any exception is
	 * swallowed and also gives "".
	 */
	static String getShareAccessToken(String shareName, Context context, int shareType){
		
		String shareAccessToken = "";
		
		Map sharemap = null;
		
		sharemap = loadShareMap(shareName, context, shareType);
		
		try{
			String access_token = getPlatformKey(shareType, 0);
			
			// The map's keys are the getPlatformKey strings, so the token is fetched with the same
			// key loadShareMap used when it filled the map.
			if (sharemap != null && access_token != null && access_token.trim().length() > 0){
				
				shareAccessToken = NumberParser.orDefault(sharemap.get(access_token), "");
			}
		}
		catch(Exception ex){}
		
		return shareAccessToken;
	}
	 
	/**
	 * Sends a phone list to the "importfriend" method as a form post with type 1. The phone string
	 * is URL-encoded as GBK before posting and the reply is URL-decoded as GBK. An encoding
	 * failure yields "" instead of null.
	 */
	public static String importFriends(String username,String phones){
		 String result = null;
		 try {
			 
			 String value = URLEncoder.encode(phones, "gbk");
			 URLEncoder.encode(phones, "gbk");
			 
			 StringBuffer buffer = new StringBuffer();
			 buffer.append(ApiUrls2.servletUrl);
			 buffer.append("?method=importfriend");
			 
			 Map params = new HashMap();
			 params.put("phones", value);
			 params.put("username", username);
			 params.put("type", 1);
			 
			 String response = HttpUtil.postForm(buffer.toString(),params);
			 result = URLDecoder.decode(response,"gbk");
			 if(result == null){
				 result = "";
			 }
			 
		} catch (UnsupportedEncodingException e) {
				result = "";
		}
		 return result;
	}
	
	// keyType 0: access token key, 1: expiry key, 2: preference file suffix
	private static String getPlatformKey(int shareType, int keyType){
		// Only share types 1 and 4 have names; any other type gets "". For example, type 1 with
		// keyType 2 gives "Sina_SharedPreferences", so callers open the file
		// "<package>Sina_SharedPreferences" and use keys such as "sina_access_token_<user>" and
		// "sina_pre_expirein_<user>".
		String result = "";
		
		if (keyType == 0){
			if (shareType == 1)
				result = "sina_access_token";
			else if (shareType == 4)
				result = "renren_access_token";
		}else if (keyType == 1){
			if (shareType == 1)
				result = "sina_pre_expirein";
			else if (shareType == 4)
				result = "renren_pre_expirein";
		}else if (keyType == 2){
			if (shareType == 1)
				result = "Sina_SharedPreferences";
			else if (shareType == 4)
				result = "Renren_SharedPreferences";
		}
		
		return result;
	}
	
	/**
	 * Turns the decrypted "authorize" reply into the text shown to the caller. The token is saved
	 * only on resultCode 1 with a message equal to "ok", ignoring case and outer spaces. A reply
	 * that fails to parse, a JSONException or an empty message all fall back to the fixed failure
	 * text.
	 */
	private String handleAuthorizeResponse(int shareType, String shareusername, Context context, 
			String accessToken,String expireIn,String res){

		String result = "";
		// parseJsonObject returns null for malformed text, so this null check is how an unreadable
		// reply reaches the fixed failure text.
		org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
		if (jObject != null) {
			try {
				int resultCode = jObject.getInt("resultCode");
				try {
					// The server sends the message URL-encoded in GBK; it must be decoded before
					// the "ok" comparison below.
					result = URLDecoder.decode(jObject
							.getString("message"), "GBK");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				if (resultCode == 1 && result != null && result.trim().toLowerCase().equals("ok")) {

					// Stores the token and expiry under the name chosen by resolveUsername, so
					// later getShareAccessToken and loadShareMap calls find them.
					this.saveShareToken(shareType, shareusername, context, accessToken, expireIn);
					
					Logger.verbose(logTag, "Authorize response  result :" + result);
				}
				if (result != null && resultCode == 0) {
				   Logger.verbose(logTag, "Authorize response error result :" + result);
				}

			} catch (org.json.JSONException e) {
				result = "";
			} 
		}

		// NumberParser.orDefault turns a null result into "", so the fallback text covers both
		// null and blank messages.
		if (NumberParser.orDefault(result, "").trim().length() == 0)
			result = "网络问题,授权失败";
		
		return result;
	}
	
	/**
	 * Decides login state only from non-blank "username" and "password" values in the main
	 * preference file, not from the in-memory fields that isCredentialsSet checks.
	 */
	public static boolean isLoggedIn(Context context){
		boolean result = false;
		SharedPreferences pref = context.getSharedPreferences("KuaiShouUserService", Context.MODE_PRIVATE);
		String username = pref.getString("username", "");
		String password = pref.getString("password", "");
		if (username != null && username.trim().length() > 0 &&
				password != null && password.trim().length() > 0){
			result = true;
		}			
		
		return result;
	}
	
	/**
	 * Picks the name that share tokens are filed under. When the preferences show a login, it is
	 * the account's username field; otherwise it is the share user name; with neither, it is "".
	 * Because of this, a token saved while logged in is keyed by the account name, not by the
	 * platform user.
	 */
	private String resolveUsername(String shareusername, Context context){
		String username = "";
		try{
			if (AccountManager2.isLoggedIn(context)){
				username = this.username;
			}else if (shareusername != null){
				username = shareusername;
			}
		}catch(Exception ex){}
		
		return username;
	}
	
	/**
	 * Keeps the last credentials in a separate "...History" preference file. logout clears the
	 * main and "_share" files but does not touch this one.
	 */
	private static void saveLoginHistory(Context context, String username, String password) {
		SharedPreferences pref = context.getSharedPreferences("KuaiShouUserServiceHistory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("his_username", username);
		editor.putString("his_password", password);
		editor.commit();
	}
	
	/**
	 * Adds a binding only when no binding of the same type is in the list; a later call for an
	 * existing type changes neither the list nor the stored preference, so the first binding wins.
	 * The new entry is stored as ShareInfo.toJson under "share_<type>".
	 */
	private void saveBinding(ShareInfo shareInfo, Context context){
		if (shareInfo == null || this.shareBindings == null)
			return;
	
		if (!this.hasBinding(shareInfo.getShareType())) {
			this.shareBindings.add(shareInfo);

			// For type 2 the QQWeiboService singleton is configured at once. The key pair depends
			// on whether the package name contains "weibo.shortgaoxiao", and the binding's token
			// and secret are set right after the client is initialised.
			if (shareInfo.getShareType() == 2) {
				QQWeiboService oauth = (QQWeiboService) QQWeiboService.getInstance();
				if (context.getPackageName().toLowerCase().contains("weibo.shortgaoxiao")) {
					oauth.initClient(ApiUrls2.partnerId, ApiUrls2.appSecret);
				} else {
					oauth.initClient(ApiUrls2.apiKeyFirst,
							ApiUrls2.apiSecretFirst);
				}

				oauth.setAccessToken(shareInfo.getAccessToken());
				oauth.setAccessTokenSecret(shareInfo.getAccessTokenSecret());
			}
			
			SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService_share",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("share_" + shareInfo.getShareType(), shareInfo.toJson());
			editor.commit();
			
		}
	}
	
	/**
	 * Deletes the stored token and expiry for one user from the share type's preference file. A
	 * blank user name returns at once, and failures are only printed.
	 */
	public static void clearShareCache(String shareusername, Application context, int shareType){
		try {
			if (shareusername == null || shareusername.trim().length() == 0)
				return;

			DownloadSettings.removePref(context, context.getPackageName()
					+ getPlatformKey(shareType, 2), new StringBuilder()
					.append(getPlatformKey(shareType, 0)).append("_")
					.append(shareusername).toString());

			DownloadSettings.removePref(context, context.getPackageName()
					+ getPlatformKey(shareType, 2), new StringBuilder()
					.append(getPlatformKey(shareType, 1)).append("_")
					.append(shareusername).toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
  /**
   * Reads the persisted "share_<type>" key, not the in-memory list. Since shareBindings is not
   * reloaded from preferences, after a restart this can be true while hasBinding is false.
   */
  public static boolean hasShareBinding(int shareType, Context context){
		
		boolean result = false;
		SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService_share",
				Context.MODE_PRIVATE);
		String share = sp.getString("share_" + shareType, "");
		if (share != null && share.trim().length() != 0){
			result = true;
		}
		
		return result;
	}
  
  /**
   * The argument is offset by one before the search: 0 selects type 1, and 3 selects type 4.
   * Values outside 0 to 3 find nothing and return null.
   */
  public static ShareInfo getDefaultShareType(int shareType) {
		shareType += 1;

		Iterator it = weiboShareTypes.iterator();
		while (it.hasNext()) {
			ShareInfo info = (ShareInfo) it.next();
			if (info.getShareType() == shareType)
				return info;
		}

		return null;
	}
	
	public static AccountManager2 getInstance() {
		return instance;
	}
	
	/**
	 * Returns "OK" only when the stored expiry for the user parses to a number above zero; a
	 * missing, blank, zero or negative value gives "". For example, a stored "3600" gives "OK",
	 * while "0" gives "".
	 */
	private static String validateShareCache(String shareusername, Context context, int shareType){
		String result = null;
		try {
			result = "";
			String str = "";
			long date = 0L;
			String key = new StringBuilder().append(
					getPlatformKey(shareType, 1)).append("_").append(
					shareusername).toString();
			str = DownloadSettings.getStringPref(context, context
					.getPackageName()
					+ getPlatformKey(shareType, 2), key);
			if (str == null || str.trim().length() == 0)
				return result;
			// Parsed with 0 as NumberParser's fallback, so the checks below treat that fallback
			// the same as a stored zero.
			date = NumberParser.parseNumber(str, 0);
			if (date < 0)
				return result;
			if (date == 0)
				return result;
			result = "OK";
		} catch (Exception exception) {
		}

		return result;
	}
	
	/**
	 * Rebuilds the list without entries of the given type and deletes the preference key of each
	 * removed entry. The preference is removed only when a matching in-memory entry exists, so an
	 * empty list returns early and leaves any stored "share_<type>" in place.
	 */
	private void removeBinding(int shareType, Context context){
		ArrayList tmpBindings = new ArrayList();
		if (this.shareBindings == null ||
				this.shareBindings.size() == 0)
			return;
		
		Iterator it = this.shareBindings.iterator();
		while(it.hasNext()){
			ShareInfo shareInfo = (ShareInfo)it.next();
			
			if (shareInfo.getShareType() != shareType){
				tmpBindings.add(shareInfo);
			}else{
				SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService_share",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.remove("share_" + shareInfo.getShareType());
				editor.commit();
			}
		}
		
		// The filtered copy replaces the field, so a reference obtained earlier through
		// getBindings still holds the old entries.
		this.shareBindings = tmpBindings;
	}
	
	/**
	 * Also resets userShareType to 0. Callers that need another share type must set it after this
	 * call.
	 */
	private void setCredentials(String username,String password) {
		this.username = username;
		this.password = password;
		this.userShareType = 0;
	}
	
	/**
	 * Builds a two-entry map of token and expiry for one user, keyed by getPlatformKey with
	 * keyType 0 and 1. It returns null when validateShareCache does not say "OK", when either
	 * stored value is blank, or when an exception occurs.
	 */
	private static Map loadShareMap(String shareusername, Context context, int shareType){
		Map result = null;
		
		try {
			String date = "";
			String day = "";
			String result1 = "";
			date = AccountManager2.validateShareCache(shareusername, context,
					shareType);
			// validateShareCache gives "" for a missing or non-positive expiry, so this gate stops
			// before any token is read.
			if (date == null || date.trim().length() == 0)
				return result;
			result1 = NumberParser.orDefault(DownloadSettings.getStringPref(
					context, new StringBuilder().append(
							context.getPackageName()).append(
							getPlatformKey(shareType, 2)).toString(),
					new StringBuilder().append(getPlatformKey(shareType, 0))
							.append("_").append(shareusername).toString()), "");
			day = NumberParser.orDefault(DownloadSettings.getStringPref(
					context, new StringBuilder().append(
							context.getPackageName()).append(
							getPlatformKey(shareType, 2)).toString(),
					new StringBuilder().append(getPlatformKey(shareType, 1))
							.append("_").append(shareusername).toString()), "");
			if (day == null)
				return result;
			if (result1 == null)
				return result;
			if (day.trim().length() <= 0 || result1.trim().length() <= 0)
				return result;
			Map map = new HashMap();
			map.put(getPlatformKey(shareType, 0), result1);
			map.put(getPlatformKey(shareType, 1), day);
			result = map;

		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Linear search over allShareTypes returning the first matching display name, or null when the
	 * type is unknown.
	 */
	public static String getShareName(int id) {
		if (allShareTypes == null || allShareTypes.size() == 0)
			return null;
		Iterator it = allShareTypes.iterator();
		while (it.hasNext()) {
			ShareInfo shareInfo = (ShareInfo) it.next();
			if (shareInfo.getShareType() == id)
				return shareInfo.getShareName();
		}

		return null;
	}
	
	public static void setAutoShareAction(String action){
		autoShareAction = action;
	}
	
	/**
	 * Logs in with stored credentials. AccountFacade is asked first; only when it has no
	 * credentials are the main preference values used. It returns false for blank credentials, for
	 * a result code other than 1, or on any exception, including a non-numeric stored share type.
	 */
	public static boolean login(Context context){
		boolean result = true;
		try{

			Logger.verbose("UserService", "begin login");
			
			AccountManager2 accountMgr = AccountManager2.getInstance();
			
			SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
					Context.MODE_PRIVATE);
			String username = null;
			String password = null;
			int usersharetype = 0;
			
			AccountFacade accountFacade = AccountFacade.getInstance();
			accountFacade.init(context);
			
			UserCredentials credentials = accountFacade.getCredentials(context);
			
			if (credentials == null){
				username = sp.getString("username", "");
				password = sp.getString("password", "");
				// Integer.parseInt throws on a non-numeric stored value; the outer catch turns
				// that into a false result.
				usersharetype = Integer.parseInt(sp.getString("usersharetype",
					"0"));
			}else{
				credentials.isValid();
				username = credentials.getUsername();
				password = credentials.getPassword();
				usersharetype = NumberParser.parseNumber(credentials.getShareType(), 0);
			}
			
			if (username != null && username.trim().length() != 0 &&
					password != null && password.trim().length() != 0){
				// loginWithPassword sets the fields itself on success but does not touch
				// userShareType; that is why the success branch below assigns it.
				UserResult userResult = accountMgr.loginWithPassword(username, password, usersharetype, context);
				// On failure, the fields and the static autoShareAction are cleared so no
				// half-logged-in state remains.
				if (userResult.getCode() != 1){
					accountMgr.username = null;
					accountMgr.password = null;
					accountMgr.userShareType = 0;
					AccountManager2.autoShareAction = null;
					Logger.verbose("UserService", "login failed " + userResult.getCode());
					result = false;
				}else{
					accountMgr.userShareType = usersharetype;
					Logger.verbose("UserService", "login success " + userResult.getCode());
				}
			}else{
				Logger.verbose("UserService", "username and password is null");	
				result = false;
			}
					
		}catch(Exception ex){
			ex.printStackTrace();
			result = false;
		}
		
		return result;
	}

	/**
	 * Starts the auto-login thread only on the first call. The flag is cleared even for a
	 * non-Activity context, so if that first call gets no Activity, no thread ever starts.
	 */
	public static void startLoginCheck(Context context) {
		if (!needsLoginCheck) {
			Logger.verbose("UserService", "islogined");
			return;
		}

		needsLoginCheck = false;
		if (context instanceof Activity)
			new AutoLoginThread2(context).start();
	}

	/**
	 * Resolves the device UUID from three sources in order: the "uuid" field in the active-info
	 * preference JSON, then the Runtime.dat file, then a new random UUID written to that file. The
	 * new UUID is not written back to the active-info preferences. If writing the file fails, the
	 * error is only printed and the generated value is still returned, so the next call makes a
	 * different one.
	 */
	private String getDeviceUuid(Context context) {
		String uuid = null;

		org.json.JSONObject jsonObject = loadActiveInfo(context);
		if (jsonObject != null) {
			try {
				Logger.verbose(logTag, "local jsonObject = " + jsonObject.toString(4));
				uuid = jsonObject.getString("uuid");
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}

		if (uuid != null && uuid.trim().length()>0) {
			return uuid;
		} else {
			// readUuidFile initialises the download directory when it is null; the file write
			// below depends on that, since it builds its path from getDownloadDir as well.
			String uuidContent = readUuidFile(context);
			if (uuidContent!=null && uuidContent.trim().length()>0) {
				uuid = uuidContent;
			} else {
				uuid = UUID.randomUUID().toString();
				try {
					String parent = new File(DownloadSettings.getDownloadDir()).getParent();
					
					// The ".system" folder sits beside the download directory, in its parent, not
					// inside it.
					String uuidPath = parent + "/" + ".system";
					
					File file = new File(uuidPath);
					file.mkdirs();
					Logger.verbose(logTag, "uuidPath = " + file.getAbsolutePath());
					FileOutputStream out = new FileOutputStream(new File(uuidPath, "Runtime.dat"));
					Properties prop = new Properties();
					prop.setProperty("uuid", uuid);
					// Stored as a Properties file with a "uuid" entry, the same format
					// readUuidFile loads.
					prop.store(out, "");
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return uuid;
	}

	/**
	 * Reads "uuid" from "<parent of download dir>/.system/Runtime.dat". It returns null when the
	 * file is missing or cannot be read, and also when the property is absent.
	 */
	private String readUuidFile(Context context) {
		Logger.verbose(logTag, "PreferenceSetting.getDownloadDir() = " + DownloadSettings.getDownloadDir());
		if (DownloadSettings.getDownloadDir()==null) {
			DownloadSettings.initDownloadDir(context);
		}
		String parent = new File(DownloadSettings.getDownloadDir()).getParent();
		String rootPath = parent + "/" + ".system";
		String filePath = rootPath + "/" + "Runtime.dat";
		File file = new File(filePath);
		if (file.exists()) {
			Properties prop = new Properties();
			try {
				FileInputStream in = new FileInputStream(file);
				prop.load(in);
				in.close();
				return (String) prop.get("uuid");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Escapes a value for use inside a hand-built JSON string literal. JSONObject.quote adds
	 * surrounding quotes and escapes the content, and the substring drops those two quotes. For
	 * example, a"b becomes "a\"b", and then a\"b. A null value goes through String.valueOf and
	 * comes out as the text null.
	 */
	public static String escapeJson(Object value) {
		String quoted = org.json.JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}
	
	/**
	 * Returns null instead of throwing for malformed text. Callers that call getString or getInt
	 * on the result without a check end in their own exception handlers.
	 */
	private static org.json.JSONObject parseJsonObject(String res){
		org.json.JSONObject jsonObject = null;
		try {
			jsonObject = new org.json.JSONObject(res);
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Opens the "<package>.activeinfo" file (mode 0 is MODE_PRIVATE) and parses its ACTIVEINFO
	 * value. It returns null when the value is missing, blank or not valid JSON, or when the
	 * package lookup fails.
	 */
	private static org.json.JSONObject loadActiveInfo(Context context) {
		org.json.JSONObject jsonObject = null;
		try {

			String packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
			String sharedName = packageName + ".activeinfo";

			SharedPreferences settings = context.getSharedPreferences(
					sharedName, 0);
			String json = settings.getString(activeInfoKey, "");
			if (json != null && json.trim().length() > 0) {
				try {
					jsonObject = new org.json.JSONObject(json);
				} catch (org.json.JSONException e) {
				}
			}

			return jsonObject;

		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	
	public static String getAutoShareAction() {
		return autoShareAction;
	}
	
	/**
	 * Asks TelephonyManager for the device id. Any exception, such as a denied phone-state
	 * permission, is printed, and a null id is turned into "", so callers always get a string.
	 */
	private static String getDeviceId(Context context) {
		String deviceid = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceid = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (deviceid == null) {
			deviceid = "";
		}
		return deviceid;
	}

	/**
	 * Starts at "" so an exception leaves "". Otherwise it returns what WifiInfo reports, which is
	 * not checked for null here.
	 */
	private String getMacAddress(Context context){
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			Logger.verbose(logTag, "getMacAddress = " + info.getMacAddress());
			mac = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}
	
	/**
	 * Checks the in-memory fields, unlike isLoggedIn, which reads preferences. bindShare, unbind
	 * and updateAutoShareAction refuse to run while this is false.
	 */
	private boolean isCredentialsSet() {
		if (username != null && username.trim().length() > 0 &&
				password != null && password.trim().length() > 0)
			return true;
			
		return false;
	}

	/**
	 * Binds a share account to the logged-in user. It needs in-memory credentials and a share type
	 * other than 0. It first gets a token or profile from the platform, then sends an action "1"
	 * request to the "bind" method. On code 1 the binding is saved locally and createFriendship
	 * runs. Local failures return code 2 with a fixed message; server failures return the server's
	 * code and raw message.
	 */
	public final UserResult bindShare(int shareType, String shareName ,String shareUsername, 
			String sharePassword, Context context, String token, String tokenSecret, String expireIn) {
		Logger.verbose(logTag,"share binding shareType:"+shareType+" sharename:"+shareName+" shareusername:"+shareUsername+" username:"+username);
		
		if (!this.isCredentialsSet())
			return new UserResult(2, "绑定失败");
		
		if (shareType == 0)
			return new UserResult(2, "无法绑定");
		
		ShareInfo info = new ShareInfo();
		info.setShareType(shareType);
		info.setShareUsername(shareUsername);
		info.setSharePassword(sharePassword);
		info.setShareName(shareName);
		
		ShareServiceFactory.getInstance();
		ShareService share = ShareServiceFactory.getShareServiceFor(info);
		
		// Kaixin binds with account credentials, exchange them for a token first
		if (shareType == 3){
			new KaiXinService();
			// Type 3 needs ShareService.defaultTag set before fetchAccessToken, so the package
			// name is assigned here ahead of the generic assignment below.
			ShareService.defaultTag = context.getPackageName();
			TencentToken tt = KaiXinService.fetchAccessToken(shareUsername, sharePassword);
			// The token pair from the credential exchange replaces the token and tokenSecret
			// arguments passed by the caller.
			token = tt.getAccessToken();
			tokenSecret = tt.getAccessTokenSecret();
		}
		
		if (ShareService.defaultTag == null)
			ShareService.defaultTag = context.getPackageName();
		
		String result = null;
		String resultName;
		String sinaName = "";
		// With a type-1 token, the platform user is fetched. When found, its toString becomes the
		// non-null result and its id becomes both the share user name and the weibo_uid. Without a
		// user, the caller's name is kept. An exception leaves result as set by getAuthorizeUrl,
		// if that call was reached, with an empty name.
		if (shareType == 1 &&
				token != null &&
				token.trim().length() > 0){
			
			try{
				
				app.social.ApiClient client = new app.social.ApiClient();
				client.setAccessToken(token);
				sina.model.User sinaUser = client.getUserInfo(app.social.ApiClient.accessToken);
				
				ShareServiceFactory2.getInstance();
				result = ShareServiceFactory2.createShareClient(info).getAuthorizeUrl();
				
				if (sinaUser != null){
					result= sinaUser.toString();
					resultName = sinaUser.getId();
					sinaName = sinaUser.getId();
					if (expireIn == null)
						expireIn = "";
				}else{
					sinaName = "";
					resultName = shareUsername;
				}
				
			}catch(Exception ex){
				resultName = "";
			}
		}else{
			// For every other case the platform lookup result only serves as a reachability test:
			// a null result ends in the "cannot connect" failure below.
			result = share.fetchUserInfo(shareUsername, sharePassword);
			sinaName = "";
			resultName = shareUsername;
		}
		
		if (result != null){
			if (token == null)
				token = "";

			if (tokenSecret == null)
				tokenSecret = "";
		
			// Blank names and passwords are sent as the text "null", so the JSON values are never
			// empty.
			if (resultName == null || resultName.trim().length() == 0)
				resultName = "null";
		
			if (sharePassword == null || sharePassword.trim().length() == 0)
				sharePassword = "null";
			
			String packageName = null;
			try {
				packageName = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Logger.verbose(logTag, "share response:" + result);
			
			// action "1" marks a bind on the shared "bind" method; unbind sends action "2" to the
			// same method.
			String json = "{\"action\":\"1\",\"usercode\":\"" + 
			escapeJson(this.username) + "\",\"shareusername\":\"" + escapeJson(resultName) + "\",\"sharepassword\":\"" + 
			escapeJson(sharePassword) + "\",\"sharetype\":\"" + shareType + 
			"\",\"access_token\":\"" + escapeJson(token) + "\",\"weibo_uid\":\"" + 
			escapeJson(sinaName) + "\",\"expireIn\":\"" + escapeJson(expireIn) + 
			"\",\"packagename\":\"" + escapeJson(packageName) +
			"\",\"access_token_secret\":\"" + escapeJson(tokenSecret) + "\"}";
			String response = CipherUtils.encrypt(json);

			// CipherUtils.encrypt returning null ends the call before any network request.
			if (response == null) {
				Logger.verbose(this.logTag, "encrypt failed response is null!");
				return new UserResult(2, "绑定失败");
			}
			else {
				Logger.verbose(logTag, "json encrypt:" + response);
				String url = serverUrl + "?method=bind";
				long startTime= System.currentTimeMillis();
				String res = HttpUtil.postText(url, response);
				long endTime = System.currentTimeMillis();
				Logger.verbose(logTag, "request address:" + url +
					" used " + (endTime - startTime) + "ms");

				if (res == null || res.trim().length() == 0) {
					Logger.verbose(logTag, "failed response is null! res:" + res);
					return new UserResult(2, "绑定失败");
				}
				else {
					Logger.verbose(logTag, "response:" + res);
					
					res = CipherUtils.decrypt(res);
					Logger.verbose(logTag, "response decrypt:" + res);
					
					org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
					
					UserResult userResult = null;

					try {
						int resultCode = jObject.getInt("resultCode");
						
						// Unlike register, the failure message here is returned without
						// URL-decoding.
						if (resultCode != 1){
							res= jObject.getString("message");				
						}else{
							// The binding is saved before createFriendship; a failure inside
							// createFriendship is caught there, so it does not undo the saved
							// binding or change the success result.
							this.saveBinding(info, context);
							this.createFriendship(resultName, sharePassword, shareType, context);
							res = "绑定成功";
						}
						
						userResult = new UserResult(resultCode, res);
					}
					catch(org.json.JSONException e) {
						e.printStackTrace();
						
						userResult = new UserResult(2, "绑定失败 ");
					}
					
					return userResult;
				}
			}
		}
		
		else{
			
			return new UserResult(2, "绑定失败 无法连接分享");
			
		}
	}
		
	/**
	 * Logs in through an existing share binding. A GET to checkBindNameUrl has its {sharename},
	 * {sharetype} and {packagename} placeholders filled in. The reply is decrypted; code "1" loads
	 * the profile and bindings, "3" reports a missing user, and anything else, including a parse
	 * failure, gives code 2. A null or blank reply gives the network-failure result.
	 */
	public final UserResult loginByShare(String username, int shareType, String packagename, Context context) {
		
		String loginbysharetype_url = ApiUrls2.checkBindNameUrl;
		
		if (username != null && username.trim().length() > 0)
			username = URLEncoder.encode(username);
		
		loginbysharetype_url = CodecUtil.replaceAllOccurrences(loginbysharetype_url, "{sharename}", username);
		loginbysharetype_url = CodecUtil.replaceAllOccurrences(loginbysharetype_url, "{sharetype}", Integer.toString(shareType));
		loginbysharetype_url = CodecUtil.replaceAllOccurrences(loginbysharetype_url, "{packagename}", packagename);
		
		String res = HttpUtil.getString(loginbysharetype_url);
		
		if (res != null && res.trim().length() != 0) {
			
			res = CipherUtils.decrypt(res);
								
			String resultCode = null;
			String rmess = null;
			boolean succuss = false;
			
			org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
			
			String loginname = null;
			String loginpassword = null;
			String lastlogin_time = null;
			String userPhoto = null;
			String userPhone = null;
			String nickname = null;
			String sex = null;
			String birthday = null;
			long fansCount = 0L;
			long attentionCount = 0L;
			
			try {
				
				// If parseJsonObject returned null, this call throws; the outer catch sets succuss
				// to false and the code ends up as "0", giving the generic failure.
				resultCode = jObject.getString("resultCode");
				
				if (jObject.has("message")) {
					rmess = jObject.getString("message");
					if (rmess != null && rmess.trim().length() > 0) {
						rmess = CodecUtil.urlDecode(rmess,"gbk");
					}
				}
				
				if (resultCode !=null && resultCode.trim().length() > 0) {
					if (resultCode.trim().equals("1")) {
						
						succuss = true;
										
						// Every getString and getLong below throws when its key is missing, so all
						// of these fields are required for success. One missing key sends control
						// to the outer catch and the login fails.
						autoShareAction = jObject.getString("autoShareAction");
						
						loginname = jObject.getString("login_name");
						
						loginpassword = jObject.getString("password");
						
						lastlogin_time = jObject.getString("lastlogin_time");
						
						userPhoto = jObject.getString("userPhoto");
						
						userPhone = jObject.getString("userPhone");
						
						nickname = jObject.getString("nickname");
						nickname = CodecUtil.urlDecode(nickname,"GBK");

						sex = jObject.getString("sex");
						sex = CodecUtil.urlDecode(sex,"GBK");
						
						birthday = jObject.getString("birthday");
						
						fansCount = jObject.getLong("fansCount");
						
						attentionCount = jObject.getLong("attentionCount");
						
						// Registering the account with AccountFacade is done in its own try block,
						// so a failure there is printed and does not fail the login.
						try {
							AccountFacade accountFacade = AccountFacade.getInstance();
							accountFacade.init(context);
							Logger.verbose(logTag, "addAccount");
							accountFacade.addAccount(loginname, loginpassword, 0, context);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						/* fetch share bindings*/
						try {
							Logger.verbose(logTag, "get syncaction:" + autoShareAction);
							{
								String psharetypestr = jObject.getString("loginBindList");
								// An exact "[]" string means there are no bindings; any other text
								// is parsed as a JSON array, and malformed text throws into the
								// catch below.
								if ((psharetypestr !=null && !psharetypestr.trim().equals("[]"))){
									org.json.JSONArray arry = new org.json.JSONArray(psharetypestr);
									if (arry.length() > 0){
										for (int i = 0; i < arry.length();i++){
											org.json.JSONObject jobj = arry.getJSONObject(i);
											
											String shareName = jobj.getString("shareName");
											String sharePassword = jobj.getString("sharePassword");
											String sharetype = jobj.getString("shareType");
											
											ShareInfo info = new ShareInfo();
											info.setSharePassword(sharePassword);
											info.setShareUsername(shareName);
											info.setShareType(NumberParser.parseNumber(sharetype, 0));
											// Integer.parseInt throws on a non-numeric type where
											// NumberParser on the line above would not; the throw
											// ends the loop through the catch, which fails the
											// whole login.
											info.setShareName(AccountManager2.getShareName(Integer.parseInt(sharetype)));
											info.setAccessToken(jobj.getString("access_token"));
											info.setAccessTokenSecret(jobj.getString("access_token_secret"));
											
											this.saveBinding(info, context);
											// Only types 1 and 4 keep tokens in the platform
											// preference files. The token is filed under the
											// entry's "userCode", passed through resolveUsername
											// inside saveShareToken.
											if (NumberParser.parseNumber(sharetype, 0) == 1 ||
													NumberParser.parseNumber(sharetype, 0) == 4)
												this.saveShareToken(NumberParser.parseNumber(sharetype, 1), jobj.getString("userCode"), context, info.getAccessToken(), jobj.getString("expireIn"));
										}
									}
								}
							}
						} catch (Exception e) {
							// A failure while replaying bindings marks the whole login as failed,
							// although bindings saved before the failure and the AccountFacade
							// account stay in place.
							succuss =false;
							e.printStackTrace();
						}
						
					}
				}
				
			} catch (Exception e) {
				succuss =false;
				e.printStackTrace();
			}
			
			UserResult userResult = null;
			
			// A missing code is treated as "0", so it falls into the generic failure branch and
			// not into the user-not-found branch.
			if (resultCode == null || resultCode.trim().length() == 0)
				resultCode = "0";
			
			// Code "3" is checked before succuss, so it always gives the user-not-found result.
			if (resultCode.trim().equals("3")){
				userResult = new UserResult(3, "用户不存在");
			}else if (succuss){
				this.username = loginname;
				this.password = loginpassword;
				
				this.lastLoginTime =  lastlogin_time;
				
				// Profile values are normalised before being stored: null or "" for photo,
				// nickname, sex and birthday becomes "", and a phone of null or "0" becomes null,
				// which is how getPhone reports that no phone is set.
				if (userPhoto == null || "".equals(userPhoto)) {
					userPhoto = "";
				}
				this.userPhoto = userPhoto;
				
				if (userPhone == null || "0".equals(userPhone)) {
					userPhone = null;
				}
				this.userPhone = userPhone;
				
				if (nickname == null || "".equals(nickname)) {
					nickname = "";
				}
				this.nickname = nickname;
				
				if (sex == null || "".equals(sex)) {
					sex = "";
				}
				this.sex = sex;
				
				if (birthday == null || "".equals(birthday)) {
					birthday = "";
				}
				this.birthday = birthday;

				this.fansCount = fansCount;
				this.attentionCount = attentionCount;
				
				if (context != null) {
					
					SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
					Context.MODE_PRIVATE);
				
					// The keys are removed and committed first, then rewritten and committed again
					// on the same editor. usersharetype is always written as "0" on this path.
					SharedPreferences.Editor editor = sp.edit();
					editor.remove("username");
					editor.remove("password");
					editor.remove("syncaction");
					editor.remove("usersharetype");
					editor.commit();
					
					editor.putString("username", this.username);
					editor.putString("password", this.password);
					editor.putString("syncaction", autoShareAction);
					editor.putString("usersharetype", "0");
					editor.commit();
					
					
				}
				
				// setCredentials resets userShareType to 0, which matches the "0" just stored.
				this.setCredentials(this.username, this.password);
				AccountManager2.saveLoginHistory(context, this.username, this.password);
				userResult = new UserResult(1, "登录成功");
				
			}else{
				userResult = new UserResult(2, "检查微博帐号是否绑定快手帐号失败");
			}
			
			return userResult;
		}
		return new UserResult(2, "网络异常获取数据失败");
	}

	/*
	 * loginByShareToken  通过分享AccessToken获取服务器用户信息并本地化
	 */
	public final UserResult loginByShareToken(String username, int shareType, java.util.Map userToken, 
			String packagename, Context context) {
		
		// Same flow as loginByShare, with one difference: a non-blank "access_token" from
		// userToken replaces the server's token on the binding whose type matches shareType before
		// it is saved. A null or empty userToken leaves the server's tokens as they are.
		String loginbysharetype_url = ApiUrls2.checkBindNameUrl;
		
		if (username != null && username.trim().length() > 0)
			username = URLEncoder.encode(username);
		
		String accesstoken = null;
		String sina_uid = null;
		String accessExpire = null;
		
		// 从Map中解析出AccessToken、expiresIn
		if (userToken != null && userToken.size() > 0){
			accesstoken = (userToken.get("access_token") == null) ? "" : userToken.get("access_token").toString();	
		    sina_uid = (userToken.get("userId") == null) ? "" : userToken.get("userId").toString();
		    accessExpire = (userToken.get("sina_access_expireIn") == null) ? "" : userToken.get("sina_access_expireIn").toString();
		}
		
		loginbysharetype_url = CodecUtil.replaceAllOccurrences(loginbysharetype_url, "{sharename}", username);
		loginbysharetype_url = CodecUtil.replaceAllOccurrences(loginbysharetype_url, "{sharetype}", Integer.toString(shareType));
		loginbysharetype_url = CodecUtil.replaceAllOccurrences(loginbysharetype_url, "{packagename}", packagename);
		
		String res = HttpUtil.getString(loginbysharetype_url);
		
		if (res != null && res.trim().length() != 0) {
			
			res = CipherUtils.decrypt(res);
								
			String resultCode = null;
			String rmess = null;
			boolean succuss = false;
			
			org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
			
			String loginname = null;
			String loginpassword = null;
			String lastlogin_time = null;
			String userPhoto = null;
			String userPhone = null;
			String nickname = null;
			String sex = null;
			String birthday = null;
			long fansCount = 0L;
			long attentionCount = 0L;
			
			try {
				
				resultCode = jObject.getString("resultCode");
				
				if (jObject.has("message")) {
					rmess = jObject.getString("message");
					if (rmess != null && rmess.trim().length() > 0) {
						rmess = CodecUtil.urlDecode(rmess,"gbk");
					}
				}
				
				if (resultCode !=null && resultCode.trim().length() > 0) {
					if (resultCode.trim().equals("1")) {
						
						succuss = true;
										
						autoShareAction = jObject.getString("autoShareAction");
						
						loginname = jObject.getString("login_name");
						
						loginpassword = jObject.getString("password");
						
						lastlogin_time = jObject.getString("lastlogin_time");
						
						userPhoto = jObject.getString("userPhoto");
						
						userPhone = jObject.getString("userPhone");
						
						nickname = jObject.getString("nickname");
						nickname = CodecUtil.urlDecode(nickname,"GBK");

						sex = jObject.getString("sex");
						sex = CodecUtil.urlDecode(sex,"GBK");
						
						birthday = jObject.getString("birthday");
						
						fansCount = jObject.getLong("fansCount");
						
						attentionCount = jObject.getLong("attentionCount");
						
						try {
							AccountFacade accountFacade = AccountFacade.getInstance();
							accountFacade.init(context);
							Logger.verbose(logTag, "addAccount");
							accountFacade.addAccount(loginname, loginpassword, 0, context);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						/* fetch share bindings*/
						try {
							Logger.verbose(logTag, "get syncaction:" + autoShareAction);
							{
								String psharetypestr = jObject.getString("loginBindList");
								if ((psharetypestr !=null && !psharetypestr.trim().equals("[]"))){
									org.json.JSONArray arry = new org.json.JSONArray(psharetypestr);
									if (arry.length() > 0){
										for (int i = 0; i < arry.length();i++){
											org.json.JSONObject jobj = arry.getJSONObject(i);
											
											String shareName = jobj.getString("shareName");
											String sharePassword = jobj.getString("sharePassword");
											String sharetype = jobj.getString("shareType");
											
											ShareInfo info = new ShareInfo();
											info.setSharePassword(sharePassword);
											info.setShareUsername(shareName);
											info.setShareType(NumberParser.parseNumber(sharetype, 0));
											info.setShareName(AccountManager2.getShareName(Integer.parseInt(sharetype)));
											info.setAccessToken(jobj.getString("access_token"));
											info.setAccessTokenSecret(jobj.getString("access_token_secret"));
											
										    // Only the binding of the requested share type is
										    // overridden; bindings for other platforms keep their
										    // server tokens.
										    if (jobj != null && NumberParser.orDefault(accesstoken, "").trim().length() > 0 && 
													shareType == info.getShareType()){
												info.setAccessToken(accesstoken);
											}
										    
											this.saveBinding(info, context); // 保存绑定到服务器的帐号
											if (NumberParser.parseNumber(sharetype, 0) == 1 ||
													NumberParser.parseNumber(sharetype, 0) == 4)
												this.saveShareToken(NumberParser.parseNumber(sharetype, 1), jobj.getString("userCode"), context, info.getAccessToken(), jobj.getString("expireIn"));
										}
									}
								}
							}
						} catch (Exception e) {
							succuss =false;
							e.printStackTrace();
						}
						
					}
				}
				
			} catch (Exception e) {
				succuss =false;
				e.printStackTrace();
			}
			
			UserResult userResult = null;
			
			if (resultCode == null || resultCode.trim().length() == 0)
				resultCode = "0";
			
			// Result handling, profile normalisation and preference rewriting match loginByShare
			// line for line, including code "3" taking precedence and usersharetype stored as "0".
			if (resultCode.trim().equals("3")){
				userResult = new UserResult(3, "用户不存在");
			}else if (succuss){
				this.username = loginname;
				this.password = loginpassword;
				
				this.lastLoginTime =  lastlogin_time;
				
				if (userPhoto == null || "".equals(userPhoto)) {
					userPhoto = "";
				}
				this.userPhoto = userPhoto;
				
				if (userPhone == null || "0".equals(userPhone)) {
					userPhone = null;
				}
				this.userPhone = userPhone;
				
				if (nickname == null || "".equals(nickname)) {
					nickname = "";
				}
				this.nickname = nickname;
				
				if (sex == null || "".equals(sex)) {
					sex = "";
				}
				this.sex = sex;
				
				if (birthday == null || "".equals(birthday)) {
					birthday = "";
				}
				this.birthday = birthday;

				this.fansCount = fansCount;
				this.attentionCount = attentionCount;
				
				if (context != null) {
					
					SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
					Context.MODE_PRIVATE);
				
					SharedPreferences.Editor editor = sp.edit();
					editor.remove("username");
					editor.remove("password");
					editor.remove("syncaction");
					editor.remove("usersharetype");
					editor.commit();
					
					editor.putString("username", this.username);
					editor.putString("password", this.password);
					editor.putString("syncaction", autoShareAction);
					editor.putString("usersharetype", "0");
					editor.commit();
					
					
				}
				
				this.setCredentials(this.username, this.password);
				AccountManager2.saveLoginHistory(context, this.username, this.password);
				userResult = new UserResult(1, "登录成功");
				
			}else{
				userResult = new UserResult(2, "检查微博帐号是否绑定快手帐号失败");
			}
			
			return userResult;
		}
		return new UserResult(2, "网络异常获取数据失败");
	}
	
	/**
	 * Logs in with an account name and password. Blank input returns code 2 before any network
	 * call. The request carries device details, a UUID, a MAC address and a signed key. On code
	 * "1" it adds the account to AccountFacade, loads the profile and replays bindings, and
	 * rewrites the main preferences and the login history. Unlike the share logins, it does not
	 * call setCredentials, so userShareType keeps its earlier value.
	 */
	public final UserResult loginWithPassword(String username, String password, int usersharetype, Context context){
		UserResult userResult = null;

		if (username == null || username.trim().length() == 0 ||
				password == null || password.trim().length() == 0) {
			userResult = new UserResult(2, "登录失败,用户名密码没有填全");
			return userResult ;
		}
		
		// The JSON fields are filled from these locals as named in the JSON: "manufacturer" gets
		// Build.MANUFACTURER (held in operator), "deviceid" gets getDeviceId (held in
		// manufacturer), and "model" gets Build.MODEL (held in deviceid).
		String operator = Build.MANUFACTURER;
		if (operator == null)
			operator = "";
		
		String manufacturer = getDeviceId(context);		
		if (manufacturer == null)
			manufacturer = "";
		
		String deviceid = Build.MODEL;
		if (deviceid == null)
			deviceid = "";
		
		String packageName = null;
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String uuid = getDeviceUuid(context);
		String mac = getMacAddress(context);
		long currenttime = System.currentTimeMillis();
		// The key signs the timestamp joined with the package name. For example, time 1234 and
		// package "com.x" sign "1234com.x". The same currenttime is sent, so the server can
		// rebuild the signed input.
		String md5 = CodecUtil.getSignedUrl(context, currenttime + packageName);
		
		String json = "{\"username\":\"" + escapeJson(username) + "\"" +
			"," +
			"\"password\":\"" + escapeJson(password) + "\"" +
			"," +
			"\"sharetype\":\"" + usersharetype + "\"" +
			"," +
			"\"manufacturer\":\"" + escapeJson(operator) + "\"" +
			"," +
			"\"currenttime\":\"" + currenttime + "\"" +
			"," +
			"\"key\":\"" + escapeJson(md5) + "\"" +
			"," +
			"\"deviceid\":\"" + escapeJson(manufacturer) + "\"" +
			"," +
			"\"model\":\"" + escapeJson(deviceid) + "\"" +
			"," +
			"\"mac\":\"" + escapeJson(mac) + "\"" +
			"," +
			"\"uuid\":\"" + escapeJson(uuid) + "\"" +
			"," +
			"\"packagename\":\"" + escapeJson(packageName) + "\"" +
			"}";
		
		String res = CipherUtils.encrypt(json);
		if (res == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			userResult = new UserResult(2, "登录失败");
			return userResult ;
		}
		else{
			
			Logger.verbose(logTag, "json encrypt:" + res);
			String url = serverUrl + "?method=login";
			
			long startTime= System.currentTimeMillis();
			res = HttpUtil.postText(url, res);
			
			long endTime = System.currentTimeMillis();
			Logger.verbose(logTag, "request address:" + url +
				" used " + (endTime - startTime) + "ms");
			
			if (res == null || res.trim().length() == 0){
				Logger.verbose(logTag, "failed response is null! res:" + res);
				userResult =  new UserResult(2, "登录失败");
				return userResult;
			}
			else{
				Logger.verbose(logTag, "res:" + res);
				res = CipherUtils.decrypt(res);
				
				org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
			
				String resultCode = null;
				boolean succuss = false;
				
				String loginname = null;
				String loginpassword = null;
				String lastlogin_time = null;
				String userPhoto = null;
				String userPhone = null;
				String nickname = null; 
				String sex = null;
			    String birthday = null;
			    long fansCount = 0L;
				long attentionCount = 0L;
				
				try {
					
					resultCode = jObject.getString("resultCode");			
					
					if (resultCode !=null && resultCode.trim().length() > 0) {
						if (resultCode.trim().equals("1")) {
							
							succuss = true;
							
							/* add account */
							AccountFacade accountFacade = AccountFacade.getInstance();
							accountFacade.init(context);
							Logger.verbose(logTag, "addAccount");
							// Here the account is added with the credentials the caller typed and
							// its share type, not the server's login_name. This call is not in its
							// own try block, so a failure here fails the login.
							accountFacade.addAccount(username, password, usersharetype, context);
													
							autoShareAction = jObject.getString("autoShareAction");
							
							loginname = jObject.getString("login_name");
							
							loginpassword = jObject.getString("password");
							
							lastlogin_time = jObject.getString("lastlogin_time");
							
							userPhoto = jObject.getString("userPhoto");	
							
							userPhone = jObject.getString("userPhone");
							
							nickname = jObject.getString("nickname");
							nickname = CodecUtil.urlDecode(nickname,"GBK");

							sex = jObject.getString("sex");
							sex = CodecUtil.urlDecode(sex,"GBK");
							
							birthday = jObject.getString("birthday");
							
							fansCount = jObject.getLong("fansCount");
							
							attentionCount = jObject.getLong("attentionCount");
							
							/* fetch share bindings*/
							try {
								Logger.verbose(logTag, "get syncaction:" + autoShareAction);
								{
									String psharetypestr = jObject.getString("loginBindList");
									if ((psharetypestr !=null && !psharetypestr.trim().equals("[]"))){
										org.json.JSONArray arry = new org.json.JSONArray(psharetypestr);
										if (arry.length() > 0){
											
											for (int i = 0; i < arry.length();i++){
												org.json.JSONObject jobj = arry.getJSONObject(i);
												
												String shareName = jobj.getString("shareName");
												String sharePassword = jobj.getString("sharePassword");
												String sharetype = jobj.getString("shareType");		
												String token = jobj.getString("access_token");
												String tokenSecret = jobj.getString("access_token_secret");
												
												ShareInfo info = new ShareInfo();
												info.setSharePassword(sharePassword);
												info.setShareUsername(shareName);
												info.setShareType(Integer.parseInt(sharetype));
												info.setShareName(AccountManager2.getShareName(Integer.parseInt(sharetype)));
												info.setAccessToken(token);
												info.setAccessTokenSecret(tokenSecret);
												
												this.saveBinding(info, context);
												// Types 1 and 4 store their tokens under the
												// caller's username, not the entry's userCode as the
												// share logins do. saveShareToken still routes that
												// name through resolveUsername.
												if (NumberParser.parseNumber(sharetype,2) == 1 ||
														NumberParser.parseNumber(sharetype,2) == 4){
													token = NumberParser.orDefault(jobj.getString("access_token"), "");
													String expiresIn = NumberParser.orDefault(jobj.getString("expireIn"), "");
												  this.saveShareToken(Integer.parseInt(sharetype), username, context, token, expiresIn);
												}
											}
										}
									}
								}
							} catch (Exception e) {
								succuss =false;
								e.printStackTrace();
							}
							
						}
					}
					
				} catch (Exception e) {
					succuss =false;
					e.printStackTrace();
				}
				
				
				
				if (resultCode == null || resultCode.trim().length() == 0)
					resultCode = "0";
				
				// Code "3" wins over succuss; any other non-success code gets the fixed message
				// asking the user to check the credentials.
				if (resultCode.trim().equals("3")){
					userResult = new UserResult(3, "用户不存在");
				}else if (succuss){
					// The fields take the server's login_name and password, which may differ from
					// what was typed, and those server values are what gets written to
					// preferences.
					this.username = loginname;
					this.password = loginpassword;
					
					this.lastLoginTime =  lastlogin_time;
					
					if (userPhoto == null || "".equals(userPhoto)) {
						userPhoto = "";
					}
					this.userPhoto = userPhoto;
					
					if (userPhone == null || "0".equals(userPhone)) {
						userPhone = null;
					}
					this.userPhone = userPhone;
					
					if (nickname == null || "".equals(nickname)) {
						nickname = "";
					}
					this.nickname = nickname;
					
					if (sex == null || "".equals(sex)) {
						sex = "";
					}
					this.sex = sex;
					
					if (birthday == null || "".equals(birthday)) {
						birthday = "";
					}
					this.birthday = birthday;
					
					this.fansCount = fansCount;
					this.attentionCount = attentionCount;
					
					SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.remove("username");
					editor.remove("password");
					editor.remove("syncaction");
					editor.remove("usersharetype");
					editor.commit();
					
					editor.putString("username", this.username);
					editor.putString("password", this.password);
					editor.putString("syncaction", autoShareAction);
					editor.putString("usersharetype", "0");
					editor.commit();
					
					/*save login history*/
					saveLoginHistory(context,this.username,this.password);
					userResult = new UserResult(1, "登录成功 ");
					
				}else{
					userResult = new UserResult(2, "登录失败,请检查用户名密码是否填写正确! ");
				}
				
				return userResult;
			}
		}
	}
	
	/**
	 * Creates an account bound to a share identity through the "autocreatebind" method and logs in
	 * as the account the server returns. For type 1 the platform user id replaces username and
	 * becomes weibo_uid, and expireIn is cleared. The token fields are sent from locals that this
	 * method sets to null. Success loads only name, password and last-login time, not the rest of
	 * the profile.
	 */
	public final UserResult autoCreateBind(String username, String password, int shareType, String expireIn,Context context){
		
		String operator = Build.MANUFACTURER;
		if (operator == null)
			operator = "";
			
		String manufacturer = getDeviceId(context);		
		if (manufacturer == null)
			manufacturer = "";
			
		String deviceid = Build.MODEL;
		if (deviceid == null)
			deviceid = "";
			
		String uuid = getDeviceUuid(context);
		String mac = getMacAddress(context);

		String packageName = null;
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String token = null;
		String tokenSecret = null;
		String sina_usercode = "";
		if (shareType == 1){
			// Any exception in the platform lookup is swallowed, so the request still goes out
			// with the caller's username and expireIn.
			try{
				
				app.social.ApiClient client = new app.social.ApiClient();
				client.setAccessToken(token);
				sina.model.User sinaUser = client.getUserInfo(app.social.ApiClient.accessToken);
				username = sinaUser.getId();
				sina_usercode = sinaUser.getId();
				expireIn = "";
			}catch(Exception ex){}
		}
			
		long currenttime = System.currentTimeMillis();
		String md5 = CodecUtil.getSignedUrl(context, currenttime + packageName);
		String json = "{\"shareusername\":\"" + escapeJson(username) + "\"" +
		"," +
		"\"sharepassword\":\"" + escapeJson(password) + "\"" +
		"," +
		"\"access_token\":\"" + escapeJson(token) + "\"" +
		"," +
		"\"access_token_secret\":\"" + escapeJson(tokenSecret) + "\"" +
		"," +
		"\"sharetype\":\"" + shareType + "\"" +
		"," +
		"\"manufacturer\":\"" + escapeJson(operator) + "\"" +
		"," +
		"\"deviceid\":\"" + escapeJson(manufacturer) + "\"" +
		"," +
		"\"model\":\"" + escapeJson(deviceid) + "\"" +
		"," +
		"\"mac\":\"" + escapeJson(mac) + "\"" +
		"," +
		"\"weibo_uid\":\"" + escapeJson(sina_usercode) + "\"" +
		"," +
		"\"expireIn\":\"" + escapeJson(expireIn) + "\"" +
		"," +
		"\"packagename\":\"" + escapeJson(packageName) + "\"" +
		"," +
		"\"currenttime\":\"" + currenttime + "\"" +
		"," +
		"\"key\":\"" + escapeJson(md5) + "\"" +
		"," +
		"\"uuid\":\"" + escapeJson(uuid) + "\"" +
		"}";
		
		String res = CipherUtils.encrypt(json);
		if (res == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new UserResult(2, "autocreatebind失败");
		}
		else{
			
			Logger.verbose(logTag, "json encrypt:" + res);
			String url = serverUrl + "?method=autocreatebind";
			
			long startTime= System.currentTimeMillis();
			res = HttpUtil.postText(url, res);
			long endTime = System.currentTimeMillis();
			Logger.verbose(logTag, "request address:" + url +
				" used " + (endTime - startTime) + "ms");
			
			if (res == null || res.trim().length() == 0){
				Logger.verbose(logTag, "failed response is null! res:" + res);
				return new UserResult(2, "autocreatebind失败");
			}
			else{
			
				Logger.verbose(logTag, "res:" + res);
				res = CipherUtils.decrypt(res);

				org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
			
				String resultCode = null;
				boolean succuss = false;
				
				String loginname = null;
				String loginpassword = null;
				String lastlogin_time = null;
				
				try {
					
					resultCode = jObject.getString("resultCode");			
					
					if (resultCode !=null && resultCode.trim().length() > 0) {
						if (resultCode.trim().equals("1")) {
							
							succuss = true;
													
							autoShareAction = jObject.getString("autoShareAction");
							
							loginname = jObject.getString("login_name");
							
							loginpassword = jObject.getString("password");
							
							lastlogin_time = jObject.getString("lastlogin_time");
							
							/* add account */
							try {
								AccountFacade accountFacade = AccountFacade.getInstance();
								accountFacade.init(context);
								Logger.verbose(logTag, "addAccount");
								// The account is added with the server's login name and share type
								// 0, and a failure there does not fail the call.
								accountFacade.addAccount(loginname, loginpassword, 0, context);
							} catch (Exception e) {
								e.printStackTrace();
							}							
							/* fetch share bindings*/
							try {
								Logger.verbose(logTag, "get syncaction:" + autoShareAction);
								{
									String psharetypestr = jObject.getString("loginBindList");
									if ((psharetypestr !=null && !psharetypestr.trim().equals("[]"))){
										org.json.JSONArray arry = new org.json.JSONArray(psharetypestr);
										if (arry.length() > 0){
											for (int i = 0; i < arry.length();i++){
												org.json.JSONObject jobj = arry.getJSONObject(i);
												
												String shareName = jobj.getString("shareName");
												String sharePassword = jobj.getString("sharePassword");
												String sharetype = jobj.getString("shareType");		
												String shareToken = jobj.getString("access_token");
												String shareTokenSecret = jobj.getString("access_token_secret");
												
												ShareInfo info = new ShareInfo();
												info.setSharePassword(sharePassword);
												info.setShareUsername(shareName);
												info.setShareType(Integer.parseInt(sharetype));
												info.setShareName(AccountManager2.getShareName(Integer.parseInt(sharetype)));
												info.setAccessToken(shareToken);
												info.setAccessTokenSecret(shareTokenSecret);
												
												this.saveBinding(info, context);
												// Types 1 and 4 store their tokens under the entry's
												// "userCode", as the share logins do.
												if (NumberParser.parseNumber(sharetype,0) == 1 ||
														NumberParser.parseNumber(sharetype,0) == 4){
												  this.saveShareToken(Integer.parseInt(sharetype), jobj.getString("userCode"), context, info.getAccessToken(), jobj.getString("expireIn"));
												}
											}
										}
									}
								}
							} catch (Exception e) {
								succuss =false;
								e.printStackTrace();
							}
						}
					}
					
				} catch (Exception e) {
					succuss =false;
					e.printStackTrace();
				}
				
				UserResult userResult = null;
				
				if (resultCode == null || resultCode.trim().length() == 0)
					resultCode = "0";
				
				if (resultCode.trim().equals("3")){
					userResult = new UserResult(3, "用户不存在");
				}else if (succuss){
					this.username = loginname;
					this.password = loginpassword;
					
					this.lastLoginTime =  lastlogin_time;
					
					SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.remove("username");
					editor.remove("password");
					editor.remove("syncaction");
					editor.remove("usersharetype");
					editor.commit();
					
					editor.putString("username", this.username);
					editor.putString("password", this.password);
					editor.putString("syncaction", autoShareAction);
					editor.putString("usersharetype", "0");
					editor.commit();
					
					// setCredentials repeats the field assignment and resets userShareType to 0,
					// matching the "0" stored in preferences.
					this.setCredentials(this.username, this.password);
					AccountManager2.saveLoginHistory(context, this.username, this.password);
					userResult = new UserResult(1, "登录成功");
					
				}else{
					userResult = new UserResult(2, "登录失败,请检查用户名密码是否填写正确!");
				}
				
				return userResult;
			}
		}
		
	}
	
	/**
	 * Changes the auto-share setting on the server. It needs in-memory credentials and sends the
	 * given username and action to the "autoShare" method. Only on code 1 are autoShareAction and
	 * the "syncaction" preference updated; every failure returns code 2 with one fixed message.
	 */
	public final UserResult updateAutoShareAction(String username, String action, Context context){
		
		if (!this.isCredentialsSet())
			return new UserResult(2, "同步设置失败");
		
		String json = "{\"username\":\"" + escapeJson(username) + "\"" +
		"," +
		"\"autoshareaction\":\"" + escapeJson(action) + "\"" +
		"}";
		
		Logger.verbose(logTag, "json:" + json);
		String res = CipherUtils.encrypt(json);
		if (res == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new UserResult(2, "同步设置失败");
		}
		else{
			
			Logger.verbose(logTag, "json encrypt:" + res);
			String url = serverUrl + "?method=autoShare";
			
			long startTime= System.currentTimeMillis();
			res = HttpUtil.postText(url, res);
			long endTime = System.currentTimeMillis();
			Logger.verbose(logTag, "request address:" + url +
				" used " + (endTime - startTime) + "ms");
			
			if (res == null || res.trim().length() == 0){
				Logger.verbose(logTag, "failed response is null! res:" + res);
				return new UserResult(2, "同步设置失败");
			}
			else{
				Logger.verbose(logTag, "response:" + res);
				res = CipherUtils.decrypt(res);
				Logger.verbose(logTag, "response decrypt:" + res);
				
				org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
				
				UserResult userResult = null;
				
				try {
					int resultCode = jObject.getInt("resultCode");
					
					if (resultCode != 1){
						// The server message is read but not returned; a missing "message" key
						// throws a JSONException, which still leads to the same failure result.
						jObject.getString("message");
						Logger.verbose(logTag, "syancaction failed " + resultCode);
						userResult = new UserResult(2, "同步设置失败");
					}else{
						Logger.verbose(logTag, "syancaction success " + resultCode);
						autoShareAction = action;
						userResult = new UserResult(resultCode, "同步设置成功");
						
						SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("syncaction", action);
						editor.commit();
					}
				}
				catch(org.json.JSONException e) {
					e.printStackTrace();
					userResult = new UserResult(2, "同步设置失败");
				}
				
				return userResult;
			}
		}
	}
	
	/**
	 * Binds share credentials to an account through the "autobind" method, without checking for an
	 * existing in-memory login. Bindings are rebuilt from the reply, but each one uses the
	 * caller's share user name and password, not the entry's own values, and no tokens go to the
	 * platform preference files.
	 */
	public final UserResult autoBind(String username, String pwd, String shareusername, String sharepassword, int shareType, Context context,int action){
		
		String packageName = null;
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		long currenttime = System.currentTimeMillis();
		String md5 = CodecUtil.getSignedUrl(context, currenttime + packageName);
		
		String json = "{\"usercode\":\"" + escapeJson(username) + "\"" +
		"," +
		"\"password\":\"" + escapeJson(pwd) + "\"" +
		"," +
		"\"shareusername\":\"" + escapeJson(shareusername) + "\"" +
		"," +
		"\"sharepassword\":\"" + escapeJson(sharepassword) + "\"" +
		"," +
		"\"packagename\":\"" + escapeJson(packageName) + "\"" +
		"," +
		"\"currenttime\":\"" + currenttime + "\"" +
		"," +
		"\"key\":\"" + escapeJson(md5) + "\"" +
		"," +
		"\"sharetype\":\"" + shareType + "\"" +
		"," +
		"\"action\":\"" + action + "\"" +
		"}";
		
		String res = CipherUtils.encrypt(json);
		if (res == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new UserResult(2, "同步设置失败");
		}
		else{
			
			Logger.verbose(logTag, "json encrypt:" + res);
			String url = serverUrl + "?method=autobind";
			
			long startTime= System.currentTimeMillis();
			res = HttpUtil.postText(url, res);
			long endTime = System.currentTimeMillis();
			Logger.verbose(logTag, "request address:" + url +
				" used " + (endTime - startTime) + "ms");
			
			if (res == null || res.trim().length() == 0){
				Logger.verbose(logTag, "failed response is null! res:" + res);
				return new UserResult(2, "autobind失败");
			}
			else{
			
				Logger.verbose(logTag, "res:" + res);
				res = CipherUtils.decrypt(res);

				org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
			
				String resultCode = null;
				boolean succuss = false;
				String name = null;
				String pass = null;
				try {
					
					resultCode = jObject.getString("resultCode");			
					
					if (resultCode !=null && resultCode.trim().length() > 0) {
						if (resultCode.trim().equals("1")) {
							
							succuss = true;
													
							// On success only the auto-share value, login name and password are
							// read; the profile fields are not updated by this method.
							autoShareAction = jObject.getString("autoShareAction");
							
							name = jObject.getString("login_name");
							
							pass = jObject.getString("password");
							
							/* fetch share bindings*/
							try {
								Logger.verbose(logTag, "get syncaction:" + autoShareAction);
								{
									String psharetypestr = jObject.getString("loginBindList");
									if ((psharetypestr !=null && !psharetypestr.trim().equals("[]"))){
										org.json.JSONArray arry = new org.json.JSONArray(psharetypestr);
										if (arry.length() > 0){
											for (int i = 0; i < arry.length();i++){
												org.json.JSONObject jobj = arry.getJSONObject(i);
												
												jobj.getString("shareName");
												jobj.getString("sharePassword");
												String sharetype = jobj.getString("shareType");		
												String token = jobj.getString("access_token");
												String tokenSecret = jobj.getString("access_token_secret");
												
												ShareInfo info = new ShareInfo();
												// Every replayed entry gets the caller's share
												// credentials, so bindings of several types in the
												// reply all carry the same user name and password.
												info.setSharePassword(sharepassword);
												info.setShareUsername(shareusername);
												info.setShareType(Integer.parseInt(sharetype));
												info.setShareName(AccountManager2.getShareName(Integer.parseInt(sharetype)));
												info.setAccessToken(token);
												info.setAccessTokenSecret(tokenSecret);
												
												this.saveBinding(info, context);
											}
										}
									}
								}
							} catch (Exception e) {
								succuss =false;
								e.printStackTrace();
							}
						}
					}
					
				} catch (Exception e) {
					succuss =false;
					e.printStackTrace();
				}
				
				UserResult userResult = null;
				
				if (resultCode == null || resultCode.trim().length() == 0)
					resultCode = "0";
				
				if (resultCode.trim().equals("3")){
					userResult = new UserResult(3, "用户不存在");
				}else{
					Logger.verbose(logTag, "succuss:" + succuss);
					
					if (succuss){
						this.username = name;
						this.password = pass;
						
						SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
								Context.MODE_PRIVATE);
					
						SharedPreferences.Editor editor = sp.edit();
						editor.remove("username");
						editor.remove("password");
						editor.remove("syncaction");
						editor.remove("usersharetype");
						editor.commit();
						
						editor.putString("username", this.username);
						editor.putString("password", this.password);
						editor.putString("syncaction", autoShareAction);
						// Unlike the other login paths, the stored usersharetype is the share type
						// passed in. setCredentials below still resets the in-memory userShareType
						// to 0.
						editor.putString("usersharetype", Integer.toString(shareType));
						editor.commit();
						
						this.setCredentials(this.username, this.password);
						
						userResult = new UserResult(1, "登录成功");
						
					}else{
						userResult = new UserResult(2, "登录失败,请检查用户名密码是否填写正确!");
					}
				}
						
				return userResult;
			}
		}
	}
	
	/**
	 * Submits profile details together with share credentials to ApiUrls2.autoBindUrl, not to a
	 * serverUrl method. On success the caller's username and pwd, not the server's login_name,
	 * become the current credentials, and the server's profile fields are stored. There is no
	 * code-3 branch; a failure returns the server's decoded message, which is null when the reply
	 * had none.
	 */
	public final UserResult supplyUserInfo(String username, String pwd, String nickname, String sex, String birthday, 
			String shareusername, String sharepassword, String 
			access_token, String access_token_secret, int shareType, String expirein,Context context){
		String appid = null;
		String sexencode = null;
		String nicknameencode = null;
		try {
			// The username, sex and nickname are URL-encoded as GBK before JSON escaping.
			// sexencode stays null when sex is blank, and nicknameencode becomes "". An encoding
			// failure is only logged and leaves whichever values were already set.
			appid = URLEncoder.encode(username,"gbk");
			
			if (sex != null && sex.trim().length() > 0)
				sexencode = URLEncoder.encode(sex,"gbk");
			
			nicknameencode = "";
			
			if (nickname != null && nickname.trim().length() > 0)
				nicknameencode = URLEncoder.encode(nickname,"gbk");
			
		} catch (UnsupportedEncodingException e) {
		    Logger.verbose(logTag, "supplyUserInfo encode error");
		    e.printStackTrace();
		}
		
		String operator = Build.MANUFACTURER;
		if (operator == null)
			operator = "";

		
		String manufacturer = getDeviceId(context);		
		if (manufacturer == null)
			manufacturer = "";
			
		String deviceid = Build.MODEL;
		if (deviceid == null)
			deviceid = "";
			
		String uuid = getDeviceUuid(context);
		String mac = getMacAddress(context);

		String packageName = null;
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String sina_usercode = "";
		// For type 1 the platform user id replaces shareusername and becomes weibo_uid. A lookup
		// failure is swallowed and the caller's value is kept.
		if (shareType == 1){
			try{
				
				app.social.ApiClient client = new app.social.ApiClient();
				client.setAccessToken(access_token);
				sina.model.User sinaUser = client.getUserInfo(app.social.ApiClient.accessToken);
				shareusername = sinaUser.getId();
				sina_usercode = sinaUser.getId();
				
				if (expirein == null || expirein.trim().length() == 0)
				    expirein = "";
				
			}catch(Exception ex){}
		}
			
		long currenttime = System.currentTimeMillis();
		String md5 = CodecUtil.getSignedUrl(context, currenttime + packageName);
		String json = "{\"shareusername\":\"" + escapeJson(shareusername) + "\"" +
		"," +
		"\"sharepassword\":\"" + escapeJson(sharepassword) + "\"" +
		"," +
		"\"username\":\"" + escapeJson(appid) + "\"" +
		"," +
		"\"password\":\"" + escapeJson(pwd) + "\"" +
		"," +
		"\"sex\":\"" + escapeJson(sexencode) + "\"" +
		"," +
		"\"nickname\":\"" + escapeJson(nicknameencode) + "\"" +
		"," +
		"\"birthday\":\"" + escapeJson(birthday) + "\"" +
		"," +
		"\"access_token\":\"" + escapeJson(access_token) + "\"" +
		"," +
		"\"access_token_secret\":\"" + escapeJson(access_token_secret) + "\"" +
		"," +
		"\"sharetype\":\"" + shareType + "\"" +
		"," +
		"\"manufacturer\":\"" + escapeJson(operator) + "\"" +
		"," +
		"\"deviceid\":\"" + escapeJson(manufacturer) + "\"" +
		"," +
		"\"model\":\"" + escapeJson(deviceid) + "\"" +
		"," +
		"\"mac\":\"" + escapeJson(mac) + "\"" +
		"," +
		"\"weibo_uid\":\"" + escapeJson(sina_usercode) + "\"" +
		"," +
		"\"expireIn\":\"" + escapeJson(expirein) + "\"" +
		"," +
		"\"packagename\":\"" + escapeJson(packageName) + "\"" +
		"," +
		"\"currenttime\":\"" + currenttime + "\"" +
		"," +
		"\"key\":\"" + escapeJson(md5) + "\"" +
		"," +
		"\"uuid\":\"" + escapeJson(uuid) + "\"" +
		"}";
		
		String res = CipherUtils.encrypt(json);
		
		if (res == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new UserResult(2, "supplyUserInfo失败");
		}
		else{
			
			Logger.verbose(logTag, "json encrypt:" + res);
			String url = ApiUrls2.autoBindUrl;
			
			long startTime= System.currentTimeMillis();
			res = HttpUtil.postText(url, res);
			long endTime = System.currentTimeMillis();
			Logger.verbose(logTag, "request address:" + url +
				" used " + (endTime - startTime) + "ms");
			
			if (res == null || res.trim().length() == 0){
				Logger.verbose(logTag, "failed response is null! res:" + res);
				return new UserResult(2, "完善个人信息失败");
			}
			else{
			
				Logger.verbose(logTag, "res:" + res);
				res = CipherUtils.decrypt(res);
	
				org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
			
				String resultCode = null;
				String rmess = null;
				boolean succuss = false;
				
				String loginname = null;
				String loginpassword = null;
				String lastlogin_time = null;
				String userPhoto = null;
				String userPhone = null;
				String nick = null; 
				String sexname = null;
				String birthdayname = null;
				long fansCount = 0L;
				long attentionCount = 0L;
				
				try {
					
					resultCode = jObject.getString("resultCode");
					
					if (jObject.has("message")) {
						rmess = jObject.getString("message");
						if (rmess != null && rmess.trim().length() > 0) {
							rmess = CodecUtil.urlDecode(rmess,"gbk");
						}
					}			
					
					if (resultCode !=null && resultCode.trim().length() > 0) {
						if (resultCode.trim().equals("1")) {
							
							succuss = true;
													
							autoShareAction = jObject.getString("autoShareAction");
							
							loginname = jObject.getString("login_name");
							
							// 登录密码
							loginpassword = jObject.getString("password");
							
							// 最后登录时间
							lastlogin_time = jObject.getString("lastlogin_time");
							
							userPhoto = jObject.getString("userPhoto");	
							
							userPhone = jObject.getString("userPhone");
							
							nick = jObject.getString("nickname");
							nick = CodecUtil.urlDecode(nick,"GBK");

							sexname = jObject.getString("sex");
							sexname = CodecUtil.urlDecode(sexname,"GBK");
							
							birthdayname = jObject.getString("birthday");
							
							fansCount = jObject.getLong("fansCount");
							
							attentionCount = jObject.getLong("attentionCount");
							
							try {
								AccountFacade accountFacade = AccountFacade.getInstance();
								accountFacade.init(context);
								Logger.verbose(logTag, "addAccount");
								accountFacade.addAccount(loginname, loginpassword, 0, context);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
														
							/* fetch share bindings*/
							try {
								Logger.verbose(logTag, "get syncaction:" + autoShareAction);
								{
									String psharetypestr = jObject.getString("loginBindList");
									if ((psharetypestr !=null && !psharetypestr.trim().equals("[]"))){
										org.json.JSONArray arry = new org.json.JSONArray(psharetypestr);
										if (arry.length() > 0){
											for (int i = 0; i < arry.length();i++){
												org.json.JSONObject jobj = arry.getJSONObject(i);
												
												String shareName = jobj.getString("shareName");
												String sharePassword = jobj.getString("sharePassword");
												String sharetype = jobj.getString("shareType");
												
												ShareInfo info = new ShareInfo();
												info.setSharePassword(sharePassword);
												info.setShareUsername(shareName);
												info.setShareType(NumberParser.parseNumber(sharetype, 0));
												info.setShareName(AccountManager2.getShareName(Integer.parseInt(sharetype)));
												info.setAccessToken(jobj.getString("access_token"));
												info.setAccessTokenSecret(jobj.getString("access_token_secret"));
												
											    // A non-blank access_token from the caller replaces
											    // the token on every replayed binding, whatever its
											    // type.
											    if (access_token != null && access_token.trim().length() > 0){
													info.setAccessToken(access_token);
												}
											    
												this.saveBinding(info, context);
												if (NumberParser.parseNumber(sharetype, 0) == 1 ||
														NumberParser.parseNumber(sharetype, 0) == 4)
													this.saveShareToken(NumberParser.parseNumber(sharetype, 1), jobj.getString("userCode"), context, info.getAccessToken(), jobj.getString("expireIn"));
											}
										}
									}
								}
							} catch (Exception e) {
								succuss =false;
								e.printStackTrace();
							}
						}
					}
					
				} catch (Exception e) {
					succuss =false;
					e.printStackTrace();
				}
				
				UserResult userResult = null;
				
				if (succuss){
					this.username = username;
					this.password = pwd;
					
					this.lastLoginTime =  lastlogin_time;
					
					if (userPhoto == null || "".equals(userPhoto)) {
						userPhoto = "";
					}
					this.userPhoto = userPhoto;
					
					if (userPhone == null || "0".equals(userPhone)) {
						userPhone = null;
					}
					this.userPhone = userPhone;
					
					if (nick == null || "".equals(nick)) {
						nick = "";
					}
					this.nickname = nick;
					
					if (sexname == null || "".equals(sexname)) {
						sexname = "";
					}
					this.sex = sexname;
					
					if (birthdayname == null || "".equals(birthdayname)) {
						birthdayname = "";
					}
					this.birthday = birthdayname;
					
					this.fansCount = fansCount;
					this.attentionCount = attentionCount;
					
					SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
					Context.MODE_PRIVATE);
				
					SharedPreferences.Editor editor = sp.edit();
					editor.remove("username");
					editor.remove("password");
					// The nickname key is cleared and rewritten along with the credentials, and
					// syncaction is set to the fixed "1,2" instead of the server's
					// autoShareAction.
					editor.remove("nickname");
					editor.remove("syncaction");
					editor.remove("usersharetype");
					editor.commit();
					
					editor.putString("username", this.username);
					editor.putString("password", this.password);
					editor.putString("nickname", this.nickname);
					editor.putString("syncaction", "1,2");
					editor.putString("usersharetype", "0");
					editor.commit();

					// The call passes the caller's credentials, which are already in the fields,
					// and resets userShareType to 0 to match the stored "0".
					this.setCredentials(username, pwd);
					/*save login history*/
					AccountManager2.saveLoginHistory(context, username, pwd);
					userResult = new UserResult(1, "提交成功");
					
				}else{
					userResult = new UserResult(2, rmess);
				}
				
				return userResult;
			}
		}
	}

	public final String getAccessToken() {
		return this.accessToken;
	}
	
    /**
     * Sends a share token to the "authorize" method and returns the message text produced by
     * handleAuthorizeResponse. It returns "" without any request when context, token or share user
     * name is missing or blank, or when expirein is blank; a null secret is sent as "".
     */
    public final String authorizeShare(Context context, String access_token, String shareusername, int sharetype, 
    		String packagename, String sharepassword, String access_token_secret, String weiboId, String expirein) {
    	
    	String result = "";
    	
    	if (context == null || access_token == null || shareusername == null || 
    			access_token.trim().length() == 0|| shareusername.trim().length() == 0)
    		return result;
    	
    	if (expirein == null || expirein.trim().length() == 0)
    		return result;
    	
    	if (access_token_secret == null)
    		access_token_secret = "";
    	
    	String json = "{\"shareusername\":\"" + escapeJson(shareusername) + "\"" +
        "," +
        "\"access_token\":\"" + escapeJson(access_token) + "\"" +
        "," +
        "\"sharetype\":\"" + sharetype + "\"" +
        "," +
        "\"sharepassword\":\"" + escapeJson(sharepassword) + "\"" +
        "," +
        "\"expireIn\":\"" + escapeJson(expirein) + "\"" +
        "," +
        "\"usercode\":\"" + escapeJson(resolveUsername(shareusername, context)) + "\"" +
        "," +
        "\"access_token_secret\":\"" + escapeJson(access_token_secret) + "\"" +
        "," +
        "\"weibo_uid\":\"" + escapeJson(weiboId) + "\"" +
        "," +
        "\"packagename\":\"" + escapeJson(packagename) + "\"" +
        "}";
        
        String res = CipherUtils.encrypt(json);
        
        Logger.verbose(logTag, res);	
        // No null check is made on the encryption result or the reply between these steps;
        // handleAuthorizeResponse maps a reply that cannot be parsed to its fixed failure text.
        res = HttpUtil.postText(this.serverUrl
					+ "?method=authorize", res);
		res = CipherUtils.decrypt(res);
		Logger.verbose(logTag, "response decrypt:" + res);
	
		result = handleAuthorizeResponse(sharetype, shareusername, context, access_token, expirein, res);
        
        return result;
	}
    
    /**
     * Form-posts a nickname change to the "upnickname" method with each field URL-encoded as GBK.
     * It returns the raw reply, or null when any step throws.
     */
    public final String updateNickname(String nickName, String userName,String type){
    	String response = null;
    	
    	try {
    		
    		Map params = new HashMap();
        	params.put("username", CodecUtil.urlEncode(userName,"gbk"));
    		params.put("content", CodecUtil.urlEncode(nickName,"gbk"));
    		params.put("type", CodecUtil.urlEncode(type,"gbk"));
    		
    		response = HttpUtil.postForm(this.serverUrl
					+ "?method=upnickname", params);
             
		} catch (Exception e) {
			response = null;
		}

    	return response;
    }
    
	public final void setUserShareType(int usershareType) {
		this.userShareType = usershareType;
	}

	public final void saveShareToken(int sharetype, String username, Context context, String token,
			String expireIn) {
		try{
			String key = this.resolveUsername(username, context);

			if (token != null && token.trim().length() > 0 &&
					key != null && key.trim().length() > 0 &&
					expireIn != null && expireIn.trim().length() > 0){	
				DownloadSettings.putStringPref(context, context.getPackageName()
						+ AccountManager2.getPlatformKey(sharetype, 2),
						new StringBuilder().append(
								AccountManager2.getPlatformKey(sharetype, 0))
								.append("_").append(key).toString(), token);

				DownloadSettings.putStringPref(context, context.getPackageName()
						+ AccountManager2.getPlatformKey(sharetype, 2),
						new StringBuilder().append(
								AccountManager2.getPlatformKey(sharetype, 1))
								.append("_").append(key).toString(), expireIn);
			}
			
		}catch(Exception ex){}
	}
	
	/**
	 * Routes the user after an app start. Only AccountFacade is asked for credentials here; there
	 * is no preference fallback as in the static login. A non-numeric stored share type throws
	 * from Integer.parseInt, since there is no catch. Without credentials the new-user login
	 * screen opens.
	 */
	public final void autoLogin(Context context) {
		String username = null;
		String password = null;
		int usersharetype = 0;
				
			
		AccountFacade accountFacade = AccountFacade.getInstance();
		accountFacade.init(context);
		UserCredentials credentials = accountFacade.getCredentials(context);
			
		if (credentials != null){
			credentials.isValid();
			username = credentials.getUsername();
			password = credentials.getPassword();
			usersharetype = Integer.parseInt(credentials.getShareType());
		}
		
			Logger.verbose(">>>>>>login", "username:[" + username + "]");
			Logger.verbose(">>>>>>login", "usersharetype:[" + usersharetype + "]");
			
		if (username != null && username.trim().length() > 0 &&
					password != null && password.trim().length() > 0){
			this.username = username;
			this.password = password;
				
			// With at least one in-memory binding the user is sent straight on. The target depends
			// on which package prefix loginClassName contains, and every other case opens
			// UserActivity.
			if (this.shareBindings != null &&
					this.shareBindings.size() != 0){
					   // 绑定过 后调转
						if (this.loginClassName != null && loginClassName.indexOf("com.allavel.ssmapp") != -1){
							Intent intent = new Intent();
							intent.setClassName(context, loginClassName);
							context.startActivity(intent);
						}else if (this.loginClassName != null && loginClassName.indexOf("com.allavel.shortvideo.mv") != -1){
							// The package is everything before the last dot of the class name. For
							// example, "com.allavel.shortvideo.mv.Main" gives
							// "com.allavel.shortvideo.mv", which is passed to the favorites
							// directory sync before UserActivity opens.
							String packagename = loginClassName.substring(0, loginClassName.lastIndexOf("."));
							CloudFavoritesSync.syncDirectories(context, packagename);
							Intent intent = new Intent();
							intent.setClass(context, com.allavel.user.UserActivity.class);
							context.startActivity(intent);
						}else{
							Intent intent = new Intent();
							intent.setClass(context, com.allavel.user.UserActivity.class);
							context.startActivity(intent);
						}	
				}else{
						// Without bindings the login runs in the background through RegisterTask2.
						// The credentials and share type are passed as string parameters, and
						// LoginSuccessCallback and LoginErrorHandler3 handle the outcome with this
						// instance.
						AsyncTaskRunner registerAsyncTaskRunner = new AsyncTaskRunner(
								context);
						registerAsyncTaskRunner.setMessage("跳转中,请稍等...");
						registerAsyncTaskRunner.addParam("username", username);
						registerAsyncTaskRunner.addParam("password", password);
						registerAsyncTaskRunner.addParam("usersharetype", usersharetype + "");
						registerAsyncTaskRunner
								.setTask(new RegisterTask2(this));
						registerAsyncTaskRunner
								.setOnResultListener(new LoginSuccessCallback(
										this));
						registerAsyncTaskRunner
								.setOnErrorListener(new LoginErrorHandler3(this));
						registerAsyncTaskRunner.execute();
					}
		}else{
			Intent intent = new Intent();
			intent.setClass(context		,NewUserLoginActivity.class);
			context.startActivity(intent);
		}

	}

	/**
	 * The redirect target has to be set before autoLogin, because autoLogin reads loginClassName
	 * to pick where to go.
	 */
	public final void setLoginRedirect(Context context, String className) {
		this.loginClassName = className;
		autoLogin(context);
	}
	
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Signs the user out. It clears the credential and sync keys, the in-memory bindings and the
	 * five "share_0" to "share_4" keys, empties the credential fields, clears the favorites cache
	 * and removes the AccountFacade account, then opens the login target. The login history file
	 * and the platform token files are left as they are. The context is cast to Activity for
	 * removeAccount, so a non-Activity context throws ClassCastException there.
	 */
	public final void logout(Context context) {
		SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
		Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("username");
		editor.remove("password");
		editor.remove("usersharetype");
		editor.remove("syncaction");
		editor.commit();		
		
		this.shareBindings = new ArrayList();
		SharedPreferences sp2 = context.getSharedPreferences("KuaiShouUserService_share",
				Context.MODE_PRIVATE);
			
				SharedPreferences.Editor editor2 = sp2.edit();
				editor2.remove("share_0");
				editor2.remove("share_1");
				editor2.remove("share_2");
				editor2.remove("share_3");
				editor2.remove("share_4");
				editor2.commit();	
				
		// Only username and password are reset; profile fields such as nickname and fansCount keep
		// their last values.
		this.username = null;
		this.password = null;
		
		// 清空帐号时调用
		FavoriteService.getInstance();
		FavoriteService.clearCache(context);
		
		AccountFacade accountFacade = AccountFacade.getInstance();
		accountFacade.init(context);
		accountFacade.removeAccount((Activity) context);
		
		Logger.verbose(">>>>>>logout", "logout!");
		openLoginTarget(context);
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	/** Follows the app's account on the site; the site's answer, or null if the follow failed. */
	public final String createFriendship(String username, String password, int sharetype,
			Context context) {
		// For type 1, the stored token of the logged-in user is put into the ApiClient token
		// cache. An API key is then chosen by package name, and the reply of fetchToken on a
		// ShareServiceFactory2 client is returned. Other types call fetchToken on their
		// ShareService with a target id, which is set only for type 2 and is null otherwise. Any
		// exception is printed and gives null.
		try{
			ShareServiceFactory.getInstance();
		    ShareService share = ShareServiceFactory
				.getShareService(sharetype); 
			String tartgetUserId = null;
			
			if (sharetype == 1)
			{
				String sharename = "";
				// Without a login the token lookup is skipped and sharename stays "", which is
				// still non-null, so an empty value goes into the token cache.
				if (AccountManager2.isLoggedIn(context)){
					sharename = getShareAccessToken(AccountManager2.instance.username, context, sharetype);
				}
				
				if (sharename != null && sharetype == 1){
					app.social.ApiClient.tokenCache = sharename;					
				}else if (sharename != null && sharetype == 4)
                {
                    app.auth.OAuthHelper.accessToken = sharename;                    
                }
				
				String apiKey = ApiUrls2.gaoxiaoSinaApiKey; 
				ShareServiceFactory2.getInstance();
				// The package-name test decides the API key: packages containing
				// "weibo.shortgaoxiao" keep the gaoxiao key, and all others read the key from the
				// sinaApiKey string resource.
				if (!context.getPackageName().toLowerCase().contains("weibo.shortgaoxiao")) {
					apiKey = context.getString(StringIds.sinaApiKey);
				}
				return ShareServiceFactory2.createShareClient(sharetype).fetchToken(apiKey);
			}else{
				// Type 2 reconfigures the shared QQWeiboService client with the package-dependent
				// key pair and picks the matching target user id before fetchToken is called.
				if (sharetype == 2) {
					QQWeiboService oauth = (QQWeiboService) QQWeiboService
							.getInstance();
					if (context.getPackageName().toLowerCase().contains(
							"weibo.shortgaoxiao")) {
						tartgetUserId = ApiUrls2.gaoxiaoQqTargetUserId;
						oauth.initClient(ApiUrls2.partnerId, ApiUrls2.appSecret);
					} else {
						tartgetUserId = ApiUrls2.qqTargetUserId;
						oauth.initClient(ApiUrls2.apiKeyFirst,
								ApiUrls2.apiSecretFirst);
					}
				}
				
				Logger.verbose(logTag,
						"response createFriendship begin! "
								+ "tartgetUserId:"
								+ tartgetUserId
								+ " userId:"
								+ username);

				String result = share.fetchToken(tartgetUserId);

				Logger.verbose(logTag,
						"response createFriendship end!");
				return result;
			}	
			
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Registers an account through the "register" method. Blank input returns code 2 at once. On
	 * code 1 the fields, the main preferences, AccountFacade and the login history are all
	 * updated, and for a non-zero sharetype the same credentials are bound through bindShare. The
	 * result code is the server's; the message is a fixed success text or the server's message
	 * URL-decoded as GBK. Any exception gives code 2.
	 */
	public final UserResult register(String username, String password, int sharetype,
			Context context) {
		UserResult userResult = null;
		if (username == null || username.trim().length() == 0 ||
				password == null || password.trim().length() == 0) {
			userResult = new UserResult(2, "注册失败,用户名密码没有填全");
			return userResult;
		}
		
		String packageName = null;
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The partner code comes from the partnerCode string resource, so every build sends its
		// own value, and "resourcecode" is always 1.
		String channelcode = context.getString(StringIds.partnerCode);
		
		long currenttime = System.currentTimeMillis();
		String md5 = CodecUtil.getSignedUrl(context, currenttime + packageName);
		String json = "{\"username\":\"" + escapeJson(username) + "\"" +
			"," +
			"\"password\":\"" + escapeJson(password) + "\"" +
			"," +
			"\"resourcecode\":\"" + 1 + "\"" +
			"," +
			"\"partnercode\":\"" + escapeJson(channelcode) + "\"" +
			"," +
			"\"packagename\":\"" + escapeJson(packageName) + "\"" +
			"," +
			"\"currenttime\":\"" + currenttime + "\"" +
			"," +
			"\"key\":\"" + escapeJson(md5) + "\"" +
			"}";
		
		String res = CipherUtils.encrypt(json);
		if (res == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			userResult = new UserResult(2, "注册失败");
			return userResult;
		}
		else{
			Logger.verbose(logTag, "json encrypt:" + res);
			String url = this.serverUrl + "?method=register";
			
			long startTime= System.currentTimeMillis();
			res = HttpUtil.postText(url, res);
			
			long endTime = System.currentTimeMillis();
			Logger.verbose(logTag, "request address:" + url +
				" used " + (endTime - startTime) + "ms");
			
			if (res == null || res.trim().length() == 0){
				Logger.verbose(logTag, "failed response is null! res:" + res);
				userResult = new UserResult(2, "注册失败");
				return userResult;
			}
			else{
				Logger.verbose(logTag, "res:" + res);
	            res = CipherUtils.decrypt(res);
	            Logger.verbose(logTag, "res decrypt:" + res);
	            
				org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
			
				try {
					int result = jObject.getInt("resultCode");
					
					if (result != 1){
						res = URLDecoder.decode(jObject.getString("message"), "GBK");
						Logger.verbose(logTag, "register failed result=" +
							result);
					}else{
						res = "注册成功";
						Logger.verbose(logTag, "register success result=" +
							result);
						
						this.username = username;
						this.password = password;
						
						SharedPreferences sp = context.getSharedPreferences("KuaiShouUserService",
						Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("username", username);
						editor.putString("password", password);
						// Stores the userShareType held before this call, since the field is
						// updated to sharetype only further down.
						editor.putString("usersharetype", String.valueOf(this.userShareType));
						editor.commit();
						
						AccountFacade accountFacade = AccountFacade.getInstance();
						accountFacade.init(context);
						// The context is cast to Activity here, so registering from a non-Activity
						// context throws. The outer catch turns that into the code-2 failure after
						// the preferences were already written.
						if (accountFacade.addAccount(username, password, sharetype, (Activity)context))
							Logger.verbose(logTag, "account result=" +
								result);
						AccountManager2.saveLoginHistory(context, username, password);
						
						if (sharetype != 0){
							
							this.userShareType = sharetype;
							
							// bindShare needs the fields set just above and reuses the new
							// account's name and password as the share credentials. It passes null
							// for the name, token, secret and expiry.
							UserResult shareResult = this.bindShare(sharetype, null, username, password, context,null,null,null);
		
							// bindShare already calls saveBinding on success with its own
							// ShareInfo, so this second call finds an existing binding of that
							// type and changes nothing.
							if (shareResult.getCode() == 1){
								ShareInfo info = new ShareInfo();
								info.setShareType(sharetype);
								info.setShareUsername(username);
								info.setSharePassword(password);	
								this.saveBinding(info, context);
							}
						}
					}
					
					userResult = new UserResult(result, res);
				} catch (Exception e) {
					e.printStackTrace();					
					userResult = new UserResult(2, "注册失败");
				}
			
				return userResult;
			}		
		}
	}
	
	public final String getUserPhoto() {
		return this.userPhoto;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;	
	}

	/**
	 * Searches the in-memory list only; the persisted "share_<type>" keys are checked by
	 * hasShareBinding instead.
	 */
	public final boolean hasBinding(int sharetype) {
		boolean result = false;
		
		if (this.shareBindings == null || this.shareBindings.size() == 0)
			return result;
		
		Iterator it = this.shareBindings.iterator();
		while (it.hasNext()){
			ShareInfo share = (ShareInfo)it.next();
			if (share.getShareType() == sharetype){
				result = true;
				break;
			}
		}
		
		return result;
	}

	/**
	 * Returns the first in-memory entry of the type, the same object held in the list, or null
	 * when there is none.
	 */
	public final ShareInfo getBinding(int shareType) {
		if (this.shareBindings == null ||
				this.shareBindings.size() == 0)
			return null;
		
		Iterator it = this.shareBindings.iterator();
    	while (it.hasNext()){
    		ShareInfo shareInfo = (ShareInfo)it.next();
    		if (shareInfo.getShareType() == shareType)
    			return shareInfo;
    	}
    	
        return null;
	}
	
	/**
	 * Removes a share binding by sending action "2" to the "bind" method. It needs in-memory
	 * credentials and a non-zero type. Only on server code 1 is the local binding and its
	 * preference key removed; other codes return the server's raw message.
	 */
	public final UserResult unbind(String shareUsername, String sharrPassword, int shareType, Context context){
		
		if (!this.isCredentialsSet())
			return new UserResult(2, "解绑定失败");
		
		if (shareType == 0)
			return new UserResult(2, "解绑定失败");
		
		if (!isCredentialsSet())
			return new UserResult(2, "解绑定失败");
		
		String packageName = null;
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The usercode is the in-memory username, so this must run after a login has filled the
		// fields.
		String json = "{\"action\":\"" + 2 + "\"" +
		"," +
		"\"usercode\":\"" + escapeJson(this.username) + "\"" +
		"," +
		"\"shareusername\":\"" + escapeJson(shareUsername) + "\"" +
		"," +
		"\"sharepassword\":\"" + escapeJson(sharrPassword) + "\"" +
		"," +
		"\"packagename\":\"" + escapeJson(packageName) + "\"" +
		"," +
		"\"sharetype\":\"" + shareType + "\"" +
		"}";
		
		String res = CipherUtils.encrypt(json);
		if (res == null) {
			Logger.verbose(logTag, "encrypt failed response is null!");
			return new UserResult(2, "解绑定失败");
		}
		else{
			
			Logger.verbose(logTag, "json encrypt:" + res);
			String url = serverUrl + "?method=bind";
			long startTime= System.currentTimeMillis();
			res = HttpUtil.postText(url, res);
			long endTime = System.currentTimeMillis();
			Logger.verbose(logTag, "request address:" + url +
				" used " + (endTime - startTime) + "ms");
			if (res == null || res.trim().length() == 0){
				Logger.verbose(logTag, "failed response is null! res:" + res);
				return new UserResult(2, "解绑定失败");
			}
			else{
				Logger.verbose(logTag, "response:" + res);
				
				res = CipherUtils.decrypt(res);
				Logger.verbose(logTag, "response decrypt:" + res);
				
				org.json.JSONObject jObject = AccountManager2.parseJsonObject(res);
				
				UserResult userResult = null;

				try {
					int resultCode = jObject.getInt("resultCode");
					
					if (resultCode != 1){
						res= jObject.getString("message");				
					}else{
						this.removeBinding(shareType,context);
						res = "解绑定成功";
					}
					
					userResult = new UserResult(resultCode, res);
				}
				catch(org.json.JSONException e) {
					e.printStackTrace();
					
					userResult = new UserResult(2, "解绑定失败");
				}
				
				return userResult;
			}
		}
	}
	
	public final String getNickname() {
		return this.nickname;
	}

	/**
	 * Opens the saved redirect class with FLAG_ACTIVITY_CLEAR_TOP. With no target, an Activity
	 * context is finished, and any other context is left alone.
	 */
	public final void openLoginTarget(Context context) {
		
		if (this.loginClassName == null){
			if (context instanceof Activity)
				((Activity)context).finish();
			return;
		}

		Intent intent = new Intent();
		intent.setClassName(context, this.loginClassName);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	public final void setPhone(String phone) {
		this.userPhone = phone;
	}

	public final String getSex() {
		return this.sex;
	}

	public final String getBirthday() {
		return this.birthday;
	}
	
	public final void setUsername(String username) {
		this.username = username;
	}

	public final long getFansCount() {
		return this.fansCount;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final long getAttentionCount() {
		return this.attentionCount;
	}

	public final String getPhone() {
		return this.userPhone;
	}

	public final int getUserShareType() {
		return this.userShareType;
	}

	public final String getUsername() {
		return this.username;
	}

	public final String getPassword() {
		return this.password;
	}

	/**
	 * Returns the live list, not a copy. Adding to it bypasses saveBinding and its one-per-type
	 * check and preference write, and removeBinding and logout later replace the field with a new
	 * list.
	 */
	public final ArrayList getBindings() {
		return this.shareBindings;
	}
	
	public final String getExtraInfo() {
		return this.extraInfo;
	}
}
