// Stand-in for the Calldorado SDK's com.calldorado.configs.BaseConfig (the SDK is not served here):
// the base of the first commit's ClientConfig, holding its context and its two preference stores.
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseConfig {

    protected final Context context;
    /** Assigned by the subclass before it loads its settings. */
    protected SharedPreferences prefs;
    /** The store for values saved with useAndroidID. */
    protected final SharedPreferences otherPrefs;

    protected BaseConfig(Context context) {
        this.context = context;
        this.otherPrefs = context.getSharedPreferences("cdo_config_other", Context.MODE_PRIVATE);
    }

    /**
     * Moves settings of an older SDK version into this config. Nothing older exists here, so the
     * stand-in never calls it.
     */
    abstract void migrateSharedPreferences(SharedPreferences prefs, SharedPreferences otherPrefs);

    /**
     * Values are kept in their own type even when useEncryption is set, because ClientConfig reads
     * them back with the typed getters. Null removes the key; other types are kept as strings.
     */
    static void putPreference(String key, Object value, boolean useEncryption, SharedPreferences target) {
        SharedPreferences.Editor editor = target.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
