/*
 * Collects a groom's and a bride's name, birth date, birth time and birth place on a two-step
 * Tamil form and posts them as one match-making request. onCreateView wires everything: it asks
 * the server for a Places key, configures two place autocomplete widgets, and fills the popup
 * pickers whose choices are copied into the form fields. Next checks the groom step and swaps to
 * the bride layout. Get result checks the bride step, turns month names and 12-hour times into
 * numbers, stamps the current date and time, and calls submitMatchMaking. The s_ string fields are
 * the state these listeners share with the request body.
 */
package com.ralneza.dail4astro.ui.tamilscreens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.ralneza.dail4astro.GeoDetailsModel;
import com.ralneza.dail4astro.HomePageActivityTamil;
import com.ralneza.dail4astro.MatchMakingResultTamilActivity;
import com.ralneza.dail4astro.MatchmakingPaymentHostoryTamil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole form state in instance fields. The pickers, the listeners and the request body
 * built in submitMatchMaking all read and write the same fields, so a value left from an earlier
 * selection stays in place until something overwrites it.
 */
public class HomeTamilNewFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned from it.
     */
    View view;

    /**
     * Used once, to read the current year that tops the birth-year lists.
     */
    Calendar calendar;
    int year;
    /**
     * Id of the logged-in user, read from shared preferences with "0" when none is stored, and
     * sent as user_id.
     */
    String userId;
    SharedPreferences preferences;

    /**
     * Form fields for both people. The date, month, year, hour, minute and meridian fields are
     * filled by picking from popups, and their text is what the checks and the request read.
     */
    EditText et_male_name,et_female_name,et_male_date,et_female_date,et_male_month,et_female_month,
            et_male_year,et_female_year,et_male_hr,et_female_hr,et_male_mins,et_female_mins,
            et_male_meridian,et_female_meridian,et_male_place,et_female_place;
    /**
     * One popup per picker field. Each shows the list of the same name and writes the picked entry
     * into its anchor field.
     */
    ListPopupWindow maleDate, femaleDate, maleMonth, femaleMonth, maleYear, femaleYear, maleHours,
            femaleHours, maleMins, femaleMins, maleMeridian, femaleMeridian, malePlace, femalePlace;
    /**
     * Choices behind the popups. Each item-click listener looks up the picked entry by its
     * position in the list, so a list must keep the same order as the adapter built from it.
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
    /**
     * Place names for the place popups. The listeners read the same position from the matching geo
     * list below, so malePlaceList must line up entry for entry with geoDetailsModelsList, and
     * femalePlaceList with geoDetailsModelsList1.
     */
    List<String> malePlaceList = new ArrayList<>();
    List<String> femalePlaceList = new ArrayList<>();
    List<GeoDetailsModel> geoDetailsModelsList = new ArrayList<>();
    List<GeoDetailsModel> geoDetailsModelsList1 = new ArrayList<>();

    /**
     * tv_next and tv_previous switch between the groom and bride layouts, tv_get_matching_result
     * checks the bride step and submits, tv_clear reopens the home screen, and tv_view opens the
     * payment history.
     */
    TextView tv_male_lat_lang_values, tv_female_lat_lang_values,tv_next,tv_previous, tv_get_matching_result, tv_clear, tv_view;
    LinearLayout layout_groom_details, layout_bride_details;

    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";
    AutocompleteSupportFragment autocompleteFragment, autocompleteFragment1;
    /**
     * Groom values sent in the request. s_male_place starts empty because the checks treat an
     * empty place as not chosen. s_male_time_zone is in hours, the unit the autocomplete listener
     * writes, and is sent as 5.5 unless a place selection replaces it.
     */
    String s_male_name, s_male_date, s_male_month, s_male_year, s_male_hour, s_male_mins, s_male_meridian, s_male_place = "", s_male_latitude, s_male_longitude, s_male_time_zone = "5.5", s_male_country_code, s_male_timezone_id;
    /**
     * Bride values, kept by the same rules as the groom fields: an empty s_female_place means no
     * place chosen, and the time zone stays 5.5 until a place is picked.
     */
    String s_female_name,s_female_date,s_female_month,s_female_year,s_female_hour,s_female_mins ,s_female_meridian,s_female_place = "",s_female_latitude,s_female_longitude,s_female_time_zone = "5.5",s_female_country_code,s_female_timezone_id;
    GeoDetailsModel geoDetailsModel;
    /**
     * Set from the device's ANDROID_ID in onCreateView and sent as token_id.
     */
    String deviceId = "";
    /**
     * Read from shared preferences in onCreateView, empty when nothing is stored, and sent as
     * payment_id.
     */
    String paymentID = "";
    /**
     * Set just before submitMatchMaking is called, in yyyy-MM-dd and HH:mm:ss form, and sent as
     * reg_date and reg_time.
     */
    String currentDate;
    String currentTime;

    /**
     * Set true when an entry is picked from a place popup, and back to false when the matching
     * place field is tapped.
     */
    boolean isMalePlaceSelected = false, isFemalePlaceSelected = false;



    /**
     * Builds the form, wires every listener and returns the inflated view. The Places key request
     * starts here, and Places is initialized only inside that request's response handler.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.layout_match_making_tamil, container, false);

        // ANDROID_ID is read once per view creation and kept for the token_id parameter.
        deviceId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The same preferences file supplies the user id here and the payment id further down.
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

        // Opens the payment history screen as a new activity and leaves this form in place behind
        // it.
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MatchmakingPaymentHostoryTamil.class);
                startActivity(intent);
            }
        });
        // Sent before the autocomplete widgets are set up. The request is asynchronous, so
        // Places.initialize runs later, when the response arrives.
        getapiKey();

        // The autocomplete fragment is declared in the inflated layout, so it is found through
        // this fragment's child fragment manager.
        autocompleteFragment = (AutocompleteSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        autocompleteFragment.setHint("பிறந்த இடம்");

        View placesView = autocompleteFragment.getView();

        // The widget's own search field and buttons are looked up by the library's view ids and
        // restyled to match the other form fields.
        EditText etPlace = placesView.findViewById(R.id.places_autocomplete_search_input);
        etPlace.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView searchImageView = placesView.findViewById(R.id.places_autocomplete_search_button);
        searchImageView.setImageResource(R.drawable.place);
        searchImageView.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView clearImageView = placesView.findViewById(R.id.places_autocomplete_clear_button);
        clearImageView.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        // Only these four fields are requested, so the selected Place carries its id, name,
        // coordinates and UTC offset, which the listener below reads.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,Place.Field.UTC_OFFSET));
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                autocompleteFragment.setText(place.getName());
                // Setting s_male_place is what lets the groom place check pass. Typing in the
                // widget without selecting a result leaves it unchanged.
                s_male_place = place.getName();
                // The offset arrives in minutes and is stored as decimal hours: 330 gives 5.5,
                // -300 gives -5.0, and 345 gives 5.75.
                Float timeZ = Float.valueOf(place.getUtcOffsetMinutes() / 60f);
                s_male_time_zone = String.valueOf(timeZ);
                LatLng latLongValues = place.getLatLng();
                s_male_latitude = String.valueOf(latLongValues.latitude);
                s_male_longitude = String.valueOf(latLongValues.longitude);
                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                // Shows the coordinates and time zone that will be sent, so the user can see which
                // place was taken.
                tv_male_lat_lang_values.setText("Latitude : " + s_male_latitude + "  Longitude : " + s_male_longitude + "  Time Zone : " + s_male_time_zone);
            }

            @Override
            public void onError(@NonNull Status status) {
                // A failed search is only logged, and the groom place fields keep whatever they
                // held before.
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        // Second autocomplete widget, set up like the first. Its selection fills the bride place,
        // coordinates and time zone.
        autocompleteFragment1= (AutocompleteSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment1);

        autocompleteFragment1.setHint("பிறந்த இடம்");

        View placesView1 = autocompleteFragment1.getView();

        EditText etPlace1 = placesView1.findViewById(R.id.places_autocomplete_search_input);
        etPlace1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView searchImageView1 = placesView1.findViewById(R.id.places_autocomplete_search_button);
        searchImageView1.setImageResource(R.drawable.place);
        searchImageView1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView clearImageView1 = placesView1.findViewById(R.id.places_autocomplete_clear_button);
        clearImageView1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        autocompleteFragment1.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,Place.Field.UTC_OFFSET));
        autocompleteFragment1.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                autocompleteFragment1.setText(place.getName());
                s_female_place = place.getName();
                // Same minutes-to-hours conversion as for the groom, so 330 minutes becomes 5.5.
                Float timeZ = Float.valueOf(place.getUtcOffsetMinutes() / 60f);
                s_female_time_zone = String.valueOf(timeZ);
                LatLng latlong = place.getLatLng();
                s_female_latitude = String.valueOf(latlong.latitude);
                s_female_longitude = String.valueOf(latlong.longitude);
                tv_female_lat_lang_values.setVisibility(View.VISIBLE);
                tv_female_lat_lang_values.setText("Latitude : " + s_female_latitude + "  Longitude : " + s_female_longitude + "  Time Zone : " + s_female_time_zone);
            }

            @Override
            public void onError(@NonNull Status status) {
                // Only logged, and the earlier bride place values stay.
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        // Popups are created once per view, one per picker field, each tied to the fragment's
        // context.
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

        // Days 1 to 31 are offered for every month. The day is not checked against the chosen
        // month or year.
        for (int i = 0; i < 31; i++) {
            maleDateList.add(String.valueOf(i + 1));
            femaleDateList.add(String.valueOf(i + 1));
        }

        // Hours run 1 to 12 because the time is entered on a 12-hour clock with a separate AM or
        // PM field.
        for (int i = 0; i < 12; i++) {
            maleHoursList.add(String.valueOf(i + 1));
            femaleHoursList.add(String.valueOf(i + 1));
        }

        // Minutes run 0 to 59 as plain numbers, so five past is stored as "5", not "05".
        for (int i = 0; i < 60; i++) {
            maleMinsList.add(String.valueOf(i));
            femaleMinsList.add(String.valueOf(i));
        }

        // These abbreviations must match the strings the Get result listener converts to month
        // numbers. Position plus one equals the month number, so JAN at position 0 is month 1.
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

        // This popup, bound to the meridian field, offers only AM and PM. The conversion before
        // submitting compares against these exact strings.
        maleMeridianList.add("AM");
        maleMeridianList.add("PM");

        femaleMeridianList.add("AM");
        femaleMeridianList.add("PM");

        // The year lists run down from the current year to 1950 inclusive, so position 0 is always
        // the current year.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);

        for (int i = year; i >= 1950; i--) {
            maleYearList.add(String.valueOf(i));
            femaleYearList.add(String.valueOf(i));
        }

        // Each adapter wraps its list, the anchor places the popup under its field, and modal mode
        // makes the popup take input until it is dismissed.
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


        // Tapping a picker field only opens its popup. The field's text changes only when an item
        // is picked.
        et_male_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleDate.show();
            }
        });

        // Copies the picked entry by position from the same list the adapter shows, then closes
        // the popup. The pickers below follow the same pattern.
        maleDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_date.setText(maleDateList.get(position));
                maleDate.dismiss();
            }
        });

        et_female_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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

        // The hour picked here is turned into 24-hour form only when Get result passes its checks.
        et_male_hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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

        // The meridian picker fills the field that both steps check together with the hour, and
        // whose text is appended to the sent time.
        et_male_meridian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleMeridian.show();
            }
        });

        maleMeridian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_meridian.setText(maleMeridianList.get(position));
                maleMeridian.dismiss();
            }
        });

        et_female_meridian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Tapping the place field shows the cursor for typing and marks the place as no longer
        // picked from the popup.
        et_male_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_male_place.setCursorVisible(true);
                isMalePlaceSelected = false;
            }
        });

        et_female_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_female_place.setCursorVisible(true);
                isFemalePlaceSelected = false;
            }
        });

        // Read once here, so a payment id stored later is not seen until the view is created
        // again.
        paymentID = preferences.getString(StringConstants.prefPaymentID, "");

        // Fills the groom place from a popup entry. The name comes from malePlaceList, and the
        // coordinates, country code and time zone id come from geoDetailsModelsList at the same
        // position. s_male_time_zone is not changed, so the text shows whatever offset it last
        // held.
        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_place.setText(malePlaceList.get(position));
                s_male_place = malePlaceList.get(position);


                s_male_latitude =  geoDetailsModelsList.get(position).getLatitude();
                s_male_longitude =  geoDetailsModelsList.get(position).getLongitude();
                s_male_country_code =  geoDetailsModelsList.get(position).getCountryCode();
                s_male_timezone_id =  geoDetailsModelsList.get(position).getTimeZoneId();

                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : " + s_male_latitude + "  Longitude : " + s_male_longitude + "  Time Zone : " + s_male_time_zone);

                // Marks the place as picked and hides the cursor until the field is tapped again.
                isMalePlaceSelected = true;
                malePlace.dismiss();
                et_male_place.setCursorVisible(false);
            }
        });

        // Bride counterpart of the groom place listener, using femalePlaceList and
        // geoDetailsModelsList1 at the same position.
        femalePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_place.setText(femalePlaceList.get(position));
                s_female_place = femalePlaceList.get(position);

                s_female_latitude =  geoDetailsModelsList1.get(position).getLatitude();
                s_female_longitude =  geoDetailsModelsList1.get(position).getLongitude();
                s_female_country_code =  geoDetailsModelsList1.get(position).getCountryCode();
                s_female_timezone_id =  geoDetailsModelsList1.get(position).getTimeZoneId();

                tv_female_lat_lang_values.setVisibility(View.VISIBLE);
                tv_female_lat_lang_values.setText("Latitude : " + s_female_latitude + "  Longitude : " + s_female_longitude + "  Time Zone : " + s_female_time_zone);

                isFemalePlaceSelected = true;
                femalePlace.dismiss();
                et_female_place.setCursorVisible(false);
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The groom values are copied into the shared fields here. The meridian is read
                // straight from its field, and only for the check.
                s_male_name = et_male_name.getText().toString().trim();
                s_male_date = et_male_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_male_year = et_male_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();
                // Checks run in form order, and only the first empty field is reported. The
                // meridian field, which holds AM or PM, counts with the hour. The place counts as given
                // only through s_male_place, which is set by a place selection and never by typing
                // into the field.
                if (!s_male_name.isEmpty()) {
                    if (!s_male_date.isEmpty()) {
                        if (!s_male_month.isEmpty()) {
                            if (!s_male_year.isEmpty()) {
                                if (!s_male_hour.isEmpty() && !et_male_meridian.getText().toString().trim().isEmpty()) {
                                    if (!s_male_mins.isEmpty()) {
                                        if (!s_male_place.isEmpty()){
                                            // Swaps to the bride step. The groom fields keep their
                                            // text while hidden, so Previous brings them back
                                            // unchanged.
                                            layout_bride_details.setVisibility(View.VISIBLE);
                                            layout_groom_details.setVisibility(View.GONE);
                                        } else{
                                            showAlertDialog("பிறந்த இடத்தைத் தேர்ந்தெடுக்கவும்");
                                        }
                                    } else {
                                        showAlertDialog("பிறப்பு நிமிடங்களைத் தேர்ந்தெடுக்கவும்");
                                    }
                                } else {
                                    showAlertDialog("பிறப்பு நேரங்களைத் தேர்ந்தெடுக்கவும்");
                                }
                            } else {
                                showAlertDialog("பிறந்த ஆண்டைத் தேர்ந்தெடுக்கவும்");
                            }
                        } else {
                            showAlertDialog("பிறந்த மாதத்தைத் தேர்ந்தெடுக்கவும்");
                        }
                    } else {
                        showAlertDialog("பிறந்த தேதியைத் தேர்ந்தெடுக்கவும்");
                    }
                } else {
                    showAlertDialog("ஆணின்  பெயரை உள்ளிடவும்");
                }
            }
        });

        // Returns to the groom step without clearing anything on either step.
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_bride_details.setVisibility(View.GONE);
                layout_groom_details.setVisibility(View.VISIBLE);
            }
        });

        // Clears the form by opening the home screen again and finishing the current activity, so
        // every entry and every chosen place is dropped with it.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(getContext(), HomePageActivityTamil.class);
               startActivity(intent);
               getActivity().finish();
            }
        });

        // Re-reads every field for both people. Only the bride values are checked here; the groom
        // values are checked only by the Next listener.
        tv_get_matching_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                s_male_name = et_male_name.getText().toString().trim();
                s_female_name = et_female_name.getText().toString().trim();
                s_male_date = et_male_date.getText().toString().trim();
                s_female_date = et_female_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_female_month = et_female_month.getText().toString().trim();
                s_male_year = et_male_year.getText().toString().trim();
                s_female_year = et_female_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_female_hour = et_female_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();
                s_female_mins = et_female_mins.getText().toString().trim();
                s_male_meridian = et_male_meridian.getText().toString().trim();
                s_female_meridian = et_female_meridian.getText().toString().trim();

                // Same nested order as the groom check: name, date, month, year, hour with
                // meridian, minutes, then place. Only the first empty field is reported.
                if (!s_female_name.isEmpty()) {
                    if (!s_female_date.isEmpty()) {
                        if (!s_female_month.isEmpty()) {
                            if (!s_female_year.isEmpty()) {
                                if (!s_female_hour.isEmpty() && !et_female_meridian.getText().toString().trim().isEmpty()) {
                                    if (!s_female_mins.isEmpty()) {
                                        if (!s_female_place.isEmpty()) {

                                            // Each if is tested in turn. Once a name matches, the
                                            // new value is a number that no later test matches, so
                                            // at most one fires: OCT becomes "10". Text that is
                                            // none of the twelve names is sent unchanged.
                                            if (s_male_month.equals("JAN")) {
                                                s_male_month = "1";
                                            }
                                            if (s_male_month.equals("FEB")) {
                                                s_male_month = "2";
                                            }
                                            if (s_male_month.equals("MAR")) {
                                                s_male_month = "3";
                                            }
                                            if (s_male_month.equals("APR")) {
                                                s_male_month = "4";
                                            }
                                            if (s_male_month.equals("MAY")) {
                                                s_male_month = "5";
                                            }
                                            if (s_male_month.equals("JUN")) {
                                                s_male_month = "6";
                                            }
                                            if (s_male_month.equals("JUL")) {
                                                s_male_month = "7";
                                            }
                                            if (s_male_month.equals("AUG")) {
                                                s_male_month = "8";
                                            }
                                            if (s_male_month.equals("SEP")) {
                                                s_male_month = "9";
                                            }
                                            if (s_male_month.equals("OCT")) {
                                                s_male_month = "10";
                                            }
                                            if (s_male_month.equals("NOV")) {
                                                s_male_month = "11";
                                            }
                                            if (s_male_month.equals("DEC")) {
                                                s_male_month = "12";
                                            }

                                            // The bride month is converted by the same table, so
                                            // FEB becomes "2".
                                            if (s_female_month.equals("JAN")) {
                                                s_female_month = "1";
                                            }
                                            if (s_female_month.equals("FEB")) {
                                                s_female_month = "2";
                                            }
                                            if (s_female_month.equals("MAR")) {
                                                s_female_month = "3";
                                            }
                                            if (s_female_month.equals("APR")) {
                                                s_female_month = "4";
                                            }
                                            if (s_female_month.equals("MAY")) {
                                                s_female_month = "5";
                                            }
                                            if (s_female_month.equals("JUN")) {
                                                s_female_month = "6";
                                            }
                                            if (s_female_month.equals("JUL")) {
                                                s_female_month = "7";
                                            }
                                            if (s_female_month.equals("AUG")) {
                                                s_female_month = "8";
                                            }
                                            if (s_female_month.equals("SEP")) {
                                                s_female_month = "9";
                                            }
                                            if (s_female_month.equals("OCT")) {
                                                s_female_month = "10";
                                            }
                                            if (s_female_month.equals("NOV")) {
                                                s_female_month = "11";
                                            }
                                            if (s_female_month.equals("DEC")) {
                                                s_female_month = "12";
                                            }

                                            // convert the 12-hour selection to a 24-hour value
                                            if (s_male_meridian.equals("PM")){
                                                // Hours below 12 gain 12, so 3 PM becomes 15.
                                                int bHr = Integer.parseInt(s_male_hour);
                                                if (bHr < 12){
                                                    bHr = bHr + 12;
                                                }
                                                s_male_hour = String.valueOf(bHr);
                                            }else if (s_male_meridian.equals("AM") && Integer.parseInt(s_male_hour) == 12){
                                                s_male_hour = "0";
                                            }

                                            // Same 12 to 24 hour rule as for the groom: 7 PM gives
                                            // 19, 12 AM gives 0, 12 PM stays 12. The raw AM or PM
                                            // text is still kept in s_female_meridian and is sent again
                                            // in bride_timeofbirth.
                                            if (s_female_meridian.equals("PM")){
                                                int bHr = Integer.parseInt(s_female_hour);
                                                if (bHr < 12){
                                                    bHr = bHr + 12;
                                                }
                                                s_female_hour = String.valueOf(bHr);
                                            }else if (s_female_meridian.equals("AM") && Integer.parseInt(s_female_hour) == 12){
                                                s_female_hour = "0";
                                            }

                                            // Stamps the request with the moment Get result passes
                                            // every check. The date is year-month-day with zero
                                            // padding and the time is on a 24-hour clock, both
                                            // from the device clock in its default time zone.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            currentDate = dateFormat.format(new Date()); // Find todays date
                                            DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                                            Calendar cal = Calendar.getInstance();
                                            currentTime = timeFormat.format(cal.getTime());
                                            // Nothing is sent when any bride check fails. Each
                                            // failing branch below only shows its alert and leaves
                                            // the form as it is.
                                            submitMatchMaking();

                                        } else {
                                            showAlertDialog("பிறந்த இடத்தைத் தேர்ந்தெடுக்கவும்");
                                        }
                                    } else {
                                        showAlertDialog("பிறப்பு நிமிடங்களைத் தேர்ந்தெடுக்கவும்");
                                    }
                                } else {
                                    showAlertDialog("பிறப்பு நேரங்களைத் தேர்ந்தெடுக்கவும்");
                                }
                            } else {
                                showAlertDialog("பிறந்த ஆண்டைத் தேர்ந்தெடுக்கவும்");
                            }
                        } else {
                            showAlertDialog("பிறந்த மாதத்தைத் தேர்ந்தெடுக்கவும்");
                        }
                    } else {
                        showAlertDialog("பிறந்த தேதியைத் தேர்ந்தெடுக்கவும்");
                    }
                } else {
                    // The bride name is the first bride check, so an empty name hides any later
                    // empty field until the name is filled.
                    showAlertDialog("பெண்ணின் பெயரை உள்ளிடவும்");
                }
            }
        });

        return view;
    }

    /**
     * Fetches the Places key from the server with an empty POST and initializes Places with it. A
     * progress dialog stays up until the response, a JSON error or a network error, and each of
     * these dismisses it.
     */
    public void getapiKey() {

        final ProgressDialog pDialog = new ProgressDialog(getContext());
        // Set progress dialog message
        pDialog.setMessage("Getting details..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue;
        // Each call clears the shared queue's cache, so the key is always fetched from the network
        // and never served from the cache.
        queue = StringConstants.requestQueue(getContext());
        queue.getCache().clear();

        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                StringConstants.mainUrl1 + StringConstants.getAPIKEYUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject result = new JSONObject(response);
                            // A response without "result" leaves Places uninitialized and still
                            // dismisses the dialog. A body that is not JSON is told as an error.
                            if (result.has("result")) {
                                String extractedKey = result.getString("result");
                                // Locale.US is passed as the locale for Places results.
                                Places.initialize(getContext(), extractedKey, Locale.US);
                            }
                            // The isShowing check skips the dismiss when the dialog has already
                            // been closed.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            // The JSON exception is wrapped in a Volley ParseError, so the same
                            // StringConstants.ErrorMessage used for network errors supplies the
                            // toast text.
                            Toast.makeText(getContext(), StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here: the dialog closes, the error text is shown,
                // and Places stays uninitialized.
                pDialog.dismiss();
                Toast.makeText(getContext(), StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
            }
        }) {
            // The POST carries no form fields.
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Shows the message with a single ok button that only cancels the dialog, so the user stays on
     * the same step to correct the field. Every failed check in both steps uses it.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts both people's details to the match-making endpoint and, when the server answers with
     * result "success", opens the result screen with the returned id. It reads the shared s_
     * fields, paymentID, userId, deviceId and the date and time stamps set by the caller.
     */
    public void submitMatchMaking(){
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        // Set progress dialog message
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue;
        // The queue and cache are handled as in getapiKey: the shared queue, with its cache
        // cleared.
        queue = StringConstants.requestQueue(getContext());
        queue.getCache().clear();

        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                StringConstants.mainUrl1 + StringConstants.matchMakingSubmitUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without result only closes the dialog. No screen opens and
                            // no message is shown.
                            if (jsonObject.has("result")) {
                                String s = jsonObject.getString("result");
                                String autoId = jsonObject.getString("auto_id");

                                // The result screen opens only when result is exactly "success".
                                // It receives auto_id as the AutoID extra. getString throws if
                                // auto_id is absent, and the catch block tells it as an error.
                                if (s.equals("success")){

                                    Intent intent = new Intent(getContext(), MatchMakingResultTamilActivity.class);
                                    intent.putExtra("AutoID", autoId);
                                    // The result activity starts on top. This form is not
                                    // finished, so going back returns to the filled form.
                                    startActivity(intent);

                                }

                            }
                            // Reached for any parsed reply, including a result other than success,
                            // which closes the dialog and shows nothing else.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(getContext(), StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error nothing opens. The error text is shown and the form
                // keeps its values for another try.
                pDialog.dismiss();
                Toast.makeText(getContext(), StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls this when it builds the request body, not when the request is queued.
            // It sends whatever the fields hold at that moment, so they must all be assigned
            // before submitMatchMaking is called.
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put("user_id",userId);
                params.put("payment_id", paymentID);
                params.put("token_id", deviceId);
                params.put("groom_name", s_male_name);
                params.put("bride_name", s_female_name);
                // Dates are built year-month-day from the converted month and the picked day,
                // without padding: year Y, OCT and day 5 give Y-10-5.
                params.put("groom_dateofbirth", s_male_year  + "-" + s_male_month + "-" + s_male_date);
                // The hour has already been turned into 24-hour form, but the meridian is still
                // appended. Hour 7, minute 5 and PM are sent as 19:5 PM.
                params.put("groom_timeofbirth", s_male_hour + ":" + s_male_mins + " " + s_male_meridian);
                // Place names come from the autocomplete or popup selection, not from the text of
                // the place fields.
                params.put("groom_placeofbirth", s_male_place);
                params.put("bride_dateofbirth",  s_female_year + "-" + s_female_month + "-" + s_female_date);
                params.put("bride_timeofbirth", s_female_hour  + ":" + s_female_mins + " " + s_female_meridian);
                params.put("bride_placeofbirth", s_female_place);
                params.put("groom_latitude", s_male_latitude);
                params.put("groom_longitude", s_male_longitude);
                // The time zone is in decimal hours: 5.5 unless a place selection set another
                // offset.
                params.put("groom_timezone", s_male_time_zone);
                params.put("bride_latitude", s_female_latitude);
                params.put("bride_longitude", s_female_longitude);
                params.put("bride_timezone", s_female_time_zone);
                // Registration stamps that the Get result listener sets just before this request
                // is created.
                params.put("reg_date", currentDate);
                params.put("reg_time", currentTime);

                return params;
            }
        };
        queue.add(stringRequest);
    }

}
