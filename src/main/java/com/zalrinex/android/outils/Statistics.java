package com.zalrinex.android.outils;

import android.content.Context;

import com.zalrinex.android.persitance.DBHelper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Counts of the done days, and the month lists that the export writes.
 */
public class Statistics {

    /**
     * @return {années, mois, jours}: a month counts only when each of its days is done, and twelve
     * such months make a year.
     */
    public static int[] getTabDayMonthYear(Context context) {
        DBHelper.getDBHelper(context);
        ArrayList<Date> dates = DBHelper.getDatesDoneDao().getAllDatesSorted();
        int months = 0;
        Calendar calendar = Calendar.getInstance();
        for (ArrayList<Date> dateByMonth : DateSpliter(dates)) {
            calendar.setTime(dateByMonth.get(0));
            if (dateByMonth.size() == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                months++;
            }
        }
        return new int[]{months / 12, months, dates.size()};
    }

    /**
     * Sépare les dates triées en une liste par mois calendaire, dans l'ordre.
     */
    public static ArrayList<ArrayList<Date>> DateSpliter(ArrayList<Date> sortedDates) {
        ArrayList<ArrayList<Date>> datesByMonth = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int currentMonth = -1;
        for (Date date : sortedDates) {
            calendar.setTime(date);
            int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
            if (month != currentMonth) {
                datesByMonth.add(new ArrayList<>());
                currentMonth = month;
            }
            datesByMonth.get(datesByMonth.size() - 1).add(date);
        }
        return datesByMonth;
    }

    /**
     * Seven weekday headers, then one entry a day of the month (1 to 12): {day, month, year,
     * colour, events, today}.
     */
    public static ArrayList<ArrayList<String>> buildListOfDays(int month, int year) {
        ArrayList<ArrayList<String>> days = new ArrayList<>();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            days.add(entry(weekdays[i], month, year, "GREY", false));
        }
        Calendar today = Calendar.getInstance();
        Calendar calendar = new GregorianCalendar(year, month - 1, 1);
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
            days.add(entry(String.valueOf(day), month, year, "WHITE", isToday));
        }
        return days;
    }

    /**
     * Marks in days each day found in doneDates: colour "BLACK", one event.
     */
    public static ArrayList<ArrayList<String>> monthAndEvent(ArrayList<ArrayList<String>> days, ArrayList<Date> doneDates) {
        Calendar calendar = Calendar.getInstance();
        for (Date date : doneDates) {
            calendar.setTime(date);
            List<String> done = Arrays.asList(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                    String.valueOf(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.YEAR)));
            for (ArrayList<String> day : days) {
                if (day.subList(0, 3).equals(done)) {
                    day.set(3, "BLACK");
                    day.set(4, "1");
                }
            }
        }
        return days;
    }

    private static ArrayList<String> entry(String label, int month, int year, String colour, boolean today) {
        return new ArrayList<>(Arrays.asList(label, String.valueOf(month), String.valueOf(year), colour, "0", String.valueOf(today)));
    }
}
