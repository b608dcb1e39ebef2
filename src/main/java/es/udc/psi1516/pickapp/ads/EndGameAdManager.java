/*
 * Loads and shows one interstitial ad shown at the end of a game, using the same caching as the
 * app-open manager. fetchAd preloads silently, with no listener. showAdIfAvailable either shows
 * the cached ad or reports onFailedShowAd at once and starts a fetch, so the caller is told either
 * way. The fields mInterstitialAd, isShowingAd and loadTime are written both here and in SDK
 * callbacks. Dismissing the ad does not start a new load; the next load starts from fetchAd or
 * from a show attempt with nothing cached.
 */
package es.udc.psi1516.pickapp.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import es.udc.psi1516.pickapp.App;

import java.util.Date;

public class EndGameAdManager {

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private static final String LOG_TAG = "EndGameAdManager";

    /**
     * Null before the first load, and after a failed load, a dismissal or a failed show.
     */
    private InterstitialAd mInterstitialAd;
    private boolean isShowingAd = false;
    private long loadTime = 0;

    private final App myApplication;

    public EndGameAdManager(App argApp) {
        this.myApplication = argApp;
    }

    /**
     * Callers only see the result later, through showAdIfAvailable.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // Read by isAdAvailable for the four-hour expiry.
                loadTime = (new Date()).getTime();
                Log.i(LOG_TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(LOG_TAG, loadAdError.getMessage());
                // This also drops an expired ad that may still be referenced here.
                mInterstitialAd = null;
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();

        // Asynchronous; loadCallback fills mInterstitialAd later.
        InterstitialAd.load(myApplication, AD_UNIT_ID, adRequest, loadCallback);
    }

    public void showAdIfAvailable(final Activity activity,
                                  final AdManagerListener adManagerListener) {
        // onFailedShowAd is called synchronously, so the caller can move on right away, and a
        // fetch prepares an ad for the next attempt.
        if (isShowingAd || !isAdAvailable()) {
            Log.d(LOG_TAG, "Can not show ad.");
            if (adManagerListener != null) {
                adManagerListener.onFailedShowAd();
            }
            fetchAd();
            return;
        }

        Log.d(LOG_TAG, "Will show ad.");

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                mInterstitialAd = null;
                // The dismissed callback does not call fetchAd, so no new ad loads until the next
                // fetchAd or failed show.
                isShowingAd = false;
                if (adManagerListener != null) {
                    adManagerListener.onDismissAd();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d(LOG_TAG, "The ad failed to show.");
                // The failed ad is dropped so it isn't retried; onFailedShowAd lets the caller
                // continue.
                mInterstitialAd = null;
                if (adManagerListener != null) {
                    adManagerListener.onFailedShowAd();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                isShowingAd = true;
            }
        });
        // The callback above is installed first, so display events are not missed.
        mInterstitialAd.show(activity);
    }

    private boolean isAdAvailable() {
        // True only for a loaded ad younger than four hours; loadTime is read only when an ad is
        // present.
        return mInterstitialAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Same millisecond window as the app-open manager: 4 hours equals 14,400,000 ms.
        long dateDifference = (new Date()).getTime() - loadTime;

        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

}
