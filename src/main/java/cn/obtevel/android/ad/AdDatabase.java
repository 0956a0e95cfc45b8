package cn.obtevel.android.ad;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import cn.obtevel.android.ad.log.Utils;

import java.util.Hashtable;
import java.util.Iterator;

public final class AdDatabase extends SQLiteOpenHelper {
	protected static Uri cacheUri = null;
	private static Uri statUri = null;

	static {
		Uri.parse("content://umob/def_res");
		// The path of each URI is also a table name and is registered with uriMatcher in the later
		// static block, so passing one of these URIs selects that table.
		AdDatabase.cacheUri = Uri.parse("content://umob/cache_res");
		AdDatabase.confUri = Uri.parse("content://umob/conf");
		AdDatabase.kvConfUri = Uri.parse("content://umob/key_value_conf");
		AdDatabase.statUri = Uri.parse("content://umob/stat");
	}

	/**
	 * Private, so instances come only from getInstance. Version 2 is passed to SQLiteOpenHelper,
	 * so getWritableDatabase runs onCreate on a new file or onUpgrade on an older one before
	 * initTables adds key_value_conf.
	 */
	private AdDatabase(Context context) {
		super(context, "umob_ad.db", null, 2);
		this.database = null;
		this.context = null;
		this.database = this.getWritableDatabase();
		this.context = context;
		this.initTables(this.database);
	}
	
	/**
	 * 获取键值存储配置
	 * 
	 * @param key 关键词
	 * @return
	 */
	private Cursor getKvConfig(String key) {
		// Returns the key_value_conf row for key. It returns null when key is null or the query
		// throws, and the caller must close the cursor.
		Cursor cursor = null;
		if (key != null) {
			try {
				cursor = this.queryRows(AdDatabase.kvConfUri, null, "key_column" + "=\""
						+ key + "\"", null);
			} catch (Exception ex) {
				Utils.logError(this.context, "getKvConfig has an exception " + ex.getMessage());
			}
		}
		return cursor;
	}
	
	/**
	 * Synchronized lazy creation: only the first caller's context builds the helper, and later
	 * contexts are ignored.
	 */
	public static synchronized AdDatabase getInstance(Context context) {
		if (AdDatabase.instance == null) {
			AdDatabase.instance = new AdDatabase(context);
		}

		return AdDatabase.instance;
	}
	
