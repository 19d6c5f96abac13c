// Stand-in for Firebase Crashlytics (the Firebase SDK is not used here): reports are only logged.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

import timber.log.Timber;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    /** Throws IllegalStateException while FirebaseApp is not initialised, as the real one does. */
    public static FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Timber.tag("Crashlytics").e(throwable, "non-fatal");
    }

    public void log(String message) {
        Timber.tag("Crashlytics").d(message);
    }
}
