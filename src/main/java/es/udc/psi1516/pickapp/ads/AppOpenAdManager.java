/*
 * Loads one app-open ad through the Google Mobile Ads SDK, keeps it cached, and shows it over an
 * activity while it is still fresh. fetchAd returns at once if a usable ad is cached; otherwise it
 * starts an asynchronous load whose callback stores the ad and its load time. showAdIfAvailable
 * sets a full-screen callback and shows the ad. That callback empties the cache when the ad is
 * dismissed or fails to show. The fields appOpenAd, isShowingAd and loadTime are shared with those
 * SDK callbacks. After a dismissal a new load starts at once, so a later show can find an ad.
 */
package es.udc.psi1516.pickapp.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import es.udc.psi1516.pickapp.App;

import java.util.Date;

public class AppOpenAdManager {

    private static final String LOG_TAG = "AppOpenAdManager";

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private final App myApplication;

    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * True only from the SDK's "showed" callback until dismissal; it stops a second show while one
     * is on screen.
     */
    private boolean isShowingAd = false;

    /**
     * Milliseconds since the epoch of the last successful load; it only matters once appOpenAd is
     * non-null.
     */
    private long loadTime = 0;

    public AppOpenAdManager(App argApp) {
        this.myApplication = argApp;
    }

    /**
     * The listener is told only of success: onFetchedAd comes at once when a fresh ad is cached,
     * or later from onAdLoaded. A failed load changes nothing and calls no listener method.
     */
    public void fetchAd(final AdManagerListener adManagerListener) {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            if (adManagerListener != null) {
                adManagerListener.onFetchedAd();
            }
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Cache AppOpenAd
                        appOpenAd = ad;
                        // isAdAvailable compares against this time to expire the ad after four
                        // hours.
                        loadTime = (new Date()).getTime();
                        if (adManagerListener != null) {
                            adManagerListener.onFetchedAd();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };

        AdRequest request = new AdRequest.Builder().build();
        // Asynchronous and portrait-only; the result arrives through loadCallback, not as a return
        // value.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        // For example, an ad loaded at 10:00 counts as available until just before 14:00; after
        // that a new fetch replaces it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showAdIfAvailable(final Activity activity,
                                  final AdManagerListener adManagerListener) {
        // Here the caller's listener gets no callback; a background fetch with no listener is
        // started so a later call may succeed.
        if (isShowingAd || !isAdAvailable()) {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd(null);
            return;
        }

        Log.d(LOG_TAG, "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The reference is cleared before fetchAd(null) runs below; otherwise
                        // isAdAvailable would still be true and the fetch would return without
                        // loading.
                        appOpenAd = null;
                        isShowingAd = false;
                        if (adManagerListener != null) {
                            adManagerListener.onDismissAd();
                        }
                        fetchAd(null);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The ad is dropped so it isn't shown again, and the caller carries on.
                        appOpenAd = null;
                        if (adManagerListener != null) {
                            adManagerListener.onFailedShowAd();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The flag is set only here, once the SDK confirms display, so a call made
                        // between show() and this callback is not blocked.
                        isShowingAd = true;
                    }
                };

        // The callback must be set before show() so display events reach it.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Elapsed milliseconds since the load; if the clock moved backwards the result is negative
        // and the ad still counts as fresh.
        long dateDifference = (new Date()).getTime() - loadTime;

        long numMilliSecondsPerHour = 3600000;
        // With numHours 4 the limit is 14,400,000 ms; 14,399,999 ms elapsed passes, while
        // 14,400,000 does not.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
