// Stand-in for the Calldorado SDK's com.calldorado.configs.Configs (the SDK is not served here). The
// method names are the SDK's obfuscated ones that unnamed/NewsHelper calls.
package com.calldorado.configs;

import android.content.Context;

public class Configs {

    private final NewsConfig newsConfig;

    public Configs(Context context) {
        this.newsConfig = new NewsConfig(context);
    }

    /** The news settings. */
    public NewsConfig PdM() {
        return newsConfig;
    }
}
