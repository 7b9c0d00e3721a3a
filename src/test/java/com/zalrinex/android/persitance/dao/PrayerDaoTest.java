/*
 * Tests how PrayerDao rebuilds a Spannable from a saved prayer. Each stored span is made by type
 * code from the parallel starts, ends, flags, types and typeface arrays. When those arrays fail
 * Prayer.check, getSpannablePrayer returns null and getPriere falls back to the string resource.
 * Setup saves under the current app locale, which is the locale these reads use.
 */
package com.zalrinex.android.persitance.dao;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.R;
import com.zalrinex.android.model.PrayerBuilder;
import com.zalrinex.android.outils.LocaleHelper;
import com.zalrinex.android.persitance.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PrayerDaoTest extends AppTestBase {

    private static final int F = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    private PrayerDao dao;
    private String locale;

    @Before
    public void start() {
        startMain();
        dao = DBHelper.getPrayerDao();
        // Saving under the current app locale's string lets the DAO's reads find the row.
        locale = LocaleHelper.getLocaleHelper().getAppLocale().toString();
    }

    /**
     * The text is 21 characters long. Ends are fixed at five entries, and only starts and types
     * change between tests.
     */
    private void save(int[] starts, int[] types) {
        dao.ajouterPriere(PrayerBuilder.aPrayer().withLocale(locale).withTexte("Hello brave new world")
                .withStarts(starts).withEnds(new int[]{5, 11, 15, 21, 21}).withFlags(new int[]{F, F, F, F, F})
                .withTypes(types).withTypeFaces(new int[]{0, Typeface.BOLD, Typeface.ITALIC, 0, 0})
                .withSizeChange(new float[]{1.5f}).build());
    }

    private static String at(Spannable s, Object span) {
        return s.getSpanStart(span) + "-" + s.getSpanEnd(span) + "/" + s.getSpanFlags(span);
    }

    @Test
    public void storedSpansAreRebuiltByType() {
        // Types are 3, 7, 7, 6, 9. Type 3 becomes a RelativeSizeSpan at 0-5 using the first size
        // change, 1.5. Each type 7 becomes a StyleSpan using its typeface entry, bold at 6-11 and
        // italic at 12-15. Type 6 becomes an UnderlineSpan at 16-21. The type 9 entry at 0-21 adds
        // no span, so the total is four.
        save(new int[]{0, 6, 12, 16, 0}, new int[]{3, 7, 7, 6, 9});

        Spannable s = dao.getSpannablePrayer();
        assertEquals("Hello brave new world", dao.getPriere().toString());
        assertEquals(4, s.getSpans(0, s.length(), Object.class).length);
        RelativeSizeSpan size = s.getSpans(0, s.length(), RelativeSizeSpan.class)[0];
        assertEquals(1.5f, size.getSizeChange(), 0f);
        assertEquals("0-5/" + F, at(s, size));
        StyleSpan[] styles = s.getSpans(0, s.length(), StyleSpan.class);
        assertEquals(2, styles.length);
        for (StyleSpan st : styles) {
            assertEquals(st.getStyle() == Typeface.BOLD ? "6-11/" + F : "12-15/" + F, at(s, st));
        }
        // Combining both styles with OR shows that one span is bold and the other italic, whatever
        // order getSpans uses.
        assertEquals(Typeface.BOLD | Typeface.ITALIC, styles[0].getStyle() | styles[1].getStyle());
        assertEquals("16-21/" + F, at(s, s.getSpans(0, s.length(), UnderlineSpan.class)[0]));
    }

    @Test
    public void uncheckablePrayerFallsBackToResourceText() {
        // Three starts against five of everything else fail the length check, so no Spannable is
        // built and the resource text is returned instead.
        save(new int[]{0, 6, 12}, new int[]{3, 7, 7, 6, 9});

        assertNull(dao.getSpannablePrayer());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.priere), dao.getPriere().toString());
    }
}
