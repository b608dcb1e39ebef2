// Stand-in for Google sign-in (Play services auth): GoogleSignInAccount, the signed-in account read from the sign-in result.
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in account. The EXTRA_* names are the extras of the result Intent it is read from.
 */
public class GoogleSignInAccount {

    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.EXTRA_EMAIL";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.EXTRA_ID_TOKEN";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.EXTRA_DISPLAY_NAME";

    private final String email;
    private final String idToken;
    private final String displayName;

    GoogleSignInAccount(String email, String idToken, String displayName) {
        this.email = email;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The token that the quiz server's auth/google takes to identify the user.
     */
    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
