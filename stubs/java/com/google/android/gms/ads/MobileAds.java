// Stand-in for the Google Mobile Ads SDK: MobileAds, started once by the app; there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Entry point of the ads stand-in. Nothing needs starting, so initialize only reports completion.
 */
public class MobileAds {

    private MobileAds() {
    }

    /**
     * Tells the listener on the main looper that the stand-in is ready.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
