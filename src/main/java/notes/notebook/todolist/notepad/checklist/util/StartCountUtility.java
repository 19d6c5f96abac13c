/*
 * Keeps one persisted integer in its own private preferences file: incrementAndGetStartCount reads
 * it, adds one, writes it back and returns the new value, and resetStartCount writes 0.
 */
package notes.notebook.todolist.notepad.checklist.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The start counter behind the premium bar's backoff in HomeFragment.
 */
public class StartCountUtility {
    private static final String PREFS_NAME = "start_count";
    private static final String START_COUNT_KEY = "start_count_key";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int incrementAndGetStartCount(Context context) {
        // A missing key reads as 0, so the very first call stores and returns 1, and the call
        // after a reset returns 1 again.
        int count = prefs(context).getInt(START_COUNT_KEY, 0) + 1;
        setCountNr(context, count);
        return count;
    }

    public static void setCountNr(Context context, int count) {
        prefs(context).edit().putInt(START_COUNT_KEY, count).apply();
    }

    public static void resetStartCount(Context context) {
        setCountNr(context, 0);
    }
}
