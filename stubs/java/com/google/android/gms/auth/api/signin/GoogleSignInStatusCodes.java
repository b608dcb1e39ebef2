// Stand-in for Google sign-in (Play services auth): GoogleSignInStatusCodes, the status code of a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

/**
 * Status codes of a sign-in.
 */
public final class GoogleSignInStatusCodes {

    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
