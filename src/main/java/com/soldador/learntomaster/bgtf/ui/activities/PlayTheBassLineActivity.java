/*
 * Static player state shared across screens: two volatile flags that any thread may read or set
 * without locking, the fixed list of tune names that the song list filters, and the index of the
 * chosen tune.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

/**
 * The state of the bass-line player that the song list reads and sets. The playing screen itself
 * is not in this project, so nothing plays and both flags stay false.
 */
public class PlayTheBassLineActivity {

    public static volatile boolean isPlaying = false;
    public static volatile boolean isStopDesired = false;

    public static final String[] tuneNames = {"Maple Street Walk", "Low End Sunrise",
            "Slap Happy Blues", "Octave Shuffle", "Midnight Groove", "Root Five Rock"};

    /** Index into tuneNames of the chosen song. */
    private static int tuneNamesIdx = 0;

    public static int getTuneNamesIdx() {
        return tuneNamesIdx;
    }

    public static void setTuneNamesIdx(int idx) {
        tuneNamesIdx = idx;
    }
}
