// Stand-in for the Calldorado SDK's news database (the SDK is not served here). "mvI" is the SDK's
// obfuscated companion and factory that unnamed/NewsHelper calls. The stand-in loads no news, so it
// caches none.
package com.calldorado.ui.news.db;

import android.content.Context;

import timber.log.Timber;

public class NewsDatabaseKotlin {

    public static final Companion mvI = new Companion();

    public void clearAllTables() {
        Timber.d("News cache is empty; nothing to clear");
    }

    public static final class Companion {

        public NewsDatabaseKotlin mvI(Context context) {
            return new NewsDatabaseKotlin();
        }
    }
}
