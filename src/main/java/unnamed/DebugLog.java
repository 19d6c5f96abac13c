package unnamed;

import android.util.Log;

import log.LogConfig;

/**
 * Logcat output gated by LogConfig: info lines only while LogConfig.INFO is on, errors always.
 */
public class DebugLog {

    public static void i(String tag, String msg) {
        if (LogConfig.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
