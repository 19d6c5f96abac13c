// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin; play-services-auth is not used
// here): signing in gives one local account, kept in SharedPreferences until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class);
    }

    public Task<Void> signOut() {
        GoogleSignIn.prefs(context).edit().clear().apply();
        return Tasks.forResult(null);
    }

    /** The local account grants nothing beyond the sign-in, so revoking equals signing out. */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
