/*
 * Keeps a user's favorite assets in a private SharedPreferences file and reconciles them with a
 * remote favorites endpoint. Each entry is keyed by the asset id as a string and holds the asset's
 * JSON. Its optAction is 0 when the entry matches the server, 1 for a pending add and 2 for a
 * pending delete. Add and remove calls store the pending state locally when no user is logged in
 * or the request fails. syncFavorites later sends every pending entry and, given a non-empty
 * server list, replaces the whole local file with it. Only startSync and updateAsset use the
 * singleton: startSync throttles background sync runs with instance fields, and updateAsset hands
 * one asset to a new thread.
 */
package com.allavel.user.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.allavel.common.ApiUrls2;
import com.allavel.common.Asset;
import com.allavel.common.CodecUtil;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.user.AccountManager2;
import com.allavel.user.CipherUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.b.ag;

public final class FavoriteService {
	
	static String TAG = "UserFavoriteService"; 
	
	public static String PREFS_NAME = "com.allavel.user.favorite";

	/**
	 * 单例变量
	 */
	private static FavoriteService INSTANCE = new FavoriteService();
	
	/**
	 * Every request appends its parameters starting with "&", so this URL must already carry a
	 * query string.
	 */
	final static String BASE_URL = ApiUrls2.favoriteUrl;
	
	/**
	 * Set after add and remove attempts, and when no user is logged in during sync or update
	 * counting, to tell callers the list may need reloading.
	 */
	public static boolean needRefresh = true;
	
	/**
	 * 记录上次同步起始时间
	 */
	private long lastSyncTime;
	
	/**
	 * 同步间隔
	 */
	private long syncInterval = 60 * 1000;
	
	/**
	 * Reset to 0 by each startSync call and returned by it when a sync is started.
	 */
	int lastSyncResult = 0;

	
	/**
	 * 单例
	 */
	private FavoriteService(){
		
	}
	
	/**
	 * 解析asset
	 * @param jsonArray
	 * @param i
	 * @return
	 */
	private static Asset parseAsset(org.json.JSONArray jsonArray, int i){
		
		// Failures while reading fields are caught below, so the caller usually gets a partly
		// filled Asset rather than null; null comes back only if the Asset constructor itself
		// throws.
		Asset asset = null;
		
		try{
			asset = new Asset();
			org.json.JSONObject fp = (org.json.JSONObject)jsonArray.get(i);			
			asset.setAssetId(fp.getLong("assetId"));
			// Name, origin and category arrive URL-encoded and are decoded as GBK; the other
			// fields are taken as they are.
			asset.setAssetName(URLDecoder.decode(fp.getString("assetName"), "GBK"));
			asset.setAssetType(fp.getString("asseType"));
			asset.setAssetKey(fp.getString("assetKey"));
			asset.setImageUrl(fp.getString("imageUrl"));
			asset.setBigImageUrl(fp.getString("bigImageUrl"));
			asset.setVote(fp.getDouble("vote"));
			asset.setOrigin(URLDecoder.decode(fp.getString("origin"), "GBK"));
			asset.setStatus(fp.getInt("status"));
			asset.setOptAction(fp.getInt("optAction"));
			asset.setIsUpdate(fp.getInt("isUpdate"));
			asset.setSort(fp.getLong("sort"));
			asset.setCategory(URLDecoder.decode(fp.getString("category"), "GBK"));			
			asset.setTotal(fp.getInt("total"));
			asset.setFinished(fp.getInt("finished"));
			
		}catch(Exception e){
			e.printStackTrace();
		}
	
		return asset;
	}
	
	/**
	 * 获取收藏服务
	 * @return
	 */
	public static FavoriteService getInstance(){
		return INSTANCE;
	}
	
	/**
	 * 发送attention请求
	 * @param packageName
	 * @param rows
	 * @return
	 */
	public static String requestAttention(String packageName, int rows){
		// Unlike the other requests here, this is a form post to the servlet URL, not a call to
		// the favorites endpoint.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "attention");
		params.put("packagename", packageName);
		params.put("rows", rows);
		return HttpUtil.postForm(ApiUrls2.servletUrl, params);
	}

	
	/**
	 * 删除缓存收藏
	 * 
	 * @param context
	 */
	public static void clearCache(Context context) {
		// Removes every stored favorite, including pending adds and deletes that have not been
		// sent yet.
		SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPrefs.edit();
		ed.clear();
		ed.commit();
	}
	
