/*
 * Collects the birth details of a groom and then a bride on one screen, in two sections shown in
 * turn, and posts them to a matchmaking endpoint; on a success reply it opens the Tamil result
 * screen with the returned id. Date, month, year, hour, minute and AM/PM are chosen from list
 * popups anchored to their fields. The birthplace comes either from a Places autocomplete fragment
 * or from typed text answered by a geo-details endpoint, and both paths write the same per-person
 * place, latitude, longitude and time zone fields, so the last pick made is what gets sent. A
 * server-supplied key is fetched at start to initialise Places. Next checks the groom side before
 * revealing the bride side, and the result button checks the bride side, converts month names and
 * 12-hour times, stamps the current date and time and calls submitMatchMaking.
 */
package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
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
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in instance fields shared by the click handlers, popup listeners and Volley
 * callbacks, so a value one handler writes is what a later handler or request reads; nothing
 * passes between them as arguments except the typed place text.
 */
public class MatchMakingTamilActivity  extends AppCompatActivity {

    /**
     * Next shows the bride section and sets the groom section to GONE; Previous does the reverse,
     * so the two are swapped as a pair.
     */
    LinearLayout layout_groom_details,layout_bride_details;
    /**
     * The two lat/long TextViews are made visible only when a place is picked for that person, and
     * then show its latitude, longitude and time zone in hours.
     */
    TextView tv_next,tv_get_matching_result,tv_clear,tv_previous,tv_view,tv_male_lat_lang_values,
            tv_female_lat_lang_values;
    /**
     * Each date, month, year, hour, minute and AM/PM field opens its own popup on click and
     * receives the chosen row's text, while the two place fields take typed text that drives the
     * geo-details search.
     */
    EditText et_male_name,et_female_name,et_male_date,et_female_date,et_male_month,et_female_month,et_male_year,et_female_year,
            et_male_hr,et_female_hr,et_male_mins,et_female_mins,et_male_meridian,et_female_meridian,et_male_place,et_female_place;
    /**
     * Names, date parts, hour, minutes and AM/PM are read from the EditTexts on each button press;
     * latitude, longitude, time zone id and country code are written only by place picks. Month
     * and hour are rewritten in place to numeric and 24-hour form just before a submit, so after
     * one they no longer hold the picked text.
     */
    String s_male_name,s_female_name,s_male_date,s_female_date,s_male_month,s_female_month,s_male_year,s_female_year,
            s_male_hour,s_female_hour,s_male_mins,s_female_mins,s_male_meridian,s_female_meridian,s_male_latitude,s_male_longitude,
            s_female_latitude,s_female_longitude,s_male_timezone_id,s_female_timezone_id,s_male_country_code,s_female_country_code;

    /**
     * One popup per picker field and person, fourteen in all; the two place popups get their
     * adapters only when a geo-details response arrives, not in onCreate.
     */
    ListPopupWindow  maleDate,femaleDate,maleMonth,femaleMonth,maleYear,femaleYear, maleHours,femaleHours
            ,maleMins,femaleMins,maleMeridian,femaleMeridian,malePlace,femalePlace;

    /**
     * A popup row's position indexes straight into its list, so each list must keep the same order
     * as the adapter built from it.
     */
    List<String> maleDateList=new ArrayList<>();
    List<String> femaleDateList=new ArrayList<>();
    List<String> maleMonthList=new ArrayList<>();
    List<String> femaleMonthList=new ArrayList<>();
    List<String> maleYearList=new ArrayList<>();
    List<String> femaleYearList=new ArrayList<>();
    List<String> maleHoursList=new ArrayList<>();
    List<String> femaleHoursList=new ArrayList<>();
    List<String> maleMinsList=new ArrayList<>();
    List<String> femaleMinsList=new ArrayList<>();
    List<String> maleMeridianList=new ArrayList<>();
    List<String> femaleMeridianList=new ArrayList<>();
    /**
     * Names shown in the place popups. Each list is replaced, not cleared, on every geo-details
     * response together with the matching model list below, so the name at position n and the
     * model at position n describe the same result row.
     */
    List<String> malePlaceList=new ArrayList<>();
    List<String> femalePlaceList=new ArrayList<>();
    /**
     * Parsed rows of the latest groom response (first list) and bride response (second list);
     * popup picks read latitude, longitude, country code and time zone id from them by position.
     */
    List<GeoDetailsModel> geoDetailsModelsList=new ArrayList<>();
    List<GeoDetailsModel> geoDetailsModelsList1=new ArrayList<>();
    /**
     * Scratch slot that each response loop fills with a fresh model before adding it to its list.
     */
    GeoDetailsModel geoDetailsModel;

