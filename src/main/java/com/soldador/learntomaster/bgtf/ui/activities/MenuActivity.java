/*
 * Shows the two main buttons, each of which starts its own screen. It also holds, as static
 * fields, the option lists and defaults that the settings screens and the sound manager read. Each
 * list is in display order. A setting stored as an index points into its list, and a setting
 * stored as a string defaults to one of the list's entries. Fields that are not final are app-wide
 * state that changes at run time.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.soldador.learntomaster.bgtf.R;

/**
 * Menu screen, and the home of the option lists and defaults that the other screens read. Each
 * default index lies inside its list, and each default string is one of its list's entries.
 */
public class MenuActivity extends Activity implements View.OnClickListener {

    /** The order is the stored index: Key_Bass_Guitar_Sounds_Idx points into it. */
    public static final String[] bassGuitarSoundValues = {"Finger", "Pick", "Slap"};
    /**
     * Stored by entry text under Key_Haptic Feedback, so a stored string that is not in this list
     * matches no entry.
     */
    public static final String[] hapticSettingValues = {"Off", "On Correct Note", "On Wrong Note"};
    /**
     * Stored by index, like the jam highlights below.
     */
    public static final String[] noteNamesValues = {"Sharps", "Flats", "Hidden"};
    public static final String[] scalesDirectionsValues = {"Up", "Down", "Up and Down"};
    /** Index 2 listens to the user's bass through the microphone. */
    public static final String[] wayValues = {"Tap the Notes", "Watch and Listen", "Play Your Bass"};
    public static final String[] jamHighlightValues = {"Scale Notes", "Chord Notes", "None"};

    /** Not final: Settings' reset puts an out-of-range value back to 0. */
    public static int defaultBassGuitarIdx = 0;
    /**
     * This is entry 0 of hapticSettingValues, and defaultScalesDirection is likewise entry 0 of
     * scalesDirectionsValues.
     */
    public static final String defaultHapticFeedback = "Off";
    public static final int defaultNoteNamesIdx = 0;
    public static final String defaultScalesDirection = "Up";
    public static final int defaultJamHighlightsIdx = 0;
    /** Ratios of the screen, as stored. */
    public static final String defaultFretboardWidth = "0.8";
    public static final String defaultFretboardHeight = "0.6";
    /**
     * A plain percentage string: the volume bar shows it as 100 and its label as 100%.
     */
    public static final String defaultVolume = "100";
    /** Stored doubled: the speed bar shows it at 50. */
    public static final String defaultSpeed = "100";
    /** Songs a free user may choose. */
    public static final int defaultNoOfCredits = 3;
    public static final boolean defaultShowIncorrectNotesEarly = false;
    public static final boolean defaultHighlightFirstNote = true;
    public static final boolean defaultHighlightAllNotes = false;
    public static final boolean defaultLeftHanded = false;
    public static final boolean defaultIsFiveStringBass = false;
    public static final boolean defaultIsSlideBetweenStrings = true;
    public static final boolean defaultIsSustain = true;
    public static final boolean defaultIsLockLandscape = false;
    public static final boolean defaultIsAutoscroll = true;
    public static final String defaultRootNote = "E";
    public static final boolean defaultShowScalePattern = true;
    public static final boolean defaultIsShowChordFingerings = true;
    public static final int defaultChordNamesIdx = 0;
    public static final int defaultBassLinesIdx = 0;
    public static final int defaultPatternTunesIdx = 0;
    public static final int defaultKeyTunerNotePos = 0;
    public static final int defaultPitchGaugeIdx = 0;
    public static final boolean defaultIsOnBoarding = true;
    public static final String defaultOnBarSound = "Wood Block";
    public static final String defaultOnBeatSound = "Stick";

    /**
     * Starts at the default and changes at run time; the settings test expects it to become true
     * when Settings opens with the lock stored on.
     */
    public static boolean isLockLandscape = defaultIsLockLandscape;
    /** A purchase check: nothing in the app sets it. */
    public static boolean isPremiumVersion = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        findViewById(R.id.songListButton).setOnClickListener(this);
        findViewById(R.id.settingsButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored, and the menu stays open beneath the screen it starts.
        if (view.getId() == R.id.songListButton) {
            startActivity(new Intent(this, SongListActivity.class));
        } else if (view.getId() == R.id.settingsButton) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    /** A white, round-cornered fill for the picker dialogs' windows. */
    public static Drawable getRoundedBackgroundShape() {
        // Builds a new drawable on every call, so no two dialogs share one mutable shape.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        // The radius is in pixels, so the corners look smaller on denser screens.
        shape.setCornerRadius(24f);
        return shape;
    }
}
