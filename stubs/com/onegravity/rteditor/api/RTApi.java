// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {

    private static Context applicationContext;

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
        applicationContext = context.getApplicationContext();
    }

    /** As in the library, this works only after an RTApi has been created in this process. */
    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Called RTApi.getApplicationContext() before an RTApi was created");
        }
        return applicationContext;
    }
}
