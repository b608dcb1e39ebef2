// Stand-in for Google sign-in (Play services auth): GoogleSignInResult, the outcome of a sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * The account, when the sign-in succeeded, and its status. A result Intent with
 * EXTRA_STATUS_CODE (and optionally EXTRA_STATUS_MESSAGE) stands for a failed sign-in.
 */
public class GoogleSignInResult {

    public static final String EXTRA_STATUS_CODE = "com.google.android.gms.auth.EXTRA_STATUS_CODE";
    public static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.auth.EXTRA_STATUS_MESSAGE";

    private final GoogleSignInAccount signInAccount;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount signInAccount, Status status) {
        this.signInAccount = signInAccount;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }

    public Status getStatus() {
        return status;
    }
}
