/* Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is fetched or shown. */
package com.google.android.gms.ads;

public final class MobileAds {

    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    /** Global: replaces any earlier configuration. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // Only stored; no request in this stub reads it.
        requestConfiguration = configuration;
    }
}
