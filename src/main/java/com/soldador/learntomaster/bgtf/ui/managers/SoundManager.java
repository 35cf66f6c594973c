/*
 * Keeps one SoundPool behind a lazily built singleton, guarded by the class lock. getInstance
 * reuses any existing manager and then ignores its flag. So a sample chosen after the first build
 * only takes effect through forceNewInstance, which releases the old pool before replacing it.
 */
package com.soldador.learntomaster.bgtf.ui.managers;

import android.content.Context;
import android.media.SoundPool;

import com.soldador.learntomaster.bgtf.R;
import com.soldador.learntomaster.bgtf.ui.activities.MenuActivity;

/**
 * The app's one SoundPool. The boolean that getInstance and forceNewInstance take says whether a
 * manager built by that call loads the sample of the bass sound chosen in Settings: a screen that
 * only stops sounds passes false, a reload passes true.
 */
public class SoundManager {

    /** One sample per entry of MenuActivity.bassGuitarSoundValues, in the same order. */
    private static final int[] bassGuitarSamples = {R.raw.bass_finger, R.raw.bass_pick, R.raw.bass_slap};

    private static SoundManager instance;

    private final SoundPool soundPool;

    private SoundManager(Context context, boolean loadBassSample) {
        // At most four streams play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        if (loadBassSample) {
            // Read with the menu's default as fallback, so an empty store loads the finger sample.
            int idx = context.getApplicationContext().getSharedPreferences(
                    context.getApplicationContext().getPackageName() + "_preferences",
                    Context.MODE_PRIVATE)
                    .getInt("Key_Bass_Guitar_Sounds_Idx", MenuActivity.defaultBassGuitarIdx);
            // Settings shows an out-of-range index as entry 0, so the same sample is loaded.
            if (idx >= bassGuitarSamples.length) {
                idx = 0;
            }
            soundPool.load(context, bassGuitarSamples[idx], 1);
        }
    }

    public static synchronized SoundManager getInstance(Context context, boolean loadBassSample) {
        // The flag only matters on this first build.
        if (instance == null) {
            instance = new SoundManager(context, loadBassSample);
        }
        return instance;
    }

    /** Releases the current pool and builds a fresh manager in its place. */
    public static synchronized SoundManager forceNewInstance(Context context, boolean loadBassSample) {
        if (instance != null) {
            // A caller still holding the old manager now has a released pool; calling getInstance
            // afterwards returns the new one.
            instance.soundPool.release();
        }
        instance = new SoundManager(context, loadBassSample);
        return instance;
    }

    /** Pauses every stream that the pool is playing; nothing resumes them, so they stay stopped. */
    public void stopSounds() {
        soundPool.autoPause();
    }
}
