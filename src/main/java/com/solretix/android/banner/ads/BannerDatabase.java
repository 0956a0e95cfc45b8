/*
 * Static SQLite store for the banner.db tables banner, banner_show and AdInfoUnUpload, used to
 * cache ads, log shows and queue ad records that have not been uploaded. Each public method that
 * does work calls getInstance, opens a writable database, runs one query or one batch of writes,
 * and closes the database in finally. Exceptions inside the try blocks are swallowed, so a failed
 * read returns null or an empty result and a failed write is dropped. Columns map to AdInfo
 * setters by fixed pairs, such as id to brand.
 */
package com.solretix.android.banner.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solretix.android.banner.asset.DataValidator;

import java.util.ArrayList;
import java.util.Random;

public final class BannerDatabase {

	public static BannerDatabase instance = null;
	/**
	 * instance is created once and kept. dbHelper is replaced on every getInstance call with a
	 * helper for banner.db built from that call's context.
	 */
	public static BannerDbHelper dbHelper = null;
	public static Context appContext = null;
	
	/**
	 * Set by openDatabase on the shared instance; each static method closes its own local
	 * reference to it.
	 */
	private SQLiteDatabase database = null;

	private BannerDatabase() {}

	/**
	 * Uses the current dbHelper, so getInstance must run first; the caller must close the result.
	 */
	private SQLiteDatabase openDatabase() {
		database = dbHelper.getWritableDatabase();
		return database;
	}

	/**
	 * Picks one cached banner at random whose id is not in arrays. It builds one ? placeholder per
	 * element so the values are bound, not pasted in: three ids give id not in (?,?,?). Returns
	 * null when every row is excluded, the table is empty, arrays is null or the query throws.
	 */
	public static AdInfo queryRandomBanner(Context context, Object[] arrays){
		AdInfo adInfo = null;
		BannerDatabase custom = getInstance(context);
		SQLiteDatabase database = custom.openDatabase();
        Cursor cursor = null;
        try {
            
        	StringBuffer buffer = new StringBuffer();
        	String conditionAdIds = null;
        	String[] conditionArgs = new String[arrays.length];
        	for (int i = 0; i < arrays.length; i++) {
				buffer.append("?,");
				conditionArgs[i] = String.valueOf(arrays[i]);
			}
        	conditionAdIds = buffer.toString();
        	// Cuts the trailing comma from the placeholder list.
        	if(DataValidator.isNotEmpty(conditionAdIds)){
        		conditionAdIds = conditionAdIds.substring(0, conditionAdIds.length() - 1);
        	}
        	// Each excluded id is bound as a string made by String.valueOf.
        	cursor = database.query("banner", null, "id not in (" + conditionAdIds + ")", conditionArgs, null, null, null);
        	if(cursor != null){
        		if(cursor.getCount() != 0){
            		Random createRandom = new Random();
        			// nextInt(count) gives a row index from 0 to count-1, for example 0 to 4 for
        			// five rows, each equally likely.
        			cursor.moveToPosition(createRandom.nextInt(cursor.getCount()));
            		String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            		String clickeffectTypeId = cursor.getString(cursor.getColumnIndexOrThrow("clickeffectTypeId"));
            		String clickeffectTypePic = cursor.getString(cursor.getColumnIndexOrThrow("clickeffectTypePic"));
            		String clickeffectContent = cursor.getString(cursor.getColumnIndexOrThrow("clickeffectContent"));
            		String styleTypeId = cursor.getString(cursor.getColumnIndexOrThrow("styleTypeId"));
            		String styleTitle = cursor.getString(cursor.getColumnIndexOrThrow("styleTitle"));
            		String styleText = cursor.getString(cursor.getColumnIndexOrThrow("styleText"));
            		String stylePicUrl = cursor.getString(cursor.getColumnIndexOrThrow("stylePicUrl"));
            		String randomCode = cursor.getString(cursor.getColumnIndexOrThrow("randomCode"));
            		String desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
            		String command = cursor.getString(cursor.getColumnIndexOrThrow("command"));
            		String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
            		int showtime = cursor.getInt(cursor.getColumnIndexOrThrow("showtime"));
            		String packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
            		String prompt = cursor.getString(cursor.getColumnIndexOrThrow("prompt"));
            		int percent = cursor.getInt(cursor.getColumnIndexOrThrow("percent"));
            		String nettype = cursor.getString(cursor.getColumnIndexOrThrow("nettype"));
            		int color = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
            		int alpha = cursor.getInt(cursor.getColumnIndexOrThrow("alpha"));
            		int titlecolor = cursor.getInt(cursor.getColumnIndexOrThrow("titlecolor"));
            		int textcolor = cursor.getInt(cursor.getColumnIndexOrThrow("textcolor"));
            		
            		// Columns are copied by the same pairs saveBanners writes. randomCode fills
            		// both closeUrl and clickUrl, showtime becomes a string, and percent becomes a
            		// double.
            		adInfo = new AdInfo();
            		adInfo.setBrand(id);
            		adInfo.setTrackUrl(clickeffectTypeId);
            		adInfo.setStartDate(clickeffectTypePic);
            		adInfo.setImpressionUrl(clickeffectContent);
            		adInfo.setLogoUrl(styleTypeId);
            		adInfo.setEndDate(styleTitle);
            		adInfo.setButtonText(styleText);
            		adInfo.setBackupUrl(stylePicUrl);
            		adInfo.setCloseUrl(randomCode);
            		
            		adInfo.setAppPackage(desc);
            		adInfo.setLandingPage(command);
            		adInfo.setExtra(version);
            		adInfo.setDuration(showtime + "");
            		adInfo.setTitle(packageName);
            		
            		adInfo.setDescription(prompt);
            		adInfo.setRatio((double) percent);
            		adInfo.setImageUrl(nettype);
            		adInfo.setBackgroundColor(color);
            		adInfo.setOverlayAlpha(alpha);
            		adInfo.setTitleColor(titlecolor);
            		adInfo.setSubtitleColor(textcolor);
            		adInfo.setClickUrl(randomCode);
            		
            		// Returning here still runs finally, which closes the cursor and then the
            		// database.
            		return adInfo;
        		}
        	}
        } catch (Exception e) {
        } 
        finally {
        	if(cursor != null){
                cursor.close();
            }
        	if(database != null){
        		database.close();
        	}
        }
		return adInfo;
	}
	
