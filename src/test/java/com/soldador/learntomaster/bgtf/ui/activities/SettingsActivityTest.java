/*
 * Drives the settings screen, and the click screen it opens, under Robolectric. It checks both
 * what each control shows and what it writes to the app's shared preferences. Each test stores any
 * starting values first, then opens a fresh activity so onCreate reads them, and most checks read
 * the preferences file straight back. Robolectric gives each test a fresh application with empty
 * preferences, but static fields such as the analytics instance and the sound manager survive
 * between tests, so setUp clears analytics.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldador.learntomaster.bgtf.R;
import com.soldador.learntomaster.bgtf.ui.managers.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the same file name as the screens, so values put here are the ones the activities
        // read.
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Without an analytics instance the screens log nothing, until a test runs the splash to
        // create one.
        SplashScreenActivity.mFirebaseAnalytics = null;
    }

    private SettingsActivity open() {
        // setup takes the activity through create, start and resume, so the reads and saves done
        // on opening have already run.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SeekBar bar(SettingsActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static boolean checked(SettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /** Opens a picker by its button and returns its dialog. */
    private static AlertDialog openPicker(SettingsActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // The most recent dialog is the picker just opened, because each button builds a new one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void openingWithNothingStoredShowsTheDefaultsAndSavesTheFretboardSize() {
        // With nothing stored, opening alone writes the default fretboard ratios, because the bars
        // are set from them and the bars save as they move.
        SettingsActivity activity = open();

        assertEquals("Finger", text(activity, R.id.soundsTextView));
        assertEquals("80%", text(activity, R.id.fretboardWidthPercentage));
        assertEquals("60%", text(activity, R.id.fretboardHeightPercentage));
        assertEquals("0.8", prefs.getString("Key_Bass_Fretboard_Width", null));
        assertEquals("0.6", prefs.getString("Key_Fretboard_Height", null));
        // Volume is a plain percentage: the default "100" puts the bar at 100.
        assertEquals(100, bar(activity, R.id.volumeSeekBar).getProgress());
        assertEquals("100%", text(activity, R.id.volumePercentage));
        // The speed bar holds half the stored percentage: the default "100" puts it at 50, while
        // its label reads 100%.
        assertEquals(50, bar(activity, R.id.speedSeekBar).getProgress());
        assertEquals("100%", text(activity, R.id.speedPercentage));
        assertEquals(MenuActivity.defaultHapticFeedback, text(activity, R.id.vibrationTextView));
        assertEquals(MenuActivity.noteNamesValues[MenuActivity.defaultNoteNamesIdx],
                text(activity, R.id.noteNamesTextView));
        assertEquals(MenuActivity.defaultScalesDirection, text(activity, R.id.scalesDirectionTextView));
        assertEquals(MenuActivity.wayValues[0], text(activity, R.id.wayOfLearningTextView));
        assertEquals(MenuActivity.jamHighlightValues[MenuActivity.defaultJamHighlightsIdx],
                text(activity, R.id.jamHighlightingTextView));
        assertEquals(MenuActivity.defaultHighlightFirstNote, checked(activity, R.id.highlightFirstNoteCheckBox));
        assertEquals(MenuActivity.defaultIsSustain, checked(activity, R.id.sustainCheckBox));
        assertEquals(MenuActivity.defaultIsAutoscroll, checked(activity, R.id.autoscrollCheckBox));
        assertEquals(MenuActivity.defaultIsSlideBetweenStrings,
                checked(activity, R.id.slideBetweenStringsCheckBox));
        assertTrue(((RadioButton) activity.findViewById(R.id.radio4String)).isChecked());
        // When unlocked, the screen may turn between both landscape sides; the locked case below
        // asks for plain landscape instead.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void openingShowsEveryStoredValue() {
        // Every setting is stored with a value other than its default, so each assertion below
        // shows that the stored value was read rather than the default.
        prefs.edit().putInt("Key_Bass_Guitar_Sounds_Idx", 2)
                .putString("Key_Bass_Fretboard_Width", "0.5")
                .putString("Key_Fretboard_Height", "0.4")
                .putString("Key_Play_Along_Volume", "70")
                .putString("Key_Play_Along_Speed", "60")
                .putString("Key_Haptic Feedback", MenuActivity.hapticSettingValues[2])
                .putInt("Key_Note_Names_Idx", 1)
                .putString("Key_Scale_Direction", MenuActivity.scalesDirectionsValues[2])
                .putInt("Key_Way_Idx", 1)
                .putInt("Key_Jam_Highlights_Idx", 2)
                .putBoolean("Key_Show_Incorrect_Notes_Early", true)
                .putBoolean("Key_Highlight_First_Note", false)
                .putBoolean("Key_Left_Handed", true)
                .putBoolean("Key_Five_String_Bass", true)
                .putBoolean("Key_Is_Lock_Landscape", true)
                .commit();

        SettingsActivity activity = open();

        // Index 2 is Slap; the sound is shown by its entry text.
        assertEquals(MenuActivity.bassGuitarSoundValues[2], text(activity, R.id.soundsTextView));
        assertEquals(50, bar(activity, R.id.fretboardWidthSeekBar).getProgress());
        assertEquals("50%", text(activity, R.id.fretboardWidthPercentage));
        assertEquals("40%", text(activity, R.id.fretboardHeightPercentage));
        assertEquals(70, bar(activity, R.id.volumeSeekBar).getProgress());
        assertEquals("70%", text(activity, R.id.volumePercentage));
        // A stored "60" is bar 30, half of it, with the label showing 60%.
        assertEquals(30, bar(activity, R.id.speedSeekBar).getProgress());
        assertEquals("60%", text(activity, R.id.speedPercentage));
        assertEquals(MenuActivity.hapticSettingValues[2], text(activity, R.id.vibrationTextView));
        assertEquals(MenuActivity.noteNamesValues[1], text(activity, R.id.noteNamesTextView));
        assertEquals(MenuActivity.scalesDirectionsValues[2], text(activity, R.id.scalesDirectionTextView));
        assertEquals(MenuActivity.wayValues[1], text(activity, R.id.wayOfLearningTextView));
        assertEquals(MenuActivity.jamHighlightValues[2], text(activity, R.id.jamHighlightingTextView));
        assertTrue(checked(activity, R.id.showIncorrectEarlyCheckBox));
        assertFalse(checked(activity, R.id.highlightFirstNoteCheckBox));
        assertTrue(checked(activity, R.id.leftHandedCheckBox));
        assertTrue(checked(activity, R.id.lockLandscapeCheckBox));
        assertTrue(((RadioButton) activity.findViewById(R.id.radio5String)).isChecked());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Opening with the lock on also updates the menu's app-wide flag.
        assertTrue(MenuActivity.isLockLandscape);
    }

    @Test
    public void fretboardBarsStoreRatiosAndShowPercentages() {
        SettingsActivity activity = open();

        // Bar 40 saves the ratio 0.4 and bar 70 saves 0.7, while each label shows the bar value as
        // a percentage.
        bar(activity, R.id.fretboardWidthSeekBar).setProgress(40);
        bar(activity, R.id.fretboardHeightSeekBar).setProgress(70);

        assertEquals("0.4", prefs.getString("Key_Bass_Fretboard_Width", null));
        assertEquals("40%", text(activity, R.id.fretboardWidthPercentage));
        assertEquals("0.7", prefs.getString("Key_Fretboard_Height", null));
        assertEquals("70%", text(activity, R.id.fretboardHeightPercentage));
    }

    @Test
    public void volumeAndSpeedBarsStoreTheirValues() {
        SettingsActivity activity = open();

        // Volume is stored as the bar value, but speed as twice the bar: bar 30 saves "60" and
        // shows 60%.
        bar(activity, R.id.volumeSeekBar).setProgress(70);
        bar(activity, R.id.speedSeekBar).setProgress(30);

        assertEquals("70", prefs.getString("Key_Play_Along_Volume", null));
        assertEquals("70%", text(activity, R.id.volumePercentage));
        assertEquals("60", prefs.getString("Key_Play_Along_Speed", null));
        assertEquals("60%", text(activity, R.id.speedPercentage));
    }

    @Test
    public void barFloorsApply() {
        SettingsActivity activity = open();

        // Each value is below its bar's floor. The fretboard floor is 15 and the volume and speed
        // floors are 10; speed's 4 would double to only 8.
        bar(activity, R.id.fretboardWidthSeekBar).setProgress(10);
        bar(activity, R.id.fretboardHeightSeekBar).setProgress(5);
        bar(activity, R.id.volumeSeekBar).setProgress(3);
        bar(activity, R.id.speedSeekBar).setProgress(4);

        assertEquals("0.15", prefs.getString("Key_Bass_Fretboard_Width", null));
        assertEquals("15%", text(activity, R.id.fretboardWidthPercentage));
        // The floor changes what is saved and shown, not the bar itself: the width bar stays at 10
        // while its key reads 0.15.
        assertEquals(10, bar(activity, R.id.fretboardWidthSeekBar).getProgress());
        assertEquals("0.15", prefs.getString("Key_Fretboard_Height", null));
        assertEquals("10", prefs.getString("Key_Play_Along_Volume", null));
        assertEquals("10%", text(activity, R.id.volumePercentage));
        assertEquals("10", prefs.getString("Key_Play_Along_Speed", null));
        assertEquals("10%", text(activity, R.id.speedPercentage));
    }

    @Test
    public void storedFretboardRatiosComeBackAtTheirPercentage() {
        // 0.53 and 0.59 are the ratios that a float product rounds down to the step below.
        prefs.edit().putString("Key_Bass_Fretboard_Width", "0.53")
                .putString("Key_Fretboard_Height", "0.59").commit();

        // Opening must round the scaled ratio; truncating would set the bar to 52, and the save on
        // opening would then overwrite the key with 0.52.
        SettingsActivity activity = open();

        assertEquals(53, bar(activity, R.id.fretboardWidthSeekBar).getProgress());
        assertEquals("0.53", prefs.getString("Key_Bass_Fretboard_Width", null));
        assertEquals(59, bar(activity, R.id.fretboardHeightSeekBar).getProgress());
        assertEquals("0.59", prefs.getString("Key_Fretboard_Height", null));
    }

    @Test
    public void eachPickerOpensAtTheCurrentItemAndSavesATap() {
        // Each picker starts on its second entry, so the checked position shows the stored value
        // was read: sounds, note names and jam highlights by index, the other two by entry text.
        prefs.edit().putInt("Key_Bass_Guitar_Sounds_Idx", 1)
                .putString("Key_Haptic Feedback", MenuActivity.hapticSettingValues[1])
                .putInt("Key_Note_Names_Idx", 1)
                .putString("Key_Scale_Direction", MenuActivity.scalesDirectionsValues[1])
                .putInt("Key_Jam_Highlights_Idx", 1)
                .commit();
        SettingsActivity activity = open();
        int[][] pickers = {
                {R.id.soundsChangebutton, R.id.soundsTextView},
                {R.id.vibrationChangebutton, R.id.vibrationTextView},
                {R.id.noteNamesChangebutton, R.id.noteNamesTextView},
                {R.id.scalesDirectionChangebutton, R.id.scalesDirectionTextView},
                {R.id.jamHighlightingChangebutton, R.id.jamHighlightingTextView}};

        // For each picker: open it at 1 and tap 2, which saves and closes it. Then reopen it to
        // see 2 checked, and dismiss it so the next lookup finds the next picker's dialog.
        for (int[] picker : pickers) {
            AlertDialog dialog = openPicker(activity, picker[0]);
            assertTrue(dialog.isShowing());
            assertEquals(1, dialog.getListView().getCheckedItemPosition());
            shadowOf(dialog).clickOnItem(2);
            assertFalse(dialog.isShowing());
            assertEquals(shadowOf(dialog).getItems()[2], text(activity, picker[1]));
            assertEquals(2, openPicker(activity, picker[0]).getListView().getCheckedItemPosition());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }

        // Index settings store the tapped position, and text settings store the tapped entry.
        assertEquals(2, prefs.getInt("Key_Bass_Guitar_Sounds_Idx", -1));
        assertEquals(MenuActivity.hapticSettingValues[2], prefs.getString("Key_Haptic Feedback", null));
        assertEquals(2, prefs.getInt("Key_Note_Names_Idx", -1));
        assertEquals(MenuActivity.scalesDirectionsValues[2], prefs.getString("Key_Scale_Direction", null));
        assertEquals(2, prefs.getInt("Key_Jam_Highlights_Idx", -1));
    }

    @Test
    public void storedValuesOutsideTheListsFallBack() {
        // Index 5 is past the three sounds, and "Buzz" is not a haptic entry.
        prefs.edit().putInt("Key_Bass_Guitar_Sounds_Idx", 5)
                .putString("Key_Haptic Feedback", "Buzz").commit();
        SettingsActivity activity = open();

        // The out-of-range index falls back to entry 0, both in the label and in the picker's
        // checked item, while the unknown text leaves the haptic picker with nothing checked.
        assertEquals(MenuActivity.bassGuitarSoundValues[0], text(activity, R.id.soundsTextView));
        assertEquals(0, openPicker(activity, R.id.soundsChangebutton).getListView().getCheckedItemPosition());
        assertEquals(ListView.INVALID_POSITION,
                openPicker(activity, R.id.vibrationChangebutton).getListView().getCheckedItemPosition());
    }

    @Test
    public void choosingTheMicrophoneWayAsksForThePermissionAndToastsTheAnswer() {
        SettingsActivity activity = open();

        // Choosing the third way saves index 2 and asks for the record audio permission with
        // request code 2.
        shadowOf(openPicker(activity, R.id.wayOfLearningChangebutton)).clickOnItem(2);

        assertEquals(2, prefs.getInt("Key_Way_Idx", -1));
        assertEquals(MenuActivity.wayValues[2], text(activity, R.id.wayOfLearningTextView));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.permission_granted), ShadowToast.getTextOfLatestToast());
        // An empty result array, as when the request is cancelled, is reported as denied.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void microphoneRequestWaitsForTheExplanationOrIsSkippedWhenGranted() {
        SettingsActivity activity = open();
        // With the rationale flag on, an explanation dialog comes first, and the request waits for
        // its positive button.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);

        shadowOf(openPicker(activity, R.id.wayOfLearningChangebutton)).clickOnItem(2);
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_needed), shadowOf(explanation).getTitle());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the button posted to the main thread before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        SettingsActivity granted = open();
        // With the permission already granted, no request is made at all.
        shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(openPicker(granted, R.id.wayOfLearningChangebutton)).clickOnItem(2);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void checkBoxesAndStringRadiosSaveAtOnce() {
        SettingsActivity activity = open();
        String[] keys = {"Key_Show_Incorrect_Notes_Early", "Key_Highlight_First_Note",
                "Key_Highlight_All_Notes", "Key_Left_Handed", "Key_Slide_Between_Strings", "Key_Sustain",
                "Key_Is_Lock_Landscape", "Key_Autoscroll"};
        int[] boxes = {R.id.showIncorrectEarlyCheckBox, R.id.highlightFirstNoteCheckBox,
                R.id.highlightAllNotesCheckBox, R.id.leftHandedCheckBox, R.id.slideBetweenStringsCheckBox,
                R.id.sustainCheckBox, R.id.lockLandscapeCheckBox, R.id.autoscrollCheckBox};

        // Each box is flipped from whatever it shows, and its key must then hold the new state;
        // reading with the old state as the default means a missing key fails too.
        for (int i = 0; i < boxes.length; i++) {
            boolean before = checked(activity, boxes[i]);
            activity.findViewById(boxes[i]).performClick();
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], before));
        }
        // The two string-count radios share one boolean key: 5 strings saves true and 4 saves
        // false.
        activity.findViewById(R.id.radio5String).performClick();
        assertTrue(prefs.getBoolean("Key_Five_String_Bass", false));
        activity.findViewById(R.id.radio4String).performClick();
        assertFalse(prefs.getBoolean("Key_Five_String_Bass", true));
    }

    @Test
    public void resetPutsControlsAndKeysBackToTheDefaults() {
        // Values from three sources are changed before the reset: stored keys, bars and boxes
        // moved on screen, and picker taps. The click tempo is changed too, so the checks below
        // show that reset also covers the click keys.
        prefs.edit().putInt("Key_Bass_Guitar_Sounds_Idx", 2).putInt("Key_Way_Idx", 2)
                .putString("Key_Click_B_P_M", "90").commit();
        SettingsActivity activity = open();
        bar(activity, R.id.fretboardWidthSeekBar).setProgress(30);
        bar(activity, R.id.volumeSeekBar).setProgress(40);
        bar(activity, R.id.speedSeekBar).setProgress(20);
        activity.findViewById(R.id.sustainCheckBox).performClick();
        activity.findViewById(R.id.radio5String).performClick();
        shadowOf(openPicker(activity, R.id.vibrationChangebutton)).clickOnItem(2);
        shadowOf(openPicker(activity, R.id.scalesDirectionChangebutton)).clickOnItem(2);

        activity.findViewById(R.id.resetButton).performClick();

        assertEquals(MenuActivity.bassGuitarSoundValues[0], text(activity, R.id.soundsTextView));
        // Reset writes index 0 even though 2 was stored before opening.
        assertEquals(0, prefs.getInt("Key_Bass_Guitar_Sounds_Idx", -1));
        assertEquals("0.8", prefs.getString("Key_Bass_Fretboard_Width", null));
        assertEquals("100", prefs.getString("Key_Play_Along_Volume", null));
        assertEquals("100%", text(activity, R.id.volumePercentage));
        assertEquals("100", prefs.getString("Key_Play_Along_Speed", null));
        assertEquals(MenuActivity.defaultHapticFeedback, text(activity, R.id.vibrationTextView));
        assertEquals(MenuActivity.defaultHapticFeedback, prefs.getString("Key_Haptic Feedback", null));
        assertTrue(checked(activity, R.id.sustainCheckBox));
        assertTrue(prefs.getBoolean("Key_Sustain", false));
        assertTrue(((RadioButton) activity.findViewById(R.id.radio4String)).isChecked());
        assertFalse(prefs.getBoolean("Key_Five_String_Bass", true));
        assertEquals(MenuActivity.wayValues[0], text(activity, R.id.wayOfLearningTextView));
        assertEquals(0, prefs.getInt("Key_Way_Idx", -1));
        assertEquals(MenuActivity.defaultScalesDirection, text(activity, R.id.scalesDirectionTextView));
        assertEquals(MenuActivity.defaultScalesDirection, prefs.getString("Key_Scale_Direction", null));
        // The scale picker must reopen with the default entry checked, found by its position in
        // the list.
        assertEquals(Arrays.asList(MenuActivity.scalesDirectionsValues).indexOf(MenuActivity.defaultScalesDirection),
                openPicker(activity, R.id.scalesDirectionChangebutton).getListView().getCheckedItemPosition());
        // Keys that this screen does not show, the root note and the three click keys, are also
        // written with their defaults.
        assertEquals(MenuActivity.defaultRootNote, prefs.getString("Key_Root_Note", null));
        assertEquals("120", prefs.getString("Key_Click_B_P_M", null));
        assertEquals("0.5", prefs.getString("Key_Click_Volume", null));
        assertEquals("4-4", prefs.getString("Key_Click_Beat", null));
    }

    @Test
    public void reloadSoundsBuildsAFreshManagerWithTheChosenSample() throws InterruptedException {
        SettingsActivity activity = open();
        // Item 2 chooses Slap. Asking for the instance with false afterwards only returns or
        // builds a manager to compare against, and loads nothing.
        shadowOf(openPicker(activity, R.id.soundsChangebutton)).clickOnItem(2);
        SoundManager before = SoundManager.getInstance(activity, false);

        // The new manager's constructor reads the index that the tap just saved.
        activity.findViewById(R.id.reloadSoundsButton).performClick();

        SoundManager after = before;
        // The fresh manager may appear only after performClick returns, so this polls every 10 ms,
        // for up to about 5 seconds, until getInstance gives a different object.
        for (int i = 0; i < 500 && after == before; i++) {
            Thread.sleep(10);
            after = SoundManager.getInstance(activity, false);
        }
        // The reload must have replaced the singleton rather than reused it.
        assertNotSame(before, after);
        SoundPool pool = ReflectionHelpers.getField(after, "soundPool");
        // The shadow pool only accepts a load notice for a resource that was loaded, so Slap
        // succeeds and Finger must throw.
        shadowOf(pool).notifyResourceLoaded(R.raw.bass_slap, true);
        try {
            shadowOf(pool).notifyResourceLoaded(R.raw.bass_finger, true);
            fail("only the chosen sample is loaded");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void suggestAndPrivacyPolicyOpenTheirPages() {
        SettingsActivity activity = open();

        // Both buttons start view intents, one for the store listing and one for the policy page;
        // they are checked by host and by path.
        activity.findViewById(R.id.suggestButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market.android.com", store.getData().getHost());
        activity.findViewById(R.id.privacyPolicyButton).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("/privacypolicy.html", policy.getData().getPath());

        // With activity checking on, starting an intent that no activity handles throws, and the
        // screen answers with this toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.suggestButton).performClick();
        assertEquals("Unable to perform task. No third party application found.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickSettingsEditsAndSavesTheClickKeys() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.clickSettingsButton).performClick();
        // Only the intent is recorded, so the click screen is built from it here; it reads empty
        // click keys and therefore shows and saves the defaults.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ClickActivity.class.getName(), intent.getComponent().getClassName());
        ClickActivity click = Robolectric.buildActivity(ClickActivity.class, intent).setup().get();

        assertEquals("120 BPM", ((TextView) click.findViewById(R.id.bpmTextView)).getText().toString());
        assertEquals("50%", ((TextView) click.findViewById(R.id.clickVolumeTextView)).getText().toString());
        assertEquals("4-4", ((TextView) click.findViewById(R.id.beatTextView)).getText().toString());
        ((SeekBar) click.findViewById(R.id.bpmSeekBar)).setProgress(90);
        ((SeekBar) click.findViewById(R.id.clickVolumeSeekBar)).setProgress(30);
        // By this point bar 90 has saved "90" and volume bar 30 the ratio "0.3". "4-4" is entry 2
        // of the beat list, so the picker opens checked there, and tapping 1 saves "3-4" and
        // closes it.
        click.findViewById(R.id.beatChangebutton).performClick();
        AlertDialog beat = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, beat.getListView().getCheckedItemPosition());
        shadowOf(beat).clickOnItem(1);

        assertEquals("90", prefs.getString("Key_Click_B_P_M", null));
        assertEquals("0.3", prefs.getString("Key_Click_Volume", null));
        assertEquals("3-4", prefs.getString("Key_Click_Beat", null));
        assertEquals("3-4", ((TextView) click.findViewById(R.id.beatTextView)).getText().toString());
        assertFalse(beat.isShowing());
        click.findViewById(R.id.back_arrow_view).performClick();
        // The back arrow goes through onBackPressed, which finishes the activity.
        assertTrue(click.isFinishing());
    }

    @Test
    public void backArrowClosesTheScreen() {
        SettingsActivity activity = open();

        activity.findViewById(R.id.back_arrow_view).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void choicesLogAnalyticsOnceTheLauncherHasSetThemUp() {
        SettingsActivity before = open();
        // setUp cleared the analytics instance, so this choice must leave no log under the
        // analytics tag.
        before.findViewById(R.id.sustainCheckBox).performClick();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        // Undoes what that screen saved, so the second one opens from the defaults again.
        prefs.edit().clear().commit();

        // The splash sets the analytics instance; the menu it starts is not used.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SettingsActivity activity = open();
        shadowOf(openPicker(activity, R.id.soundsChangebutton)).clickOnItem(1);
        shadowOf(openPicker(activity, R.id.noteNamesChangebutton)).clickOnItem(1);
        activity.findViewById(R.id.sustainCheckBox).performClick();
        activity.findViewById(R.id.lockLandscapeCheckBox).performClick();
        activity.findViewById(R.id.radio5String).performClick();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged.add(item.msg);
        }
        String all = String.join("\n", logged);
        // Exactly five lines, one per choice above, so opening the screen and its saves on opening
        // log nothing; the joined text is the failure message.
        assertEquals(all, 5, logged.size());
        // Each choice logs a message that names it, and the string radio's message includes the
        // chosen count.
        for (String name : new String[] {"Bass_Guitar_Sound", "NoteNames", "sustainCheckBox",
                "lockLandscapeCheckBox", "NoOfStrings=5 Strings"}) {
            assertTrue(name + " in " + all, all.contains(name));
        }
    }
}
