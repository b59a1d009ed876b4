/*
 * Feeds a ListView one row per entry of Database.surahNamesEng and fills each row from the English
 * and Arabic arrays at the same position. It exposes those arrays, plus a parallel array of verse
 * counts, to callers that pick a track by its position. surahNamesArb must be at least as long as
 * surahNamesEng, because getView indexes both arrays with every position below getCount.
 */
package com.garremex.deeabakhk.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garremex.deeabakhk.Database;
import com.garremex.deeabakhk.R;

import java.util.Arrays;

/**
 * One row per track, showing its English and Arabic name from Database's arrays at the row's
 * position.
 */
public class SurahListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    // Database holds no verse counts, so every track gets "0", the app's value for an unknown count.
    private final String[] surahTotalVersus = new String[Database.surahNamesEng.length];

    public SurahListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        Arrays.fill(surahTotalVersus, "0");
    }

    public String[] getSurahNameEng() {
        return Database.surahNamesEng;
    }

    public String[] getSurahNamesArb() {
        return Database.surahNamesArb;
    }

    /**
     * Returns the adapter's own array, so any write a caller makes to it is seen by every later
     * caller.
     */
    public String[] getSurahTotalVersus() {
        return surahTotalVersus;
    }

    @Override
    public int getCount() {
        return Database.surahNamesEng.length;
    }

    @Override
    public Object getItem(int position) {
        return Database.surahNamesEng[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names the same track only while the Database
        // arrays keep their order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and both texts are overwritten, so no name from an
        // earlier position is left on it.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.surah_row, parent, false);
        ((TextView) row.findViewById(R.id.surah_name_eng)).setText(Database.surahNamesEng[position]);
        ((TextView) row.findViewById(R.id.surah_name_arb)).setText(Database.surahNamesArb[position]);
        return row;
    }
}
