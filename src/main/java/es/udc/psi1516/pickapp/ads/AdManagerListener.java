/*
 * Callbacks an ad manager makes when an ad loads, fails, or closes.
 */
package es.udc.psi1516.pickapp.ads;

public interface AdManagerListener {
    void onFetchedAd();
    void onFailedShowAd();
    void onDismissAd();
}
