/* Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is fetched or shown. */
package com.google.android.gms.ads;

/** Full-screen ad events; each does nothing unless overridden. */
public abstract class FullScreenContentCallback {

    /**
     * The SDK also has onAdClicked and onAdImpression.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
