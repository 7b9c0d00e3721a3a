/*
 * Checks that the promises page shows its text and that recreating the activity brings the scroll
 * view back to the top of the line that was in view at the old offset.
 */
package com.zalrinex.android.activities;

import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics give real line positions for the layout checks.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromisesFragmentTest extends AppTestBase {

    @Test
    public void showsThePromisesAndKeepsTheReadingPositionAcrossRecreation() {
        startMain();
        MainActivity activity = page(1);
        TextView textView = activity.findViewById(R.id.textViewPromesses);
        assertEquals(activity.getString(R.string.promises), textView.getText().toString());

        ScrollView scrollView = activity.findViewById(R.id.scrollViewPromesses);
        scrollView.scrollTo(0, 160);
        // This is the top of the line containing y = 160, where the recreated page is expected to
        // land.
        int lineTop = textView.getLayout().getLineTop(textView.getLayout().getLineForVertical(160));
        controller.recreate();
        idle();

        ScrollView recreated = controller.get().findViewById(R.id.scrollViewPromesses);
        // Strictly between 0 and 160, so the restored value cannot be confused with the raw pixel
        // offset or with the top.
        assertTrue(lineTop > 0 && lineTop < 160);
        assertEquals(lineTop, recreated.getScrollY());
    }
}
