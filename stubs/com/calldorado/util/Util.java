// Stand-in for the Calldorado SDK's Util (the SDK is not served here): the app and account ids come
// from the application's manifest meta-data, "" when absent.
package com.calldorado.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {

    public static String getAppId(Context context) {
        return metaData(context, "com.calldorado.AppId");
    }

    public static String getAccountId(Context context) {
        return metaData(context, "com.calldorado.AccountId");
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
