/*
 * Runs the export screen on stored data: two done days in March 2024 and one saved prayer. When a
 * mail app answers the mailto intent, the export sends the text to it, and that text lists the
 * days under a month header and contains the prayer. When no mail app answers, the export shows a
 * toast and starts nothing. The return button closes the screen.
 */
package com.zalrinex.android.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.R;
import com.zalrinex.android.model.PrayerBuilder;
import com.zalrinex.android.persitance.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExportActivityTest extends AppTestBase {

    private ExportActivity openExport() {
        startMain();
        // Year, month and day are passed as strings, with the month 1-based.
        DBHelper.getDatesDoneDao().insertDate("2024", "3", "5");
        DBHelper.getDatesDoneDao().insertDate("2024", "3", "17");
        // The prayer carries one span from 0 to 2, of type 7 with a bold typeface.
        DBHelper.getPrayerDao().ajouterPriere(PrayerBuilder.aPrayer().withLocale("en").withTexte("My own prayer")
                .withStarts(new int[]{0}).withEnds(new int[]{2}).withFlags(new int[]{0}).withTypes(new int[]{7})
                .withTypeFaces(new int[]{Typeface.BOLD}).withSizeChange(new float[]{0}).build());
        // startMain runs first because it creates the database singleton used above; the export is
        // then built directly.
        return Robolectric.buildActivity(ExportActivity.class).setup().get();
    }

    @Test
    public void exportMailsTheDoneDaysByMonthAndTheSavedPrayer() {
        ExportActivity export = openExport();
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        // Registers an app that handles the mailto SENDTO intent, so the export finds an app to
        // send to.
        shadowOf(export.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);

        export.findViewById(R.id.buttonExport).performClick();

        Intent mail = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The header follows the English locale set by the base class, and the days appear in
        // ascending order after their month.
        assertTrue(text, text.contains("March-2024"));
        assertTrue(text, text.contains("| 5| 17"));
        assertTrue(text, text.contains("My own prayer"));
    }

    @Test
    public void withoutAMailAppTheExportSaysSoAndReturnCloses() {
        ExportActivity export = openExport();
        export.findViewById(R.id.buttonExport).performClick();
        // With no handler registered, nothing is started and a toast is the only answer.
        assertNull(shadowOf(export).getNextStartedActivity());
        assertEquals(export.getString(R.string.NoSoftwareMail), ShadowToast.getTextOfLatestToast());

        export.findViewById(R.id.buttonReturn).performClick();
        assertTrue(export.isFinishing());
    }
}
