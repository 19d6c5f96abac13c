/*
 * A process-wide singleton holds the application context and the preferences file.
 * incrementCallCounter writes the new count to preferences first and then sends that same number
 * as the event's count parameter, so the logged value and the stored value match.
 */
package notes.notebook.todolist.notepad.checklist.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Counts after-call screens in private SharedPreferences and logs each one to Firebase Analytics
 * with the running count, so acquisition campaigns can use it as a conversion event.
 */
public class UacCounter {
    private static final String PREFS_NAME = "uac_counter";
    private static final String CALL_COUNTER_KEY = "call_counter";
    private static final String CALL_EVENT = "aftercall_shown";
    private static final String COUNT_PARAM = "count";

    private static UacCounter instance;

    private final Context context;
    private final SharedPreferences prefs;

    private UacCounter(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The application context is kept rather than the caller's, so the singleton does not hold on
     * to an activity; a different application context replaces the instance, and the caller's
     * context is the fallback when it has no application context.
     */
    public static synchronized UacCounter getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) appContext = context;
        if (instance == null || instance.context != appContext) {
            instance = new UacCounter(appContext);
        }
        return instance;
    }

    public void incrementCallCounter() {
        // On the first call the missing key reads as 0, so 1 is stored and logged; on the third
        // call 3 is stored and logged.
        int count = prefs.getInt(CALL_COUNTER_KEY, 0) + 1;
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory values
        // at once, so the next call reads this count.
        prefs.edit().putInt(CALL_COUNTER_KEY, count).apply();

        Bundle params = new Bundle();
        params.putInt(COUNT_PARAM, count);
        FirebaseAnalytics.getInstance(context).logEvent(CALL_EVENT, params);
    }
}
