// Stand-in for Google Play services: Scope, one scope a sign-in asks for.
package com.google.android.gms.common.api;

/**
 * A scope, named as in Scopes.
 */
public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
