/* Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is fetched or shown. */
package com.google.ads.mediation.admob;

/** Names the AdMob network when extras are added to an AdRequest. */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