	/**
	 * 创建键值配置表并写入缺少的默认值
	 * 
	 * @param database 数据库
	 */
	private void initTables(SQLiteDatabase database) {
		Cursor cursor = null;
		try {
			// key_value_conf is created here rather than in onCreate, so onUpgrade, which drops
			// only the other four tables, leaves the request counter in place.
			database.execSQL("CREATE TABLE IF NOT EXISTS key_value_conf" + "("
					+ "key_column" + " VARCHAR NOT NULL PRIMARY KEY,"
					+ "value_column" + " INTEGER );");
			// Default values for keys that have no row yet; an existing row keeps its value. With
			// request_no seeded as 0, a fresh install starts counting at 0.
			Hashtable hashtable = new Hashtable();
			hashtable.put("request_no", Integer.valueOf(0));
			Iterator iterator = hashtable.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				cursor = this.getKvConfig(key);
				if ((cursor == null) || (cursor.getCount() == 0)) {
					this.addKvConf(key, ((Integer) hashtable.get(key)).intValue());
				}
			}
		} catch (Exception ex) {
			Utils.logError(this.context, "createOrUpdateKvConf出现错误："
					+ ex.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * 添加键值信息
	 * 
	 * @param key 键
	 * @param defaultValue 值
	 */
	private void addKvConf(String key, int defaultValue) {
		try {
			ContentValues values = new ContentValues();
			values.put("key_column", key);
			values.put("value_column", Integer.valueOf(defaultValue));
			this.insertRow(AdDatabase.kvConfUri, values);
		}
		catch(Exception ex) {
			Utils.logError(this.context, "kvConfAdd has an exception " + ex.getMessage());
			return;
		}
	}
	
	/**
	 * 删除指定行任务
	 * 
	 * @param uri
	 * @param where
	 * @return
	 */
	private int deleteRows(Uri uri, String where) {
		// A null where deletes every row of the table. Returns the number of rows removed, and
		// throws UnsupportedOperationException for a URI not registered in uriMatcher.
		int result = -1;
		switch (AdDatabase.uriMatcher.match(uri)) {
		case 1:
			result = this.database
					.delete("def_res", where, null);
			return result;
		case 2:
			result = this.database
					.delete("cache_res", where, null);
			return result;
		case 3:
			result = this.database.delete("conf", where,
					null);
			return result;
		case 4:
			result = this.database
					.delete("key_value_conf", where,
							null);
			return result;
		case 5:
			result = this.database.delete("stat", where,
					null);
			return result;
		}
		throw new UnsupportedOperationException("Query not supported for "
				+ uri);
	}
	
	/**
	 * 更新键值配置
	 * 
	 * @param key 关键字
	 * @param newValue 值
	 * @return
	 */
	private int updateKvConf(String key, int newValue) {
		int result = -1;
		try {
			// Returns the number of rows changed, 0 when no row has this key, or -1 when the
			// update throws.
			String where = "key_column" + "=\"" + key + "\"";
			ContentValues values = new ContentValues();
			values.put("key_column", key);
			values.put("value_column", Integer.valueOf(newValue));
			result = this.database.update("key_value_conf", values, where, null);
			return result;
		} catch (Exception localException) {
			Utils.logError(this.context, "kvConfUpdate has an exception "
					+ localException.getMessage());
			return -1;
		}
	}
	
	/**
	 * 更新数据
	 * 
	 * @param uri
	 * @param values
	 * @param where
	 * @return
	 */
	private int updateRows(Uri uri, ContentValues values, String where) {
		// Uses the same table mapping as deleteRows; a null where updates every row, which
		// updateConf relies on for the conf row.
		int result = -1;
		switch (AdDatabase.uriMatcher.match(uri)) {
		case 1:
			result = this.database.update("def_res", values, where,
					null);
			return result;
		case 2:
			result = this.database.update("cache_res", values,
					where, null);
			return result;
		case 3:
			result = this.database.update("conf", values, where,
					null);
			return result;
		case 4:
			result = this.database.update("key_value_conf", values,
					where, null);
			return result;
		case 5:
			result = this.database.update("stat", values, where,
					null);
			return result;
		}
		throw new UnsupportedOperationException("Query not supported for "
				+ uri);
	}
	
	/**
	 * 查询
	 * 
	 * @param uri
	 * @param columns
	 * @param selection
	 * @param sortOrder
	 * @return
	 */
	private Cursor queryRows(Uri uri, String[] columns, String selection,
			String sortOrder) {
		// No selection arguments, grouping or limit are passed, so selection must already carry
		// its values; the returned cursor belongs to the caller.
		SQLiteQueryBuilder q = new SQLiteQueryBuilder();
		switch (AdDatabase.uriMatcher.match(uri)) {
		case 1:
			q.setTables("def_res");
			break;
		case 2:
			q.setTables("cache_res");
			break;
		case 3:
			q.setTables("conf");
			break;
		case 4:
			q.setTables("key_value_conf");
			break;
		case 5:
			q.setTables("stat");
			break;
		default:
			throw new UnsupportedOperationException("Query not supported for "
					+ uri);
		}
		return q.query(this.database, columns, selection, null, null, null,
				sortOrder);
	}

	/**
	 * 删除过期项
	 * 
	 * @param uri 协议地址
	 * @param expiredDays 过期天数
	 * @return
	 */
	protected final int deleteExpired(Uri uri, int expiredDays) {
		// Returns the number of rows deleted, or -1 when deletion throws, including for an
		// unregistered URI.
		int result = -1;
		long now = System.currentTimeMillis();
		// Cast to long before multiplying so that large day counts cannot overflow int: 25 days is
		// 2,160,000,000 ms, which is beyond Integer.MAX_VALUE. For 7 days the age is 604,800,000
		// ms, and rows whose _date is below now minus that are deleted.
		long maxAge = (((long) expiredDays)) * 24 * 60 * 60 * 1000;
		long expireTime = now - maxAge;
		try {
			result = this.deleteRows(uri, "_date" + " < " + expireTime);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 按名称查询
	 * 
	 * @param uri URI
	 * @param name 名称
	 * @return
	 */
	protected final Cursor queryByName(Uri uri, String name) {
		Cursor c = null;

		// Returns null when uri or name is null. sqlEscapeString wraps name in single quotes and
		// doubles any quote inside it, so a name such as it's still matches.
		if (uri != null) {
			if (name != null) {
				String where = "_name" + "=" + DatabaseUtils.sqlEscapeString(name);
				c = this.queryRows(uri, null, where, null);
			}
		}
		
		return c;
	}
	
	/**
	 * 获取下一请求号
	 * 
	 * @return
	 */
	public final synchronized int nextRequestNo() {
		// Returns the stored request_no and saves the next one: a stored 5 returns 5 and saves 6.
		int ret;
		Cursor cur = null;
		try {
			cur = this.getKvConfig("request_no");
			if ((cur != null) && (cur.getCount() != 0)) {
				cur.moveToFirst();
				// Column 1 is value_column, since column 0 is key_column.
				ret = cur.getInt(1);
				Utils.logDebug(this, "取得request_no:" + ret);
				// At 9999999 or above, that value is still returned and the counter restarts at 1.
				if (ret >= 9999999) {
					this.updateKvConf("request_no", 1);
					return ret;
				}
				this.updateKvConf("request_no", ret + 1);
				return ret;
			}

			// With no row yet, 1 is returned and 2 is stored so that the next call continues from
			// 2; any exception also yields 1.
			this.addKvConf("request_no", 2);
			return 1;
		} catch (Exception exception) {
			exception.printStackTrace();
			return 1;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
		
	@Override
	public final void onCreate(SQLiteDatabase sqlDb) {
		// Creates the four tables that onUpgrade drops; IF NOT EXISTS lets a repeated call leave
		// existing tables alone.
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS " + "def_res" + "("
				+ "_id" + " INTEGER NOT NULL PRIMARY KEY," + "_name" + " TEXT ,"
				+ "_image" + " BLOB ," + "_date" + " LONG );");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS " + "cache_res" + "("
				+ "_id" + " INTEGER NOT NULL PRIMARY KEY," + "_name" + " TEXT ,"
				+ "_image" + " BLOB ," + "_date" + " LONG );");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS " + "conf" + "("
				+ "_id" + " INTEGER NOT NULL PRIMARY KEY,"
				+ "_slot_host" + " TEXT ," + "_stat_host" + " TEXT ,"
				+ "_img_max_age" + " INTEGER ," + "_bg_color" + " TEXT, "
				+ "_text_color" + " TEXT ,"
				+ "_transparent" + " INTEGER ," + "_prov" + " TEXT ,"
				+ "_city" + " TEXT ," + "_isp" + " TEXT ,"
				+ "_ac" + " TEXT ," + "_ic" + " TEXT ,"
				+ "_tm" + " LONG ," + "_ad_cache_count" + " INTEGER ,"
				+ "_interval" + " INTEGER ," + "_test_flag" + " BOOLEAN ,"
				+ "_dis_flag" + " BOOLEAN ," + "_aid" + " TEXT ,"
				+ "_mode" + " INTEGER ," + "_avg_time" + " LONG"
				+ ");");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS " + "stat" + "("
				+ "_id" + " INTEGER NOT NULL PRIMARY KEY,"
				+ "_planid" + " INTEGER ," + "_creativeid" + " INTEGER ,"
				+ "_count" + " INTAEGER ," + "_type" + " INTEGER);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqlDb, int oldVerion,
			int newVersion) {
		// Any version change discards all cached images, conf and stat rows, then rebuilds empty
		// tables; the conf row returns only once initConf runs again.
		sqlDb.execSQL("DROP TABLE IF EXISTS " + "def_res" + ";");
		sqlDb.execSQL("DROP TABLE IF EXISTS " + "cache_res" + ";");
		sqlDb.execSQL("DROP TABLE IF EXISTS " + "conf" + ";");
		sqlDb.execSQL("DROP TABLE IF EXISTS " + "stat" + ";");
		this.onCreate(sqlDb);
	}
	
	/**
	 * Names of the conf columns that initConf fills.
	 */
	private static final String CONF_DEF_IMG_MAX_AGE = "_img_max_age";
	private static final String CONF_TRANSPARENT = "_transparent";
	private static final String CONF_INTERVAL = "_interval";
	private static final String CONF_TEST_FLAG = "_test_flag";
	private static final String CONF_DIS_FLAG = "_dis_flag";
	private static final String CONF_MODE = "_mode";
	private static final String CONF_AVG_TIME = "_avg_time";
	private static Uri confUri;
	private static Uri kvConfUri;
	private static final UriMatcher uriMatcher;
	/**
	 * Names of the stat columns used by recordStat and getStats.
	 */
	private static final String PLAN_ID = "_planid";
	private static final String CREATIVE_ID = "_creativeid";
	private static final String AD_SHOW_COUNT = "_count";
	private static final String TYPE = "_type";

	static {
		// -1 is the code for the root URI. A URI that matches none of the five paths also returns
		// -1, which each switch sends to its UnsupportedOperationException branch.
		uriMatcher = new UriMatcher(-1);
		AdDatabase.uriMatcher.addURI("umob", "def_res", 1);
		AdDatabase.uriMatcher.addURI("umob", "cache_res", 2);
		AdDatabase.uriMatcher.addURI("umob", "conf", 3);
		AdDatabase.uriMatcher.addURI("umob", "key_value_conf", 4);
		AdDatabase.uriMatcher.addURI("umob", "stat", 5);
	}

	private static AdDatabase instance = null;
	/**
	 * Opened in the constructor and used by every method.
	 */
	private SQLiteDatabase database = null;
	private Context context = null;

	/**
	 * 更新配置信息
	 * 
	 * @param values
	 * @return
	 */
	protected final synchronized int updateConf(ContentValues values) {
		Cursor cur = null;
		int result = -1;
		try {
			try {
				// Updates only when conf already has a row. An empty table leaves result at -1 and
				// inserts nothing. With a null where, every conf row receives values.
				cur = this.queryConf();
				if ((cur != null) && (cur.getCount() != 0)) {
					if (Log.isLoggable("UMOBSDK", 3)) {
						Log.d("UMOBSDK", "update data in conf db.");
					}
					cur.moveToFirst();
					result = this.updateRows(AdDatabase.confUri, values, null);
				} else {
					if (Log.isLoggable("UMOBSDK", 3)) {
						Log.d("UMOBSDK", "conf db is empty!");
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return result;
	}
	
	/**
	 * 删除最老的缓存
	 * 
	 * @param uri URI
	 * @return
	 */
	protected final int trimOldestCache(Uri uri) {
		int result = -1;
		Cursor cur = null;

		try {
			// Names are sorted with the oldest _date first. Once 40 or more rows exist, every row
			// carrying the oldest row's name is deleted. Below 40 rows nothing is deleted and -1
			// is returned.
			cur = this.queryRows(uri, new String[] { "_name" }, null, "_date ASC");
			if ((cur != null) && (cur.getCount() >= 40)) {
				cur.moveToFirst();
				int nameIndex = cur.getColumnIndexOrThrow("_name");
				String where = "_name" + "="
						+ DatabaseUtils.sqlEscapeString(cur.getString(nameIndex));
				if (Log.isLoggable("UMOBSDK", 3)) {
					Log.d("UMOBSDK", "到达最大缓存数量，删除最初的缓存" + where);
				}
				result = this.deleteRows(uri, where);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return result;
	}

	/**
	 * 插入
	 * 
	 * @param uri URI
	 * @param values 插入值
	 * @return
	 */
	protected final Uri insertRow(Uri uri, ContentValues values) {
		String tableName = null;
		switch (AdDatabase.uriMatcher.match(uri)) {
		case 1:
			tableName = "def_res";
			break;
		case 2:
			tableName = "cache_res";
			break;
		case 3:
			tableName = "conf";
			break;
		case 4:
			tableName = "key_value_conf";
			break;
		case 5:
			tableName = "stat";
			break;

		default:
			throw new UnsupportedOperationException("Query not supported for "
					+ uri);
		}

		long rowID = this.database.insert(tableName, null, values);
		// SQLiteDatabase.insert returns -1 on failure and row ids start at 1, so 0 or less means
		// no row was written; null is returned.
		if (rowID <= 0) {
			Log.e("UMOBSDK", "Insert: failed! " + values.toString());
			return null;
		}

		return ContentUris.withAppendedId(uri, rowID);
	}
	
	/**
	 * 展示次数
	 * 
	 * @return
	 */
	protected final int getShowCount() {
		int result = 0;
		Cursor cur = null;

		try {
			// Adds up _count over stat rows whose _type is 1, the type AdShowTask records on
			// display; 0 is returned when the query fails or gives no row.
			cur = this.database.rawQuery("select SUM(_count) from stat where _type=?", new String[]{""+1});
			if ((cur != null) && (cur.moveToFirst())) {
				result = cur.getInt(0);
			}
		} catch (Exception ex) {
			if (cur == null) {
				return result;
			}

			cur.close();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return result;
	}


	/**
	 * 记录展示统计
	 * 
	 * @param actionID 活动ID
	 * @param creativeID 创意ID
	 * @param type 类型
	 */
	protected final synchronized void recordStat(int actionID, int creativeID, int type) {
		// Keeps one stat row per creative, plan and type. The first call for plan 3, creative 8,
		// type 1 inserts _count 1; the next call finds that row, reads 1 and writes 2.
		// Synchronized, so two calls on this instance cannot both read the same count.
		String where = CREATIVE_ID + "=\"" + creativeID + "\""
				+ " and " + PLAN_ID + "=\"" + actionID + "\""
				+ " and " + TYPE + "=" + type;

		Cursor cursor = this.queryRows(AdDatabase.statUri, null, where, null);
		ContentValues values = new ContentValues();
		values.put(CREATIVE_ID, creativeID);
		values.put(PLAN_ID, actionID);
		values.put(TYPE, type);
		values.put(AD_SHOW_COUNT, 1);

		if ((cursor != null) && (cursor.getCount() != 0)) {
			cursor.moveToFirst();
			int count = cursor.getInt(cursor.getColumnIndex(AD_SHOW_COUNT));
			values.put(AD_SHOW_COUNT, count + 1);
			this.updateRows(AdDatabase.statUri, values, where);
		} else {
			this.insertRow(AdDatabase.statUri, values);
		}

		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 获取统计
	 * 
	 * @return
	 */
	protected final Cursor getStats() {
		// Returns all stat rows with plan, creative, count and type in that order; the caller
		// closes the cursor.
		return this.queryRows(AdDatabase.statUri, new String[] { PLAN_ID,
				CREATIVE_ID, AD_SHOW_COUNT, TYPE }, null, null);
	}
	
	/**
	 * 清除统计
	 * 
	 * @return
	 */
	protected final int clearStats() {
		// A null where empties stat; returns the number of rows removed.
		return this.deleteRows(AdDatabase.statUri, null);
	}
	
	/**
	 * 获取配置信息
	 * 
	 * @return
	 */
	public final Cursor queryConf() {
		return this.queryRows(AdDatabase.confUri, null, null, null);
	}
	
	/**
	 * 初始化配置
	 */
	protected final synchronized void initConf() {
		ContentValues values = null;
		Cursor cur = null;
		try {
			try {
				// Inserts the default conf row only when conf is empty, so repeated calls keep
				// earlier settings; updateConf depends on this row existing.
				cur = this.queryConf();
				if ((cur != null) && (cur.getCount() != 0)) {
					if (Log.isLoggable("UMOBSDK", 3)) {
						Log.d("UMOBSDK", "配置数据库已经初始化...");
					}
				} else {
					values = new ContentValues();
					// Defaults are interval 1, image max age 7, mode 0, average time 0,
					// transparent -1 and both flags false; the other columns stay NULL.
					values.put(CONF_DIS_FLAG, false);
					values.put(CONF_INTERVAL, 1);
					values.put(CONF_TEST_FLAG, false);
					values.put(CONF_AVG_TIME, 0);
					values.put(CONF_DEF_IMG_MAX_AGE, 7);
					values.put(CONF_MODE, 0);
					values.put(CONF_TRANSPARENT, -1);
					this.insertRow(AdDatabase.confUri, values);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}
}
