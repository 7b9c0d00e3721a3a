/*
 * Holds one process-wide SQLiteOpenHelper for the database file androidsqlite.db, plus single
 * instances of the two DAOs that are created on first use. getDBHelper(Context) must run once
 * before anything else. It stores the application context that the no-argument getter, the DAO
 * getters and the DAOs' own database calls all depend on. Schema creation and upgrades run SQL
 * strings supplied by each DAO class.
 */
package com.zalrinex.android.persitance;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalrinex.android.persitance.dao.DatesDoneDao;
import com.zalrinex.android.persitance.dao.PrayerDao;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, and each step from
     * the old version up to this one needs a branch there.
     */
    static final int DB_VERSION = 2;
    private static final String TAG = DBHelper.class.getSimpleName();
    private static DBHelper dbHelper;
    private static DatesDoneDao datesDoneDao;
    private static PrayerDao prayerDao;
    private static Context applicationContext;

    /**
     * Synchronized so that concurrent first calls create a single helper. Later calls ignore their
     * argument and return the first instance.
     */
    public synchronized static DBHelper getDBHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context.getApplicationContext());
            applicationContext = context.getApplicationContext();
        }
        return dbHelper;
    }

    /**
     * Throws instead of creating, because no context is available here.
     */
    public synchronized static DBHelper getDBHelper() {
        checkInit();
        return dbHelper;
    }

    private static void checkInit() {
        if (dbHelper == null) {
            throw new RuntimeException("Initialiser le DBHelper");
        }
    }

    /**
     * Built on first use with the context saved by getDBHelper(Context). If called earlier, the
     * DAO gets a null context and its queries throw from checkInit.
     */
    public synchronized static DatesDoneDao getDatesDoneDao() {
        if (datesDoneDao == null) {
            datesDoneDao = new DatesDoneDao(applicationContext);
        }
        return datesDoneDao;
    }

    public synchronized static PrayerDao getPrayerDao() {
        if (prayerDao == null) {
            prayerDao = new PrayerDao(applicationContext);
        }
        return prayerDao;
    }

    private DBHelper(Context context) {
        super(context, "androidsqlite.db", null, DB_VERSION);
        Log.d(TAG, "Created");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatesDoneDao.getCreateTableQuery());
        Log.d(TAG, String.format("Table [%s] créee", DatesDoneDao.DATES_DONE));
        db.execSQL(PrayerDao.getCreateTableQuery());
        Log.d(TAG, String.format("Table [%s] créee", PrayerDao.PRAYER));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies each intermediate step in order. For example, an install at version 1 upgraded
        // to 2 runs only the i == 2 step, which creates the prayer table. An empty query string
        // means that step changes nothing.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            if (i == 2) {
                String query = PrayerDao.getUpgradeTableQuery1To2();
                if (!"".equals(query)) {
                    db.execSQL(query);
                    Log.d(TAG, String.format("Table [%s] Mise à jour", PrayerDao.PRAYER));
                }
            }
        }
    }
}
