// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin; play-services-auth is not used
// here): signing in gives one local account, kept in SharedPreferences until sign-out.
// The sign-in screen: it signs the one local account in at once and returns it as its result, with
// no screen of its own.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

    public static final String LOCAL_EMAIL = "user@example.com";
    public static final String LOCAL_DISPLAY_NAME = "Local User";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignIn.prefs(this).edit()
                .putString(GoogleSignIn.EXTRA_EMAIL, LOCAL_EMAIL)
                .putString(GoogleSignIn.EXTRA_DISPLAY_NAME, LOCAL_DISPLAY_NAME)
                .apply();
        setResult(RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_EMAIL, LOCAL_EMAIL)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, LOCAL_DISPLAY_NAME));
        finish();
    }
}
