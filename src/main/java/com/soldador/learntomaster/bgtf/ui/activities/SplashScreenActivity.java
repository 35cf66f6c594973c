/*
 * Creates the analytics instance in a static field that the other screens log through, then starts
 * the menu. It finishes at once, so pressing back from the menu leaves the app instead of
 * returning here.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Launcher. Sets up the shared analytics instance that the other screens log through, then hands
 * on to the menu.
 */
public class SplashScreenActivity extends Activity {

    public static FirebaseAnalytics mFirebaseAnalytics;
    /** Stays false: no splash interstitial is shown, so the song list loads its own. */
    public static boolean hasSplashInterstitialShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }
}
