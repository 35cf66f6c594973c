/* Stand-in for the Google Mobile Ads SDK, which is not served here: no ad is fetched or shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner's place on screen. loadAd reports a loaded ad to the listener on the main thread. */
public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Releases the banner: a load still pending reports nothing. */
    public void destroy() {
        // Only drops the listener.
        adListener = null;
    }

    /**
     * Ignores the request and always reports a load, never a failure, unlike the SDK, which
     * fetches over the network and can fail.
     */
    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
