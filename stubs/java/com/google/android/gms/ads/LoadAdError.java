// Stand-in for the Google Mobile Ads SDK: LoadAdError, the error given when an ad cannot be loaded.
package com.google.android.gms.ads;

/**
 * The stand-in's loads always succeed, so it never creates one of these itself.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
