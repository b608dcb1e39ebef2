// Stand-in for the Google Mobile Ads SDK: the listener that MobileAds.initialize calls when it is ready.
package com.google.android.gms.ads.initialization;

/**
 * Called once the ads stand-in has started.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
