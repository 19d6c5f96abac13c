// Stand-in for the Calldorado SDK's CalldoradoApplication (the SDK is not served here). Cai, KpA and
// _HL are the SDK's obfuscated names that unnamed/NewsHelper calls.
package com.calldorado;

import android.content.Context;

import com.calldorado.configs.ClientConfig;
import com.calldorado.configs.Configs;
import com.calldorado.ui.data_models.ColorCustomization;

public class CalldoradoApplication {

    private static CalldoradoApplication instance;

    private final Context context;
    private final Configs configs;
    private final ColorCustomization colorCustomization = new ColorCustomization();

    private CalldoradoApplication(Context context) {
        this.context = context;
        this.configs = new Configs(context);
    }

    /**
     * One instance per application; a new application (as in each Robolectric test) gets a new one.
     */
    public static synchronized CalldoradoApplication getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new CalldoradoApplication(appContext);
        }
        return instance;
    }

    public static CalldoradoApplication Cai(Context context) {
        return getInstance(context);
    }

    /** The SDK's configs. */
    public Configs KpA() {
        return configs;
    }

    /** The SDK's colour customisation. */
    public ColorCustomization _HL() {
        return colorCustomization;
    }

    /** True once the SDK's conditions were accepted, as kept in ClientConfig. */
    public boolean isEeaTermsAccepted() {
        return new ClientConfig(context).isEulaAccepted();
    }
}
