// Stand-in for com.google.android.gms.auth.GoogleAuthException (play-services-auth, not on the class path).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) { super(message); }
}
