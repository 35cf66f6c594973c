/* Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is fetched or shown. */
package com.google.android.gms.ads;

/** Banner events; each does nothing unless overridden. */
public abstract class AdListener {

    /**
     * The SDK's AdListener also has onAdFailedToLoad, onAdClicked and onAdImpression.
     */
    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