    /**
     * USER_ID and API_KEY are joined as user:key and sent as HTTP Basic credentials by both
     * geo-details requests and the submit request.
     */
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";
    /**
     * calendar and year are set once in onCreate; year becomes the first entry of both year lists.
     */
    Calendar calendar;
    int year;
    /**
     * Place names start empty so the place checks fail until a pick is made; both time zones start
     * at 5.5 and are overwritten by any place pick. currentDate and currentTime are stamped just
     * before each submit.
     */
    String s_male_place = "",s_female_place="",s_male_time_zone="5.5",s_female_time_zone="5.5",currentDate,currentTime;
    AutocompleteSupportFragment autocompleteFragment,autocompleteFragment1;
    /**
     * preferences supplies userId, which falls back to 0 when none is stored, and paymentID, which
     * falls back to empty; deviceId holds the ANDROID_ID and is sent as token_id.
     */
    SharedPreferences preferences;
    String userId,deviceId = "";
    String paymentID = "";
    /**
     * These flags keep a place popup from reopening after a pick: the pick's setText fires the
     * text watcher and so a new query, and by the time that answer arrives the flag is true, so
     * the popup is refilled but not shown. Tapping the place field clears the flag so later typing
     * shows results again.
     */
    boolean isMalePlaceSelected = false,isFemalePlaceSelected = false;

