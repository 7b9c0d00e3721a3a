/*
 * Hosts the prayer, promises and parameters pages in a ViewPager, in that order. onCreate sets up
 * the shared-preference and database singletons first, then inflates the layout and attaches an
 * anonymous FragmentStatePagerAdapter to the pager. The adapter is kept in a field and returned by
 * getPagerAdapter. Because getItemPosition answers POSITION_NONE, a notifyDataSetChanged on that
 * adapter discards and recreates every page.
 */
package com.zalrinex.android.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrinex.android.R;
import com.zalrinex.android.persitance.DBHelper;
import com.zalrinex.android.persitance.SharedPrefHelper;

/**
 * Activité principale : les pages prière, promesses et paramètres.
 */
public class MainActivity extends AppCompatActivity {

    private FragmentStatePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set up before any page reads them.
        SharedPrefHelper.getSharedPrefHelper(getApplicationContext());
        DBHelper.getDBHelper(this);
        // The helpers come before super.onCreate because fragments restored from
        // savedInstanceState can be created inside that call and would then read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // With this behavior only the page on screen reaches the resumed state; the other pages
        // stay started.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each call builds a new fragment, and any position other than 0 or 1 falls
                // through to the parameters page.
                switch (position) {
                    case 0:
                        return new PrayerFragment();
                    case 1:
                        return new PromisesFragment();
                    default:
                        return new ParameterFragment();
                }
            }

            @Override
            public int getCount() {
                // Must match the number of pages getItem can produce, so positions stay within 0
                // to 2.
                return 3;
            }

            // POSITION_NONE makes notifyDataSetChanged rebuild every page.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
    }

    public FragmentStatePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
