/*
 * Tests Statistics against dates stored through DatesDoneDao. getTabDayMonthYear's three numbers
 * are followed as whole days are added. DateSpliter groups dates by month. buildListOfDays and
 * monthAndEvent build a month grid of string rows and mark the done days.
 */
package com.zalrinex.android.outils;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.persitance.DBHelper;
import com.zalrinex.android.persitance.dao.DatesDoneDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class StatisticsTest extends AppTestBase {

    @Test
    public void countsOnlyWholeMonthsWithLeapFebruariesAndTwelveMakeAYear() {
        startMain();
        DatesDoneDao dao = DBHelper.getDatesDoneDao();
        dao.insertRange(date(2023, 1, 1), date(2023, 12, 31));
        // All of 2023 stored gives 365 days and 12 complete months, and the first entry is 1.
        assertArrayEquals(new int[]{1, 12, 365}, Statistics.getTabDayMonthYear(RuntimeEnvironment.getApplication()));

        // 2024 is a leap year, so February 1-28 is not a whole month, and March starting on the
        // 2nd lacks its first day. Days rise by 28+30 to 423, and months stay 12.
        dao.insertRange(date(2024, 2, 1), date(2024, 2, 28));
        dao.insertRange(date(2024, 3, 2), date(2024, 3, 31));
        assertArrayEquals(new int[]{1, 12, 423}, Statistics.getTabDayMonthYear(RuntimeEnvironment.getApplication()));

        // Adding 29 February completes that month: months go to 13 and days to 424. March is still
        // counted as incomplete.
        dao.insertDate("2024", "2", "29");
        assertArrayEquals(new int[]{1, 13, 424}, Statistics.getTabDayMonthYear(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void splitsTheDatesByMonth() {
        // Consecutive dates are grouped by month and year. February 2025 gets its own group apart
        // from February 2024.
        ArrayList<ArrayList<Date>> months = Statistics.DateSpliter(new ArrayList<>(Arrays.asList(
                date(2024, 1, 31), date(2024, 2, 1), date(2024, 2, 2), date(2025, 2, 1))));
        assertEquals(Arrays.asList(date(2024, 1, 31)), months.get(0));
        assertEquals(Arrays.asList(date(2024, 2, 1), date(2024, 2, 2)), months.get(1));
        assertEquals(Arrays.asList(date(2025, 2, 1)), months.get(2));
    }

    @Test
    public void listsTheDaysOfAMonthAndMarksTheDoneOnes() {
        // February 2024's grid has 7 leading cells, with the first coloured "GREY", followed by 29
        // days, so day d sits at index 6+d. Each day row is day, month, year, colour, done flag
        // and today flag. Stored days become "BLACK" with "1", and the others become "WHITE" with
        // "0".
        ArrayList<ArrayList<String>> days = Statistics.monthAndEvent(Statistics.buildListOfDays(2, 2024),
                new ArrayList<>(Arrays.asList(date(2024, 2, 3), date(2024, 2, 29))));
        assertEquals(7 + 29, days.size());
        assertEquals("GREY", days.get(0).get(3));
        assertEquals(Arrays.asList("1", "2", "2024", "WHITE", "0", "false"), days.get(7));
        assertEquals(Arrays.asList("3", "2", "2024", "BLACK", "1", "false"), days.get(9));
        assertEquals(Arrays.asList("29", "2", "2024", "BLACK", "1", "false"), days.get(35));

        Calendar today = Calendar.getInstance();
        // The same 6+d indexing finds today in the current month, and only that row carries "true"
        // as its last field.
        List<String> todayEntry = Statistics.buildListOfDays(today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR))
                .get(6 + today.get(Calendar.DAY_OF_MONTH));
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), todayEntry.get(0));
        assertEquals("true", todayEntry.get(5));
    }
}
