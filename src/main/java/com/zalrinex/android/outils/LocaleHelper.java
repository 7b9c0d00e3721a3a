/*
 * Lazily created singleton that saves the chosen locale key in shared preferences under "locale"
 * and turns it back into a Locale. When no key is set, it falls back to the device default locale
 * captured when the singleton was first built. The public systemLocale stays null until
 * getLocaleHelper is first called.
 */
package com.zalrinex.android.outils;

import com.zalrinex.android.persitance.SharedPrefHelper;

import java.util.Locale;

public class LocaleHelper {

    public final static String defaultLocale = "default";
    private static LocaleHelper localeHelper;
    public static Locale systemLocale;

    public synchronized static LocaleHelper getLocaleHelper() {
        if (localeHelper == null) {
            localeHelper = new LocaleHelper();
        }
        return localeHelper;
    }

    private LocaleHelper() {
        systemLocale = Locale.getDefault();
    }

    public void setNewAppLocale(String cle) {
        // Choosing "default" deletes the key instead of storing it, so getAppLocale then falls
        // back to the system language.
        if ((defaultLocale.equals(cle))) {
            SharedPrefHelper.getSharedPrefHelper().removeKey("locale");
        } else SharedPrefHelper.getSharedPrefHelper().setSharedPrefStringValue("locale", cle);
    }

    /**
     * @return Gives the Current Application's Locale
     */
    public Locale getAppLocale() {
        Locale locale = getUserLocale(SharedPrefHelper.getSharedPrefHelper().getSharedPrefStringValue("locale"));
        if (locale == null) {
            // Only the language is kept, so a system locale of fr_CA yields fr.
            return new Locale(systemLocale.getLanguage());
        } else {
            return locale;
        }
    }


    private static Locale getUserLocale(String cle) {
        if (cle == null || defaultLocale.compareTo(cle) == 0) return null;
        String valeur[] = cle.split("-");
        if (valeur.length == 1) {
            return new Locale(cle);
        } else {
            // A key like "pt-BR" becomes language pt and country BR, and any part after a second
            // hyphen is ignored.
            return new Locale(valeur[0], valeur[1]);
        }
    }

}
