// Stand-in for play-services-auth (not used here), for what the real GoogleAccountCredential of
// google-api-client-android calls.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