	/**
	 * 将收藏标记为待删除并保存
	 * @param ed
	 * @param assets
	 */
	private static void storeAssets(SharedPreferences.Editor ed, Asset[] assets){
		// Null or empty input writes nothing and leaves needRefresh unchanged.
		if(assets != null && assets.length != 0){
			for(int i = 0; i < assets.length; i ++){
				// Marks each asset as a pending delete (2) and overwrites its entry, so a later
				// syncFavorites sends the delete.
				assets[i].setOptAction(2);					
				ed.remove(String.valueOf(assets[i].getAssetId()));
				ed.commit();
				ed.putString(String.valueOf(assets[i].getAssetId()), Asset.toJson(assets[i]));
				ed.commit();
			}
			needRefresh = true;
		}
	}
	
	/**
	 * 同步收藏
	 * @param packageName
	 * @param context
	 */
	public static void syncFavorites(String packageName, Context context) {
		
		
		// With no logged-in user nothing is sent and local data is untouched; only needRefresh is
		// set.
		String username = AccountManager2.getInstance().getUsername();
		if (username != null && username.trim().length() != 0) {
		
			SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sharedPrefs.edit();	
			
			String assetStrs = "";
			
			Map<String, ?> favorites = sharedPrefs.getAll();
			for (Iterator<String> it = (Iterator<String>) favorites.values()
					.iterator(); it.hasNext();) {

				String fav = it.next();

				Asset favorite = Asset.fromJsonString(fav);
				
				// Entries with a nonzero optAction are pending operations and get queued; entries
				// at 0 are already in step with the server.
				if(favorite != null && favorite.getOptAction() != 0){//只同步未完成的操作
					// Each pending entry becomes "id$type$action,"; for example, asset 12 of type
					// "book" pending add gives "12$book$1,", and further entries follow after the
					// comma.
					assetStrs = assetStrs  + favorite.getAssetId() + "$" + favorite.getAssetType() + "$" + favorite.getOptAction() + ",";
				}
			}
			
			
			
			// Only the username is URL-encoded; assetstrs is appended exactly as built above.
			String url = BASE_URL + "&action=synfavorite&packagename=" + packageName
					+ "&username=" + CodecUtil.urlEncode(username, "UTF-8") + "&assetstrs=" + assetStrs;
			Logger.verbose(TAG, url);
			
			String respStr = sendRequest(url);


			// A failed or blank response leaves local entries, pending ones included, as they are.
			if(respStr == null || respStr.trim().length() <= 0){
				return;
			}
			
			Logger.verbose(TAG, respStr);
			
			// The body is decrypted before JSON parsing, and the plain text is read as a JSON
			// array of assets.
			respStr = CipherUtils.decrypt(respStr);
			
		
			Logger.verbose(TAG, respStr);

			org.json.JSONArray jsonArray = toJsonArray(respStr);
			if (jsonArray == null) {
				return;
			}
			
			int counts = jsonArray.length();
			
			// An empty array keeps the local store; a non-empty server list replaces it
			// completely, with the clear committed before the new entries are written.
			if (counts > 0) {
				
				//用网络的收藏数据覆盖本地收藏
				ed.clear();
				ed.commit();

				for (int i = 0; i < counts; i ++) {
					Asset asset = parseAsset(jsonArray, i);
					if (asset != null) {
						ed.putString(String.valueOf(asset.getAssetId()), Asset
								.toJson(asset));
					}
				}
				ed.commit();
			}
			
		}else{
			needRefresh = true;
		}
	}


