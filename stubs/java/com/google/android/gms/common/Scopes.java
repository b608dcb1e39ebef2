// Stand-in for Google Play services: Scopes, the names of the scopes a sign-in asks for.
package com.google.android.gms.common;

/**
 * Scope names.
 */
public final class Scopes {

    public static final String EMAIL = "email";
    public static final String PROFILE = "profile";

    private Scopes() {
    }
}
