/*
 * Shows and edits the app's user settings on one full-screen, landscape screen and stores each
 * value in a private SharedPreferences file through one shared editor. onCreate registers this
 * activity as the listener of every widget, then copies stored values into the widgets. When a
 * restore changes a widget's state, its listener fires just as it does for user input and writes
 * the value straight back. Seek bars, check boxes and radio buttons save on every change, while
 * each button-backed choice opens a single-choice dialog whose pick updates the label, the
 * matching *FromPrefs field and the stored key. Reset writes MenuActivity's shared default values
 * into the widgets and into many keys, including some that have no widget here.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soldador.learntomaster.bgtf.R;
import com.soldador.learntomaster.bgtf.ui.managers.SoundManager;

import java.util.Arrays;

/**
 * One instance serves as the seek bar, click and checked-change listener for every widget on the
 * screen, so each callback tells widgets apart by comparing view ids.
 */
public class SettingsActivity extends Activity implements SeekBar.OnSeekBarChangeListener, Button.OnClickListener,
        CheckBox.OnCheckedChangeListener {
    private SeekBar fretboardWidthSeekBar;
    private TextView fretboardWidthPercentageTV;
    private SeekBar fretboardHeightSeekBar;
    private TextView fretboardHeightPercentageTV;
    private SeekBar volumeSeekBar;
    private TextView volumePercentageTV;
    private SeekBar speedSeekBar;
    private TextView speedPercentageTV;
    private Button bassSoundsChangeButton;
    private Button clickSettingsButton;
    private TextView bassSoundsTV;
    private Button vibrationChangeButton;
    private TextView vibrationTV;
    private Button noteNamesChangeButton;
    private TextView noteNamesTV;
    private CheckBox showIncorrectEarlyCheckBox;
    private CheckBox highlightFirstNoteCheckBox;
    private CheckBox highlightAllNotesCheckBox;
    private Button resetButton;
    private Button reloadSoundsButton;
    private Button suggestButton;
    private CheckBox leftHandedCheckBox;
    private Button scalesDirectionChangeButton;
    private TextView scalesDirectionTV;
    private RadioButton radioButton5String;
    private RadioButton radioButton4String;
    private CheckBox slideBetweenStringsCheckBox;
    private CheckBox sustainCheckBox;
    private CheckBox lockLandscapeCheckBox;
    private Resources resources;
    private CheckBox autoscrollCheckBox;
    private Button privacyPolicyButton;
    private Button wayOfLearningButton;
    private TextView wayOfLearningTV;
    private Button jamHighlightingButton;
    private TextView jamHighlightingTV;
    /**
     * These fields mirror the stored value of each setting. The index and string ones choose the
     * preselected item when a choice dialog opens, and each dialog updates its field together with
     * the label, so reopening the dialog shows the latest pick.
     */
    private int wayIdxFromPrefs;
    private int jamHighlightingIdxFromPrefs;
    private int bassSoundsIdxFromPrefs;
    private String fretboardWidthFromPrefs;
    private String fretboardHeightFromPrefs;
    private String volumeFromPrefs;
    private String speedFromPrefs;
    private String vibrationFromPrefs;
    private int noteNamesIdxFromPrefs;
    private boolean showIncorrectEarlyFromPrefs;
    private boolean highlightFirstNoteFromPrefs;
    private boolean highlightAllNotesFromPrefs;
    private boolean leftHandedFromPrefs;
    private String scalesDirectionFromPrefs;
    private boolean fiveStringBassFromPrefs;
    private boolean slideBetweenStringsFromPrefs;
    private boolean sustainFromPrefs;
    private boolean lockLandscapeFromPrefs;
    private boolean autoscrollFromPrefs;

    /**
     * Opened once in onCreate and used by every handler for all reads and writes.
     */
    private SharedPreferences sharedPrefs;
    /**
     * A single editor shared by every handler; a commit() from any handler writes all puts that
     * are pending on it, including those queued by another handler.
     */
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because requesting a window
        // feature after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.settings);
        resources = getResources();
        // The name is the package name plus "_preferences", which is the file Android uses for its
        // default shared preferences, so code that reads the default preferences sees these same
        // values.
        sharedPrefs = getApplicationContext().getSharedPreferences(
                getApplicationContext().getPackageName()
                        + "_preferences",
                MODE_PRIVATE);
        editor = sharedPrefs.edit();

        bassSoundsTV = findViewById(R.id.soundsTextView);

        // Every interactive view registers this activity, so all events reach onClick,
        // onCheckedChanged or onProgressChanged, where the view's id picks the branch.
        bassSoundsChangeButton = findViewById(R.id.soundsChangebutton);
        bassSoundsChangeButton.setOnClickListener(this);
        fretboardWidthSeekBar = findViewById(R.id.fretboardWidthSeekBar);
        fretboardWidthSeekBar.setOnSeekBarChangeListener(this);
        fretboardWidthPercentageTV = findViewById(R.id.fretboardWidthPercentage);
        fretboardHeightSeekBar = findViewById(R.id.fretboardHeightSeekBar);
        fretboardHeightSeekBar.setOnSeekBarChangeListener(this);
        fretboardHeightPercentageTV = findViewById(R.id.fretboardHeightPercentage);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        volumePercentageTV = findViewById(R.id.volumePercentage);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        speedSeekBar = findViewById(R.id.speedSeekBar);
        speedPercentageTV = findViewById(R.id.speedPercentage);
        speedSeekBar.setOnSeekBarChangeListener(this);
        vibrationTV = findViewById(R.id.vibrationTextView);
        vibrationChangeButton = findViewById(R.id.vibrationChangebutton);
        vibrationChangeButton.setOnClickListener(this);
        noteNamesTV = findViewById(R.id.noteNamesTextView);
        noteNamesChangeButton = findViewById(R.id.noteNamesChangebutton);
        noteNamesChangeButton.setOnClickListener(this);
        clickSettingsButton = findViewById(R.id.clickSettingsButton);
        clickSettingsButton.setOnClickListener(this);
        showIncorrectEarlyCheckBox = findViewById(R.id.showIncorrectEarlyCheckBox);
        showIncorrectEarlyCheckBox.setOnCheckedChangeListener(this);
        highlightFirstNoteCheckBox = findViewById(R.id.highlightFirstNoteCheckBox);
        highlightFirstNoteCheckBox.setOnCheckedChangeListener(this);
        highlightAllNotesCheckBox = findViewById(R.id.highlightAllNotesCheckBox);
        highlightAllNotesCheckBox.setOnCheckedChangeListener(this);
        resetButton = findViewById(R.id.resetButton);
        resetButton.setOnClickListener(this);
        reloadSoundsButton = findViewById(R.id.reloadSoundsButton);
        reloadSoundsButton.setOnClickListener(this);
        suggestButton = findViewById(R.id.suggestButton);
        suggestButton.setOnClickListener(this);
        leftHandedCheckBox = findViewById(R.id.leftHandedCheckBox);
        leftHandedCheckBox.setOnCheckedChangeListener(this);
        scalesDirectionTV = findViewById(R.id.scalesDirectionTextView);
        scalesDirectionChangeButton = findViewById(R.id.scalesDirectionChangebutton);
        scalesDirectionChangeButton.setOnClickListener(this);
        radioButton4String = findViewById(R.id.radio4String);
        radioButton4String.setOnCheckedChangeListener(this);
        radioButton5String = findViewById(R.id.radio5String);
        radioButton5String.setOnCheckedChangeListener(this);
        slideBetweenStringsCheckBox = findViewById(R.id.slideBetweenStringsCheckBox);
        slideBetweenStringsCheckBox.setOnCheckedChangeListener(this);
        sustainCheckBox = findViewById(R.id.sustainCheckBox);
        sustainCheckBox.setOnCheckedChangeListener(this);
        lockLandscapeCheckBox = findViewById(R.id.lockLandscapeCheckBox);
        lockLandscapeCheckBox.setOnCheckedChangeListener(this);
        privacyPolicyButton = findViewById(R.id.privacyPolicyButton);
        privacyPolicyButton.setOnClickListener(this);

        autoscrollCheckBox = findViewById(R.id.autoscrollCheckBox);
        autoscrollCheckBox.setOnCheckedChangeListener(this);
        wayOfLearningButton = findViewById(R.id.wayOfLearningChangebutton);
        wayOfLearningButton.setOnClickListener(this);
        wayOfLearningTV = findViewById(R.id.wayOfLearningTextView);
        jamHighlightingButton = findViewById(R.id.jamHighlightingChangebutton);
        jamHighlightingButton.setOnClickListener(this);
        jamHighlightingTV = findViewById(R.id.jamHighlightingTextView);
        // The back arrow has no field; onClick recognises it by its resource id alone.
        findViewById(R.id.back_arrow_view).setOnClickListener(this);


        // get prefs and populate
        if (sharedPrefs.contains("Key_Bass_Guitar_Sounds_Idx"))
        {
            // getInt returns the default index when the key is absent, so both branches give the
            // same result. An index past the end of the values array is reset to 0, so the label
            // lookup stays in range; with three sound names, a stored 5 becomes 0.
            bassSoundsIdxFromPrefs = sharedPrefs.getInt("Key_Bass_Guitar_Sounds_Idx", MenuActivity.defaultBassGuitarIdx);
            if (bassSoundsIdxFromPrefs >= MenuActivity.bassGuitarSoundValues.length) {
                bassSoundsIdxFromPrefs = 0;
            }
            bassSoundsTV.setText(MenuActivity.bassGuitarSoundValues[bassSoundsIdxFromPrefs]);
        } else {
            bassSoundsIdxFromPrefs = sharedPrefs.getInt("Key_Bass_Guitar_Sounds_Idx", MenuActivity.defaultBassGuitarIdx);
            if (bassSoundsIdxFromPrefs >= MenuActivity.bassGuitarSoundValues.length) {
                bassSoundsIdxFromPrefs = 0;
            }
            bassSoundsTV.setText(MenuActivity.bassGuitarSoundValues[bassSoundsIdxFromPrefs]);
        }

        if (sharedPrefs.contains("Key_Bass_Fretboard_Width"))
        {
            fretboardWidthFromPrefs = sharedPrefs.getString("Key_Bass_Fretboard_Width", MenuActivity.defaultFretboardWidth);
            float val = Float.parseFloat(fretboardWidthFromPrefs);
            // Because of setProgress, onProgressChanged runs with fromUser false, which refreshes
            // the percentage label and writes the value back. Rounded, as "0.53" × 100 is 52.99.
            fretboardWidthSeekBar.setProgress(Math.round(val * 100));
        }
        else
        {
            // With no stored key, the default string goes through the same ×100 scaling and is
            // cast rather than rounded. setProgress only calls the listener when this value
            // differs from the bar's current progress, and only then is the default written to
            // storage.
            fretboardWidthFromPrefs = MenuActivity.defaultFretboardWidth;
            float val = Float.parseFloat(fretboardWidthFromPrefs);
            fretboardWidthSeekBar.setProgress((int) (val * 100));
        }

        // Height is restored the same way as width, under its own key; a stored "0.4" becomes
        // progress 40.
        if (sharedPrefs.contains("Key_Fretboard_Height"))
        {
            fretboardHeightFromPrefs = sharedPrefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight);
            float val = Float.parseFloat(fretboardHeightFromPrefs);
            fretboardHeightSeekBar.setProgress(Math.round(val * 100));
        }
        else
        {
            fretboardHeightFromPrefs = MenuActivity.defaultFretboardHeight;
            float val = Float.parseFloat(fretboardHeightFromPrefs);
            fretboardHeightSeekBar.setProgress((int) (val * 100));
        }

        // Volume is stored as a whole-percent string, so "70" becomes progress 70. With no key the
        // bar and its label keep the values set in the layout.
        if (sharedPrefs.contains("Key_Play_Along_Volume"))
        {
            volumeFromPrefs = sharedPrefs.getString("Key_Play_Along_Volume", MenuActivity.defaultVolume);
            volumeSeekBar.setProgress(Integer.parseInt(volumeFromPrefs));
        }

        if (sharedPrefs.contains("Key_Play_Along_Speed"))
        {
            speedFromPrefs = sharedPrefs.getString("Key_Play_Along_Speed", MenuActivity.defaultSpeed);
            // The speed bar shows half the stored percentage, which onProgressChanged doubles
            // again. "100" gives progress 50 and is saved back as 100, while an odd "75" gives
            // 37.5, which is truncated to 37 and saved back as 74.
            speedSeekBar.setProgress((int) (Integer.parseInt(speedFromPrefs) / 2f));
        }

        // The key contains a space; preference keys must match exactly, and every read and write
        // of this setting here uses that same spelling.
        if (sharedPrefs.contains("Key_Haptic Feedback"))
        {
            vibrationFromPrefs = sharedPrefs.getString("Key_Haptic Feedback", MenuActivity.defaultHapticFeedback);
            vibrationTV.setText(vibrationFromPrefs);
        }
        if (sharedPrefs.contains("Key_Note_Names_Idx"))
        {
            noteNamesIdxFromPrefs = sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);
            // The stored index goes straight into the note-names array, so it must be within that
            // array's bounds.
            noteNamesTV.setText(MenuActivity.noteNamesValues[noteNamesIdxFromPrefs]);
        }

        if (sharedPrefs.contains("Key_Show_Incorrect_Notes_Early"))
        {
            // Restoring a check box calls onCheckedChanged only when the stored state differs from
            // the layout's initial state, and that handler then stores the same value again.
            showIncorrectEarlyFromPrefs = sharedPrefs.getBoolean("Key_Show_Incorrect_Notes_Early",
                    MenuActivity.defaultShowIncorrectNotesEarly);
            showIncorrectEarlyCheckBox.setChecked(showIncorrectEarlyFromPrefs);
        }

        if (sharedPrefs.contains("Key_Highlight_First_Note"))
        {
            highlightFirstNoteFromPrefs = sharedPrefs.getBoolean("Key_Highlight_First_Note",
                    MenuActivity.defaultHighlightFirstNote);
            highlightFirstNoteCheckBox.setChecked(highlightFirstNoteFromPrefs);
        }

        if (sharedPrefs.contains("Key_Highlight_All_Notes"))
        {
            highlightAllNotesFromPrefs = sharedPrefs.getBoolean("Key_Highlight_All_Notes",
                    MenuActivity.defaultHighlightAllNotes);
            highlightAllNotesCheckBox.setChecked(highlightAllNotesFromPrefs);
        }

        if (sharedPrefs.contains("Key_Left_Handed"))
        {
            leftHandedFromPrefs = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
            leftHandedCheckBox.setChecked(leftHandedFromPrefs);
        }

        if (sharedPrefs.contains("Key_Scale_Direction"))
        {
            scalesDirectionFromPrefs = sharedPrefs.getString("Key_Scale_Direction",
                    MenuActivity.defaultScalesDirection);
            scalesDirectionTV.setText(scalesDirectionFromPrefs);
        }

        if (sharedPrefs.contains("Key_Five_String_Bass"))
        {
            fiveStringBassFromPrefs = sharedPrefs.getBoolean("Key_Five_String_Bass",
                    MenuActivity.defaultIsFiveStringBass);
            // Exactly one of the two radio buttons is checked here; onCheckedChanged saves the
            // string count by looking at the four-string button.
            if (fiveStringBassFromPrefs) {
                radioButton5String.setChecked(true);
            } else {
                radioButton4String.setChecked(true);
            }
        }

        if (sharedPrefs.contains("Key_Slide_Between_Strings"))
        {
            slideBetweenStringsFromPrefs = sharedPrefs.getBoolean("Key_Slide_Between_Strings",
                    MenuActivity.defaultIsSlideBetweenStrings);
            slideBetweenStringsCheckBox.setChecked(slideBetweenStringsFromPrefs);
        }

        if (sharedPrefs.contains("Key_Sustain"))
        {
            sustainFromPrefs = sharedPrefs.getBoolean("Key_Sustain",
                    MenuActivity.defaultIsSustain);
            sustainCheckBox.setChecked(sustainFromPrefs);
        }

        if (sharedPrefs.contains("Key_Is_Lock_Landscape"))
        {
            lockLandscapeFromPrefs = sharedPrefs.getBoolean("Key_Is_Lock_Landscape",
                    MenuActivity.defaultIsLockLandscape);
            lockLandscapeCheckBox.setChecked(lockLandscapeFromPrefs);
        }

        if (sharedPrefs.contains("Key_Autoscroll"))
        {
            autoscrollFromPrefs = sharedPrefs.getBoolean("Key_Autoscroll",
                    MenuActivity.defaultIsAutoscroll);
            autoscrollCheckBox.setChecked(autoscrollFromPrefs);
        }


        if (sharedPrefs.contains("Key_Way_Idx"))
        {
            // Unlike the other settings, the way-of-learning index falls back to a literal 0,
            // which is also the value that reset stores.
            wayIdxFromPrefs = sharedPrefs.getInt("Key_Way_Idx", 0);
            wayOfLearningTV.setText(MenuActivity.wayValues[wayIdxFromPrefs]);
        }


        if (sharedPrefs.contains("Key_Jam_Highlights_Idx"))
        {
            jamHighlightingIdxFromPrefs = sharedPrefs.getInt("Key_Jam_Highlights_Idx", MenuActivity.defaultJamHighlightsIdx);
            jamHighlightingTV.setText(MenuActivity.jamHighlightValues[jamHighlightingIdxFromPrefs]);
        }

        // The value is read again after the check box restore and published to MenuActivity's
        // shared static. Locking uses a fixed landscape orientation, and not locking still keeps
        // the screen in landscape but lets the sensor flip it.
        MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Is_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
        if(MenuActivity.isLockLandscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }


    }

    /**
     * Handles all four seek bars by id and writes on every progress step, whether the change came
     * from a drag or from setProgress in onCreate or reset, so values are stored continuously
     * during a drag.
     */
    @Override
    /**
     * this method will be called on user interaction with seekbar
     * 
     * @param seekBar
     * @param progress
     * @param fromUser
     * @result void
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int seekBarId = seekBar.getId();
        if (seekBarId == fretboardWidthSeekBar.getId()) {
            int max = seekBar.getMax();
            // The ratio is progress over the bar's own max and has a floor of 0.15. For example,
            // progress 10 of 100 gives 0.1, which is raised to 0.15, shown as "15%" and stored as
            // "0.15".
            float progressRatio = progress * 1.0f / max;
            float adjustedRatio = progressRatio;
            if(progressRatio < 0.15 ){
                adjustedRatio = 0.15f;
            }
            Log.v("SettingsActivity", "SettingsActivity keySizeSeekBar seekBarId:"+seekBarId+" max:"+max+" progressRatio:"+progressRatio);
            fretboardWidthPercentageTV.setText((int) (adjustedRatio * 100.0f) + "%");
            // The ratio is stored as a float string, and onCreate reads it back by multiplying by
            // 100, so the restored progress matches only when the bar's max is 100.
            String fretboardWidth = ""+adjustedRatio;
            editor.putString("Key_Bass_Fretboard_Width", fretboardWidth);
            editor.commit();
        }
        if (seekBarId == fretboardHeightSeekBar.getId()) {
            int max = seekBar.getMax();
            float progressRatio = progress * 1.0f / max;
            float adjustedRatio = progressRatio;
            if(progressRatio < 0.15 ){
                adjustedRatio = 0.15f;
            }
            Log.v("SettingsActivity", "SettingsActivity keySizeSeekBar seekBarId:"+seekBarId+" max:"+max+" progressRatio:"+progressRatio);
            fretboardHeightPercentageTV.setText((int) (adjustedRatio * 100.0f) + "%");
            String fretboardHeight = ""+adjustedRatio;
            editor.putString("Key_Fretboard_Height", fretboardHeight);
            editor.commit();
        }
        else if (seekBarId == volumeSeekBar.getId())
        {
            int max = seekBar.getMax();
            // Volume has a floor of 10: progress 5 is shown and stored as 10, while the bar itself
            // stays at 5.
            int seekBarProgress = seekBar.getProgress();
            int adjustedVolProgress = seekBarProgress;
            if(seekBarProgress < 10) {
                adjustedVolProgress = 10;
            }
            Log.v("SettingsActivity", "SettingsActivity volumeSeekBar seekBarId:"+seekBarId+" max:"+max+" adjustedVolProgress:"+adjustedVolProgress);
            volumePercentageTV.setText(adjustedVolProgress+"%");
            editor.putString("Key_Play_Along_Volume", adjustedVolProgress+"");
            editor.commit();
        }
        else if (seekBarId == speedSeekBar.getId())
        {
            int max = seekBar.getMax();
            int seekBarProgress = seekBar.getProgress();
            // Speed is twice the bar's progress, with a floor of 10: progress 3 gives 6, which is
            // raised to 10, and progress 60 gives 120, shown as "120%".
            int adjustedSpeedProgress = seekBarProgress * 2;
            if(adjustedSpeedProgress < 10) {
                adjustedSpeedProgress = 10;
            }
            Log.v("SettingsActivity", "SettingsActivity speedSeekBar seekBarId:"+seekBarId+" max:"+max+" adjustedSpeedProgress:"+adjustedSpeedProgress);
            speedPercentageTV.setText(adjustedSpeedProgress+"%");
            editor.putString("Key_Play_Along_Speed", adjustedSpeedProgress+"");
            editor.commit();
        }
    }

    /**
     * Nothing runs when tracking starts or stops, because onProgressChanged has already saved
     * every intermediate value.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onClick(View view)
    {
        // Each branch matches one clicked view id; an id that matches no branch is ignored.
        if (view.getId() == (R.id.back_arrow_view))
        {
            onBackPressed();
        }
        else if (view.getId() == (R.id.soundsChangebutton))
        {
            // The dialog lists every bass sound and preselects the index kept in
            // bassSoundsIdxFromPrefs, which onCreate and reset keep within the array's bounds.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertDialogBuilder.setTitle("Select Bass Guitar Sound");
            alertDialogBuilder.setSingleChoiceItems(MenuActivity.bassGuitarSoundValues,
                    bassSoundsIdxFromPrefs, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int index)
                        {
                            String selectedSound = MenuActivity.bassGuitarSoundValues[index];
                            bassSoundsTV.setText(selectedSound);
                            // Updating the field means the next time the dialog opens it
                            // preselects the sound just chosen.
                            bassSoundsIdxFromPrefs = index;
                            // save to prefs
                            editor.putInt("Key_Bass_Guitar_Sounds_Idx", index);
                            editor.commit();
                            // The pick is logged to analytics only when the shared analytics
                            // instance has been created; otherwise no event is sent and the
                            // setting is still saved.
                            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                                Bundle bundle = new Bundle();
                                // bassGuitar strings
                                bundle.putString("Bass_Guitar_Sound", MenuActivity.bassGuitarSoundValues[index]);
                                SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundle);
                            }
                            dialog.dismiss();
                        }
                    });
            AlertDialog bassSoundsDialog = alertDialogBuilder.create();
            // The dialog is shown only while the activity is not finishing, since a dialog needs a
            // live activity window to attach to.
            if( !isFinishing()) {
                bassSoundsDialog.show();
                // The background and size are set after show(), because show() applies the dialog
                // window's default layout, which would otherwise replace these values.
                bassSoundsDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                // This dialog takes 90% of the screen width, so a 1080-pixel-wide display gives a
                // width of 972 pixels; the other choice dialogs use 80%.
                int width = (int)(resources.getDisplayMetrics().widthPixels * 0.9f);
                bassSoundsDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }

        }
        else if (view.getId() == (R.id.resetButton))
        {
            // An out-of-range default index is corrected in MenuActivity's shared static field
            // itself, so other code that reads it afterwards also sees 0.
            if (MenuActivity.defaultBassGuitarIdx >= MenuActivity.bassGuitarSoundValues.length) {
                MenuActivity.defaultBassGuitarIdx = 0;
            }
            bassSoundsTV.setText(MenuActivity.bassGuitarSoundValues[MenuActivity.defaultBassGuitarIdx]);
            bassSoundsIdxFromPrefs = MenuActivity.defaultBassGuitarIdx;
            editor.putInt("Key_Bass_Guitar_Sounds_Idx", MenuActivity.defaultBassGuitarIdx);
            editor.commit();

            // Moving the seek bars to their defaults calls onProgressChanged whenever the progress
            // actually changes, and that call stores the value, so the size, volume and speed keys
            // are not put here.
            float defaultFretboardWidth = Float.parseFloat(MenuActivity.defaultFretboardWidth);
            fretboardWidthSeekBar.setProgress((int) (defaultFretboardWidth * 100));
            float defaultFretboardHeight = Float.parseFloat(MenuActivity.defaultFretboardHeight);
            fretboardHeightSeekBar.setProgress((int) (defaultFretboardHeight * 100));
            int defaultVolume = Integer.parseInt(MenuActivity.defaultVolume);
            volumeSeekBar.setProgress(defaultVolume);
            int defaultSpeed = Integer.parseInt(MenuActivity.defaultSpeed);
            speedSeekBar.setProgress((int) (defaultSpeed / 2f));

            // The vibration label, the mirrored field and the stored key are all reset together,
            // so the dialog's preselection agrees with the label.
            vibrationTV.setText(MenuActivity.defaultHapticFeedback);
            vibrationFromPrefs = MenuActivity.defaultHapticFeedback;
            editor.putString("Key_Haptic Feedback", MenuActivity.defaultHapticFeedback);
            editor.commit();

            noteNamesTV.setText(MenuActivity.noteNamesValues[MenuActivity.defaultNoteNamesIdx]);
            noteNamesIdxFromPrefs = MenuActivity.defaultNoteNamesIdx;
            editor.putInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);
            editor.commit();
            // The root note has no widget on this screen; only its stored value returns to the
            // default.
            editor.putString("Key_Root_Note", MenuActivity.defaultRootNote);
            editor.commit();
            // Each setChecked that changes a box's state runs onCheckedChanged, whose commit on
            // the shared editor also writes the puts queued up to that point, ahead of the commit
            // further down.
            showIncorrectEarlyCheckBox.setChecked(MenuActivity.defaultShowIncorrectNotesEarly);
            editor.putBoolean("Key_Show_Incorrect_Notes_Early", MenuActivity.defaultShowIncorrectNotesEarly);
            highlightFirstNoteCheckBox.setChecked(MenuActivity.defaultHighlightFirstNote);
            editor.putBoolean("Key_Highlight_First_Note", MenuActivity.defaultHighlightFirstNote);
            highlightAllNotesCheckBox.setChecked(MenuActivity.defaultHighlightAllNotes);
            editor.putBoolean("Key_Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes);
            leftHandedCheckBox.setChecked(MenuActivity.defaultLeftHanded);
            editor.putBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
            // Both radio buttons are set explicitly, so the pair agrees with the stored
            // five-string flag whichever default is used.
            radioButton5String.setChecked(MenuActivity.defaultIsFiveStringBass);
            radioButton4String.setChecked(!MenuActivity.defaultIsFiveStringBass);
            editor.putBoolean("Key_Five_String_Bass", MenuActivity.defaultIsFiveStringBass);
            slideBetweenStringsCheckBox.setChecked(MenuActivity.defaultIsSlideBetweenStrings);
            editor.putBoolean("Key_Slide_Between_Strings", MenuActivity.defaultIsSlideBetweenStrings);
            sustainCheckBox.setChecked(MenuActivity.defaultIsSustain);
            editor.putBoolean("Key_Sustain", MenuActivity.defaultIsSustain);
            lockLandscapeCheckBox.setChecked(MenuActivity.defaultIsLockLandscape);
            editor.putBoolean("Key_Is_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
            autoscrollCheckBox.setChecked(MenuActivity.defaultIsAutoscroll);
            editor.putBoolean("Key_Autoscroll", MenuActivity.defaultIsAutoscroll);
            scalesDirectionTV.setText(MenuActivity.defaultScalesDirection);
            scalesDirectionFromPrefs = MenuActivity.defaultScalesDirection;
            editor.putString("Key_Scale_Direction", MenuActivity.defaultScalesDirection);
            // These keys belong to other screens and have no widget here. The click tempo, volume
            // and beat are reset to the literal values written on these lines rather than to
            // MenuActivity fields.
            editor.putBoolean("Key_Show_Pattern_Scales", MenuActivity.defaultShowScalePattern);
            editor.putBoolean("Key_Chord_Fingerings", MenuActivity.defaultIsShowChordFingerings);
            editor.putInt("Key_Chord_Names_Idx", MenuActivity.defaultChordNamesIdx);
            editor.putInt("Key_Bass_Lines_Idx", MenuActivity.defaultBassLinesIdx);
            editor.putInt("Key_Pattern_Tunes_Idx", MenuActivity.defaultPatternTunesIdx);
            editor.putInt("Key_Tuner_Note_Pos", MenuActivity.defaultKeyTunerNotePos);
            editor.putInt("Key_Pitch_Gauge_Idx", MenuActivity.defaultPitchGaugeIdx);
            editor.putBoolean("Key_Is_On_Boarding", MenuActivity.defaultIsOnBoarding);
            editor.putString("Key_On_Bar_Sound", MenuActivity.defaultOnBarSound);
            editor.putString("Key_On_Beat_Sound", MenuActivity.defaultOnBeatSound);
            editor.putString("Key_Click_B_P_M", "120");
            editor.putString("Key_Click_Volume", "0.5");
            editor.putString("Key_Click_Beat", "4-4");

            //set ways
            wayOfLearningTV.setText(MenuActivity.wayValues[0]);
            wayIdxFromPrefs = 0;
            editor.putInt("Key_Way_Idx", 0);
            editor.commit();

            // jam highlighting
            jamHighlightingTV.setText(MenuActivity.jamHighlightValues[MenuActivity.defaultJamHighlightsIdx]);
            jamHighlightingIdxFromPrefs = MenuActivity.defaultJamHighlightsIdx;
            editor.putInt("Key_Jam_Highlights_Idx", MenuActivity.defaultJamHighlightsIdx);
            editor.commit();


            // A final commit writes any puts still pending on the shared editor; it has nothing
            // new to write if the previous commit already covered them.
            editor.commit();
        }
        else if (view.getId() == (R.id.vibrationChangebutton))
        {
            // indexOf returns -1 when the current value is not in the list, including when it is
            // still null because no value was ever stored, and with -1 the dialog opens with no
            // item preselected.
            int defaultIdx = Arrays.asList(MenuActivity.hapticSettingValues).indexOf(vibrationFromPrefs);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertDialogBuilder.setTitle("Select Vibration");
            AlertDialog vibrationDialog = alertDialogBuilder.setSingleChoiceItems(MenuActivity.hapticSettingValues,
                    defaultIdx, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int index)
                        {
                            String selectedVibration = MenuActivity.hapticSettingValues[index];
                            vibrationTV.setText(selectedVibration);
                            vibrationFromPrefs = selectedVibration;
                            editor.putString("Key_Haptic Feedback", selectedVibration);
                            editor.commit();
                            dialog.dismiss();
                        }
                    }).create();
            if( !isFinishing()) {
                vibrationDialog.show();
                vibrationDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                // The vibration dialog uses 80% of the screen width, the same as the other choice
                // dialogs except the bass sound one.
                int width = (int)(resources.getDisplayMetrics().widthPixels * 0.8f);
                vibrationDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (view.getId() == (R.id.noteNamesChangebutton))
        {
            // The note-names dialog preselects the stored index directly, so an index outside the
            // array would break the dialog.
            int defaultIdx = noteNamesIdxFromPrefs;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertDialogBuilder.setTitle("Select Note Names Setting");
            AlertDialog noteNamesDialog = alertDialogBuilder.setSingleChoiceItems(MenuActivity.noteNamesValues,
                    defaultIdx, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int index)
                        {
                            String selectedNoteNames = MenuActivity.noteNamesValues[index];
                            noteNamesTV.setText(selectedNoteNames);
                            noteNamesIdxFromPrefs = index;
                            editor.putInt("Key_Note_Names_Idx", index);
                            editor.commit();
                            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("NoteNames", selectedNoteNames);
                                SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundle);
                            }
                            dialog.dismiss();
                        }
                    }).create();
            if( !isFinishing()) {
                noteNamesDialog.show();
                noteNamesDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                int width = (int)(resources.getDisplayMetrics().widthPixels * 0.8f);
                noteNamesDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (view.getId() == (R.id.scalesDirectionChangebutton))
        {
            // The scale direction is stored as its display string, so the preselected item is
            // found by string match and is -1 (none) when that string is not in the list.
            int defaultIdx = Arrays.asList(MenuActivity.scalesDirectionsValues).indexOf(scalesDirectionFromPrefs);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertDialogBuilder.setTitle("Select Scales Direction");
            AlertDialog scalesDirectionDialog = alertDialogBuilder.setSingleChoiceItems(MenuActivity.scalesDirectionsValues,
                    defaultIdx, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int index)
                        {
                            String selectedScaleDirection = MenuActivity.scalesDirectionsValues[index];
                            scalesDirectionTV.setText(selectedScaleDirection);
                            scalesDirectionFromPrefs = selectedScaleDirection;
                            editor.putString("Key_Scale_Direction", selectedScaleDirection);
                            editor.commit();
                            dialog.dismiss();
                        }
                    }).create();
            if( !isFinishing()) {
                scalesDirectionDialog.show();
                scalesDirectionDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                int width = (int)(resources.getDisplayMetrics().widthPixels * 0.8f);
                scalesDirectionDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (view.getId() == (R.id.wayOfLearningChangebutton))
        {
            // The way-of-learning dialog works like the others, except that choosing index 2 also
            // asks for the microphone permission.
            int defaultIdx = wayIdxFromPrefs;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertDialogBuilder.setTitle("Select Way of Learning");
            AlertDialog wayDialog = alertDialogBuilder.setSingleChoiceItems(MenuActivity.wayValues,
                    defaultIdx, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int index)
                        {
                            String selectedWay = MenuActivity.wayValues[index];
                            wayOfLearningTV.setText(selectedWay);
                            wayIdxFromPrefs = index;
                            // The permission request comes before the save and does not block it,
                            // so index 2 is stored whether or not the permission is later granted.
                            if(wayIdxFromPrefs == 2) {
                                requestPermissions();
                            }
                            editor.putInt("Key_Way_Idx", index);
                            editor.commit();
                            dialog.dismiss();
                        }
                    }).create();
            if( !isFinishing()) {
                wayDialog.show();
                wayDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                int width = (int)(resources.getDisplayMetrics().widthPixels * 0.8f);
                wayDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (view.getId() == (R.id.jamHighlightingChangebutton))
        {
            // The jam highlighting dialog stores its pick as an index into the highlight names, in
            // the same way as the note names.
            int defaultIdx = jamHighlightingIdxFromPrefs;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertDialogBuilder.setTitle("Select Type of Highlighting in Solo Jam");
            AlertDialog jamDialog = alertDialogBuilder.setSingleChoiceItems(MenuActivity.jamHighlightValues,
                    defaultIdx, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int index)
                        {
                            String jamWay = MenuActivity.jamHighlightValues[index];
                            jamHighlightingTV.setText(jamWay);
                            jamHighlightingIdxFromPrefs = index;
                            editor.putInt("Key_Jam_Highlights_Idx", index);
                            editor.commit();
                            dialog.dismiss();
                        }
                    }).create();
                if( !isFinishing()) {
                jamDialog.show();
                jamDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
                int width = (int)(resources.getDisplayMetrics().widthPixels * 0.8f);
                jamDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        else if (view.getId() == (R.id.suggestButton))
        {
            // The link is opened through whichever app handles ACTION_VIEW for it; if no app can,
            // the ActivityNotFoundException below is caught and a toast explains the failure.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://market.android.com/details?id=YOUR_APP_ID"));
            try
            {
                startActivity(i);
            }
            catch (ActivityNotFoundException ex)
            {
                Toast.makeText(this, "Unable to perform task. No third party application found.",
                        Toast.LENGTH_LONG).show();
            }
        }
        else if (view.getId() == (R.id.clickSettingsButton))
        {
            startActivity(new Intent(SettingsActivity.this, ClickActivity.class));
        }
        else if (view.getId() == (R.id.privacyPolicyButton))
        {
            // The privacy policy address is opened through any app that handles ACTION_VIEW for
            // it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://app-vendor.example/privacypolicy.html"));
            startActivity(i);

        }
        else if (view.getId() == (R.id.reloadSoundsButton))
        {
            // reload off the UI thread
            Thread thread = new Thread()
            {
                @Override
                public void run() {
                    SoundManager.forceNewInstance(SettingsActivity.this, true);

                }
            };
            // The thread is started and no reference is kept, so the click returns at once and
            // nothing here waits for the reload or reports when it is done.
            thread.start();

        }
    }

    /**
     * Handles all check boxes and the four-string radio button by id, saving each change at once;
     * it also runs on restores in onCreate and on reset.
     */
    @Override
    /**
     * this method will be called when a checkbox is checked or unchecked
     * 
     * @param compoundButton
     * @param checked
     * @result void
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
    {
        if (compoundButton.getId() == R.id.showIncorrectEarlyCheckBox)
        {
            // Setting the state the box already has does not fire this listener again, because
            // CompoundButton returns early when the state is unchanged, so this call cannot
            // recurse.
            showIncorrectEarlyCheckBox.setChecked(checked);
            showIncorrectEarlyFromPrefs = checked;
            editor.putBoolean("Key_Show_Incorrect_Notes_Early", checked);
            editor.commit();
        }
        else if (compoundButton.getId() == R.id.highlightFirstNoteCheckBox)
        {
            highlightFirstNoteCheckBox.setChecked(checked);
            highlightFirstNoteFromPrefs = checked;
            editor.putBoolean("Key_Highlight_First_Note", checked);
            editor.commit();
        }
        else if (compoundButton.getId() == R.id.highlightAllNotesCheckBox)
        {
            highlightAllNotesCheckBox.setChecked(checked);
            highlightAllNotesFromPrefs = checked;
            editor.putBoolean("Key_Highlight_All_Notes", checked);
            editor.commit();
        }
        else if (compoundButton.getId() == R.id.leftHandedCheckBox)
        {
            leftHandedCheckBox.setChecked(checked);
            leftHandedFromPrefs = checked;
            editor.putBoolean("Key_Left_Handed", checked);
            editor.commit();
        }
        else if (compoundButton.getId() == R.id.slideBetweenStringsCheckBox)
        {
            slideBetweenStringsCheckBox.setChecked(checked);
            slideBetweenStringsFromPrefs = checked;
            editor.putBoolean("Key_Slide_Between_Strings", checked);
            editor.commit();
        }
        else if (compoundButton.getId() == R.id.sustainCheckBox)
        {
            sustainCheckBox.setChecked(checked);
            sustainFromPrefs = checked;
            editor.putBoolean("Key_Sustain", checked);
            editor.commit();
            // The sustain choice is also sent to analytics as the string "true" or "false", but
            // only when the analytics instance exists.
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("sustainCheckBox", Boolean.toString(checked)); // either true or false
                SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundle);
            }
        }
        else if (compoundButton.getId() == R.id.lockLandscapeCheckBox)
        {
            lockLandscapeCheckBox.setChecked(checked);
            lockLandscapeFromPrefs = checked;
            editor.putBoolean("Key_Is_Lock_Landscape", checked);
            editor.commit();
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("lockLandscapeCheckBox", Boolean.toString(checked)); // either true or false
                SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundle);
            }
        }
        else if (compoundButton.getId() == R.id.autoscrollCheckBox)
        {
            autoscrollCheckBox.setChecked(checked);
            autoscrollFromPrefs = checked;
            editor.putBoolean("Key_Autoscroll", checked);
            editor.commit();
        }
        else if (compoundButton.getId() == R.id.radio4String)
        {
            // Only changes to the four-string button reach this branch. Selecting five strings is
            // saved when the four-string button turns unchecked, so this relies on the two buttons
            // excluding each other.
            boolean four =  radioButton4String.isChecked(); // if 4, then 5 is unchecked
            if (four) {
                fiveStringBassFromPrefs = false;
                editor.putBoolean("Key_Five_String_Bass", false);
                editor.commit();
                radioButton4String.setChecked(true);
                if (SplashScreenActivity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("NoOfStrings", "4 Strings");
                    SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundle);
                }
            } else {
                fiveStringBassFromPrefs = true;
                editor.putBoolean("Key_Five_String_Bass", true);
                editor.commit();
                radioButton5String.setChecked(true);
                if (SplashScreenActivity.mFirebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("NoOfStrings", "5 Strings");
                    SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundle);
                }
            }
        }
    }

    /**
     * Asks for RECORD_AUDIO only when it has not been granted yet, showing an explanation dialog
     * first when the system says a rationale should be shown; request code 2 ties the answer to
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        //Check for the MICROPHONE permission
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO))
                != PackageManager.PERMISSION_GRANTED) {
            // check if show explanation needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                // The explanation dialog requests the permission only after the user presses OK.
                showExplanation(getString(R.string.permission_needed),
                        getString(R.string.permission_for_microphone),
                        Manifest.permission.RECORD_AUDIO, 2);
            }

            else {
                requestPermission(Manifest.permission.RECORD_AUDIO, 2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the microphone request, is handled; answers to any other code are
        // ignored.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds a dialog with the given title and message whose single OK button starts the actual
     * permission request with the same code; the final parameters are declared final so the
     * anonymous listener can capture them.
     */
    private void showExplanation(String title,
                                 String message,
                                 final String permission,
                                 final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        // The dialog has no negative button, so dismissing it in any other way leaves the
        // permission unrequested until the next time it is needed.
        builder.create().show();
    }

    /**
     * Requests a single permission; the system later delivers the user's answer to
     * onRequestPermissionsResult with the same request code.
     */
    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName}, permissionRequestCode);
    }


}
