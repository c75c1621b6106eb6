// Stand-in for the Places SDK's autocomplete screen: the search layout on its own; it answers
// RESULT_OK with the place, or RESULT_ERROR with the status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is never read and the embedded search layout is always shown, whereas the SDK
        // draws its overlay or fullscreen screen.
        setContentView(R.layout.places_autocomplete_fragment);
        PlaceSearch.bind(findViewById(android.R.id.content), new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
                finish();
            }

            @Override
            public void onError(Status status) {
                setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
                finish();
            }
        });
    }
}
