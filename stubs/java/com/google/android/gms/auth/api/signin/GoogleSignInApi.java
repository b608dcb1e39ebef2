// Stand-in for Google sign-in (Play services auth): GoogleSignInApi, which turns the sign-in screen's result Intent into a result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Reads the account from the extras of the Intent that the sign-in screen returns (the
 * GoogleSignInAccount.EXTRA_* names, and GoogleSignInResult.EXTRA_STATUS_* for a failure).
 */
public class GoogleSignInApi {

    /**
     * No data, or data without an id token, is a cancelled sign-in. A status code in the extras
     * is a failed one.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data != null && data.hasExtra(GoogleSignInResult.EXTRA_STATUS_CODE)) {
            return new GoogleSignInResult(null, new Status(
                    data.getIntExtra(GoogleSignInResult.EXTRA_STATUS_CODE, 0),
                    data.getStringExtra(GoogleSignInResult.EXTRA_STATUS_MESSAGE)));
        }
        if (data == null || data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN) == null) {
            return new GoogleSignInResult(null,
                    new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, null));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL),
                data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN),
                data.getStringExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME));
        return new GoogleSignInResult(account, new Status(Status.SUCCESS, null));
    }
}
