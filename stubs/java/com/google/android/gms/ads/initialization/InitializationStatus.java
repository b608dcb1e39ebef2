// Stand-in for the Google Mobile Ads SDK: the start-up status handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

/**
 * Carries nothing: the stand-in has no ad networks whose state could be reported.
 */
public class InitializationStatus {
}
