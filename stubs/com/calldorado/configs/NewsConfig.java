// Stand-in for the Calldorado SDK's news settings (reached through Configs.PdM(); the SDK is not
// served here). The method names are the SDK's obfuscated ones that unnamed/NewsHelper calls.
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class NewsConfig {

    private static final String KEY_LAST_FETCH = "newsLastFetchTime";
    /** The SDK's server would send this; there is none here. */
    private static final int REFRESH_INTERVAL_MINUTES = 30;

    private final SharedPreferences prefs;

    NewsConfig(Context context) {
        this.prefs = context.getSharedPreferences("cdo_config_news", Context.MODE_PRIVATE);
    }

    /** Time of the last news fetch in ms, 0 when never fetched. */
    public long ULK() {
        return prefs.getLong(KEY_LAST_FETCH, 0);
    }

    /** Sets the time of the last news fetch; 0 marks the cache as empty. */
    public void KpA(long lastFetchTime) {
        prefs.edit().putLong(KEY_LAST_FETCH, lastFetchTime).apply();
    }

    /** The news refresh interval in minutes. */
    public int f2c() {
        return REFRESH_INTERVAL_MINUTES;
    }

    /** Whether news cards take the colour customisation; off in the stand-in. */
    public boolean FSE() {
        return false;
    }
}
