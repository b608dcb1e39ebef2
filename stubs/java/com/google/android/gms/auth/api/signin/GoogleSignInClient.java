// Stand-in for Google sign-in (Play services auth): GoogleSignInClient, which gives the Intent that opens the sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Starts the sign-in and signs out. No screen of the stand-in handles the sign-in Intent: whoever
 * runs the app answers it with a result Intent that carries the account (see GoogleSignInApi).
 */
public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * The stand-in keeps no signed-in account between sign-ins, so there is nothing to clear.
     */
    public void signOut() {
    }
}
