/*
 * Stores days marked as done in the datesDone table as separate year, month and day text columns.
 * It also keeps an in-memory map from SQLite ROWID to parsed Date that mirrors the table. All
 * database access goes through the shared DBHelper, so that must be initialised first.
 * getAllDatesSorted loads the map on first use, and insertDate and deleteDate then update it in
 * place instead of re-reading. Each write sets dataChanged to true.
 */
package com.zalrinex.android.persitance.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalrinex.android.persitance.DBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class DatesDoneDao {
    private static final String TAG = DatesDoneDao.class.getSimpleName();
    public static final String DATES_DONE = "datesDone";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DAY = "day";
    /**
     * Made non-lenient in the constructor, so impossible values such as month 13 or day 32 throw
     * ParseException instead of rolling over. SimpleDateFormat is not thread-safe, and every
     * method of one DAO shares this instance.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);

    /**
     * Starts true so that the first reader treats the data as new. Every write here sets it to
     * true, and only setDataChanged clears it.
     */
    private boolean dataChanged = true;
    /**
     * Null until loaded. It is keyed by ROWID so that deleteDate can drop an entry by id, and
     * insertDate checks the values for duplicates before adding.
     */
    private HashMap<Long, Date> fullDateMap;
    private final Context applicationContext;

    public DatesDoneDao(Context applicationContext) {
        sdf.setLenient(false);
        this.applicationContext = applicationContext;
    }


    /**
     * With ON CONFLICT REPLACE, inserting an existing year, month and day triple replaces the row
     * instead of failing. Values are compared as text, so 5 and 05 count as different rows.
     */
    public static String getCreateTableQuery() {
       return "CREATE TABLE datesDone (  year TEXT,"
                + " month TEXT,"
                + " day TEXT,"
                + " UNIQUE(year,month,day) ON CONFLICT REPLACE"
                + " ) ";
    }

    // la table datesDone n'a pas changé, aucune mise à jour.
    public static String getUpgradeTableQuery() {
        return "";
    }

    /**
     * Expects {year, month, day} and reorders it into the day-month-year pattern. A wrong array
     * length or an invalid date falls back to the current time instead of failing.
     */
    public Date deSerialiseDate(int[] dates) {
        Date date;
        if (dates.length != 3) {
            Log.e("serialiseDate", "le tableau n'a pas 3 éléments pour créer une date Année, mois, jours");
            date = Calendar.getInstance().getTime();
        } else {
            String dateStr = String.format("%s-%s-%s", dates[2], dates[1], dates[0]);
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
                Log.e("serialiseDate", "Date non parsable !");
                date = Calendar.getInstance().getTime();
            }
        }
        return date;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    /**
     * Returns the matching days as keys, each mapped to 1, so the map works as a set. Year and
     * month are matched as plain decimal text, the same form insertRange stores. An error leaves
     * the map empty or partial.
     */
    public HashMap<Integer, Integer> getDateOfMonth(Integer year, Integer month) {
        // Loads the cache as a side effect; the result itself comes only from the query below.
        if (fullDateMap == null) getAllDatesSorted();

        SQLiteDatabase db = DBHelper.getDBHelper().getReadableDatabase();
        HashMap<Integer, Integer> datesOfMonth = new HashMap<>();
        db.beginTransaction();
        try {


            Cursor cursor = db.query(
                    DATES_DONE,
                    new String[]{DAY},
                    YEAR + "=? and " + MONTH + "=?",
                    new String[]{String.valueOf(year), String.valueOf(month)},
                    null,
                    null,
                    null
            );
            if (cursor.moveToFirst()) {
                do {
                    // The day column is TEXT, and getInt converts it to a number.
                    datesOfMonth.put(cursor.getInt(0), 1);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "Erreur en tentant d'ajouter une date : " + e.getMessage());
        }
        db.endTransaction();

        return datesOfMonth;
    }

    /**
     * If the cache exists, the list is rebuilt from it without touching the database. Otherwise
     * every row is read once to fill the cache. Either way the caller gets a new sorted list that
     * it can modify.
     */
    public ArrayList<Date> getAllDatesSorted() {
        if (fullDateMap != null) {
            ArrayList<Date> fullD = new ArrayList<>(fullDateMap.values());
            Collections.sort(fullD);
            return fullD;
        }
        SQLiteDatabase db = DBHelper.getDBHelper().getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.query(
                    DATES_DONE,
                    new String[]{"ROWID", DAY, MONTH, YEAR},
                    null,
                    null,
                    null,
                    null,
                    null
            );
            // Created before the loop, so an empty table still marks the cache as loaded and later
            // calls skip the query.
            fullDateMap = new HashMap<>();
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // Columns 1 to 3 are day, month and year, joined in the order the
                        // formatter expects. A row that does not parse is logged and left out of
                        // the cache.
                        fullDateMap.put(cursor.getLong(0), sdf.parse(cursor.getString(1) + "-" + cursor.getString(2) + "-" + cursor.getString(3)));
                    } catch (ParseException e) {
                        Log.e(TAG, "Date non parsable !");
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "Error while trying to get All DatesSorted : " + e.getMessage());
        }
        db.endTransaction();

        ArrayList<Date> fullD = new ArrayList<>(fullDateMap.values());
        Collections.sort(fullD);
        return fullD;
    }

    public void insertDate(String year, String month, String day) {
        if (fullDateMap == null) getAllDatesSorted();
        SQLiteDatabase db = DBHelper.getDBHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        boolean transactionBegun = false;
        try {
            // Parsing happens while transactionBegun is still false. An invalid date therefore
            // jumps to the catch, and finally does not end a transaction that never began.
            Date d = sdf.parse(day + "-" + month + "-" + year);
            // Date equality compares instants, so a day already cached is skipped even when
            // written differently, for example 05 against 5.
            if (fullDateMap.containsValue(d)) return;
            transactionBegun = true;
            db.beginTransaction();
            values.put(YEAR, year);
            values.put(MONTH, month);
            values.put(DAY, day);

            long rowId = db.insert(DATES_DONE, null, values);
            db.setTransactionSuccessful();
            // Keeping the returned ROWID lets a later deleteDate with that id remove this entry.
            fullDateMap.put(rowId, d);
            setDataChanged(true);
        } catch (Exception e) {
            Log.d(TAG, "Erreur lors de la tentative d'insertion de la date : " + e.getMessage());
        } finally {
            if (transactionBegun) db.endTransaction();
        }
    }

    /**
     * rowId is the ROWID as text, in the form getDateInfo returns under the ROWID key.
     */
    public void deleteDate(String rowId) {
        if (fullDateMap == null) getAllDatesSorted();
        SQLiteDatabase db = DBHelper.getDBHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(DATES_DONE, "ROWID=?",
                    new String[]{rowId}
            );
            db.setTransactionSuccessful();
            // The cache entry is removed only after the delete call returned without throwing.
            fullDateMap.remove(Long.valueOf(rowId));
            setDataChanged(true);
        } catch (Exception e) {
            Log.d(TAG, "Error while trying to deleteDate : " + e.getMessage());
        }
        db.endTransaction();

    }

    /**
     * Returns an empty map when nothing matches. The UNIQUE constraint allows at most one matching
     * row, so the loop fills the map at most once.
     */
    public HashMap<String, String> getDateInfo(String year, String month, String day) {
        HashMap<String, String> dateInfo = new HashMap<>();
        SQLiteDatabase db = DBHelper.getDBHelper().getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.query(
                    DATES_DONE,
                    new String[]{"ROWID", YEAR, MONTH, DAY},
                    YEAR + "=? and " + MONTH + "=? and " + DAY + "=?",
                    new String[]{year, month, day},
                    null,
                    null,
                    null
            );
            if (cursor.moveToFirst()) {
                do {
                    dateInfo.put("ROWID", cursor.getString(0));
                    dateInfo.put(YEAR, cursor.getString(1));
                    dateInfo.put(MONTH, cursor.getString(2));
                    dateInfo.put(DAY, cursor.getString(3));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "Error while trying to getDateInfo : " + e.getMessage());
        }
        db.endTransaction();

        return dateInfo;
    }

    /**
     * Inserts each calendar day from startDate through endDate inside one outer transaction. The
     * time of day is kept while stepping, so endDate's day is included only if its time is not
     * earlier than startDate's. For example, a start at 10:00 and an end at 09:00 leave the last
     * day out.
     */
    public void insertRange(Date startDate, Date endDate) {
        SQLiteDatabase db = DBHelper.getDBHelper().getWritableDatabase();
        // Each insertDate call opens a nested transaction inside this one. On Android, a nested
        // transaction that ends without being marked successful rolls back the whole outer
        // transaction.
        db.beginTransaction();
        try {

            Calendar sDate = Calendar.getInstance();
            sDate.setTime(startDate);
            Calendar eDate = new GregorianCalendar();
            eDate.setTime(endDate);

            // insère chaque jour de l'intervalle, bornes comprises
            while (sDate.before(eDate) || sDate.getTime().compareTo(eDate.getTime()) == 0) {
                insertDate(String.valueOf(sDate.get(Calendar.YEAR)),
                        String.valueOf(sDate.get(Calendar.MONTH) + 1),
                        String.valueOf(sDate.get(Calendar.DAY_OF_MONTH)));
                // Adding one DATE rolls over month and year ends.
                sDate.add(Calendar.DATE, 1);
            }
            db.setTransactionSuccessful();
            setDataChanged(true);
        } catch (Exception e) {
            Log.d(TAG, "Error while trying to insertRange : " + e.getMessage());
        } finally {
            db.endTransaction();
        }

    }


}