	/**
	 * 添加收藏
	 * @param packageName
	 * @param context
	 * @param asset
	 */
	public static boolean addFavorite(String packageName, Context context,
			Asset asset) {
		
		SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPrefs.edit();
		

		String username = AccountManager2.getInstance().getUsername();
		// Offline path: store the asset as a pending add (1) and report success, so a later
		// syncFavorites sends it.
		if (username == null || username.trim().length() == 0) {
			asset.setOptAction(1);			
			ed.remove(String.valueOf(asset.getAssetId()));
			ed.commit();
			ed.putString(String.valueOf(asset.getAssetId()), Asset.toJson(asset));			
			ed.commit();		
			needRefresh = true;
			return true;
		}
		
		String url = BASE_URL + "&action=add&packagename=" + packageName
		+ "&username=" + CodecUtil.urlEncode(username, "UTF-8") + "&assetid=" + asset.getAssetId() + "&assettype=" + asset.getAssetType();
		
		// The raw response goes straight to decrypt, before the blank check below.
		String respStr = CipherUtils.decrypt(sendRequest(url));
		
		Logger.verbose(TAG, respStr);
		
		needRefresh = true;

		// Blank response: keep the asset as a pending add and report failure.
		if(respStr == null || respStr.trim().length() <= 0){
			asset.setOptAction(1);			
			ed.putString(String.valueOf(asset.getAssetId()), Asset.toJson(asset));
			ed.commit();
			return false;
		}	
		
		org.json.JSONObject fp = parseFormParams(respStr);
		
		try {
			// Only a JSON object with resultCode 1 counts as success and stores optAction 0. Any
			// other code, a body that is not an object, or a missing field keeps the pending add
			// (1) and returns false.
			if(fp != null && fp.getInt("resultCode") == 1){	
				asset.setOptAction(0);			
				ed.putString(String.valueOf(asset.getAssetId()), Asset.toJson(asset));
				ed.commit();
				return true;
			}else{
				asset.setOptAction(1);			
				ed.putString(String.valueOf(asset.getAssetId()), Asset.toJson(asset));
				ed.commit();
				return false;
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			asset.setOptAction(1);			
			ed.putString(String.valueOf(asset.getAssetId()), Asset.toJson(asset));
			ed.commit();
			return false;
		}

	}
	
	
	
	/**
	 * 删除收藏
	 * 
	 * @param packageName
	 * @param context
	 * @param assets
	 */
	public static boolean removeFavorites(String packageName, Context context, Asset[] assets) {
		// Nothing to remove counts as success and leaves storage untouched.
		if(assets == null || assets.length == 0){
			return true;
		}

		SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPrefs.edit();		
		
		String username = AccountManager2.getInstance().getUsername();
		// Offline: mark every asset as a pending delete locally and report success.
		if (username == null || username.trim().length() == 0) {
			storeAssets(ed, assets);
			return true;
		}
		
		String assetStrs = "";		
		for(int i = 0; i < assets.length; i ++){
			// Sets optAction 2 on the caller's objects so storeAssets can keep them as pending if
			// the request fails. Items carry no action field, e.g. "12$book,".
			assets[i].setOptAction(2);			
			assetStrs = assetStrs + assets[i].getAssetId() + "$" + assets[i].getAssetType() + ","; 
		}

		String url = BASE_URL + "&action=del&packagename=" + packageName
				+ "&username=" + CodecUtil.urlEncode(username, "UTF-8") + "&assetstrs=" + assetStrs;

		String respStr = sendRequest(url);
	
		Logger.verbose(TAG, respStr);
		
		needRefresh = true;
		
		// Here the raw body is checked for blank before decrypting; a blank body stores the
		// deletes as pending and returns false.
		if (respStr == null || respStr.trim().length() <= 0) {
			storeAssets(ed, assets);
			return false;
		} else {
			
			Logger.verbose(TAG, respStr);
			
			respStr = CipherUtils.decrypt(respStr);
			
			Logger.verbose(TAG, respStr);

			// A decrypted "[]" means the server holds no favorites, so the entire local store is
			// cleared, not just the removed assets.
			if(respStr.equals("[]")){
				ed.clear();
				ed.commit();
				return true;
			}


			// Text that is not a JSON array keeps the assets as pending deletes and returns false.
			org.json.JSONArray jsonArray = toJsonArray(respStr);
			if (jsonArray == null) {
				storeAssets(ed, assets);
				return false;
			}
			
			int counts = jsonArray.length();
			
			// A non-empty array replaces the local store with the server's list, so the removed
			// assets disappear locally only if the server dropped them.
			if (counts > 0) {
				
				//用网络的收藏数据覆盖本地收藏
				ed.clear();
				ed.commit();

				for (int i = 0; i < counts; i ++) {
					Asset asset = parseAsset(jsonArray, i);
					if (asset != null) {
						ed.putString(String.valueOf(asset.getAssetId()), Asset
								.toJson(asset));
					}
				}
				ed.commit();
				return true;
			}
		}
		// Reached when the array parses as empty but the text was not exactly "[]", e.g. "[ ]";
		// storage is left as it is.
		return true;

	}

	/**
	 * 将字符串转化为Json对象
	 * @param str
	 * @return
	 */
	private static org.json.JSONObject parseFormParams(String str){
		// Both JSON helpers print the parse error and return null, so callers test for null
		// instead of catching.
		org.json.JSONObject fp = null;

		try {			
			fp = new org.json.JSONObject(str);
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			return null;
		}
		return fp;
	}
	
	private static org.json.JSONArray toJsonArray(String str){
		org.json.JSONArray jsonArray = null;
		try {
			jsonArray = new org.json.JSONArray(str);
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray;
	}

	/**
	 * 发送请求并返回响应内容，失败时返回null
	 */
	static String sendRequest(String url) {
		// An IOException is swallowed and leaves resp null, which callers treat as a failed
		// request.
		String resp = null;
		try {
			Logger.verbose(TAG, url);
			ag httpClient = new ag();

			org.apache.commons.b.p httpManager = 
				new org.apache.commons.b.p(httpClient);

			org.apache.commons.b.c.d_2 postMethod = new org.apache.commons.b.c.d_2(url);
			httpManager.b();
			
						
			postMethod.p();
		
			postMethod.b("Content-Type", "text/html; charset=UTF-8");
			postMethod.b("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
			
		
			httpManager.d().e("UTF-8");

			httpManager.a(postMethod);
			
			resp = postMethod.h();
								
		} catch (IOException e) {

		}
		return resp;
	}

	/**
	 * 获取服务器端的收藏更新数
	 */
	static int fetchUpdateCount(String packageName) {
		// Returns 0 when no user is logged in, the request fails, or the body is not a plain
		// integer. The body is parsed without decryption, so " 3 " yields 3.
		int counts = 0;

		String username = AccountManager2.getInstance().getUsername();
		if (username == null || username.trim().length() == 0) {
			needRefresh = true;
			return 0;
		}

		String url = BASE_URL + "&action=synupdate&packagename=" + packageName
				+ "&username=" + CodecUtil.urlEncode(username, "UTF-8");

		Logger.verbose(TAG, url);
		String resp = sendRequest(url);
		if (resp != null && resp.trim().length() > 0) {
			try {
				
				Logger.verbose(TAG, resp);
				
				counts = Integer.parseInt(resp.trim());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return counts;
	}
	
	/**
	 * 启动同步
	 * @param packageName
	 * @param context
	 * @param listener
	 */
	public final int startSync(String packageName, 
			Context context, SyncListener listener) {
		
		long now = System.currentTimeMillis();
		
		lastSyncResult = 0;
		
		Logger.verbose(TAG, new StringBuilder().append(now).append(",").
				append(lastSyncTime).append("，").append(now-lastSyncTime).toString());
		
		//未到间隔时间
		if((now - lastSyncTime) < this.syncInterval){
			// Calls within syncInterval (60 000 ms) of the last started sync are refused; a call
			// 30 000 ms later returns -1. lastSyncTime starts at 0, so the first call proceeds.
			return -1;
		}
		
		// The timestamp is taken before the task starts, so the interval runs between starts, not
		// completions.
		lastSyncTime = System.currentTimeMillis();
		
		new FavoriteSyncTask(this, packageName, context, 
				listener).start();
		
		// Returns lastSyncResult as read right after starting the task; it was reset to 0 above.
		return lastSyncResult;

	}
	
	/**
	 * 启动线程更新
	 * @param packageName
	 * @param asset
	 */
	public final void updateAsset(String packageName, Asset asset){
		
		// The caller gets no result, and each call starts its own thread.
		new Thread(new FavoriteUpdateTask(this, packageName, asset)).start();
	}
	
}
