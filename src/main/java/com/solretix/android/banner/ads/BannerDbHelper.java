/*
 * Creates the SQLite schema for stored banners and their show records, at schema version 10.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class BannerDbHelper extends SQLiteOpenHelper {
	public BannerDbHelper(Context context, String name) {
		super(context, name, null, 10);
	}

	public final void onCreate(SQLiteDatabase db) {
		// Column defaults let inserts omit most fields; id is the primary key of banner, while
		// banner_show has no key, so one ad may have several rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS banner(id text primary key, clickeffectTypeId text default '', clickeffectTypePic text default '', clickeffectContent text default '', styleTypeId text default '', styleTitle text default '', styleText text default '', stylePicUrl text default '', randomCode text default '', desc text default '',showtime int default '0',packageName text default '',command text default '', version text default '', prompt text default '0' ,percent text default '0' ,nettype text default '' ,color int default '0',alpha int default '0',titlecolor int default '0',textcolor int default '0');");
		db.execSQL("CREATE TABLE IF NOT EXISTS banner_show(ad_id text default '', show_time text default '', show_count int default '0',ad_random text default '');");
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops banner and AdInfoUnUpload, losing stored banners; banner_show survives
		// because onCreate only creates missing tables.
		if (newVersion > oldVersion) {
			db.execSQL(" DROP TABLE IF EXISTS banner");
			db.execSQL(" DROP TABLE IF EXISTS AdInfoUnUpload");
		}
		onCreate(db);
	}
}
