/*
 * Robolectric tests that drive SongListActivity through its lifecycle and check several
 * behaviours: the title text for credits and premium, the screen orientation, filtering of the
 * song list, and the chosen song stored in PlayTheBassLineActivity's static index. They also check
 * the ads: an interstitial on leaving, limited by a two-minute gap kept in shared preferences, no
 * ads for premium users, and a banner. The stubbed ad SDK posts its callbacks to the main looper,
 * so tests idle that looper after each action before asserting. The tune index and the premium and
 * splash flags are static and outlive a test, so setUp and tearDown reset them.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.soldador.learntomaster.bgtf.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {

    /**
     * One minute in milliseconds (60 × 1000 = 60000), used to place stored timestamps relative to
     * now.
     */
    private static final long MINUTE = 60 * 1000;

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Package name plus "_preferences" is the file used for default shared preferences, so
        // values written here are the ones the activity reads.
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // The chosen tune index is static and would otherwise carry over from the previous test.
        PlayTheBassLineActivity.setTuneNamesIdx(0);
    }

    @After
    public void tearDown() {
        // These static flags survive between tests in one run, so each test starts as a
        // non-premium user with no splash ad shown.
        MenuActivity.isPremiumVersion = false;
        SplashScreenActivity.hasSplashInterstitialShown = false;
    }

    /** Counts goBack calls, so a test can tell which screen an interstitial calls back. */
    public static class CountingSongListActivity extends SongListActivity {
        int goBackCalls;

        @Override
        public void goBack() {
            goBackCalls++;
            super.goBack();
        }
    }

    private SongListActivity open() {
        // setup() runs create, start and resume, and idling delivers the stub's posted load
        // callbacks, so the returned activity already holds its ads.
        SongListActivity activity = Robolectric.buildActivity(SongListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(SongListActivity activity) {
        return activity.findViewById(android.R.id.list);
    }

    private static void search(SongListActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.editTextInput)).setText(text);
        // Runs whatever the text change posted to the main looper, so the list counts read
        // afterwards show the new filter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SongListActivity.LOG_TAG)) {
            // Matches the whole message exactly, not a substring.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static Object heldInterstitial(SongListActivity activity) {
        // Reads the private field by name, so renaming that field in the activity breaks these
        // tests.
        return ReflectionHelpers.getField(activity, "admobInterstitialAd");
    }

    @Test
    public void openingShowsCreditsEverySongAndTheLastChosenOne() {
        PlayTheBassLineActivity.setTuneNamesIdx(4);

        SongListActivity activity = open();

        // No credit count is stored in the fresh preferences, and the title shows 3, with plural
        // "Credits".
        assertEquals("Select Song (You have 3 Credits)",
                ((TextView) activity.findViewById(R.id.listTextView)).getText().toString());
        assertEquals(PlayTheBassLineActivity.tuneNames.length, list(activity).getCount());
        assertEquals(PlayTheBassLineActivity.tuneNames[2], list(activity).getItemAtPosition(2));
        // The selection follows the static index set to 4 above.
        assertEquals(4, list(activity).getSelectedItemPosition());
        // Without the landscape-lock preference, the activity asks for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void titleFollowsCreditsAndPremiumAndOrientationTheLock() {
        // commit() writes at once, before open() runs onCreate; one credit gives singular
        // "Credit", and the lock gives fixed landscape.
        prefs.edit().putInt("Key_Number_Of_Free_Choices", 1).putBoolean("Key_Is_Lock_Landscape", true).commit();
        SongListActivity oneCredit = open();
        assertEquals("Select Song (You have 1 Credit)",
                ((TextView) oneCredit.findViewById(R.id.listTextView)).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, oneCredit.getRequestedOrientation());

        MenuActivity.isPremiumVersion = true;
        // Premium drops the credit count from the title.
        assertEquals("Select Song", ((TextView) open().findViewById(R.id.listTextView)).getText().toString());
    }

    @Test
    public void searchKeepsTheMatchingSongsWhateverTheCase() {
        SongListActivity activity = open();

        // Upper-case "BLUES" still matches "Slap Happy Blues", and no other song.
        search(activity, "BLUES");
        assertEquals(1, list(activity).getCount());
        assertEquals("Slap Happy Blues", list(activity).getItemAtPosition(0));
        search(activity, "no such song");
        assertEquals(0, list(activity).getCount());
        // Empty text restores the full list.
        search(activity, "");
        assertEquals(PlayTheBassLineActivity.tuneNames.length, list(activity).getCount());
    }

    @Test
    public void tappingAFilteredRowChoosesThatSongAndLeaves() {
        SongListActivity activity = open();
        search(activity, "groove");

        // Row 0 of the filtered list maps back to index 4 of tuneNames, not to the filtered
        // position 0.
        list(activity).getChildAt(0).performClick();

        assertEquals(4, PlayTheBassLineActivity.getTuneNamesIdx());
        assertEquals("Midnight Groove", PlayTheBassLineActivity.tuneNames[4]);
        assertTrue(activity.isFinishing());
        // A new screen opens with the stored song already selected.
        assertEquals(4, list(open()).getSelectedItemPosition());
    }

    @Test
    public void leavingShowsALoadedInterstitialAndAsksForANewOne() {
        SongListActivity activity = open();
        assertNotNull(heldInterstitial(activity));

        activity.findViewById(R.id.back_arrow_view).performClick();
        assertTrue(activity.isFinishing());
        // Lets the stub's posted show run, which reports shown and then dismissed.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("The ad was shown."));
        long shownAt = prefs.getLong("Interstitial_Last_Shown_Timestamp", 0);
        // The timestamp was written during this test.
        assertTrue(System.currentTimeMillis() - shownAt < MINUTE);
        // After showing, the activity requests a new ad and holds it once the load is delivered.
        assertNotNull(heldInterstitial(activity));
    }

    @Test
    public void anInterstitialCallsBackTheScreenThatShowsIt() {
        // With the splash flag set, only onResume asks for an ad, and only when none is held.
        SplashScreenActivity.hasSplashInterstitialShown = true;
        // A fresh timestamp throttles the first screen, so its back press calls goBack once with
        // no ad.
        prefs.edit().putLong("Interstitial_Last_Shown_Timestamp", System.currentTimeMillis()).commit();
        ActivityController<CountingSongListActivity> first =
                Robolectric.buildActivity(CountingSongListActivity.class).setup();
        first.get().onBackPressed();
        first.pause().stop().destroy();
        // Removing the timestamp lifts the throttle for the second screen.
        prefs.edit().remove("Interstitial_Last_Shown_Timestamp").commit();

        CountingSongListActivity second = Robolectric.buildActivity(CountingSongListActivity.class).setup().get();
        second.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("The ad was dismissed."));
        assertEquals(1, first.get().goBackCalls);
        // The second screen gets two calls, one from its back press and one from the dismissal;
        // the first stays at 1, so the dismissal reached only the screen that showed the ad.
        assertEquals(2, second.goBackCalls);
    }

    @Test
    public void interstitialsAreShownAtMostOnceInTwoMinutes() {
        // One minute ago is inside the two-minute gap, so no ad shows and the stored time stays
        // the same.
        long recently = System.currentTimeMillis() - MINUTE;
        prefs.edit().putLong("Interstitial_Last_Shown_Timestamp", recently).commit();
        SongListActivity activity = open();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(logged("The ad was shown."));
        assertEquals(recently, prefs.getLong("Interstitial_Last_Shown_Timestamp", 0));

        // Three minutes ago is outside the gap, so this time the ad shows.
        prefs.edit().putLong("Interstitial_Last_Shown_Timestamp", recently - 2 * MINUTE).commit();
        open().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("The ad was shown."));
    }

    @Test
    public void premiumUsersGetNoAds() {
        MenuActivity.isPremiumVersion = true;
        SongListActivity activity = open();
        assertNull(heldInterstitial(activity));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Premium leaving never writes the timestamp.
        assertFalse(prefs.contains("Interstitial_Last_Shown_Timestamp"));
        // The message a normal open logs for the banner never appears.
        assertFalse(logged("Admob onAdLoaded called"));
    }

    @Test
    public void bannerIsAddedFiftyDpHighAndRequested() {
        SongListActivity activity = open();

        RelativeLayout adLayout = activity.findViewById(R.id.ad_layout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        float density = activity.getResources().getDisplayMetrics().density;
        // 50 dp in pixels, truncated: density 1.0 gives 50, and 2.0 gives 100.
        assertEquals((int) (50 * density), adLayout.getLayoutParams().height);
        assertTrue(logged("Admob onAdLoaded called"));
    }
}
