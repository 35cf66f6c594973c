/*
 * Runs the app from its manifest launcher under Robolectric. It checks that the splash hands on to
 * the menu and sets up analytics, and that the menu's two buttons start the song list and settings
 * screens with their layouts in place.
 */
package com.soldador.learntomaster.bgtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soldador.learntomaster.bgtf.ui.activities.MenuActivity;
import com.soldador.learntomaster.bgtf.ui.activities.SettingsActivity;
import com.soldador.learntomaster.bgtf.ui.activities.SongListActivity;
import com.soldador.learntomaster.bgtf.ui.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherLeadsToTheMenuWhoseButtonsOpenBothScreens() throws ClassNotFoundException {
        Activity menu = StartApp.launch();
        assertTrue(menu instanceof MenuActivity);
        assertNotNull(SplashScreenActivity.mFirebaseAnalytics);

        menu.findViewById(R.id.songListButton).performClick();
        // getNextStartedActivity removes the intent it returns, so after the second click it gives
        // the settings intent rather than the song list again.
        Activity songList = StartApp.start(shadowOf(menu).getNextStartedActivity());
        assertEquals(SongListActivity.class, songList.getClass());
        assertNotNull(songList.findViewById(R.id.editTextInput));

        menu.findViewById(R.id.settingsButton).performClick();
        Activity settings = StartApp.start(shadowOf(menu).getNextStartedActivity());
        assertEquals(SettingsActivity.class, settings.getClass());
        assertNotNull(settings.findViewById(R.id.fretboardWidthSeekBar));
    }
}
