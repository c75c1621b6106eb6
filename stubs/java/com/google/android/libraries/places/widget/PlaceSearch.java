// Part of the Places SDK stand-in: binds the search layout (stubs/res/layout/
// places_autocomplete_fragment.xml) to the place table. Suggestions come as the user types; a picked
// suggestion, or the search button, selects the first place matching the text. Searching before
// Places.initialize fails, as in the real SDK.
package com.google.android.libraries.places.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

class PlaceSearch {
    static void bind(View view, final PlaceSelectionListener listener) {
        final AutoCompleteTextView input = (AutoCompleteTextView) view.findViewById(R.id.places_autocomplete_search_input);
        List<String> names = new ArrayList<>();
        for (Place place : Place.table()) {
            names.add(place.getName());
        }
        input.setThreshold(1);
        input.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_dropdown_item_1line, names));
        input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                select(parent.getItemAtPosition(position).toString(), listener);
            }
        });
        view.findViewById(R.id.places_autocomplete_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(input.getText().toString(), listener);
            }
        });
        view.findViewById(R.id.places_autocomplete_clear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
            }
        });
    }

    static void select(String text, PlaceSelectionListener listener) {
        if (!Places.isInitialized()) {
            listener.onError(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized first."));
            return;
        }
        List<Place> found = Place.search(text);
        if (found.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place matches " + text));
        } else {
            // The first table match is returned, even for a tapped suggestion, whose name is
            // searched again. The SDK instead returns the prediction the user tapped, with data
            // from the Places service.
            listener.onPlaceSelected(found.get(0));
        }
    }
}
