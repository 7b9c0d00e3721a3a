/*
 * Tests DatesDoneDao's month lookup, row lookup by date, delete by ROWID, sorted listing and
 * int-array-to-Date conversion. Further tests cover impossible dates, which are not stored, and
 * repeated dates, which keep one row.
 */
package com.zalrinex.android.persitance.dao;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.persitance.DBHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DatesDoneDaoTest extends AppTestBase {

    @Test
    public void monthInfoDeleteAndDeserialise() {
        startMain();
        DatesDoneDao dao = DBHelper.getDatesDoneDao();
        dao.insertDate("2024", "2", "10");
        dao.insertDate("2024", "2", "20");
        dao.insertDate("2024", "3", "1");

        // getDateOfMonth maps each stored day of that month to 1. The March entry is left out.
        Map<Integer, Integer> feb = new HashMap<>();
        feb.put(10, 1);
        feb.put(20, 1);
        assertEquals(feb, dao.getDateOfMonth(2024, 2));

        // getDateInfo returns the row's columns, including ROWID, as strings, and an empty map
        // when no row matches.
        HashMap<String, String> info = dao.getDateInfo("2024", "2", "10");
        assertEquals("2024", info.get("year"));
        assertEquals("2", info.get("month"));
        assertEquals("10", info.get("day"));
        assertTrue(dao.getDateInfo("2024", "2", "11").isEmpty());

        dao.deleteDate(info.get("ROWID"));
        assertTrue(dao.getDateInfo("2024", "2", "10").isEmpty());
        // After the delete, the remaining dates come back as Date objects in ascending order.
        assertEquals(Arrays.asList(date(2024, 2, 20), date(2024, 3, 1)), dao.getAllDatesSorted());

        // The array is {year, month, day} with the month counted from 1, matching the test's date
        // helper.
        assertEquals(date(2024, 2, 10), dao.deSerialiseDate(new int[]{2024, 2, 10}));
    }

    @Test
    public void impossibleDateIgnoredAndRepeatedDayKeepsItsRow() {
        startMain();
        DatesDoneDao dao = DBHelper.getDatesDoneDao();
        // 30 February 2023 does not exist, so nothing is stored for it.
        dao.insertDate("2023", "2", "30");
        assertTrue(dao.getDateInfo("2023", "2", "30").isEmpty());

        dao.insertDate("2023", "5", "7");
        String rowId = dao.getDateInfo("2023", "5", "7").get("ROWID");
        // A second insert of the same day neither adds a row nor changes its ROWID.
        dao.insertDate("2023", "5", "7");
        assertEquals(rowId, dao.getDateInfo("2023", "5", "7").get("ROWID"));
        assertEquals(Arrays.asList(date(2023, 5, 7)), dao.getAllDatesSorted());
    }
}
