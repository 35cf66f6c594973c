/* Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is fetched or shown. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /**
     * Lacks the SDK's response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
