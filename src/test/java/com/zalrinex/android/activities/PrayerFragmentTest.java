/*
 * Checks the prayer page with real text layout. The page shows the default prayer until a saved
 * one exists, and then shows the saved text with its spans. When a scroll stops after a touch
 * release the pixel offset is saved, and after recreation the view lands on the top of the line
 * that offset fell in. The validate button scrolls to the top and records today once. It also
 * shows one candle toast for each count that the new day raises.
 */
package com.zalrinex.android.activities;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.R;
import com.zalrinex.android.activities.custom.ScrollViewExt;
import com.zalrinex.android.model.PrayerBuilder;
import com.zalrinex.android.persitance.DBHelper;
import com.zalrinex.android.persitance.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give real line heights, which the line-top checks below depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrayerFragmentTest extends AppTestBase {

    @Test
    public void showsTheDefaultPrayerThenTheSavedOneWithItsFormatting() {
        MainActivity activity = startMain();
        TextView textView = activity.findViewById(R.id.textViewPriere);
        assertEquals(activity.getString(R.string.priere), textView.getText().toString());

        // One span covers characters 3 to 6 ("own"), of type 7 with a bold typeface, and is
        // expected to appear as a bold StyleSpan.
        DBHelper.getPrayerDao().ajouterPriere(PrayerBuilder.aPrayer().withLocale("en").withTexte("My own prayer")
                .withStarts(new int[]{3}).withEnds(new int[]{6}).withFlags(new int[]{Spanned.SPAN_EXCLUSIVE_EXCLUSIVE})
                .withTypes(new int[]{7}).withTypeFaces(new int[]{Typeface.BOLD}).withSizeChange(new float[]{0}).build());
        // Pause and resume make the page reload the prayer from the database.
        controller.pause().resume();
        idle();

        Spanned shown = (Spanned) textView.getText();
        assertEquals("My own prayer", shown.toString());
        StyleSpan bold = shown.getSpans(0, shown.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(3, shown.getSpanStart(bold));
        assertEquals(6, shown.getSpanEnd(bold));
    }

    @Test
    public void keepsThePixelsWhenScrollingStopsAndTheCharacterOffsetOnRecreation() {
        MainActivity activity = startMain();
        ScrollViewExt scrollView = activity.findViewById(R.id.scrollViewPriere);
        scrollView.scrollTo(0, 160);
        // A touch release is expected to start ScrollViewExt's stop check. Idling one second lets
        // its 100 ms polls see a still position and store 160.
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(160, SharedPrefHelper.getSharedPrefHelper().getSharedPrefIntValue("linePosition"));

        TextView textView = activity.findViewById(R.id.textViewPriere);
        int lineTop = textView.getLayout().getLineTop(textView.getLayout().getLineForVertical(160));
        // The pixel value is zeroed, so recreation cannot restore from it and must use the saved
        // character offset.
        SharedPrefHelper.getSharedPrefHelper().setSharedPrefIntValue("linePosition", 0);
        controller.recreate();
        idle();

        ScrollViewExt recreated = controller.get().findViewById(R.id.scrollViewPriere);
        // The line top lies strictly between 0 and 160, so equality below proves a line-based
        // restore rather than a pixel one.
        assertTrue(lineTop > 0 && lineTop < 160);
        assertEquals(lineTop, recreated.getScrollY());
    }

    @Test
    public void recordsTodayOnceAndLightsTheCandlesThatTheCountsGain() {
        MainActivity activity = startMain();
        Calendar today = Calendar.getInstance();
        // Eleven whole months before this one, and this month but today.
        Calendar start = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) - 11, 1);
        // Day 0 of the next month is the last day of this month.
        Calendar end = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 0);
        // On the first of a month, day minus one rolls back to the last day of the previous month.
        Calendar yesterday = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) - 1);
        Calendar tomorrow = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + 1);
        DBHelper.getDatesDoneDao().insertRange(start.getTime(), yesterday.getTime());
        DBHelper.getDatesDoneDao().insertRange(tomorrow.getTime(), end.getTime());
        int before = DBHelper.getDatesDoneDao().getAllDatesSorted().size();

        activity.findViewById(R.id.scrollViewPriere).scrollTo(0, 100);
        // Before the click there are 11 whole months plus a partial one, so the counts are 0 years
        // and 11 months. Recording today completes the current month, giving 12 months and 1 year,
        // and the day count also rises, so three candles are expected.
        activity.findViewById(R.id.buttonValidateAndGoUp).performClick();
        idle();

        assertEquals(0, activity.findViewById(R.id.scrollViewPriere).getScrollY());
        assertFalse(DBHelper.getDatesDoneDao().getDateInfo(String.valueOf(today.get(Calendar.YEAR)),
                String.valueOf(today.get(Calendar.MONTH) + 1), String.valueOf(today.get(Calendar.DAY_OF_MONTH))).isEmpty());
        assertEquals(before + 1, DBHelper.getDatesDoneDao().getAllDatesSorted().size());
        List<String> candles = new ArrayList<>();
        for (Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
            // Each candle toast has a custom view whose second child holds the text.
            candles.add(((TextView) ((android.view.ViewGroup) toast.getView()).getChildAt(1)).getText().toString());
        }
        assertEquals(List.of(activity.getString(R.string.smallCandel), activity.getString(R.string.MediumCandel),
                activity.getString(R.string.BigCandel)), candles);
        // The candle toasts are not put into the prayer page.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.relativeLayout1)).getChildCount());

        // A second validation on the same day adds no date and shows no new toast, so the total
        // stays at three.
        controller.get().findViewById(R.id.buttonValidateAndGoUp).performClick();
        idle();
        assertEquals(before + 1, DBHelper.getDatesDoneDao().getAllDatesSorted().size());
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
