// Stand-in for the Google Mobile Ads SDK: AdRequest, the request passed to the ad loads.
package com.google.android.gms.ads;

/**
 * An ad request. The stand-in targets nothing, so a request holds no options.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
