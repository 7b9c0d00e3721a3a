/*
 * Checks that MainActivity starts on the prayer page, that the pager holds three pages, and which
 * fragment type each position yields.
 */
package com.zalrinex.android.activities;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsThePrayerPageFirstOfThreePages() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentStatePagerAdapter adapter = activity.getPagerAdapter();

        assertEquals(3, adapter.getCount());
        assertEquals(0, pager.getCurrentItem());
        // Finding the prayer text view shows page 0 was actually attached, and not only created by
        // getItem.
        assertNotNull(activity.findViewById(R.id.textViewPriere));
        // getItem builds new instances, so these checks do not touch the attached fragments.
        assertTrue(adapter.getItem(0) instanceof PrayerFragment);
        assertTrue(adapter.getItem(1) instanceof PromisesFragment);
        assertTrue(adapter.getItem(2) instanceof ParameterFragment);
    }
}
