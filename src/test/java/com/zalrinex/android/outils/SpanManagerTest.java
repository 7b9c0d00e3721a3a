/*
 * Tests SpanManager.collision, which toggles bold StyleSpans over an EditTextExt selection. editor
 * builds a 12-letter text with the given spans, selects a range and clears the change flag. bold
 * runs collision with a factory for new bold spans. ranges reads back the start-end pairs for one
 * style.
 */
package com.zalrinex.android.outils;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.R;
import com.zalrinex.android.activities.custom.EditTextExt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpanManagerTest extends AppTestBase {

    private final SpanManager manager = new SpanManager();

    /**
     * Each extra int[] is {style, start, end}, attached as an exclusive-exclusive StyleSpan.
     */
    private EditTextExt editor(int selStart, int selEnd, int[]... spans) {
        SpannableString text = new SpannableString("abcdefghijkl");
        for (int[] s : spans) {
            text.setSpan(new StyleSpan(s[0]), s[1], s[2], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        EditTextExt e = new EditTextExt(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        e.setText(text);
        e.setSelection(selStart, selEnd);
        // The change flag is cleared here, so the isChange assertion reflects only what collision
        // did.
        e.setChange(false);
        return e;
    }

    private void bold(EditTextExt e) {
        manager.collision(e, Typeface.BOLD, StyleSpan.class, () -> new StyleSpan(Typeface.BOLD));
    }

    private static List<String> ranges(EditTextExt e, int style) {
        Editable t = e.getText();
        List<String> out = new ArrayList<>();
        for (StyleSpan s : t.getSpans(0, t.length(), StyleSpan.class)) {
            if (s.getStyle() == style) out.add(t.getSpanStart(s) + "-" + t.getSpanEnd(s));
        }
        // The list is sorted so the comparisons do not depend on the order getSpans returns.
        Collections.sort(out);
        return out;
    }

    @Test
    public void boldTogglesOnAndOffOverSelection() {
        // On plain text with 2-5 selected, the first call adds bold over exactly 2-5, sets the
        // change flag and leaves the selection where it was. The second call removes the bold.
        EditTextExt e = editor(2, 5);
        bold(e);
        assertEquals(List.of("2-5"), ranges(e, Typeface.BOLD));
        assertTrue(e.isChange());
        assertEquals(2, e.getSelectionStart());
        assertEquals(5, e.getSelectionEnd());

        bold(e);
        assertEquals(List.of(), ranges(e, Typeface.BOLD));
    }

    @Test
    public void selectionInsideABoldSpanSplitsIt() {
        // Selecting 4-6 inside bold 2-10 cuts the selected part out and leaves two spans, 2-4 and
        // 6-10.
        EditTextExt e = editor(4, 6, new int[]{Typeface.BOLD, 2, 10});
        bold(e);
        assertEquals(List.of("2-4", "6-10"), ranges(e, Typeface.BOLD));
    }

    @Test
    public void overlappingBoldTrimmedOrRemovedAndItalicKept() {
        // With 2-8 selected, bold 0-3 is trimmed to end at the selection start (0-2). Bold 4-6,
        // which lies wholly inside, disappears. Italic 1-9 is left alone because only the bold
        // style is handled.
        EditTextExt e = editor(2, 8, new int[]{Typeface.BOLD, 0, 3},
                new int[]{Typeface.BOLD, 4, 6}, new int[]{Typeface.ITALIC, 1, 9});
        bold(e);
        assertEquals(List.of("0-2"), ranges(e, Typeface.BOLD));
        assertEquals(List.of("1-9"), ranges(e, Typeface.ITALIC));
    }
}