    /**
     * Builds the whole form: reads view ids and stored preferences, starts the Places key request,
     * styles and wires both autocomplete fragments, fills and anchors the picker popups, and
     * installs every button and field handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_making_tamil);

        // Read once per creation and later sent unchanged as token_id with each submit.
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        // The fallback user id 0 is sent as-is if no user id was ever stored.
        userId = preferences.getString(StringConstants.prefuserId,"0");

        layout_groom_details = findViewById(R.id.layout_groom_details);
        layout_bride_details = findViewById(R.id.layout_bride_details);

        tv_next = findViewById(R.id.text_next);
        tv_get_matching_result = findViewById(R.id.text_get_report);
        tv_clear = findViewById(R.id.text_clear);
        tv_previous = findViewById(R.id.text_previous);
        tv_view = findViewById(R.id.text_view);
        tv_male_lat_lang_values = findViewById(R.id.text_male_lat_lang_values);
        tv_female_lat_lang_values = findViewById(R.id.text_female_lat_lang_values);

        et_male_name = findViewById(R.id.edittext_male_name);
        et_female_name = findViewById(R.id.edittext_female_name);
        et_male_date = findViewById(R.id.edittext_male_date);
        et_female_date = findViewById(R.id.edittext_female_date);
        et_male_month = findViewById(R.id.edittext_male_month);
        et_female_month = findViewById(R.id.edittext_female_month);
        et_male_year = findViewById(R.id.edittext_male_year);
        et_female_year = findViewById(R.id.edittext_female_year);
        et_male_hr = findViewById(R.id.edittext_male_hours);
        et_female_hr = findViewById(R.id.edittext_female_hours);
        et_male_mins = findViewById(R.id.edittext_male_mins);
        et_female_mins = findViewById(R.id.edittext_female_mins);
        et_male_meridian = findViewById(R.id.edittext_male_seconds);
        et_female_meridian = findViewById(R.id.edittext_female_seconds);
        et_male_place = findViewById(R.id.edittext_male_place);
        et_female_place = findViewById(R.id.edittext_female_place);

        // Opens the payment history screen without finishing this one, so this activity stays on
        // the back stack beneath it.
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MatchmakingPaymentHostoryTamil.class);
                startActivity(intent);
            }
        });

        // The key fetch is asynchronous; the fragments below are set up straight away without
        // waiting for it, and Places is initialised only when the response arrives.
        getapiKey();

        // Initialize the AutocompleteSupportFragment.
        autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Below, the fragment's inner search field, search icon and clear icon are looked up by
        // the Places library's own view ids and given the form's rectangle background.
        autocompleteFragment.setHint("பிறந்த இடம்");
        View autocompleteFragmentView = autocompleteFragment.getView();

        EditText start_edit_text=autocompleteFragmentView.findViewById(R.id.places_autocomplete_search_input);
        start_edit_text.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView search_button=autocompleteFragmentView.findViewById(R.id.places_autocomplete_search_button);
        search_button.setImageResource(R.drawable.place);
        search_button.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView clear_button=autocompleteFragmentView.findViewById(R.id.places_autocomplete_clear_button);
        clear_button.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        /* Specify the types of place data to return. */
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.UTC_OFFSET));

        /* Set up a PlaceSelectionListener to handle the response. */
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            // Handles a groom pick from the first fragment. It fills s_male_place, latitude,
            // longitude and time zone, which is enough to pass the place check on Next, but leaves
            // any time zone id and country code from an earlier popup pick as they were.
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                // Puts the chosen place name back into the fragment's search box.
                autocompleteFragment.setText(place.getName());
                s_male_place = place.getName();

                LatLng latLng = place.getLatLng();

                // getUtcOffsetMinutes gives minutes; dividing by 60 as a float gives hours, so 330
                // gives 5.5 and -300 gives -5.0, and that string is later sent as groom_timezone.
                float timeZone = Float.valueOf(place.getUtcOffsetMinutes()) / 60;
                s_male_time_zone = String.valueOf(timeZone);
                s_male_latitude = String.valueOf(latLng.latitude);
                s_male_longitude = String.valueOf(latLng.longitude);

                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : "+s_male_latitude + "  " + "Longitude : "+ s_male_longitude+
                        "  "+"Time Zone : "+s_male_time_zone);
            }

            // Errors from the fragment are only logged; the groom's place fields keep whatever
            // values they held before.
            @Override
            public void onError(Status status) {
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        // Initialize the AutocompleteSupportFragment.
        autocompleteFragment1 = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment1);

        autocompleteFragment1.setHint("பிறந்த இடம்");
        View autocompleteFragmentView1 = autocompleteFragment1.getView();

        EditText start_edit_text1=autocompleteFragmentView1.findViewById(R.id.places_autocomplete_search_input);
        start_edit_text1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView search_button1=autocompleteFragmentView1.findViewById(R.id.places_autocomplete_search_button);
        search_button1.setImageResource(R.drawable.place);
        search_button1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView clear_button1=autocompleteFragmentView1.findViewById(R.id.places_autocomplete_clear_button);
        clear_button1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        /* Specify the types of place data to return. */
        autocompleteFragment1.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.UTC_OFFSET));

        /* Set up a PlaceSelectionListener to handle the response. */
        autocompleteFragment1.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            // Same steps as the groom handler but writing the bride's fields, so each fragment
            // feeds only its own person.
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                autocompleteFragment1.setText(place.getName());
                s_female_place = place.getName();

                LatLng latLng = place.getLatLng();

                // Same minutes-to-hours division as for the groom, e.g. 330 minutes becomes 5.5,
                // sent as bride_timezone.
                float timeZone = Float.valueOf(place.getUtcOffsetMinutes()) / 60;
                s_female_time_zone = String.valueOf(timeZone);
                s_female_latitude = String.valueOf(latLng.latitude);
                s_female_longitude = String.valueOf(latLng.longitude);

                tv_female_lat_lang_values.setVisibility(View.VISIBLE);
                tv_female_lat_lang_values.setText("Latitude : "+s_female_latitude + "  " + "Longitude : "+ s_female_longitude+
                        "  "+"Time Zone : "+s_female_time_zone);
            }

            // Only logged, leaving the bride's earlier place values untouched.
            @Override
            public void onError(Status status) {
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        // Every popup is tied to this activity; the adapter, anchor and modality of the twelve
        // picker popups are set below, while the two place popups are set up in each geo-details
        // response.
        maleDate=new ListPopupWindow(MatchMakingTamilActivity.this);
        femaleDate=new ListPopupWindow(MatchMakingTamilActivity.this);
        maleMonth=new ListPopupWindow(MatchMakingTamilActivity.this);
        femaleMonth=new ListPopupWindow(MatchMakingTamilActivity.this);
        maleYear=new ListPopupWindow(MatchMakingTamilActivity.this);
        femaleYear=new ListPopupWindow(MatchMakingTamilActivity.this);
        maleHours=new ListPopupWindow(MatchMakingTamilActivity.this);
        femaleHours=new ListPopupWindow(MatchMakingTamilActivity.this);
        maleMins=new ListPopupWindow(MatchMakingTamilActivity.this);
        femaleMins=new ListPopupWindow(MatchMakingTamilActivity.this);
        maleMeridian=new ListPopupWindow(MatchMakingTamilActivity.this);
        femaleMeridian=new ListPopupWindow(MatchMakingTamilActivity.this);
        malePlace=new ListPopupWindow(MatchMakingTamilActivity.this);
        femalePlace=new ListPopupWindow(MatchMakingTamilActivity.this);

        // Days 1 to 31 for both people, built as 1-based strings; the same list is offered
        // whatever month is chosen.
        for (int i = 0; i < 31; i++) {
            maleDateList.add(String.valueOf(i+1));
            femaleDateList.add(String.valueOf(i+1));
        }

        // Hours 1 to 12 on the 12-hour scale; the submit handler combines them with the AM/PM
        // field to get a 24-hour hour.
        for(int i = 0; i < 12; i++){
            maleHoursList.add(String.valueOf(i+1));
            femaleHoursList.add(String.valueOf(i+1));
        }

        // Minutes 0 to 59 with no zero padding, so minute 5 is stored and sent as 5, not 05.
        for(int i = 0; i < 60; i++){
            maleMinsList.add(String.valueOf(i));
            femaleMinsList.add(String.valueOf(i));
        }

        // Month abbreviations in calendar order; the submit handler maps them back to 1 through 12
        // by exact string match, so these spellings must stay in step with that mapping.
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

        // Kept identical to the groom list, since the bride's month goes through the same string
        // mapping.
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

        // The meridian lists and popups hold only AM and PM.
        maleMeridianList.add("AM");
        maleMeridianList.add("PM");

        femaleMeridianList.add("AM");
        femaleMeridianList.add("PM");

        // The current calendar year at the moment the screen opens.
        calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);

        // Years run newest first from the current year down to 1950 inclusive, so with a current
        // year Y each list holds Y minus 1949 entries and position 0 is Y.
        for(int i=year;i>=1950;i--){
            maleYearList.add(String.valueOf(i));
            femaleYearList.add(String.valueOf(i));
        }

        // Each popup shows its list with the shared row layout, is anchored below its own field
        // and is modal, so it takes focus while shown.
        maleDate.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row,maleDateList));
        maleDate.setAnchorView(et_male_date);
        maleDate.setModal(true);

        femaleDate.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row,femaleDateList));
        femaleDate.setAnchorView(et_female_date);
        femaleDate.setModal(true);

        maleMonth.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row,
                maleMonthList));
        maleMonth.setAnchorView(et_male_month);
        maleMonth.setModal(true);

        femaleMonth.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row,
                femaleMonthList));
        femaleMonth.setAnchorView(et_female_month);
        femaleMonth.setModal(true);

        maleYear.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row,maleYearList));
        maleYear.setAnchorView(et_male_year);
        maleYear.setModal(true);

        femaleYear.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row,femaleYearList));
        femaleYear.setAnchorView(et_female_year);
        femaleYear.setModal(true);

        maleHours.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row,
                maleHoursList));
        maleHours.setAnchorView(et_male_hr);
        maleHours.setModal(true);

        femaleHours.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row, femaleHoursList));
        femaleHours.setAnchorView(et_female_hr);
        femaleHours.setModal(true);

        maleMins.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this, R.layout.layout_pop_up_row, maleMinsList));
        maleMins.setAnchorView(et_male_mins);
        maleMins.setModal(true);

        femaleMins.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this, R.layout.layout_pop_up_row, femaleMinsList));
        femaleMins.setAnchorView(et_female_mins);
        femaleMins.setModal(true);

        maleMeridian.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row, maleMeridianList));
        maleMeridian.setAnchorView(et_male_meridian);
        maleMeridian.setModal(true);

        femaleMeridian.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,R.layout.layout_pop_up_row, femaleMeridianList));
        femaleMeridian.setAnchorView(et_female_meridian);
        femaleMeridian.setModal(true);

        // Tapping a picker field only opens its popup; the chosen row is copied into the field by
        // the matching item listener.
        et_male_date.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                maleDate.show();
            }
        });

        // position indexes maleDateList, which the adapter shows in the same order, so the text
        // set is exactly the visible row; the popup is then closed.
        maleDate.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                et_male_date.setText(maleDateList.get(position));
                maleDate.dismiss();
            }


        });

        et_female_date.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                femaleDate.show();
            }
        });

        femaleDate.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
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

        // Month text such as MAR goes into the field; its number is derived only at submit time.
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

        // The year is taken as the shown text with no conversion and goes straight into the date
        // sent.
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

        // The field keeps the 12-hour value; conversion happens only in the result handler.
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

        // Only AM or PM can be set from here, and these are the two values the submit conversion
        // tests for.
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

        // Tapping the place field shows the cursor and clears the selected flag, so the next query
        // result can open its popup again.
        et_male_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_male_place.setCursorVisible(true);
                isMalePlaceSelected = false;
            }
        });

        et_female_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_female_place.setCursorVisible(true);
                isFemalePlaceSelected = false;
            }
        });

        // Every edit that leaves four or more characters sends a new query. Replies can arrive in
        // any order, and whichever reply is handled last sets the popup's rows.
        et_male_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // length above 3 means at least four characters, so typing Chen sends a query but
                // Che does not.
                if(editable.length() > 3){
                    getGeoDetails(String.valueOf(editable));
                }
            }
        });

        et_female_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same four-character threshold for the bride's field, sending the text to
                // getGeoDetails1.
                if(editable.length() > 3){
                    getGeoDetails1(String.valueOf(editable));
                }
            }
        });

        // Read once per creation and sent with each submit; an empty string goes out when nothing
        // is stored.
        paymentID = preferences.getString(StringConstants.prefPaymentID,"");

        // Copies the picked row into the groom's fields. Names and models come from the same
        // response, so one position picks both the name and its coordinates, zone id and country
        // code.
        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the text watcher, which queues another query for the chosen name;
                // the flag set below keeps that query's answer from reopening the popup.
                et_male_place.setText(malePlaceList.get(position));
                s_male_place = malePlaceList.get(position);
                s_male_latitude = geoDetailsModelsList.get(position).getLatitude();
                s_male_longitude = geoDetailsModelsList.get(position).getLongitude();
                s_male_country_code = geoDetailsModelsList.get(position).getCountryCode();
                s_male_timezone_id = geoDetailsModelsList.get(position).getTimeZoneId();
                // The chosen row's zone gives the offset in hours that is shown and sent.
                s_male_time_zone = StringConstants.timeZoneHours(s_male_timezone_id);

                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : "+s_male_latitude + "  " + "Longitude : "+ s_male_longitude+
                        "  "+"Time Zone : "+s_male_time_zone);

                // Though set after setText, this runs before the query that setText triggered can
                // answer, because that answer is delivered later on the main thread, so the answer
                // finds the flag true.
                isMalePlaceSelected = true;
                malePlace.dismiss();
                et_male_place.setCursorVisible(false);

            }
        });

        // Bride counterpart of the groom place pick, reading geoDetailsModelsList1 and
        // femalePlaceList by the same position.
        femalePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_female_place.setText(femalePlaceList.get(position));
                s_female_place = femalePlaceList.get(position);
                s_female_latitude = geoDetailsModelsList1.get(position).getLatitude();
                s_female_longitude = geoDetailsModelsList1.get(position).getLongitude();
                s_female_country_code = geoDetailsModelsList1.get(position).getCountryCode();
                s_female_timezone_id = geoDetailsModelsList1.get(position).getTimeZoneId();
                s_female_time_zone = StringConstants.timeZoneHours(s_female_timezone_id);

                tv_female_lat_lang_values.setVisibility(View.VISIBLE);
                tv_female_lat_lang_values.setText("Latitude : "+s_female_latitude + "  " + "Longitude : "+ s_female_longitude+
                        "  "+"Time Zone : "+s_female_time_zone);

                // Set for the same reason as the groom flag: the query fired by the setText above
                // will find it true when it answers.
                isFemalePlaceSelected = true;
                femalePlace.dismiss();
                et_female_place.setCursorVisible(false);

            }
        });

        // Next checks the groom's fields in a fixed order and shows the alert for the first
        // missing one; only when all are present does it swap the groom section for the bride
        // section. Nothing is sent here.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The result button reads all of these fields again, so the values taken here only
                // drive the checks.
                s_male_name = et_male_name.getText().toString().trim();
                s_male_date = et_male_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_male_year = et_male_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();

                // The AM/PM field counts with the hour. The place check uses s_male_place, which only
                // an autocomplete or popup pick sets, so text typed into the field alone does not
                // pass.
                if (!s_male_name.isEmpty()) {
                    if (!s_male_date.isEmpty()) {
                        if (!s_male_month.isEmpty()) {
                            if (!s_male_year.isEmpty()) {
                                if (!s_male_hour.isEmpty() && !et_male_meridian.getText().toString().trim().isEmpty()) {
                                    if (!s_male_mins.isEmpty()) {
                                        if (!s_male_place.isEmpty()) {
                                            layout_bride_details.setVisibility(View.VISIBLE);
                                            layout_groom_details.setVisibility(View.GONE);
                                    }else{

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

        // Previous only swaps the sections back; entered values stay in their fields and are read
        // again on the next button press.
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_bride_details.setVisibility(View.GONE);
                layout_groom_details.setVisibility(View.VISIBLE);

            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MatchMakingTamilActivity.class);
                startActivity(intent);
                // This restarts the Tamil matchmaking screen and finishes this one, which discards
                // all entered details.
                finish();
            }
        });

        // Get Result re-reads every field for both people but checks only the bride's; the groom's
        // values are not checked again here and are used as they stand.
        tv_get_matching_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // Same check order and messages as the Next handler, applied to the bride's
                // fields, with the place check reading s_female_place set only by a pick.
                if (!s_female_name.isEmpty()){
                    if (!s_female_date.isEmpty()) {
                        if (!s_female_month.isEmpty()) {
                            if (!s_female_year.isEmpty()) {
                                if (!s_female_hour.isEmpty() && !et_female_meridian.getText().toString().trim().isEmpty()) {
                                    if (!s_female_mins.isEmpty()) {
                                        if (!s_female_place.isEmpty()) {
                                            // Each abbreviation becomes its month number without
                                            // zero padding, so MAR becomes 3 and day 7 of year Y
                                            // is later sent as Y-3-7. Text not in the list stays
                                            // unchanged.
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

                                            // Same mapping for the bride's month.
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

                                            // The hour pickers offer 1 to 12 and the meridian
                                            // fields hold AM or PM, so this converts to a 24-hour
                                            // hour. A PM hour below 12 gains 12, so 2 PM becomes
                                            // 14, while 12 PM stays 12. An AM hour of 12 becomes
                                            // 0, and other AM hours are unchanged. If the AM/PM
                                            // field is empty, neither branch runs and the hour is
                                            // sent as picked.
                                            if (s_male_meridian.equals("PM")) {
                                                int i = Integer.parseInt(s_male_hour);
                                                if (i < 12) {
                                                    i += 12;
                                                }
                                                // The converted hour keeps its AM/PM text alongside
                                                // it, because getParams appends s_male_meridian
                                                // after the minutes.
                                                s_male_hour = String.valueOf(i);
                                            } else if (s_male_meridian.equals("AM")) {
                                                int i = Integer.parseInt(s_male_hour);
                                                if (i == 12) {
                                                    s_male_hour = "0";
                                                }
                                            }

                                            // Same conversion for the bride: 12 PM stays 12, 2 PM
                                            // becomes 14, 12 AM becomes 0.
                                            if (s_female_meridian.equals("PM")) {
                                                int i = Integer.parseInt(s_female_hour);
                                                if (i < 12) {
                                                    i += 12;
                                                }
                                                s_female_hour = String.valueOf(i);
                                            } else if (s_female_meridian.equals("AM")) {
                                                int i = Integer.parseInt(s_female_hour);
                                                if (i == 12) {
                                                    s_female_hour = "0";
                                                }
                                            }

                                            // currentDate is the device's date as yyyy-MM-dd and
                                            // currentTime its time as 24-hour HH:mm:ss; both are
                                            // sent as the registration stamp.
                                            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
                                            currentDate = mdformat.format(new Date());

                                            DateFormat df = new SimpleDateFormat("HH:mm:ss");
                                            Date date = Calendar.getInstance().getTime();
                                            currentTime = df.format(date);

                                            // Called last because getParams reads the converted
                                            // months and hours and these stamps from the fields;
                                            // the request is only queued here and sent later.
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
                    showAlertDialog("பெண்ணின் பெயரை உள்ளிடவும்");
                }

            }
        });


    }

    /**
     * Posts an empty form to the key endpoint and, if the JSON reply has a result key, passes its
     * value to Places.initialize with Locale.US. A progress dialog covers the wait and is closed
     * on each outcome: success, a reply without result, a parse failure or a network error; the
     * last two also show a toast.
     */
    public void getapiKey() {

        final ProgressDialog pDialog = new ProgressDialog(MatchMakingTamilActivity.this);
        pDialog.setMessage("Getting details..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue rq = StringConstants.requestQueue(getApplicationContext());
        // Each request clears the shared queue's cache, so a response is never served
        // from the cache.
        rq.getCache().clear();
        // mainUrl1 is the base for the key and submit requests, while both geo-details lookups use
        // mainUrl.
        StringRequest jsonreq = new StringRequest(Request.Method.POST,
                StringConstants.mainUrl1 + StringConstants.getAPIKEYUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.has("result")) {

                        // The key is held only as a local here and handed to Places; this screen
                        // fetches it again on every onCreate.
                        String apiKey = jobj.getString("result");

                        Places.initialize(getApplicationContext(), apiKey, Locale.US);
                    }
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    // Wrapping the JSON failure in ParseError lets StringConstants.ErrorMessage
                    // produce the same kind of message it produces for network errors.
                    Toast.makeText(MatchMakingTamilActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(MatchMakingTamilActivity.this, StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
            }
        }) {
            // No body fields are sent; the endpoint is called with an empty POST form.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        rq.add(jsonreq);

    }

    /**
     * Shows a one-button alert with the given text; OK only cancels the dialog, so the form stays
     * as it was and the user can fill the named field.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MatchMakingTamilActivity.this);

        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Looks up places matching the groom's typed text and fills the groom place popup. Each row of
     * the reply's geonames array becomes a model and a name, both lists are replaced as a pair, a
     * new adapter is set, and the popup is shown unless a pick has already been made. A reply
     * without geonames leaves the earlier lists and popup as they were. Errors other than the
     * timeout message are dropped without any message.
     */
    public void getGeoDetails(final String place) {

        RequestQueue rq = StringConstants.requestQueue(MatchMakingTamilActivity.this);
        rq.getCache().clear();

        StringRequest jsonreq = new StringRequest(Request.Method.POST,
                StringConstants.mainUrl+StringConstants.getGeDetailsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.has("geonames")) {

                        JSONArray geodetails = jobj.getJSONArray("geonames");

                        // Both lists are replaced together so that a position means the same row
                        // in each.
                        geoDetailsModelsList=new ArrayList<>();
                        malePlaceList = new ArrayList<>();
                        for (int i = 0; i < geodetails.length(); i++) {
                            geoDetailsModel = new GeoDetailsModel();

                            JSONObject geoDetailsObject = geodetails.getJSONObject(i);

                            // getString throws if a row lacks any of these keys, which ends the
                            // loop and jumps to the catch with only the rows parsed so far in the
                            // lists.
                            geoDetailsModel.setLocationName(geoDetailsObject.getString("place_name"));
                            geoDetailsModel.setLatitude(geoDetailsObject.getString("latitude"));
                            geoDetailsModel.setLongitude(geoDetailsObject.getString("longitude"));
                            geoDetailsModel.setTimeZoneId(geoDetailsObject.getString("timezone_id"));
                            geoDetailsModel.setCountryCode(geoDetailsObject.getString("country_code"));

                            malePlaceList.add(geoDetailsObject.getString("place_name"));
                            geoDetailsModelsList.add(geoDetailsModel);
                        }

                        malePlace.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,
                                R.layout.layout_pop_up_row, malePlaceList));
                        malePlace.setAnchorView(et_male_place);
                        malePlace.setModal(true);

                        // When a pick has already been made the rows still update but the popup
                        // stays closed.
                        if (!isMalePlaceSelected) {
                            malePlace.show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The lists were replaced part way; the popup's rows no longer match them.
                    malePlace.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The match is on the exact text returned by StringConstants.ErrorMessage, so a
                // change to that text stops the retry; each timeout sends the same text again,
                // with no count of attempts kept.
                if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                    getGeoDetails(place);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The typed text goes as place, with maxRows 6 as the row limit sent to the
                // endpoint.
                Map<String, String> params = new HashMap<>();
                params.put("place", place);
                params.put("maxRows", "6");

                return params;
            }
            // Credentials are formatted as user:key and Base64-encoded with NO_WRAP, which keeps
            // the header value on one line without the line break that Base64's default flags add.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String creds = String.format("%s:%s", USER_ID, API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                return params;
            }
        };
        rq.add(jsonreq);

    }

    /**
     * Posts both people's details and, when the reply's result equals success, opens the result
     * screen with the reply's auto_id as the AutoID extra and finishes this screen. A reply with
     * no result key, or with another result and an auto_id present, only closes the progress
     * dialog with no message. JSON or network failures close the dialog and show a toast.
     */
    public void submitMatchMaking() {

        final ProgressDialog pDialog = new ProgressDialog(MatchMakingTamilActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue rq = StringConstants.requestQueue(MatchMakingTamilActivity.this);
        rq.getCache().clear();
        StringRequest jsonreq = new StringRequest(Request.Method.POST,
                StringConstants.mainUrl1+StringConstants.matchMakingSubmitUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.has("result")) {

                        // The comparison below is exact, so any other spelling or case of success
                        // counts as not successful.
                        String submitResult = jobj.getString("result");
                        // "auto_id" is read before "result" is checked. If it is absent, a
                        // JSONException skips the navigation and is told as an error.
                        String autoId = jobj.getString("auto_id");

                        if (submitResult.equals("success")){
                            Intent intent = new Intent(getApplicationContext(), MatchMakingResultTamilActivity.class);
                            intent.putExtra("AutoID",autoId);
                            startActivity(intent);
                            // Finishing removes the form from the back stack, so going back from
                            // the result screen does not return to it.
                            finish();
                        }
                    }
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    Toast.makeText(MatchMakingTamilActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                }
            }},
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(MatchMakingTamilActivity.this, StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley calls this when it builds the request body, so it sends whatever the fields
            // hold at that moment, which the result button has just set.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("payment_id", paymentID);
                params.put("token_id", deviceId);
                params.put("groom_name", s_male_name);
                params.put("bride_name", s_female_name);
                // Dates go out as year-month-day with the numeric month and unpadded day, e.g.
                // Y-3-7.
                params.put("groom_dateofbirth",s_male_year+"-"+s_male_month+"-"+s_male_date);
                // Time is hour:minutes followed by the AM/PM text, using the converted 24-hour
                // hour, so 2 PM with minute 5 goes out as 14:5 PM and 12 AM with minute 30 as 0:30
                // AM.
                params.put("groom_timeofbirth", s_male_hour +":"+s_male_mins+" "+ s_male_meridian);
                params.put("groom_placeofbirth", s_male_place);
                params.put("bride_dateofbirth",s_female_year+"-"+s_female_month+"-"+s_female_date);
                params.put("bride_timeofbirth", s_female_hour +":"+s_female_mins+" "+ s_female_meridian);
                params.put("bride_placeofbirth", s_female_place);
                // Coordinates and time zone come from the last place pick for each person; the
                // time zone id and country code stored by popup picks are not among the fields
                // sent.
                params.put("groom_latitude", s_male_latitude);
                params.put("groom_longitude", s_male_longitude);
                params.put("groom_timezone", s_male_time_zone);
                params.put("bride_latitude", s_female_latitude);
                params.put("bride_longitude", s_female_longitude);
                params.put("bride_timezone", s_female_time_zone);
                // The stamp taken when the result button's checks passed, not when the server
                // receives the request.
                params.put("reg_date", currentDate);
                params.put("reg_time", currentTime);

                return params;
            }
            // Same Basic header as the geo-details requests, built from USER_ID and API_KEY.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String creds = String.format("%s:%s", USER_ID, API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                return params;
            }
        };
        rq.add(jsonreq);

    }

    /**
     * Bride counterpart of getGeoDetails: same endpoint, parameters, header and timeout retry, but
     * it fills geoDetailsModelsList1, femalePlaceList and the bride popup and checks
     * isFemalePlaceSelected.
     */
    public void getGeoDetails1(final String place) {

        RequestQueue rq = StringConstants.requestQueue(MatchMakingTamilActivity.this);
        rq.getCache().clear();

        StringRequest jsonreq = new StringRequest(Request.Method.POST,
                StringConstants.mainUrl+StringConstants.getGeDetailsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.has("geonames")) {

                        JSONArray geodetails = jobj.getJSONArray("geonames");

                        // Replaced as a pair for the same position-matching reason as the groom
                        // lists.
                        geoDetailsModelsList1=new ArrayList<>();
                        femalePlaceList = new ArrayList<>();
                        for (int i = 0; i < geodetails.length(); i++) {
                            geoDetailsModel = new GeoDetailsModel();

                            JSONObject geoDetailsObject = geodetails.getJSONObject(i);

                            geoDetailsModel.setLocationName(geoDetailsObject.getString("place_name"));
                            geoDetailsModel.setLatitude(geoDetailsObject.getString("latitude"));
                            geoDetailsModel.setLongitude(geoDetailsObject.getString("longitude"));
                            geoDetailsModel.setTimeZoneId(geoDetailsObject.getString("timezone_id"));
                            geoDetailsModel.setCountryCode(geoDetailsObject.getString("country_code"));

                            femalePlaceList.add(geoDetailsObject.getString("place_name"));
                            geoDetailsModelsList1.add(geoDetailsModel);
                        }

                        femalePlace.setAdapter(new ArrayAdapter<String>(MatchMakingTamilActivity.this,
                                R.layout.layout_pop_up_row, femalePlaceList));
                        femalePlace.setAnchorView(et_female_place);
                        femalePlace.setModal(true);

                        if (!isFemalePlaceSelected) {
                            femalePlace.show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The lists were replaced part way; the popup's rows no longer match them.
                    femalePlace.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Retries on the same exact timeout text as the groom lookup, resending the
                // bride's text each time.
                if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                    getGeoDetails1(place);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("place", place);
                params.put("maxRows", "6");

                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String creds = String.format("%s:%s", USER_ID, API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                return params;
            }
        };
        rq.add(jsonreq);

    }

    /**
     * The View parameter is unused; this performs the same action as the system back key.
     */
    public void onBackclicked(View v){
        onBackPressed();
    }

}
