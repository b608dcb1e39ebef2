// Stand-in for the Google Mobile Ads SDK: FullScreenContentCallback, told what a shown ad does.
package com.google.android.gms.ads;

/**
 * Callbacks of a full screen ad. Each does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
