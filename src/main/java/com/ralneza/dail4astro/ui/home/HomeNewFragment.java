/*
 * Collects birth details for two people, a groom and then a bride, and posts them to the server,
 * which answers with an id that opens the result screen. Date and time parts are picked from modal
 * list popups anchored to their text fields, and birth places come from Google Places, either
 * through two embedded autocomplete widgets or through a full-screen overlay activity. Listeners
 * write each pick into shared string fields. The Next button validates the groom's part, and the
 * Get Report button validates the bride's part, turns month names and 12-hour times into numbers,
 * and calls submitMatchMaking, whose request reads those fields when it is sent. Place search
 * relies on the Places SDK, which getapiKey initializes only after its server request returns a
 * key.
 */
package com.ralneza.dail4astro.ui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.ralneza.dail4astro.GeoDetailsModel;
import com.ralneza.dail4astro.HomePageActivity;
import com.ralneza.dail4astro.MatchMakingPaymentHistoryActivity;
import com.ralneza.dail4astro.MatchmakingResultActivity;
import com.ralneza.dail4astro.PlacesAdapter;
import com.ralneza.dail4astro.R;
import com.ralneza.dail4astro.StringConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewFragment extends Fragment {
    /**
     * One popup per picker field. Each is anchored in onCreateView to the EditText it fills, and a
     * row click copies that row's string into the field and closes the popup.
     */
    ListPopupWindow maleDate, femaleDate;
    ListPopupWindow maleMonth, femaleMonth;
    ListPopupWindow maleYear, femaleYear;
    ListPopupWindow femaleHours, maleHours;
    ListPopupWindow maleMins, femaleMins;
    ListPopupWindow maleMeridian, femaleMeridian;
    ListPopupWindow malePlace, femalePlace;
    AutocompleteSupportFragment autocompleteFragment;
    AutocompleteSupportFragment autocompleteFragment1;
    EditText et_male_date, et_male_month, et_male_year, et_male_hr, et_male_mins, et_male_meridian, et_male_place;
    EditText et_female_date, et_female_month, et_female_year, et_female_hr, et_female_mins, et_female_meridian, et_female_place, et_male_name, et_female_name;
    TextView tv_next, tv_previous, tv_male_lat_lang_values, tv_female_lat_lang_values, tv_get_matching_result, tv_clear, tv_view;
    AutoCompleteTextView autoCompleteTextView;
    Calendar calendar;
    View view;
    LinearLayout layout_bride_details, layout_groom_details;
    /**
     * These lists back the popups' adapters, so the position an item listener receives indexes the
     * same list that the adapter shows. onCreateView fills them once, in display order.
     */
    List<String> maleDateList = new ArrayList<>();
    List<String> femaleDateList = new ArrayList<>();
    List<String> maleMonthList = new ArrayList<>();
    List<String> femaleMonthList = new ArrayList<>();
    List<String> maleYearList = new ArrayList<>();
    List<String> femaleYearList = new ArrayList<>();
    List<String> maleHoursList = new ArrayList<>();
    List<String> femaleHoursList = new ArrayList<>();
    List<String> maleMinsList = new ArrayList<>();
    List<String> femaleMinsList = new ArrayList<>();
    List<String> maleMeridianList = new ArrayList<>();
    List<String> femaleMeridianList = new ArrayList<>();
    List<String> malePlaceList = new ArrayList<>();
    List<String> femalePlaceList = new ArrayList<>();
    /**
     * Read by row position in the place listeners, so entry i must describe the same place as
     * entry i of malePlaceList (or femalePlaceList for the second list). This holds for latitude,
     * longitude, country code and time zone id.
     */
    List<GeoDetailsModel> geoDetailsModelsList = new ArrayList<>();
    List<GeoDetailsModel> geoDetailsModelsList1 = new ArrayList<>();
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private Handler handler;
    /**
     * Feeds the groom's AutoCompleteTextView. Its getObject(position) supplies the text written
     * back into the view when a suggestion is tapped.
     */
    private PlacesAdapter autoSuggestAdapter;
    private final long DELAY = 1500; // in ms
    GeoDetailsModel geoDetailsModel;
    int year;
    /**
     * The Timer starts its background thread when it is constructed, and onDestroy cancels it so
     * that thread stops with the fragment.
     */
    private Timer mTimer = new Timer();
    /**
     * Tags the overlay search started from the groom's place field, so onActivityResult can tell
     * its result from any other activity result delivered to this fragment.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 1000;
    /**
     * Snapshots of the form taken when Next or Get Report is tapped. Before the request is built,
     * the Get Report handler replaces the month with its number and the hour with its 24-hour
     * value.
     */
    String s_male_name, s_male_date, s_male_month, s_male_year, s_male_hour, s_male_mins, s_male_meridian;
    String s_female_name, s_female_date, s_female_month, s_female_year, s_female_hour, s_female_mins, s_female_meridian;
    /**
     * These stay null until a place is picked. Every listener that sets a place name also sets the
     * latitude and longitude, so a non-empty place implies coordinates.
     */
    String s_male_latitude, s_male_longitude, s_female_latitude, s_female_longitude;
    /**
     * Filled only by the popup and dropdown place listeners, from the GeoDetailsModel at the
     * picked row. The request built in submitMatchMaking does not include these values.
     */
    String s_male_country_code, s_female_country_code, s_male_timezone_id, s_female_timezone_id;
    SharedPreferences preferences;
    /**
     * Set just before submitting, in yyyy-MM-dd and 24-hour HH:mm:ss form.
     */
    String currentDate, currentTime;
    /**
     * Falls back to "0" when the preference has no stored user id.
     */
    String userId;
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";
    /**
     * Start as empty strings, so the isEmpty place checks work before any pick and fail until one
     * of the place listeners runs.
     */
    String s_male_place = "", s_female_place = "";
    /**
     * Offset from UTC in hours, as text. Only a Places pick (either widget or the overlay)
     * recomputes it, so the popup and dropdown paths send whatever value was last set, "5.5" at
     * first.
     */
    String s_male_time_zone = "5.5", s_female_time_zone = "5.5";
    /**
     * Holds the platform's ANDROID_ID once onCreateView runs, and is sent as token_id.
     */
    String deviceId = "";
    String paymentID = "";
    /**
     * Set to true when a popup row supplies the place. Tapping the bride's place field sets the
     * bride's flag back to false.
     */
    boolean isMalePlaceSelected = false;
    boolean isFemalePlaceSelected = false;
    /**
     * Builds the whole form in one pass: it inflates the layout, reads stored ids, starts the API
     * key request, styles and wires both Places widgets, fills and anchors every picker popup, and
     * installs the handlers for Next, Previous, Clear, View and Get Report. All later behaviour
     * happens in those handlers, which share state only through the fields.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in the field because a local named view later shadows it; the method
        // returns this field.
        view = inflater.inflate(R.layout.layout_matchmaking, container, false);
        // ANDROID_ID is a per-device, per-app identifier from system settings. It is read once
        // here and reused for every submit.
        deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Both preference reads use the app-wide shared preference file, in private mode.
        preferences = getActivity().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userId = preferences.getString(StringConstants.prefuserId, "0");

        layout_groom_details = view.findViewById(R.id.layout_groom_details);
        layout_bride_details = view.findViewById(R.id.layout_bride_details);
        tv_next = view.findViewById(R.id.text_next);
        tv_get_matching_result = view.findViewById(R.id.text_get_report);
        tv_clear = view.findViewById(R.id.text_clear);
        tv_previous = view.findViewById(R.id.text_previous);
        tv_view = view.findViewById(R.id.text_view);

        tv_male_lat_lang_values = view.findViewById(R.id.text_male_lat_lang_values);
        tv_female_lat_lang_values = view.findViewById(R.id.text_female_lat_lang_values);
        et_male_name = view.findViewById(R.id.edittext_male_name);
        et_female_name = view.findViewById(R.id.edittext_female_name);
        et_male_date = view.findViewById(R.id.edittext_male_date);
        et_female_date = view.findViewById(R.id.edittext_female_date);
        et_male_month = view.findViewById(R.id.edittext_male_month);
        et_female_month = view.findViewById(R.id.edittext_female_month);
        et_male_year = view.findViewById(R.id.edittext_male_year);
        et_female_year = view.findViewById(R.id.edittext_female_year);
        et_male_hr = view.findViewById(R.id.edittext_male_hours);
        et_female_hr = view.findViewById(R.id.edittext_female_hours);
        et_male_mins = view.findViewById(R.id.edittext_male_mins);
        et_female_mins = view.findViewById(R.id.edittext_female_mins);
        et_male_meridian = view.findViewById(R.id.edittext_male_seconds);
        et_female_meridian = view.findViewById(R.id.edittext_female_seconds);
        et_male_place = view.findViewById(R.id.edittext_male_place);
        et_female_place = view.findViewById(R.id.edittext_female_place);

        autoCompleteTextView = view.findViewById(R.id.auto_complete_text_man);
        // Suggestions use the platform's single-line dropdown row layout.
        autoSuggestAdapter = new PlacesAdapter(getContext(),android.R.layout.simple_dropdown_item_1line);

        // Suggestions appear only after the user has typed at least two characters.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);

        // Opens the payment history screen, independent of the form state.
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(),MatchMakingPaymentHistoryActivity.class);
                startActivity(i);
            }
        });

        // get api key
        getapiKey();
        // for getting city place of groom
        autocompleteFragment = (AutocompleteSupportFragment)  getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        // The widget is found through the child fragment manager, so the layout must declare it
        // with the id autocomplete_fragment. The Places request started just above may not have
        // finished yet, so searching in this widget works only once the SDK has been initialized
        // with the returned key.
        autocompleteFragment.setHint("Place of Birth");
        // From here to the end of the method, this local shadows the view field. The return
        // statement uses this.view to hand back the inflated root rather than the widget's view.
        View view = autocompleteFragment.getView();

        // These ids name views inside the Places SDK's own widget layout. The lookups restyle the
        // search field and both buttons to match the app's rectangular inputs.
        EditText searchEditText = view.findViewById(R.id.places_autocomplete_search_input);
        searchEditText.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView searchImageView = view.findViewById(R.id.places_autocomplete_search_button);
        searchImageView.setImageResource(R.drawable.place);
        searchImageView.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView clearImageView = view.findViewById(R.id.places_autocomplete_clear_button);
        clearImageView.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,Place.Field.UTC_OFFSET));


        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                // Logs only the name and id of the place.
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                // Writes the chosen name back into the widget's own search field.
                autocompleteFragment.setText(place.getName());
                s_male_place = place.getName();

                // get time zone
                Float offsetInHours =  Float.valueOf(place.getUtcOffsetMinutes()) / 60.0f;
                 // The place's UTC offset in minutes, divided by 60, gives hours as a float, so
                 // 330 minutes gives "5.5", 345 gives "5.75" and -300 gives "-5.0". The decimal
                 // point is always present.
                 s_male_time_zone = String .valueOf(offsetInHours);
                // Coordinates are present because LAT_LNG is among the requested place fields.
                LatLng latLng = place.getLatLng();
                s_male_latitude = String.valueOf(latLng.latitude);
                s_male_longitude = String.valueOf(latLng.longitude);
                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                // Shows the values that will be submitted for the groom.
                tv_male_lat_lang_values.setText("Latitude : "+ s_male_latitude +"  Longitude : " + s_male_longitude+ "  Time Zone : " +s_male_time_zone);
            }

            @Override
            public void onError(@NonNull Status status) {
                // A failed search is only logged, and any earlier groom place, coordinates and
                // time zone remain in effect.
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        // for getting city place of bride
        autocompleteFragment1 = (AutocompleteSupportFragment) getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment1);
        autocompleteFragment1.setHint("Place of Birth");
        View view1 = autocompleteFragment1.getView();
        EditText searchEditText1 = view1.findViewById(R.id.places_autocomplete_search_input);
        searchEditText1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        ImageView searchImageView1 = view1.findViewById(R.id.places_autocomplete_search_button);
        searchImageView1.setImageResource(R.drawable.place);
        searchImageView1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView clearImageView1 = view1.findViewById(R.id.places_autocomplete_clear_button);
        clearImageView1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        // Specify the types of place data to return.
        autocompleteFragment1.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,Place.Field.UTC_OFFSET));
        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment1.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                autocompleteFragment1.setText(place.getName());
                s_female_place = place.getName();

                LatLng latLng = place.getLatLng();
                // Same minutes-to-hours conversion as for the groom, for example 330 gives "5.5".
                Float offsetInHours =  Float.valueOf(place.getUtcOffsetMinutes()) / 60.0f;
                s_female_time_zone = String .valueOf(offsetInHours);

                s_female_latitude = String.valueOf(latLng.latitude);
                s_female_longitude = String.valueOf(latLng.longitude);
                tv_female_lat_lang_values.setVisibility(View.VISIBLE);
                // Shows the values that will be submitted for the bride.
                tv_female_lat_lang_values.setText("Latitude : "+ s_female_latitude +"  Longitude : " + s_female_longitude+ "  Time Zone : " +s_female_time_zone);


            }

            @Override
            public void onError(@NonNull Status status) {
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        // Each popup belongs to this fragment's context and is shown only when its anchor field is
        // tapped.
        maleDate = new ListPopupWindow(getContext());
        femaleDate = new ListPopupWindow(getContext());
        maleMonth = new ListPopupWindow(getContext());
        femaleMonth = new ListPopupWindow(getContext());
        maleYear = new ListPopupWindow(getContext());
        femaleYear = new ListPopupWindow(getContext());
        maleHours = new ListPopupWindow(getContext());
        femaleHours = new ListPopupWindow(getContext());
        maleMins = new ListPopupWindow(getContext());
        femaleMins = new ListPopupWindow(getContext());
        maleMeridian = new ListPopupWindow(getContext());
        femaleMeridian = new ListPopupWindow(getContext());
        malePlace = new ListPopupWindow(getContext());
        femalePlace = new ListPopupWindow(getContext());
        // Days run from 1 to 31 whatever month is chosen, hours from 1 to 12 for a 12-hour clock,
        // and minutes from 0 to 59 with no zero padding, so minute 5 is the string "5".
        for (int i = 0; i < 31; i++) {
            maleDateList.add(String.valueOf(i + 1));
            femaleDateList.add(String.valueOf(i + 1));
        }
        for (int i = 0; i < 12; i++) {
            maleHoursList.add(String.valueOf(i + 1));
            femaleHoursList.add(String.valueOf(i + 1));
        }
        for (int i = 0; i < 60; i++) {
            maleMinsList.add(String.valueOf(i));
            femaleMinsList.add(String.valueOf(i));
        }
        // The Get Report handler maps these exact abbreviations to the numbers 1 to 12, so
        // changing the text here means changing that mapping too.
        maleMonthList.add("JAN");
        maleMonthList.add("FEB");
        maleMonthList.add("MAR");
        maleMonthList.add("APR");
        maleMonthList.add("MAY");
        maleMonthList.add("JUN");
        maleMonthList.add("JUL");
        maleMonthList.add("AUG");
        maleMonthList.add("SEP");
        maleMonthList.add("OCT");
        maleMonthList.add("NOV");
        maleMonthList.add("DEC");
        femaleMonthList.add("JAN");
        femaleMonthList.add("FEB");
        femaleMonthList.add("MAR");
        femaleMonthList.add("APR");
        femaleMonthList.add("MAY");
        femaleMonthList.add("JUN");
        femaleMonthList.add("JUL");
        femaleMonthList.add("AUG");
        femaleMonthList.add("SEP");
        femaleMonthList.add("OCT");
        femaleMonthList.add("NOV");
        femaleMonthList.add("DEC");


        // The meridian popups hold only the AM/PM markers. The submit handler compares against
        // these exact strings.
        maleMeridianList.add("AM");
        maleMeridianList.add("PM");
        femaleMeridianList.add("AM");
        femaleMeridianList.add("PM");
        // Years run from the current calendar year down to 1950, newest first. A current year Y
        // gives Y - 1950 + 1 rows, and position 0 is Y.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        for (int i = year; i >= 1950; i--) {
            maleYearList.add(String.valueOf(i));
            femaleYearList.add(String.valueOf(i));
        }
        // Every picker uses the same row layout and is modal, so it takes input focus while open.
        // Anchoring positions each popup under the field it fills.
        maleDate.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, maleDateList));
        maleDate.setAnchorView(et_male_date);
        maleDate.setModal(true);
        femaleDate.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, femaleDateList));
        femaleDate.setAnchorView(et_female_date);
        femaleDate.setModal(true);
        maleMonth.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, maleMonthList));
        maleMonth.setAnchorView(et_male_month);
        maleMonth.setModal(true);
        femaleMonth.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, femaleMonthList));
        femaleMonth.setAnchorView(et_female_month);
        femaleMonth.setModal(true);
        maleYear.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, maleYearList));
        maleYear.setAnchorView(et_male_year);
        maleYear.setModal(true);
        femaleYear.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, femaleYearList));
        femaleYear.setAnchorView(et_female_year);
        femaleYear.setModal(true);
        maleHours.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, maleHoursList));
        maleHours.setAnchorView(et_male_hr);
        maleHours.setModal(true);
        femaleHours.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, femaleHoursList));
        femaleHours.setAnchorView(et_female_hr);
        femaleHours.setModal(true);
        maleMins.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, maleMinsList));
        maleMins.setAnchorView(et_male_mins);
        maleMins.setModal(true);
        femaleMins.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, femaleMinsList));
        femaleMins.setAnchorView(et_female_mins);
        femaleMins.setModal(true);
        maleMeridian.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, maleMeridianList));
        maleMeridian.setAnchorView(et_male_meridian);
        maleMeridian.setModal(true);
        femaleMeridian.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_pop_up_row, femaleMeridianList));
        femaleMeridian.setAnchorView(et_female_meridian);
        femaleMeridian.setModal(true);

        // Each picker field follows the same pattern: tapping the field shows its popup, and a row
        // click writes that row's string into the field and dismisses the popup.
        et_male_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleDate.show();
            }
        });
        maleDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes maleDateList directly, because that list backs the adapter.
                et_male_date.setText(maleDateList.get(position));
                maleDate.dismiss();
            }
        });
        et_female_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleDate.show();
            }
        });
        femaleDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_date.setText(femaleDateList.get(position));
                femaleDate.dismiss();
            }
        });
        et_male_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleMonth.show();
            }
        });
        maleMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_month.setText(maleMonthList.get(position));
                maleMonth.dismiss();
            }
        });
        et_female_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleMonth.show();
            }
        });
        femaleMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_month.setText(femaleMonthList.get(position));
                femaleMonth.dismiss();
            }
        });

        et_male_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleYear.show();
            }
        });
        maleYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_year.setText(maleYearList.get(position));
                maleYear.dismiss();
            }
        });
        et_female_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleYear.show();
            }
        });
        femaleYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_year.setText(femaleYearList.get(position));
                femaleYear.dismiss();
            }
        });

        et_male_hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleHours.show();
            }
        });
        maleHours.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_hr.setText(maleHoursList.get(position));
                maleHours.dismiss();
            }
        });

        et_female_hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleHours.show();
            }
        });
        femaleHours.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_hr.setText(femaleHoursList.get(position));
                femaleHours.dismiss();
            }
        });

        et_male_mins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleMins.show();
            }
        });
        maleMins.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_mins.setText(maleMinsList.get(position));
                maleMins.dismiss();
            }
        });
        et_female_mins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleMins.show();
            }
        });
        femaleMins.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_mins.setText(femaleMinsList.get(position));
                femaleMins.dismiss();
            }
        });

        et_male_meridian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleMeridian.show();
            }
        });
        // The meridian field gets exactly "AM" or "PM", which the Get Report handler compares
        // against.
        maleMeridian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_meridian.setText(maleMeridianList.get(position));
                maleMeridian.dismiss();

            }
        });
        et_female_meridian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleMeridian.show();
            }
        });
        femaleMeridian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_meridian.setText(femaleMeridianList.get(position));
                femaleMeridian.dismiss();
            }
        });

        // Opens the Places overlay activity instead of the embedded widget, and its result returns
        // to onActivityResult under AUTOCOMPLETE_REQUEST_CODE, with the place's UTC offset.
        et_male_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
               List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,Place.Field.LAT_LNG,Place.Field.UTC_OFFSET);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, fields)
                        .build(getContext());
                // The request is started from the fragment, so the overlay's result comes back to
                // this fragment's onActivityResult and not only to the host activity.
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);

            }
        });

        // A tap only shows the cursor and clears the bride's popup flag. It does not open the
        // Places overlay the way the groom's field does.
        et_female_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_female_place.setCursorVisible(true);
                isFemalePlaceSelected = false;
            }
        });


        // The payment id is read once per view creation, so a value stored later is sent only
        // after the view is created again.
        paymentID = preferences.getString(StringConstants.prefPaymentID,"");
        // A popup row sets the groom's place, coordinates, country code and time zone id from the
        // aligned lists. The time zone text shown and submitted stays whatever s_male_time_zone
        // last held.
        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_place.setText(malePlaceList.get(position));
                s_male_place = malePlaceList.get(position);
                s_male_latitude = geoDetailsModelsList.get(position).getLatitude();
                s_male_longitude = geoDetailsModelsList.get(position).getLongitude();
                s_male_country_code = geoDetailsModelsList.get(position).getCountryCode();
                s_male_timezone_id = geoDetailsModelsList.get(position).getTimeZoneId();

                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : "+ s_male_latitude +"  Longitude : " + s_male_longitude+ "  Time Zone : " +s_male_time_zone);
                isMalePlaceSelected = true;
                malePlace.dismiss();
                et_male_place.setCursorVisible(false);
            }
        });

        // The text shown comes from the suggestion adapter, but the place name and coordinates
        // come from malePlaceList and geoDetailsModelsList at the same position. Those lists must
        // line up row for row with the adapter's suggestions.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoCompleteTextView.setText(autoSuggestAdapter.getObject(position));
                s_male_place = malePlaceList.get(position);
                s_male_latitude = geoDetailsModelsList.get(position).getLatitude();
                s_male_longitude = geoDetailsModelsList.get(position).getLongitude();
                s_male_country_code = geoDetailsModelsList.get(position).getCountryCode();
                s_male_timezone_id = geoDetailsModelsList.get(position).getTimeZoneId();

                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : "+ s_male_latitude +"  Longitude : " + s_male_longitude+ "  Time Zone : " +s_male_time_zone);


            }
        });

        // The bride's counterpart of the popup listener above, reading from femalePlaceList and
        // geoDetailsModelsList1.
        femalePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_place.setText(femalePlaceList.get(position));
                s_female_place = femalePlaceList.get(position);
                s_female_latitude = geoDetailsModelsList1.get(position).getLatitude();
                s_female_longitude = geoDetailsModelsList1.get(position).getLongitude();
                s_female_country_code = geoDetailsModelsList1.get(position).getCountryCode();
                s_female_timezone_id = geoDetailsModelsList1.get(position).getTimeZoneId();

                tv_female_lat_lang_values.setVisibility(View.VISIBLE);
                tv_female_lat_lang_values.setText("Latitude : "+ s_female_latitude +"  Longitude : " + s_female_longitude+ "  Time Zone : " +s_female_time_zone);
                isFemalePlaceSelected = true;

                femalePlace.dismiss();

                et_female_place.setCursorVisible(false);
            }
        });


        // Checks the groom's fields in a fixed order and shows only the first missing one: name,
        // date, month, year, hour with its AM/PM pick, minutes, place. Moving on hides
        // the groom panel without clearing it, so its values remain for the final submit.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fresh snapshots are taken on every tap, so edits made after an earlier failed
                // check are picked up.
                s_male_name = et_male_name.getText().toString().trim();
                s_male_date =  et_male_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_male_year =  et_male_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();

                if(!s_male_name.isEmpty())
                {
                    if(!s_male_date.isEmpty())
                    {
                        if(!s_male_month.isEmpty())
                        {
                            if(!s_male_year.isEmpty())
                            {
                                // Hour and AM/PM share a single check and a single message, so a
                                // missing marker is reported as a missing hour.
                                if(!s_male_hour.isEmpty() && !et_male_meridian.getText().toString().trim().isEmpty())
                                {
                                    if(!s_male_mins.isEmpty())
                                    {
                                        // The place is checked through s_male_place, which only a
                                        // pick sets, not through any field text, so text typed
                                        // without picking a suggestion does not pass.
                                        if(!s_male_place.isEmpty()){
                                            layout_bride_details.setVisibility(View.VISIBLE);
                                            layout_groom_details.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            showAlertDialog("Please select birth place");
                                        }

                                    }
                                    else
                                    {
                                        showAlertDialog("Please select mins of birth");
                                    }

                                }
                                else
                                {
                                    showAlertDialog("Please select birth hours");
                                }
                            }
                            else
                            {
                                showAlertDialog("Please select birth year");
                            }
                        }
                        else
                        {
                            showAlertDialog("Please select birth month");
                        }

                    }
                    else
                    {
                        showAlertDialog("Please select date of birth");
                    }
                }
                else
                {
                    showAlertDialog("Please enter groom name");
                }
            }
        });

        // Swaps the panels back without touching any values, so both people's entries survive
        // going back and forth.
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_bride_details.setVisibility(View.GONE);
                layout_groom_details.setVisibility(View.VISIBLE);
            }
        });

        // Leaves the form by starting the home screen again and finishing the current activity.
        // Every field is reset because this fragment goes away with it.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i= new Intent(getContext(), HomePageActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });


        // Re-reads both people's fields, since the groom's may have changed after Next, but checks
        // only the bride's here. The groom's values are taken as already passed by the Next step.
        tv_get_matching_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s_male_name = et_male_name.getText().toString().trim();
                s_female_name = et_female_name.getText().toString().trim();
                s_male_date =  et_male_date.getText().toString().trim();
                 s_female_date =  et_female_date.getText().toString().trim();
                 s_male_month = et_male_month.getText().toString().trim();
                 s_female_month = et_female_month.getText().toString().trim();
                 s_male_year =  et_male_year.getText().toString().trim();
                 s_female_year =  et_female_year.getText().toString().trim();
                 s_male_hour = et_male_hr.getText().toString().trim();
                 s_female_hour = et_female_hr.getText().toString().trim();
                 s_male_mins = et_male_mins.getText().toString().trim();
                 s_female_mins = et_female_mins.getText().toString().trim();
                 s_male_meridian = et_male_meridian.getText().toString().trim();
                 s_female_meridian = et_female_meridian.getText().toString().trim();

                if(!s_female_name.isEmpty())
                {
                    if(!s_female_date.isEmpty())
                    {
                        if(!s_female_month.isEmpty())
                        {
                            if(!s_female_year.isEmpty())
                            {
                                if(!s_female_hour.isEmpty() && !et_female_meridian.getText().toString().trim().isEmpty())
                                {
                                    if(!s_female_mins.isEmpty())
                                    {
                                        if(!s_female_place.isEmpty())
                                        {

                                            // Maps a month abbreviation to its unpadded number, so
                                            // "MAR" becomes "3". Text that is not one of the
                                            // twelve abbreviations passes through unchanged.
                                            if(s_male_month.equals("JAN")){s_male_month = "1";}
                                            if(s_male_month.equals("FEB")){s_male_month = "2";}
                                            if(s_male_month.equals("MAR")){s_male_month = "3";}
                                            if(s_male_month.equals("APR")){s_male_month = "4";}
                                            if(s_male_month.equals("MAY")){s_male_month = "5";}
                                            if(s_male_month.equals("JUN")){s_male_month = "6";}
                                            if(s_male_month.equals("JUL")){s_male_month = "7";}
                                            if(s_male_month.equals("AUG")){s_male_month = "8";}
                                            if(s_male_month.equals("SEP")){s_male_month = "9";}
                                            if(s_male_month.equals("OCT")){s_male_month = "10";}
                                            if(s_male_month.equals("NOV")){s_male_month = "11";}
                                            if(s_male_month.equals("DEC")){s_male_month = "12";}

                                            if(s_female_month.equals("JAN")){s_female_month = "1";}
                                            if(s_female_month.equals("FEB")){s_female_month = "2";}
                                            if(s_female_month.equals("MAR")){s_female_month = "3";}
                                            if(s_female_month.equals("APR")){s_female_month = "4";}
                                            if(s_female_month.equals("MAY")){s_female_month = "5";}
                                            if(s_female_month.equals("JUN")){s_female_month = "6";}
                                            if(s_female_month.equals("JUL")){s_female_month = "7";}
                                            if(s_female_month.equals("AUG")){s_female_month = "8";}
                                            if(s_female_month.equals("SEP")){s_female_month = "9";}
                                            if(s_female_month.equals("OCT")){s_female_month = "10";}
                                            if(s_female_month.equals("NOV")){s_female_month = "11";}
                                            if(s_female_month.equals("DEC")){s_female_month = "12";}
                                            // Converts the 12-hour pick to 24-hour time using the
                                            // AM/PM marker from the meridian field. PM adds 12 to
                                            // hours 1..11, so 3 PM gives 15, and leaves 12 as 12.
                                            // AM turns 12 into 0 and leaves 1..11 unchanged. If no
                                            // marker was picked, neither branch runs and the hour
                                            // goes out in 12-hour form. parseInt needs the hour
                                            // text to be digits, as the popup supplies; any other
                                            // text throws NumberFormatException.
                                            if(s_male_meridian.equals("PM"))
                                            {
                                                int m = Integer.parseInt(s_male_hour);
                                                if(m < 12)
                                                {
                                                    m = m+12;
                                                }
                                                s_male_hour = String.valueOf(m);
                                            }
                                            else
                                            {
                                                if(s_male_meridian.equals("AM"))
                                                {
                                                    int m = Integer.parseInt(s_male_hour);
                                                    if(m == 12)
                                                    {
                                                        s_male_hour = "0";
                                                    }
                                                }

                                            }

                                            if(s_female_meridian.equals("PM"))
                                            {
                                                int f = Integer.parseInt(s_female_hour);
                                                if(f < 12)
                                                {
                                                    f = f+12;
                                                }
                                                s_female_hour = String.valueOf(f);
                                            }
                                            else
                                            {
                                                if(s_female_meridian.equals("AM"))
                                                {
                                                    int f = Integer.parseInt(s_female_hour);
                                                    if(f == 12)
                                                    {
                                                        s_female_hour = "0";
                                                    }
                                                }

                                            }

                                             // Both formats use the device's default locale and
                                             // time zone. HH gives the 24-hour clock, so a quarter
                                             // past three in the afternoon is "15:15:00".
                                             SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                             currentDate = formatter.format(new Date());
                                            DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                                            currentTime =timeFormat.format(Calendar.getInstance().getTime());
                                            // submitMatchMaking reads the converted fields, so it
                                            // must come after the month and hour conversions
                                            // above.
                                            submitMatchMaking();

                                        }
                                        else
                                        {
                                            showAlertDialog("Please select birth place");
                                        }

                                    }
                                    else
                                    {
                                        showAlertDialog("Please select mins of birth");
                                    }
                                }
                                else
                                {
                                    showAlertDialog("Please select birth hours");
                                }

                            }
                            else
                            {
                                showAlertDialog("Please select birth year");
                            }

                        }
                        else
                        {
                            showAlertDialog("Please select birth month");
                        }

                    }
                    else
                    {
                        showAlertDialog("Please select date of birth");
                    }

                }
                else
                {
                    showAlertDialog("Please enter bride name");
                }

            }
        });
        // Returns the inflated root kept in the field, not the Places widget's view held by the
        // shadowing local.
        return this.view;
    }

    /**
     * Shows message with a single "ok" button that only closes the dialog. Each validation failure
     * goes through here.
     */
    public void showAlertDialog(String message)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts the form to the matchmaking URL with a blocking progress dialog. The parameters are
     * built by getParams from the shared fields when Volley sends the request, not when it is
     * queued. If the server answers with result "success", this opens the result screen with the
     * returned auto_id. Both failure paths dismiss the dialog and show a toast.
     */
    public void submitMatchMaking() {

        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        // The app's one queue; its cache is cleared on each call.
        RequestQueue requestQueue = StringConstants.requestQueue(getContext());
        // Clearing the cache affects every request that shares this queue, not only this one.
        requestQueue.getCache().clear();
        String url = StringConstants.mainUrl1 + StringConstants.matchMakingSubmitUrl;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw body is logged before parsing.
                        Log.d("Response",response);
                        try {
                            // A body with no "result" key skips navigation but still dismisses the
                            // dialog. A body that is not JSON, or one that has "result" but no
                            // "auto_id", is told as an error.
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.has("result")){
                                String message = jsonObject.getString("result");
                                String auto_id = jsonObject.getString("auto_id");
                                // Only the exact string "success" opens the result screen. Any
                                // other result just closes the dialog, with no message.
                                if(message.equals("success")){
                                    Intent i= new Intent(getContext(), MatchmakingResultActivity.class);
                                    // MatchmakingResultActivity reads the server's id under the
                                    // key "AutoID".
                                    i.putExtra("AutoID",auto_id);
                                    startActivity(i);
                                }
                            }

                            // The guard skips the dismiss when the dialog has already been closed.
                            if (pDialog.isShowing())
                                pDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            // The JSONException is wrapped in a Volley ParseError so that the
                            // shared StringConstants.ErrorMessage helper, which works on
                            // VolleyError, can phrase it.
                            Toast.makeText(getContext(), StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        // Network or HTTP failures go through the same helper, with no retry here.
                        Toast.makeText(getContext(), StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams(){
                // Volley calls this when building the POST body and sends the map form-encoded.
                // Every value is read from the fields at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("payment_id", paymentID);
                params.put("token_id", deviceId);
                params.put("groom_name", s_male_name);
                params.put("bride_name", s_female_name);
                // Date parts are joined without padding: year 1990, month "3" and day "7" give
                // "1990-3-7".
                params.put("groom_dateofbirth", s_male_year+"-"+s_male_month+"-"+s_male_date);
                // The hour here is already 24-hour, yet the marker is still appended, and minutes
                // are not zero-padded: 2 PM with minute 5 is sent as "14:5 PM".
                params.put("groom_timeofbirth", s_male_hour+":"+s_male_mins+" "+s_male_meridian);
                params.put("groom_placeofbirth", s_male_place);
                params.put("bride_dateofbirth", s_female_year+"-"+s_female_month+"-"+s_female_date);
                params.put("bride_timeofbirth", s_female_hour+":"+s_female_mins+" "+s_female_meridian);
                params.put("bride_placeofbirth", s_female_place);
                params.put("groom_latitude", s_male_latitude);
                params.put("groom_longitude", s_male_longitude);
                // The time zone is sent as fractional hours from UTC, for example "5.5".
                params.put("groom_timezone", s_male_time_zone);
                params.put("bride_latitude", s_female_latitude);
                params.put("bride_longitude", s_female_longitude);
                params.put("bride_timezone", s_female_time_zone);
                // Set just before submitMatchMaking in the Get Report handler.
                params.put("reg_date", currentDate);
                params.put("reg_time", currentTime);
                return params;
            }
        };

        requestQueue.add(stringRequest);

    }

    /**
     * Asks the server for the Places API key and initializes the Places SDK with it, using US
     * English for results. The request carries no parameters. A failed request or an unreadable
     * response is told, and dismisses the dialog too.
     */
    public void getapiKey() {

        // The dialog blocks the form until the key request finishes. Both the success and error
        // paths dismiss it.
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Getting details..");
        pDialog.setTitle("");
        pDialog.show();

        String url = StringConstants.mainUrl1 + StringConstants.getAPIKEYUrl;
        // Uses the same app-wide queue as submitMatchMaking and also clears its cache before
        // adding the request.
        RequestQueue requestQueue = StringConstants.requestQueue(getContext());
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Without a "result" key the dialog closes quietly and Places stays
                            // uninitialized, so later place searches cannot work.
                            if(jsonObject.has("result")){
                                String message = jsonObject.getString("result");
                                // The returned string is used as the Places API key, and Locale.US
                                // sets the language of place results.
                                Places.initialize(getContext(), message, Locale.US);
                            }
                            if (pDialog.isShowing())
                                pDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(getContext(), StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(getContext(), StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams(){
                // Overridden to return an empty map, so the POST has an empty form body.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        requestQueue.add(stringRequest);


    }

    /**
     * The overlay's place becomes the groom's birth place, as a pick from the widget does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed search does not match RESULT_OK, so the groom's earlier place,
        // coordinates and time zone remain.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The place carries the fields requested in the click handler: id, name, coordinates
            // and UTC offset.
            Place place = Autocomplete.getPlaceFromIntent(data);
            et_male_place.setText(place.getName());
            s_male_place = place.getName();
            // The same minutes-to-hours conversion as the widget listener, for example -300
            // minutes gives "-5.0".
            s_male_time_zone = String.valueOf(Float.valueOf(place.getUtcOffsetMinutes()) / 60.0f);
            s_male_latitude = String.valueOf(place.getLatLng().latitude);
            s_male_longitude = String.valueOf(place.getLatLng().longitude);
            tv_male_lat_lang_values.setVisibility(View.VISIBLE);
            // Shows the values that will be submitted for the groom.
            tv_male_lat_lang_values.setText("Latitude : "+ s_male_latitude +"  Longitude : " + s_male_longitude+ "  Time Zone : " +s_male_time_zone);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling ends the Timer's background thread. A cancelled Timer cannot schedule again,
        // so it lasts one fragment lifetime.
        mTimer.cancel();
    }

}
