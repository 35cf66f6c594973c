/*
 * Edits the click's tempo, volume and beat, and saves each one to the shared preferences file with
 * a commit as soon as it changes. onCreate sets the two bars from the stored strings. Moving a bar
 * runs onProgressChanged, which updates the label and writes the key, so the labels and the saved
 * values both come from that one path. onClick opens the beat picker, which saves the tapped entry
 * and then closes.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldador.learntomaster.bgtf.R;

import java.util.Arrays;

/**
 * Click (metronome) settings. Like SettingsActivity, each control writes its key, as a string, to
 * the app's preferences file as soon as it changes.
 */
public class ClickActivity extends Activity implements SeekBar.OnSeekBarChangeListener, Button.OnClickListener {

    /**
     * The beats the picker offers. Key_Click_Beat holds one of these strings, and its position in
     * this array is the item the dialog shows checked.
     */
    public static final String[] beatValues = {"2-4", "3-4", "4-4", "6-8"};
    /** The slowest click; the bar's lower steps are saved as this. */
    private static final int MIN_BPM = 40;

    private SeekBar bpmSeekBar;
    private TextView bpmTV;
    private SeekBar clickVolumeSeekBar;
    private TextView clickVolumeTV;
    private TextView beatTV;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.click);
        // The file is named after the package plus _preferences, the same file the settings tests
        // read, so the click keys sit beside the other settings.
        sharedPrefs = getApplicationContext().getSharedPreferences(
                getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);
        editor = sharedPrefs.edit();

        bpmSeekBar = findViewById(R.id.bpmSeekBar);
        bpmSeekBar.setOnSeekBarChangeListener(this);
        bpmTV = findViewById(R.id.bpmTextView);
        clickVolumeSeekBar = findViewById(R.id.clickVolumeSeekBar);
        clickVolumeSeekBar.setOnSeekBarChangeListener(this);
        clickVolumeTV = findViewById(R.id.clickVolumeTextView);
        beatTV = findViewById(R.id.beatTextView);
        findViewById(R.id.beatChangebutton).setOnClickListener(this);
        findViewById(R.id.back_arrow_view).setOnClickListener(this);

        // Each setProgress that moves a bar shows and saves its value through onProgressChanged.
        bpmSeekBar.setProgress(Integer.parseInt(sharedPrefs.getString("Key_Click_B_P_M", "120")));
        // The stored ratio is scaled to the bar's 0 to 100 range and rounded, not truncated, so
        // "0.5" becomes 50 and a float product just under a whole step still reaches that step.
        clickVolumeSeekBar.setProgress(
                Math.round(Float.parseFloat(sharedPrefs.getString("Key_Click_Volume", "0.5")) * 100));
        beatTV.setText(sharedPrefs.getString("Key_Click_Beat", "4-4"));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.bpmSeekBar) {
            // The bar can go below MIN_BPM but the label and the key cannot: progress 25 shows "40
            // BPM" and saves "40", while the bar stays at 25.
            int bpm = Math.max(progress, MIN_BPM);
            bpmTV.setText(bpm + " BPM");
            editor.putString("Key_Click_B_P_M", bpm + "");
        } else {
            // Stored as a ratio of full volume: progress 50 of 100 is "0.5".
            clickVolumeTV.setText(progress + "%");
            editor.putString("Key_Click_Volume", "" + progress / 100f);
        }
        // commit writes to storage before it returns, so the key is saved before the next change
        // arrives.
        editor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_arrow_view) {
            onBackPressed();
        } else if (view.getId() == R.id.beatChangebutton) {
            // indexOf returns -1 when the label holds text that is not a listed beat, and -1
            // leaves every item unchecked.
            int defaultIdx = Arrays.asList(beatValues).indexOf(beatTV.getText().toString());
            AlertDialog beatDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setTitle("Select Beat")
                    .setSingleChoiceItems(beatValues, defaultIdx, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            beatTV.setText(beatValues[index]);
                            editor.putString("Key_Click_Beat", beatValues[index]);
                            editor.commit();
                            dialog.dismiss();
                        }
                    }).create();
            // Skips showing the dialog once the activity is finishing, because its window would
            // have no live activity to attach to.
            if (!isFinishing()) {
                beatDialog.show();
                beatDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            }
        }
    }
}
