/*
 * Wraps the private SharedPreferences file UserInfo behind a static single instance, with string
 * and int getters and setters keyed by the public key constants. The void
 * getSharedPrefHelper(Context) must be called first to create the instance and keep the
 * application context. Until then, the accessors throw through checkInit. Writes use apply(), so
 * they are queued rather than finished before the setter returns.
 */
package com.zalrinex.android.persitance;

import android.content.Context;

public class SharedPrefHelper {
    public static final String SHARED_PREF_NAME = "UserInfo";
    public static final String LINE_POSITION = "linePosition";
    public static final String FIRST_VISABLE = "firstVisableCharacterOffsetPromises";
    public static final String INDEX = "index";
    public static final String LOCALE = "locale";
    private static SharedPrefHelper sharedPrefHelper;
    private static Context applicationContext;

    /**
     * Creates the instance only once, and later calls do nothing. It returns nothing, so callers
     * fetch the instance with the no-argument overload.
     */
    public synchronized static void getSharedPrefHelper(Context context) {
        if (sharedPrefHelper == null) {
            sharedPrefHelper = new SharedPrefHelper(context);
            applicationContext = context.getApplicationContext();
        }
    }

    public synchronized static SharedPrefHelper getSharedPrefHelper() {
        checkInit();
        return sharedPrefHelper;
    }

    private SharedPrefHelper(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInit() {
        return sharedPrefHelper == null;
    }

    /**
     * Returns null when the key is absent.
     */
    public String getSharedPrefStringValue(String key) {
        checkInit();
        return applicationContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Returns 0 when the key is absent, so an absent key reads the same as a stored 0.
     */
    public int getSharedPrefIntValue(String key) {
        checkInit();
        return applicationContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void setSharedPrefStringValue(String key, String value) {
        checkInit();
        applicationContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public void setSharedPrefIntValue(String key, int value) {
        checkInit();
        applicationContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public void removeKey(String key) {
        applicationContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    private static void checkInit() {
        if (sharedPrefHelper == null) {
            throw new RuntimeException("Initialiser le SharedPrefHelper");
        }
    }
}
