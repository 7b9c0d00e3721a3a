/*
 * Sets up a fresh Robolectric state for each test of the app. Before every test the default locale
 * is set to English and the static fields of DBHelper, SharedPrefHelper and LocaleHelper are
 * nulled by reflection, so each singleton is built again as on a new start. The helpers start
 * MainActivity, switch pager pages, press dialog buttons, build dates and run pending main-thread
 * work. After a test the database is closed, but only if an activity was started.
 */
package com.zalrinex.android;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zalrinex.android.activities.MainActivity;
import com.zalrinex.android.outils.LocaleHelper;
import com.zalrinex.android.persitance.DBHelper;
import com.zalrinex.android.persitance.SharedPrefHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test from a new process state: the app's singletons are cleared, as at a new start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;

    @Before
    public void newProcess() throws Exception {
        // A fixed locale keeps locale-dependent text, such as month names in the export, the same
        // on every machine.
        Locale.setDefault(Locale.ENGLISH);
        // These names must match the declared fields exactly, or getDeclaredField throws and the
        // setup fails.
        clear(DBHelper.class, "dbHelper", "datesDoneDao", "prayerDao", "applicationContext");
        clear(SharedPrefHelper.class, "sharedPrefHelper", "applicationContext");
        clear(LocaleHelper.class, "localeHelper", "systemLocale");
    }

    @After
    public void closeDatabase() {
        // controller is set only by startMain, whose MainActivity.onCreate creates DBHelper, so
        // the no-argument getDBHelper is called only when a helper exists.
        if (controller != null) {
            DBHelper.getDBHelper().close();
        }
    }

    protected MainActivity startMain() {
        // setup runs create, start, resume and visible, and idle then runs the work those steps
        // posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Shows the pager's page, as a swipe does. */
    protected MainActivity page(int position) {
        MainActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        idle();
        return activity;
    }

    /** Clicks a button of the dialog shown last. */
    protected static void answerDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    protected static Date date(int year, int month, int day) {
        // month is 1-based here and converted to Calendar's 0-based month: date(2024, 3, 5) is 5
        // March 2024 at midnight.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    protected static void idle() {
        // Runs every task due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The target is null because the fields are static.
            field.set(null, null);
        }
    }
}
