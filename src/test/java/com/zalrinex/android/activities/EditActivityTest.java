/*
 * Drives the prayer editor, opened from the parameters page, through its menu. One test formats
 * three selections, saves them and reads the resulting spans back from the prayer page. A second
 * checks that clear removes formatting and that cancel asks before dropping the edits. A third
 * checks that back with no edits closes without a dialog.
 */
package com.zalrinex.android.activities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditActivityTest extends AppTestBase {

    private EditActivity openEditor() {
        startMain();
        MainActivity activity = page(2);
        activity.findViewById(R.id.btnEditPrayer).performClick();
        // Robolectric only records the intent passed to startActivity, so the editor is built here
        // from that recorded intent.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        return editor;
    }

    private static void select(EditActivity editor, int start, int end, int menuItem) {
        EditText editText = editor.findViewById(R.id.editTextPriere);
        // The selection is set before the menu item is clicked, because each format item acts on
        // the current selection.
        editText.setSelection(start, end);
        shadowOf(editor).clickMenuItem(menuItem);
        idle();
    }

    @Test
    public void formattingASelectionThenSavingShowsItOnThePrayerPage() {
        EditActivity editor = openEditor();
        EditText editText = editor.findViewById(R.id.editTextPriere);
        // With no saved prayer the editor opens on the default prayer text.
        assertEquals(editor.getString(R.string.priere), editText.getText().toString());
        // The text is 20 characters long: "Lord" spans 0 to 4, "hear" spans 6 to 10, and "my
        // prayer" spans 11 to 20, which are the ranges used below.
        editText.setText("Lord, hear my prayer");

        select(editor, 0, 4, R.id.bold);
        select(editor, 6, 10, R.id.underline);
        select(editor, 11, 20, R.id.textsize);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(editor).clickMenuItem(R.id.save);
        assertTrue(editor.isFinishing());

        // The main activity is still alive behind the finished editor, so showing page 0 reveals
        // the saved prayer with its spans.
        MainActivity main = page(0);
        Spanned shown = (Spanned) ((TextView) main.findViewById(R.id.textViewPriere)).getText();
        assertEquals("Lord, hear my prayer", shown.toString());
        StyleSpan bold = shown.getSpans(0, 4, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(4, shown.getSpanEnd(bold));
        assertEquals(6, shown.getSpanStart(shown.getSpans(0, shown.length(), UnderlineSpan.class)[0]));
        RelativeSizeSpan size = shown.getSpans(0, shown.length(), RelativeSizeSpan.class)[0];
        assertEquals(1.3f, size.getSizeChange(), 0.001f);
        assertEquals(11, shown.getSpanStart(size));
    }

    @Test
    public void clearRemovesTheFormattingAndCancelAsksBeforeDroppingTheChanges() {
        EditActivity editor = openEditor();
        select(editor, 0, 10, R.id.italic);
        select(editor, 2, 5, R.id.formatClear);
        Spanned text = ((EditText) editor.findViewById(R.id.editTextPriere)).getText();
        // Only 2 to 5 was cleared, yet no CharacterStyle of any kind is left, so clearing inside a
        // span removes the whole italic span.
        assertEquals(0, text.getSpans(0, text.length(), CharacterStyle.class).length);

        shadowOf(editor).clickMenuItem(R.id.cancel);
        // The edits are pending, so cancel shows a confirmation instead of closing.
        assertFalse(editor.isFinishing());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.PrayerCancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithoutAChangeClosesWithoutAsking() {
        EditActivity editor = openEditor();
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // No dialog may have been shown, because Robolectric resets the latest dialog between
        // tests.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
