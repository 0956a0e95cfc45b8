/*
 * Opens the SDK's SQLite file and defines its single "ad" table: an integer row id, the ad text,
 * and two timestamps that AdUtils.insertAd fills with System.currentTimeMillis() and queryLatestAd
 * sorts by. onUpgrade logs a warning and then re-runs table creation.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdDatabaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    
    public AdDatabaseHelper(Context context) {
        super(context, "allyes_db.db", null, VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "ad" + " (_id INTEGER PRIMARY KEY" + ",ad" + " TEXT" + ",created" + " INTEGER"
            + ",modified" + " INTEGER" + ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        GifFrame.logWarn("DatabaseHelper", "Upgrading database from version " + oldVersion + " to " + newVersion
            + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }
}
