// Stand-in for Google sign-in (Play services auth): GoogleSignIn, which builds the sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * Builds sign-in clients.
 */
public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
