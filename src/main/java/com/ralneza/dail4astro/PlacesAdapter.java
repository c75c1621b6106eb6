package com.ralneza.dail4astro;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Place name suggestions for an AutoCompleteTextView.
 */
public class PlacesAdapter extends ArrayAdapter<String> {

    public PlacesAdapter(Context context, int resource) {
        super(context, resource);
    }

    public String getObject(int position) {
        return getItem(position);
    }
}