	/**
	 * Empties banner_show, the show log that insertBannerShow fills and getBannerShows reads.
	 */
	public static void clearBannerShows(Context context) {
		BannerDatabase custom = getInstance(context);
		SQLiteDatabase database = custom.openDatabase();
		try {
			database.delete("banner_show", null, null);
		} catch (Exception e) {
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * Queues an ad's brand and closeUrl with its type in AdInfoUnUpload; getUnuploadedAds reads
	 * them back with the type in subtitle. A null adInfo opens nothing.
	 */
	public static void saveUnuploadedAd(Context context, AdInfo adInfo, String adType) {
		if (adInfo != null) {
			BannerDatabase custom = getInstance(context);
			SQLiteDatabase database = custom.openDatabase();
			try {
				ContentValues cv = new ContentValues();
				cv.put("id", adInfo.getBrand());
				cv.put("randomCode", adInfo.getCloseUrl());
				cv.put("adType", adType);
				database.insert("AdInfoUnUpload", null, cv);
			} catch (Exception e) {
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}

	/**
	 * Deletes rows of any table whose id column equals id, which is bound as a parameter.
	 */
	public static void deleteById(Context context, String tableName, String id) {
		BannerDatabase custom = getInstance(context);
		SQLiteDatabase database = custom.openDatabase();
		String whereClause = "id = ?";
		String[] whereArgs = new String[] { id };
		try {
			database.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
	
	/**
	 * Logs one show as three strings: ad id, random code and show time.
	 */
	public static void insertBannerShow(Context context, String adId, String adRandom, String showTime) {
		BannerDatabase custom = getInstance(context);
		SQLiteDatabase database = custom.openDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("ad_id", adId);
			cv.put("ad_random", adRandom);
			cv.put("show_time", showTime);
			database.insert("banner_show", null, cv);
		} catch (Exception e) {
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * Replaces the whole banner table with the list. All rows are deleted first, outside the try,
	 * and then each element is cast to AdInfo and inserted. An exception stops the loop and leaves
	 * the rows inserted so far, and a null list changes nothing.
	 */
	public static void saveBanners(Context context, ArrayList arrayList) {
		if (arrayList != null) {
			BannerDatabase custom = getInstance(context);
			SQLiteDatabase database = custom.openDatabase();
			database.delete("banner", null, null);
			try {
				for (int i = 0; i < arrayList.size(); i++) {
					ContentValues cv = new ContentValues();
					AdInfo adInfo = (AdInfo)arrayList.get(i);
					cv.put("id", adInfo.getBrand());
					cv.put("clickeffectTypeId", adInfo.getTrackUrl());
					cv.put("clickeffectTypePic", adInfo.getStartDate());
					cv.put("clickeffectContent", adInfo.getImpressionUrl());
					cv.put("styleTypeId", adInfo.getLogoUrl());
					cv.put("styleTitle", adInfo.getEndDate());
					cv.put("styleText", adInfo.getButtonText());
					cv.put("stylePicUrl", adInfo.getBackupUrl());
					cv.put("randomCode", adInfo.getClickUrl());
					
					cv.put("desc", adInfo.getAppPackage());
					cv.put("packageName", adInfo.getTitle());
					cv.put("command", adInfo.getLandingPage());
					cv.put("version", adInfo.getExtra());
					cv.put("showtime", adInfo.getDuration());
					cv.put("prompt", adInfo.getDescription());
					cv.put("percent", Double.valueOf(adInfo.getRatio()));
					cv.put("nettype", adInfo.getImageUrl());
					cv.put("color", Integer.valueOf(adInfo.getBackgroundColor()));
					cv.put("alpha", Integer.valueOf(adInfo.getOverlayAlpha()));
					cv.put("titlecolor", Integer.valueOf(adInfo.getTitleColor()));
					cv.put("textcolor", Integer.valueOf(adInfo.getSubtitleColor()));
					
					database.insert("banner", null, cv);
				}
			} catch (Exception e) {
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}
	
	/**
	 * Deletes one banner row per id. A null array throws inside the try and is swallowed.
	 */
	public static void deleteBanners(Context context, String[] ids) {
		BannerDatabase custom = getInstance(context);
		SQLiteDatabase database = custom.openDatabase();
		try {
			for (int i = 0; i < ids.length; i++) {
				database.delete("banner", "id=?", new String[]{ids[i]});
			}
		} catch (Exception e) {
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

    /**
     * Reads every banner_show row into an AdShowRecord, with ad_id as title, ad_random as content
     * and show_time as url. An empty table gives an empty list.
     */
    public static ArrayList getBannerShows(Context context) {
    	ArrayList arrayList = new ArrayList();
    	arrayList.clear();
    	BannerDatabase custom = getInstance(context);
        SQLiteDatabase database = custom.openDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query("banner_show", null, null, null, null, null, null);
            if(cursor != null  && cursor.getCount() != 0){
                cursor.moveToFirst();
                do {
                	String ad_id = cursor.getString(cursor.getColumnIndexOrThrow("ad_id"));
                	String ad_random = cursor.getString(cursor.getColumnIndexOrThrow("ad_random"));
                	String show_time = cursor.getString(cursor.getColumnIndexOrThrow("show_time"));
                	
                	AdShowRecord record = new AdShowRecord();
                	record.setTitle(ad_id);
                	record.setContent(ad_random);
                	record.setUrl(show_time);
                	arrayList.add(record);
                    
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } 
        finally {
            if(cursor != null){
                cursor.close();
            }
            if(database != null){
                database.close();
            }
        }
        return arrayList;
    }
    
    /**
     * Deletes rows of the given table by packageName; in banner, that column holds the AdInfo
     * title.
     */
    public static void deleteByPackageName(Context paramContext, String tableName, String packageName) {
    	BannerDatabase custom = getInstance(paramContext);
        SQLiteDatabase database = custom.openDatabase();
        String whereClause = "packageName = ?";
        String[] whereArgs = new String[]{packageName};
        try {
			database.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
		} finally {
			if (database != null) {
				database.close();
			}
		}
    }
    
    /**
     * Reads all queued AdInfoUnUpload rows back into AdInfo objects that hold only brand, closeUrl
     * and subtitle.
     */
    public static ArrayList getUnuploadedAds(Context context) {
    	ArrayList arrayList = new ArrayList();
    	arrayList.clear();
    	BannerDatabase custom = getInstance(context);
        SQLiteDatabase database = custom.openDatabase();
        Cursor cursor = null;
        try {
            cursor = database.query("AdInfoUnUpload", null, null, null, null, null, null);
            if(cursor != null  && cursor.getCount() != 0){
                cursor.moveToFirst();
                do {
                	String ad_id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                	String ad_randomCode = cursor.getString(cursor.getColumnIndexOrThrow("randomCode"));
                	String ad_type = cursor.getString(cursor.getColumnIndexOrThrow("adType"));
                	
                	AdInfo adInfo = new AdInfo();
                	adInfo.setBrand(ad_id);
                	adInfo.setCloseUrl(ad_randomCode);
                	adInfo.setSubtitle(ad_type);
                	arrayList.add(adInfo);
                    
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } 
        finally {
            if(cursor != null){
                cursor.close();
            }
            if(database != null){
                database.close();
            }
        }
        return arrayList;
    }
    
	/**
	 * Joins all cached banner ids with commas: ids 12 and 34 build 12,34, and the trailing comma
	 * is then cut. The cut happens only when the text is longer than two characters. An empty
	 * table or a failed query gives an empty string.
	 */
	public static String getBannerIds(Context context) {
		StringBuffer buffer = new StringBuffer();
		Cursor cursor = null;
		BannerDatabase custom = getInstance(context);
		SQLiteDatabase database = custom.openDatabase();
		try {
			cursor = database.query("banner", new String[] { "id" }, null,
					null, null, null, null);
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				do {
					String id = cursor.getString(cursor
							.getColumnIndexOrThrow("id"));
					buffer.append(id).append(",");
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		String result = buffer.toString();
		if (result.length() > 2) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
	
	/**
	 * Keeps one BannerDatabase but builds a new BannerDbHelper for banner.db on every call, so the
	 * helper always uses the latest caller's context.
	 */
	private static BannerDatabase getInstance(Context context) {
		dbHelper = new BannerDbHelper(context, "banner.db");
		if (instance == null) {
			instance = new BannerDatabase();
		}
		return instance;
	}
}
