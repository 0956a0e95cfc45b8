package cn.obtevel.android.ad;

import android.content.ContentValues;
import android.database.Cursor;
import java.util.Map;

/**
 * Ad images kept in AdDatabase's cache table under the md5 of their url.
 */
final class ImageCache {
	static boolean loadFromCache(AdDatabase database, String name, String key, Map images) {
		Cursor cursor = database.queryByName(AdDatabase.cacheUri, key);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				images.put(name, cursor.getBlob(cursor.getColumnIndexOrThrow("_image")));
				return true;
			}
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	static void saveToCache(AdDatabase database, String key, byte[] data) {
		database.trimOldestCache(AdDatabase.cacheUri);
		ContentValues values = new ContentValues();
		values.put("_name", key);
		values.put("_image", data);
		values.put("_date", Long.valueOf(System.currentTimeMillis()));
		database.insertRow(AdDatabase.cacheUri, values);
	}
}
