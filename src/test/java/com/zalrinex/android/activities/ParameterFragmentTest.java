/*
 * Exercises the parameters page. A language radio asks for confirmation: confirming stores the
 * locale and rebuilds the pages in that language, while cancelling restores the previous radio. A
 * period of done days needs both dates and a start no later than the end, and is stored day by day
 * once confirmed. Reset is enabled only while a saved prayer exists. Two buttons start the editor
 * and the export.
 */
package com.zalrinex.android.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.R;
import com.zalrinex.android.model.PrayerBuilder;
import com.zalrinex.android.persitance.DBHelper;
import com.zalrinex.android.persitance.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParameterFragmentTest extends AppTestBase {

    private MainActivity parameters() {
        startMain();
        return page(2);
    }

    private void pick(MainActivity activity, int button, int year, int month, int day) {
        activity.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker month is 0-based, so the 1-based month given here is reduced by one.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void confirmingALanguageRebuildsThePagesInItAndCancellingPutsBackItsRadio() {
        MainActivity activity = parameters();
        // With no stored locale, the default radio is checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonDefault)).isChecked());

        activity.findViewById(R.id.radioButtonFrench).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("fr", SharedPrefHelper.getSharedPrefHelper().getSharedPrefStringValue("locale"));
        Configuration french = new Configuration(activity.getResources().getConfiguration());
        french.setLocale(Locale.FRENCH);
        // The expected text comes from the French resources rather than a literal, so the check
        // holds whatever the translation says.
        String frenchEdit = activity.createConfigurationContext(french).getString(R.string.EditPrayer);
        assertEquals(frenchEdit, ((TextView) activity.findViewById(R.id.btnEditPrayer)).getText().toString());
        String frenchPrayer = activity.createConfigurationContext(french).getString(R.string.priere);
        // The prayer page shows French text too, because confirming the language rebuilds every
        // page.
        assertEquals(frenchPrayer, ((TextView) page(0).findViewById(R.id.textViewPriere)).getText().toString());

        // page(2) brings the rebuilt parameters page back into view before the next click.
        page(2).findViewById(R.id.radioButtonGerman).performClick();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling keeps the stored locale and checks French again, not German.
        assertEquals("fr", SharedPrefHelper.getSharedPrefHelper().getSharedPrefStringValue("locale"));
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonFrench)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.radioButtonGerman)).isChecked());
    }

    @Test
    public void aMissingDateOrAStartAfterTheEndIsRefused() {
        MainActivity activity = parameters();
        activity.findViewById(R.id.btnSubmit).performClick();
        // Submitting with neither date picked is refused with a toast.
        assertEquals(activity.getString(R.string.FillDatePeriodPlease), ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.buttonDatePickerStart, 2024, 3, 6);
        // A start of 6 March and an end of 5 March put the start after the end, so the period is
        // refused and nothing is stored.
        pick(activity, R.id.buttonDatePickerEnd, 2024, 3, 5);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.BeginDateShouldBeBeforeEndingDate), ShadowToast.getTextOfLatestToast());
        assertTrue(DBHelper.getDatesDoneDao().getAllDatesSorted().isEmpty());
    }

    /** Picks the end first, then the start an hour later, and confirms the period. */
    private void fillPeriod(MainActivity activity, int year, int startMonth, int startDay, int endMonth, int endDay) {
        pick(activity, R.id.buttonDatePickerEnd, year, endMonth, endDay);
        // The hour passing here gives the start pick a later time of day than the end pick. For a
        // one-day period a raw timestamp comparison would then put the start after the end, and
        // the test expects acceptance, so the check goes by day.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofHours(1));
        pick(activity, R.id.buttonDatePickerStart, year, startMonth, startDay);
        activity.findViewById(R.id.btnSubmit).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void confirmingRecordsEveryDayOfThePeriodWhateverTheTimeOfThePicks() {
        MainActivity activity = parameters();
        fillPeriod(activity, 2024, 2, 28, 3, 5);
        // 2024 is a leap year, so 28 February to 5 March counts 28 and 29 February plus 1 to 5
        // March: 7 days, with both ends included.
        assertEquals(7, DBHelper.getDatesDoneDao().getAllDatesSorted().size());
        // Day 5 is stored, so the end day itself is recorded.
        assertTrue(DBHelper.getDatesDoneDao().getDateOfMonth(2024, 3).containsKey(5));

        fillPeriod(activity, 2024, 4, 10, 4, 10);
        // A period that starts and ends on 10 April adds exactly one day, giving 8.
        assertEquals(8, DBHelper.getDatesDoneDao().getAllDatesSorted().size());
    }

    @Test
    public void resetIsEnabledOnlyWithASavedPrayerAndConfirmingBringsBackTheDefault() {
        MainActivity activity = parameters();
        // With no saved prayer, reset is disabled.
        assertFalse(activity.findViewById(R.id.btnResetPrayer).isEnabled());

        DBHelper.getPrayerDao().ajouterPriere(PrayerBuilder.aPrayer().withLocale("en").withTexte("Mine")
                .withStarts(new int[0]).withEnds(new int[0]).withFlags(new int[0]).withTypes(new int[0])
                .withTypeFaces(new int[0]).withSizeChange(new float[0]).build());
        // Pause and resume make the page read the prayer state again, which enables the button.
        controller.pause().resume();
        assertTrue(activity.findViewById(R.id.btnResetPrayer).isEnabled());

        activity.findViewById(R.id.btnResetPrayer).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.PrayerDefault), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btnResetPrayer).isEnabled());
        // Reset deletes the saved English prayer, so the prayer page shows the default text again.
        assertNull(DBHelper.getPrayerDao().lirePriere("en"));
        page(0);
        assertEquals(activity.getString(R.string.priere), ((TextView) activity.findViewById(R.id.textViewPriere)).getText().toString());
    }

    @Test
    public void theButtonsOpenTheEditorAndTheExport() {
        MainActivity activity = parameters();
        activity.findViewById(R.id.btnEditPrayer).performClick();
        // The click only records the intent; Robolectric launches nothing.
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ButtonDataExport).performClick();
        assertEquals(ExportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
