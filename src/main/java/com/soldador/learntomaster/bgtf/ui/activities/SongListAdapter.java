/*
 * Backs a list view with the tune names. It keeps a list of indexes into the full name array, so
 * filtering only changes which indexes are shown. Tapping a row stores that row's full-list index
 * as the chosen tune and then returns through the activity.
 */
package com.soldador.learntomaster.bgtf.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldador.learntomaster.bgtf.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The song list's rows: PlayTheBassLineActivity's tune names, narrowed by filter(). Tapping a row
 * chooses that song and leaves the list.
 */
public class SongListAdapter extends BaseAdapter {

    private final SongListActivity activity;
    /** Indexes into the full list of tune names of the rows now shown. */
    private final List<Integer> shownIdxs = new ArrayList<>();

    public SongListAdapter(SongListActivity activity) {
        this.activity = activity;
        // Fills the rows with every tune before the list is attached.
        filter("");
    }

    /** Keeps the songs whose lowercased name contains the query; an empty query keeps all. */
    public void filter(String query) {
        shownIdxs.clear();
        for (int i = 0; i < PlayTheBassLineActivity.tuneNames.length; i++) {
            // Only the name is lowercased, so the query must already be lowercase to match:
            // "blues" keeps Slap Happy Blues.
            if (PlayTheBassLineActivity.tuneNames[i].toLowerCase(Locale.getDefault()).contains(query)) {
                shownIdxs.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void stopSample() {
        // If no manager exists yet, this builds one without loading a sample, just to stop it.
        SoundManager.getInstance(activity, false).stopSounds();
    }

    @Override
    public int getCount() {
        return shownIdxs.size();
    }

    @Override
    public Object getItem(int position) {
        return PlayTheBassLineActivity.tuneNames[shownIdxs.get(position)];
    }

    @Override
    public long getItemId(int position) {
        // Returns the full-list index, so a tune keeps the same id however the list is filtered.
        return shownIdxs.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(activity)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        final int tuneIdx = shownIdxs.get(position);
        row.setText(PlayTheBassLineActivity.tuneNames[tuneIdx]);
        // Set on every bind, because a recycled row may now show a different tune.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayTheBassLineActivity.setTuneNamesIdx(tuneIdx);
                activity.goBack();
            }
        });
        return row;
    }
}
