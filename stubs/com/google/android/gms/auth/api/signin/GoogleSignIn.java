// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, not on the class path): every sign-in succeeds as one local account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignIn {
    public static final String ACCOUNT_EMAIL = "reader@example.com";

    static volatile GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** Signs in the stand-in account with the scopes the sign-in intent asked for. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Set<Scope> scopes = new LinkedHashSet<>();
        ArrayList<String> requested = data == null ? null : data.getStringArrayListExtra(GoogleSignInClient.EXTRA_SCOPES);
        if (requested != null) for (String uri : requested) scopes.add(new Scope(uri));
        // Google Sign-In fails the task when the user cancels or the data is null, but here any
        // intent, even null, signs in the same account.
        GoogleSignInAccount account = new GoogleSignInAccount("100000000000000000001", ACCOUNT_EMAIL, "Kippi", "Reader", scopes);
        lastSignedIn = account;
        return Tasks.call(Runnable::run, () -> account);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }
}
