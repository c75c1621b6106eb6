// Stand-in for the Places SDK's embedded autocomplete widget (see PlaceSearch).
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.places_autocomplete_fragment, container, false);
        PlaceSearch.bind(view, new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                if (listener != null) {
                    listener.onPlaceSelected(place);
                }
            }

            @Override
            public void onError(Status status) {
                if (listener != null) {
                    listener.onError(status);
                }
            }
        });
        return view;
    }

    private EditText input() {
        return (EditText) getView().findViewById(R.id.places_autocomplete_search_input);
    }

    public AutocompleteSupportFragment setHint(CharSequence hint) {
        input().setHint(hint);
        return this;
    }

    public AutocompleteSupportFragment setText(CharSequence text) {
        input().setText(text);
        return this;
    }

    /**
     * Fields are ignored and every Place carries all of its data. In the SDK, fields that were not
     * listed come back null.
     */
    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
