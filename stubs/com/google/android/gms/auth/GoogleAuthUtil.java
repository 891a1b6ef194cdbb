// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (play-services-auth, not on the class path): hands out a local token per scope.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    public static String getToken(Context context, String accountName, String scope) throws java.io.IOException, GoogleAuthException {
        return "stand-in-token " + accountName + " " + scope;
    }

    public static void clearToken(Context context, String token) {}
}
