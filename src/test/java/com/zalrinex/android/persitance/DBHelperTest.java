/*
 * Builds a database file at version 1 that holds only the datesDone table and one row. It then
 * starts the app so DBHelper opens that file, and checks that the version is 2, the old day
 * survives, and the prayer table accepts a write and a read.
 */
package com.zalrinex.android.persitance;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.model.Prayer;
import com.zalrinex.android.model.PrayerBuilder;
import com.zalrinex.android.persitance.dao.DatesDoneDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

public class DBHelperTest extends AppTestBase {

    @Test
    public void upgradeFromVersion1KeepsDaysAndAddsPrayerTable() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("androidsqlite.db");
        // The database directory may not exist yet in a fresh test environment, and opening the
        // file needs it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL(DatesDoneDao.getCreateTableQuery());
        // Marking the file as version 1 makes the open helper take the upgrade path instead of
        // creating a new schema.
        old.setVersion(1);
        old.execSQL("INSERT INTO datesDone (year, month, day) VALUES (?, ?, ?)", new Object[]{"2020", "4", "12"});
        // The handle is closed so DBHelper opens the file on its own when the app starts.
        old.close();

        startMain();

        assertEquals(2, DBHelper.getDBHelper().getReadableDatabase().getVersion());
        assertEquals("12", DBHelper.getDatesDoneDao().getDateInfo("2020", "4", "12").get("day"));
        assertEquals(1, DBHelper.getDatesDoneDao().getAllDatesSorted().size());
        DBHelper.getPrayerDao().ajouterPriere(PrayerBuilder.aPrayer().withLocale("xx").withTexte("Amen")
                .withStarts(new int[]{0}).withEnds(new int[]{4}).withFlags(new int[]{33})
                .withTypes(new int[]{6}).withTypeFaces(new int[]{0}).withSizeChange(new float[]{1f}).build());
        Prayer read = DBHelper.getPrayerDao().lirePriere("xx");
        assertEquals("Amen", read.getTexte());
        // A single end value encodes to "4", with no separator.
        assertEquals("4", read.getEndsAsString());
    }
}
