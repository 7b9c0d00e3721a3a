/*
 * Checks how LocaleHelper chooses the app locale. A value stored under the "locale" preference
 * wins over the system default. Setting "default" clears that value, and the locale falls back to
 * the language seen before the system default changed.
 */
package com.zalrinex.android.outils;

import com.zalrinex.android.AppTestBase;
import com.zalrinex.android.persitance.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LocaleHelperTest extends AppTestBase {

    @Test
    public void storedLocaleOverridesSystemLanguage() {
        Locale.setDefault(Locale.CANADA_FRENCH);
        // The preference helper is first created with the application context, because later calls
        // use the no-argument getter.
        SharedPrefHelper.getSharedPrefHelper(RuntimeEnvironment.getApplication());
        LocaleHelper helper = LocaleHelper.getLocaleHelper();
        Locale.setDefault(Locale.ENGLISH);
        // The default was Canada French when the helper was obtained, so only the language "fr" is
        // kept. The later switch to English does not change it.
        assertEquals(new Locale("fr"), helper.getAppLocale());

        helper.setNewAppLocale("de");
        assertEquals("de", SharedPrefHelper.getSharedPrefHelper().getSharedPrefStringValue("locale"));
        assertEquals(new Locale("de"), helper.getAppLocale());

        // A tag with a hyphen is split into language "pt" and country "BR".
        helper.setNewAppLocale("pt-BR");
        assertEquals(new Locale("pt", "BR"), helper.getAppLocale());

        // The preference is removed rather than stored as "default", and the result is French
        // again.
        helper.setNewAppLocale("default");
        assertNull(SharedPrefHelper.getSharedPrefHelper().getSharedPrefStringValue("locale"));
        assertEquals(new Locale("fr"), helper.getAppLocale());
    }
}
