// Stand-in for the UMP consent SDK (com.google.android.ump; not served here): consent is not
// required, so no form is shown; every request and form completes at once, on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {

    private static ConsentInformation consentInformation;
    private static Context applicationContext;

    /** One per application; a new application (as in each Robolectric test) gets a new one. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null || applicationContext != context.getApplicationContext()) {
            applicationContext = context.getApplicationContext();
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(null));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
