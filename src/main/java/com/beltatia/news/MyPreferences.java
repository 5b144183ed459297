/*
 * Keeps one timestamp in the default shared preferences and answers whether a given number of
 * minutes has passed since then. Callers check isMoreThanMinutesPassed and, when they act, call
 * saveLastExecutionTime to start the wait again.
 */
package com.beltatia.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Remembers when the lock-screen news was last fetched (ScreenReceiver), to wait out its interval. */
public class MyPreferences {

    private static final String LAST_EXECUTION_TIME = "lastExecutionTime";
    private final SharedPreferences preferences;

    public MyPreferences(Context context) {
        // Uses the application context, so holding this object does not keep an activity alive.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** True when at least that many minutes have passed since the saved time, or no time is saved yet. */
    public boolean isMoreThanMinutesPassed(int minutes) {
        long last = preferences.getLong(LAST_EXECUTION_TIME, 0);
        // 0 is the default when nothing is stored. The L keeps the product in long arithmetic; 15
        // minutes gives 900000 ms.
        return last == 0 || System.currentTimeMillis() - last >= minutes * 60000L;
    }

    public void saveLastExecutionTime() {
        // commit writes synchronously, so the time is stored before the method returns.
        preferences.edit().putLong(LAST_EXECUTION_TIME, System.currentTimeMillis()).commit();
    }
}
