/*
 * Collects a groom's and then a bride's name, birth date, birth time and birth place, and posts
 * them to the server to request a matching report. onCreate fills fixed picker lists, ties each
 * text field to a popup whose chosen row fills that field, and sets up the place sources: two
 * Places autocomplete fragments, a Places overlay started from the groom's place field, and a
 * server place lookup whose rows land in parallel name and detail lists. Any place pick stores the
 * name, latitude, longitude and an hour offset in fields that the submit later reads. The Next
 * click checks the groom's fields before showing the bride layout. The report click checks the
 * bride's fields, converts month labels and 12-hour times, stamps the current date and time and
 * calls submitMatchMaking, which opens the result screen on success. The Places widgets depend on
 * getapiKey's response, since that response is what initializes the Places SDK.
 */
package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchmakingActivity extends AppCompatActivity {

    /**
     * Only one of these two layouts is visible at a time: Next hides the groom layout and shows
     * the bride layout, and Previous swaps them back without touching any entered values.
     */
    LinearLayout layout_groom_details,layout_bride_details;
    /**
     * Set in onCreate from the device calendar; it is the newest year the year pickers offer.
     */
    int year;
    TextView tv_next,tv_get_matching_result,tv_clear,tv_previous,tv_view,tv_male_lat_lang_values,tv_female_lat_lang_values;
    EditText et_male_date,et_female_date,et_male_month,et_female_month;
    EditText et_male_year,et_female_year,et_male_hr,et_female_hr;
    EditText et_male_mins,et_female_mins,et_male_meridian,et_female_meridian,et_male_name,et_female_name,et_male_place,et_female_place;
    /**
     * Each picker list below backs one popup's adapter, and that popup's item click reads the same
     * list at the clicked row index, so a list must keep its adapter's order. The male and female
     * lists hold the same values but are separate objects.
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
     * Filled only by the server place lookups. malePlaceList lines up index by index with
     * geoDetailsModelsList, and femalePlaceList with geoDetailsModelsList1, so a popup row i reads
     * name and details from both lists at the same i.
     */
    List<String> malePlaceList = new ArrayList<>();
    List<String> femalePlaceList = new ArrayList<>();
    List<GeoDetailsModel> geoDetailsModelsList = new ArrayList<>();
    List<GeoDetailsModel> geoDetailsModelsList1 = new ArrayList<>();
    Calendar calendar;
    ListPopupWindow maleDate,femaleDate,maleMonth,femaleMonth,maleYear,femaleYear,maleHours,femaleHours,maleMins,femaleMins,maleMeridian,femaleMeridian,malePlace,femalePlace;
    /**
     * The s_ strings are snapshots of the fields, taken when Next or the report button is clicked
     * or a place is picked; submitMatchMaking's params read these strings, not the views.
     */
    String s_male_date,s_female_date,s_male_month,currentDate,currentTime;
    String s_female_month,s_male_year,s_female_year,s_male_hour,s_female_hour,s_female_mins,s_male_meridian,s_female_meridian;
    String s_male_mins,s_male_name,s_female_name;
    /**
     * Starting as empty strings lets the isEmpty place checks in the Next and report clicks run
     * before any place is picked; only a pick fills them, so typed text alone does not pass the
     * check.
     */
    String s_male_place="",s_female_place="";
    /**
     * Sent as the timezone param unless a place pick replaces it. A Places pick stores hours
     * derived from minutes, e.g. an offset of 330 minutes becomes "5.5".
     */
    String s_male_time_zone = "5.5",s_female_time_zone = "5.5";
    AutoCompleteTextView autoCompleteTextView;
    private Handler handler;
    /**
     * A message with this code, posted AUTO_COMPLETE_DELAY milliseconds after the latest change,
     * triggers the groom's place lookup from the autocomplete field; the code only has to be
     * distinct within this handler.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private PlacesAdapter autoSuggestAdapter;
    AutocompleteSupportFragment autocompleteFragment;
    AutocompleteSupportFragment autocompleteFragment1;
    /**
     * Tags the overlay started from the groom's place field so onActivityResult can tell its
     * result apart.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 1000;
    /**
     * A scratch reference, reassigned to a new model for every row the lookups parse; the lists
     * keep the objects, not this field.
     */
    GeoDetailsModel geoDetailsModel;
    /**
     * Joined as USER_ID:API_KEY and Base64 encoded into the Basic Authorization header of the
     * place lookups, the time zone requests and the submit.
     */
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";
    private Timer mTimer = new Timer();
    private final long DELAY = 1500;
    String deviceId = "";
    String userId;
    String s_male_latitude,s_male_longitude,s_male_country_code;
    String s_female_latitude,s_female_longitude,s_female_country_code;
    String paymentID ="";
    SharedPreferences preferences;
    String s_male_timezone_id,s_female_timezone_id;
    /**
     * True once a row of the matching server lookup popup has been picked; while true, later
     * lookup responses replace the popup's rows without opening it. Only the bride's flag is ever
     * reset, when her place field is clicked.
     */
    boolean isMalePlaceSelected = false;
    boolean isFemalePlaceSelected = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaking);
        // The secure ANDROID_ID is later sent as token_id, and the stored user id falls back to
        // "0" when none was saved.
        deviceId = Settings.Secure.getString(getContentResolver(),  Settings.Secure.ANDROID_ID);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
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

        autoCompleteTextView = findViewById(R.id.auto_complete_text_man);

        // With a threshold of 2 the dropdown starts filtering from the second typed character.
        autoSuggestAdapter = new PlacesAdapter(this, android.R.layout.simple_dropdown_item_1line);
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);

        // Each change removes any pending lookup message and posts a fresh one AUTO_COMPLETE_DELAY
        // milliseconds later, so getGeoDetails runs only after typing pauses for 300 ms; typing
        // five letters quickly sends one request, not five. The watcher reads the handler field
        // only when the text changes, after onCreate has assigned it below.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {@Override
        public void afterTextChanged(Editable editable) {}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }
        });
        // Built without a Looper argument, it posts to the thread running onCreate, the main
        // thread, so getGeoDetails and its popup work start there. Returning false lets the
        // handler's own handleMessage run as well, which does nothing for a plain Handler.
        handler = new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                if (msg.what == TRIGGER_AUTO_COMPLETE)
                {
                    // The text may have been cleared during the delay; an empty field sends no
                    // lookup.
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        getGeoDetails(autoCompleteTextView.getText().toString());
                    }
                }
                return false;
            }
        });

        // Opens the payment history screen on top of this one; this activity is not finished, so
        // back returns to the entered values.
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getApplicationContext(),MatchMakingPaymentHistoryActivity.class);
                startActivity(intent);
            }
        });
        // Starts the asynchronous key request; the fragment setup below runs at once without
        // waiting for the response.
        getapiKey();

        // The fragment's own search input, search icon and clear button are found by the Places
        // library view ids and restyled. The field list asks for id, name, coordinates and UTC
        // offset, which is all onPlaceSelected reads.
        autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        autocompleteFragment.setHint("Place of Birth");
        View view = autocompleteFragment.getView();
        EditText editText = view.findViewById(R.id.places_autocomplete_search_input);
        editText.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        ImageView imageView = view.findViewById(R.id.places_autocomplete_search_button);
        imageView.setImageResource(R.drawable.place);
        imageView.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        ImageView imageView1 = view.findViewById(R.id.places_autocomplete_clear_button);
        imageView1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.UTC_OFFSET));
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                autocompleteFragment.setText(place.getName());
                s_male_place = place.getName();
                LatLng latLng = place.getLatLng();
                // The minutes are divided as a float, so 330 gives 5.5 and -300 gives -5.0, and
                // String.valueOf yields "5.5" or "-5.0". This pick writes the same groom fields as
                // the overlay result and the lookup popup, so whichever pick happens last is what
                // gets submitted.
                s_male_time_zone = String.valueOf((Float.valueOf(place.getUtcOffsetMinutes()) / 60));
                s_male_latitude = String.valueOf(latLng.latitude);
                s_male_longitude = String.valueOf(latLng.longitude);
                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : "+s_male_latitude+"  Longitude : "+s_male_longitude+ "  Time Zone : "+s_male_time_zone);
            }
            @Override
            public void onError(Status status) {
                Log.i("TAG", "An error occurred: " + status);
            }
        });
        // The bride's fragment gets the same setup, and its pick writes the s_female_ fields and
        // the bride's label instead.
        autocompleteFragment1 = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment1);
        autocompleteFragment1.setHint("Place of Birth");
        View view1 = autocompleteFragment1.getView();
        EditText editText1 = view1.findViewById(R.id.places_autocomplete_search_input);
        editText1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        ImageView imageView2 = view1.findViewById(R.id.places_autocomplete_search_button);
        imageView2.setImageResource(R.drawable.place);
        imageView2.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        ImageView imageView3 = view1.findViewById(R.id.places_autocomplete_clear_button);
        imageView3.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        autocompleteFragment1.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.UTC_OFFSET));
        autocompleteFragment1.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());

                autocompleteFragment1.setText(place.getName());
                s_female_place = place.getName();
                LatLng latLng = place.getLatLng();
                s_female_time_zone = String.valueOf((Float.valueOf(place.getUtcOffsetMinutes()) / 60));
                s_female_latitude = String.valueOf(latLng.latitude);
                s_female_longitude = String.valueOf(latLng.longitude);
                tv_female_lat_lang_values.setVisibility(View.VISIBLE);
                tv_female_lat_lang_values.setText("Latitude : "+s_female_latitude+"  Longitude : "+s_female_longitude+ "  Time Zone : "+s_female_time_zone);
            }
            @Override
            public void onError(Status status) {
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        // One modal popup per picker, and one each for the two place lookups; the pickers get
        // their adapter and anchor below, while the place popups get theirs each time a lookup
        // response arrives.
        maleDate = new ListPopupWindow(this);
        femaleDate = new ListPopupWindow(this);
        maleMonth = new ListPopupWindow(this);
        femaleMonth = new ListPopupWindow(this);
        maleYear = new ListPopupWindow(this);
        femaleYear = new ListPopupWindow(this);
        maleHours = new ListPopupWindow(this);
        femaleHours = new ListPopupWindow(this);
        maleMins = new ListPopupWindow(this);
        femaleMins = new ListPopupWindow(this);
        maleMeridian = new ListPopupWindow(this);
        femaleMeridian = new ListPopupWindow(this);
        malePlace =  new ListPopupWindow(this);
        femalePlace = new ListPopupWindow(this);

        // Days 1 to 31 go into both date lists as strings, in the same order the popup shows them.
        for(int i = 0;i<31;i++)
        {
            maleDateList.add(String.valueOf(i+1));
            femaleDateList.add(String.valueOf(i+1));
        }

        // These exact three-letter labels are what the report click maps to month numbers, so
        // changing a label here means changing that mapping too.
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

        // Hours run from 1 to 12 because the AM/PM picker supplies the half of the day; the report
        // click turns the pair into a 0 to 23 hour.
        for(int i = 0;i<12;i++)
        {
            maleHoursList.add(String.valueOf(i+1));
            femaleHoursList.add(String.valueOf(i+1));
        }

        // Minutes run from 0 to 59 without zero padding, so the fifth minute is stored and sent as
        // "5".
        for(int i = 0;i<60;i++)
        {
            maleMinsList.add(String.valueOf(i));
            femaleMinsList.add(String.valueOf(i));
        }

        maleMeridianList.add("AM");
        maleMeridianList.add("PM");
        femaleMeridianList.add("AM");
        femaleMeridianList.add("PM");


        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);

        // Years are listed newest first, from the current year down to 1950 inclusive, so a
        // current year N gives N - 1949 rows.
        for(int i=year;i>=1950;i--)
        {
            maleYearList.add(String.valueOf(i));
            femaleYearList.add(String.valueOf(i));
        }
        // Each adapter wraps the very list its item click reads, and a modal popup takes touches
        // until it is dismissed.
        ArrayAdapter<String> maleDateAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,maleDateList);
        maleDate.setAdapter(maleDateAdapter);
        maleDate.setAnchorView(et_male_date);
        maleDate.setModal(true);

        ArrayAdapter<String> femaleDateAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,femaleDateList);
        femaleDate.setAdapter(femaleDateAdapter);
        femaleDate.setAnchorView(et_female_date);
        femaleDate.setModal(true);

        ArrayAdapter<String> maleMonthAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,maleMonthList);
        maleMonth.setAdapter(maleMonthAdapter);
        maleMonth.setAnchorView(et_male_month);
        maleMonth.setModal(true);

        ArrayAdapter<String> femaleMonthAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,femaleMonthList);
        femaleMonth.setAdapter(femaleMonthAdapter);
        femaleMonth.setAnchorView(et_female_month);
        femaleMonth.setModal(true);

        ArrayAdapter<String> maleYearAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,maleYearList);
        maleYear.setAdapter(maleYearAdapter);
        maleYear.setAnchorView(et_male_year);
        maleYear.setModal(true);

        ArrayAdapter<String> femaleYearAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,femaleYearList);
        femaleYear.setAdapter(femaleYearAdapter);
        femaleYear.setAnchorView(et_female_year);
        femaleYear.setModal(true);

        ArrayAdapter<String> maleHoursAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,maleHoursList);
        maleHours.setAdapter(maleHoursAdapter);
        maleHours.setAnchorView(et_male_hr);
        maleHours.setModal(true);

        ArrayAdapter<String> femaleHoursAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,femaleHoursList);
        femaleHours.setAdapter(femaleHoursAdapter);
        femaleHours.setAnchorView(et_female_hr);
        femaleHours.setModal(true);

        ArrayAdapter<String> maleMinsAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,maleMinsList);
        maleMins.setAdapter(maleMinsAdapter);
        maleMins.setAnchorView(et_male_mins);
        maleMins.setModal(true);

        ArrayAdapter<String> femaleMinsAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,femaleMinsList);
        femaleMins.setAdapter(femaleMinsAdapter);
        femaleMins.setAnchorView(et_female_mins);
        femaleMins.setModal(true);

        ArrayAdapter<String> maleMeridianAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,maleMeridianList);
        maleMeridian.setAdapter(maleMeridianAdapter);
        maleMeridian.setAnchorView(et_male_meridian);
        maleMeridian.setModal(true);

        ArrayAdapter<String> femaleMeridianAdapter = new ArrayAdapter<>(this, R.layout.layout_pop_up_row,femaleMeridianList);
        femaleMeridian.setAdapter(femaleMeridianAdapter);
        femaleMeridian.setAnchorView(et_female_meridian);
        femaleMeridian.setModal(true);

        // Clicking a field opens its popup, and picking row i writes list.get(i) into the field
        // and closes the popup. The same pairing repeats for every date, month, year, hour, minute
        // and AM/PM picker below.
        et_male_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                maleDate.show();
            }
        });
        maleDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_male_date.setText(maleDateList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_female_date.setText(femaleDateList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_male_month.setText(maleMonthList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_female_month.setText(femaleMonthList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_male_year.setText(maleYearList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_female_year.setText(femaleYearList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_male_hr.setText(maleHoursList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_female_hr.setText(femaleHoursList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_male_mins.setText(maleMinsList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_female_mins.setText(femaleMinsList.get(i));
                femaleMins.dismiss();
            }
        });

        et_male_meridian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleMeridian.show();
            }
        });
        maleMeridian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_male_meridian.setText(maleMeridianList.get(i));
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_female_meridian.setText(femaleMeridianList.get(i));
                femaleMeridian.dismiss();
            }
        });

        et_male_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The overlay requests id, name, coordinates and the UTC offset. Its result goes
                // to onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.UTC_OFFSET);
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(MatchmakingActivity.this);
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
            }
        });

        // Reopening the bride's place field clears her picked flag, so the next lookup response
        // opens the suggestion popup again.
        et_female_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_female_place.setCursorVisible(true);
                isFemalePlaceSelected = false;
            }
        });

        // Unlike the groom's autocomplete field, this watcher has no delay: every change leaving
        // more than three characters sends a new lookup.
        et_female_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than three means four or more characters, so "Pari" sends a lookup and
                // "Par" does not. With several requests in flight, the popup shows whichever
                // response is handled last.
                if(editable.length()>3) {
                    getGeoDetails1(String.valueOf(editable));
                }
            }
        });
        paymentID = preferences.getString(StringConstants.prefPaymentID,"");
        // Row i comes from the adapter built over malePlaceList in getGeoDetails, which filled
        // geoDetailsModelsList in the same loop, so both lists are read at i.
        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The groom's place field has no text watcher, so setting its text here starts no
                // new lookup.
                et_male_place.setText(malePlaceList.get(i));
                s_male_place = malePlaceList.get(i);
                s_male_latitude = geoDetailsModelsList.get(i).getLatitude();
                s_male_longitude = geoDetailsModelsList.get(i).getLongitude();
                s_male_country_code = geoDetailsModelsList.get(i).getCountryCode();
                // The chosen row's zone gives the offset in hours that the label shows and the
                // submit sends.
                s_male_timezone_id = geoDetailsModelsList.get(i).getTimeZoneId();
                s_male_time_zone = StringConstants.timeZoneHours(s_male_timezone_id);
                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : "+s_male_latitude+"  Longitude : "+s_male_longitude+ "  Time Zone : "+s_male_time_zone);
                // Once set, later groom lookup responses still replace the lists and adapter but
                // no longer open the popup.
                isMalePlaceSelected = true;
                malePlace.dismiss();
                et_male_place.setCursorVisible(false);
            }
        });

        // Reads malePlaceList and geoDetailsModelsList at the row index of the autocomplete
        // adapter. s_male_time_zone is not set here, so the label shows whatever offset it already
        // holds.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                autoCompleteTextView.setText(autoSuggestAdapter.getObject(i));
                s_male_place = malePlaceList.get(i);
                s_male_latitude = geoDetailsModelsList.get(i).getLatitude();
                s_male_longitude = geoDetailsModelsList.get(i).getLongitude();
                s_male_country_code = geoDetailsModelsList.get(i).getCountryCode();
                s_male_timezone_id = geoDetailsModelsList.get(i).getTimeZoneId();
                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : "+s_male_latitude+"  Longitude : "+s_male_longitude+ "  Time Zone : "+s_male_time_zone);
            }
        });

        // Setting the field's text below fires the bride's watcher and starts another lookup. That
        // response is handled after isFemalePlaceSelected is set further down, so it replaces the
        // rows without reopening the popup.
        femalePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_female_place.setText(femalePlaceList.get(i));
                s_female_place = femalePlaceList.get(i);
                s_female_latitude = geoDetailsModelsList1.get(i).getLatitude();
                s_female_longitude = geoDetailsModelsList1.get(i).getLongitude();
                s_female_country_code = geoDetailsModelsList1.get(i).getCountryCode();
                s_female_timezone_id = geoDetailsModelsList1.get(i).getTimeZoneId();
                s_female_time_zone = StringConstants.timeZoneHours(s_female_timezone_id);
                tv_female_lat_lang_values.setVisibility(View.VISIBLE);
                tv_female_lat_lang_values.setText("Latitude : "+s_female_latitude+"  Longitude : "+s_female_longitude+ "  Time Zone : "+s_female_time_zone);
                isFemalePlaceSelected = true;
                femalePlace.dismiss();
                et_female_place.setCursorVisible(false);
            }
        });


        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed first, so a field holding only spaces counts as empty.
                s_male_name = et_male_name.getText().toString().trim();
                s_male_date = et_male_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_male_year = et_male_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();
                // Checks the groom's fields in order and stops at the first empty one with its own
                // message. Only when all pass does the bride layout replace the groom layout. The
                // AM/PM field counts with the hour. The place check is on s_male_place, which only a
                // place selection fills, not typing.
                if(!s_male_name.isEmpty()) {
                    if(!s_male_date.isEmpty()) {
                        if (!s_male_month.isEmpty()) {
                            if (!s_male_year.isEmpty()) {
                                // The AM/PM value is read straight from its field here; it is only
                                // copied into s_male_meridian by the report click.
                                if (!s_male_hour.isEmpty() && !et_male_meridian.getText().toString().trim().isEmpty()) {
                                    if (!s_male_mins.isEmpty()) {
                                        if (!s_male_place.isEmpty()) {
                                            layout_bride_details.setVisibility(View.VISIBLE);
                                            layout_groom_details.setVisibility(View.GONE);
                                        } else {
                                            showAlertDialog("Please select birth place");
                                        }
                                    }else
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


        // Only visibility changes; values entered in either layout stay in their fields.
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_bride_details.setVisibility(View.GONE);
                layout_groom_details.setVisibility(View.VISIBLE);
            }
        });
        // Starting a fresh copy of this activity and finishing the current one drops every entered
        // value, picked place and offset at once.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),MatchmakingActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // All fields, the groom's included, are read again here, because the groom's values may
        // have changed since Next stored them.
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
                // Only the bride's fields are checked in this chain; the groom's were checked by
                // the Next click that revealed this layout and are not checked again.
                if(!s_female_name.isEmpty()) {
                    if(!s_female_date.isEmpty()) {
                        if (!s_female_month.isEmpty()) {
                            if (!s_female_year.isEmpty()) {
                                if (!s_female_hour.isEmpty() && !et_female_meridian.getText().toString().trim().isEmpty()) {
                                    if (!s_female_mins.isEmpty()) {
                                        if (!s_female_place.isEmpty()) {
                                            // Maps the three-letter label from the month popup to
                                            // 1–12 with no leading zero. Any other text passes
                                            // through unchanged. This must run before
                                            // submitMatchMaking, whose params read these fields
                                            // directly.
                                            if(s_male_month.equals("JAN"))
                                                s_male_month = "1";
                                            if(s_male_month.equals("FEB"))
                                                s_male_month = "2";
                                            if(s_male_month.equals("MAR"))
                                                s_male_month = "3";
                                            if(s_male_month.equals("APR"))
                                                s_male_month = "4";
                                            if(s_male_month.equals("MAY"))
                                                s_male_month = "5";
                                            if(s_male_month.equals("JUN"))
                                                s_male_month = "6";
                                            if(s_male_month.equals("JUL"))
                                                s_male_month = "7";
                                            if(s_male_month.equals("AUG"))
                                                s_male_month = "8";
                                            if(s_male_month.equals("SEP"))
                                                s_male_month = "9";
                                            if(s_male_month.equals("OCT"))
                                                s_male_month = "10";
                                            if(s_male_month.equals("NOV"))
                                                s_male_month = "11";
                                            if(s_male_month.equals("DEC"))
                                                s_male_month = "12";

                                            if(s_female_month.equals("JAN"))
                                                s_female_month = "1";
                                            if(s_female_month.equals("FEB"))
                                                s_female_month = "2";
                                            if(s_female_month.equals("MAR"))
                                                s_female_month = "3";
                                            if(s_female_month.equals("APR"))
                                                s_female_month = "4";
                                            if(s_female_month.equals("MAY"))
                                                s_female_month = "5";
                                            if(s_female_month.equals("JUN"))
                                                s_female_month = "6";
                                            if(s_female_month.equals("JUL"))
                                                s_female_month = "7";
                                            if(s_female_month.equals("AUG"))
                                                s_female_month = "8";
                                            if(s_female_month.equals("SEP"))
                                                s_female_month = "9";
                                            if(s_female_month.equals("OCT"))
                                                s_female_month = "10";
                                            if(s_female_month.equals("NOV"))
                                                s_female_month = "11";
                                            if(s_female_month.equals("DEC"))
                                                s_female_month = "12";

                                            // The hour pickers offer 1–12 and the label picker
                                            // offers AM/PM, stored in s_male_meridian. This turns the
                                            // pair into a 0–23 hour. PM adds 12 only below 12, so
                                            // 3 PM becomes 15 and 12 PM stays 12. AM turns 12 into
                                            // 0 and leaves 1–11 as they are. With no label picked,
                                            // neither branch runs and the hour is sent as picked.
                                            if (s_male_meridian.equals("PM")){
                                                int mHour = Integer.parseInt(s_male_hour);
                                                if (mHour < 12) {
                                                    mHour = mHour + 12;
                                                }
                                                s_male_hour = String.valueOf(mHour);
                                            }
                                            else if (s_male_meridian.equals("AM"))
                                                if(Integer.parseInt(s_male_hour)==12)
                                                s_male_hour = "0";

                                            // Same 12-to-24-hour conversion for the bride, driven
                                            // by s_female_meridian.
                                            if (s_female_meridian.equals("PM")){
                                                int fHour = Integer.parseInt(s_female_hour);
                                                if (fHour < 12) {
                                                    fHour = fHour + 12;
                                                }
                                                s_female_hour = String.valueOf(fHour);
                                            }
                                            else if (s_female_meridian.equals("AM"))
                                                if(Integer.parseInt(s_female_hour)==12)
                                                s_female_hour = "0";

                                            // Formatted in the device's default time zone just
                                            // before submitting, so reg_date and reg_time record
                                            // the moment of this click; a click at half past two
                                            // in the afternoon gives reg_time "14:30:00".
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                            Date date = new Date();
                                            currentDate = formatter.format(date);


                                            DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                            Calendar cal = Calendar.getInstance();
                                            currentTime = sdf.format(cal.getTime());
                                            // Runs only after every bride check has passed and the
                                            // month, hour, date and time fields have been
                                            // converted or set, since its params read them at
                                            // request time.
                                            submitMatchMaking();
                                        } else {
                                            showAlertDialog("Please select birth place");
                                        }
                                    }else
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
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen place becomes the groom's birth place, as a pick from the widget does; an
        // error status is only logged.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The returned place carries the fields the overlay asked for, and the offset
                // arithmetic matches the fragment listener, so 330 minutes again gives "5.5".
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("Location", "Place: " + place.getName() + ", " +", " + place.getLatLng());
                et_male_place.setText(place.getName());
                s_male_place = place.getName();
                s_male_time_zone = String.valueOf((Float.valueOf(place.getUtcOffsetMinutes()) / 60));
                s_male_latitude = String.valueOf(place.getLatLng().latitude);
                s_male_longitude = String.valueOf(place.getLatLng().longitude);
                tv_male_lat_lang_values.setVisibility(View.VISIBLE);
                tv_male_lat_lang_values.setText("Latitude : "+s_male_latitude+"  Longitude : "+s_male_longitude+ "  Time Zone : "+s_male_time_zone);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("Location", status.getStatusMessage());
            }
        }
    }
    /**
     * Fetches the Places key from the server and initializes the Places SDK with it, with results
     * in US English. The progress dialog closes once a response arrives; a failed request or an
     * unreadable response is told.
     */
    public void getapiKey() {
        // Shown before the request is queued and dismissed on every outcome: a response, a JSON
        // failure or a network error.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Getting details..");
        pDialog.setTitle("");
        pDialog.show();

        // Instantiate the RequestQueue.
        RequestQueue queue = StringConstants.requestQueue(getApplicationContext());
        // Clears the queue's response cache before the request is added.
        queue.getCache().clear();

        // A POST to mainUrl1 plus getAPIKEYUrl; getParams below supplies an empty map, so the
        // request carries no form fields.
        StringRequest sr = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.getAPIKEYUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject jb = new JSONObject(response);
                            // A response without "result" initializes nothing and shows no
                            // message; the dialog still closes.
                            if (jb.has("result")) {
                                String result = jb.getString("result");
                                // The key from the response starts the Places SDK with results in
                                // US English; until this runs, the Places widgets cannot search.
                                Places.initialize(getApplicationContext(), result, Locale.US);
                            }
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            // Wrapping the JSONException in a ParseError sends it through the same
                            // StringConstants.ErrorMessage path used for network errors.
                            Toast.makeText(MatchmakingActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(MatchmakingActivity.this, StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        };
        queue.add(sr);
    }

    /**
     * Shows a message with a single "ok" button that cancels the dialog; the validation chains
     * call it with one message per failed check.
     */
    public void showAlertDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Looks up places matching the groom's typed text and fills malePlaceList and
     * geoDetailsModelsList from the response, then rebuilds and, while no row has been picked,
     * shows the groom's place popup.
     */
    public void getGeoDetails(final String place)
    {
        // Instantiate the RequestQueue.
        RequestQueue queue = StringConstants.requestQueue(this);
        queue.getCache().clear();

        StringRequest sr = new StringRequest(Request.Method.POST,StringConstants.mainUrl + StringConstants.getGeDetailsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("Response", response);

                        try
                        {
                            JSONObject jb = new JSONObject(response);
                            // A response without "geonames" leaves the lists, adapter and popup as
                            // they were.
                            if (jb.has("geonames"))
                            {
                                JSONArray jsonArray = jb.getJSONArray("geonames");
                                // New lists replace the old ones rather than clearing them, and
                                // the popup gets a new adapter over the new name list below.
                                geoDetailsModelsList = new ArrayList<>();
                                malePlaceList = new ArrayList<>();
                                for(int i = 0;i<jsonArray.length();i++)
                                {
                                    // Each row must hold place_name, latitude, longitude,
                                    // timezone_id and country_code; getString throws for a missing
                                    // key, which lands in the catch below.
                                    geoDetailsModel = new GeoDetailsModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    geoDetailsModel.setLocationName(jsonObject.getString("place_name"));
                                    geoDetailsModel.setLatitude(jsonObject.getString("latitude"));
                                    geoDetailsModel.setLongitude(jsonObject.getString("longitude"));
                                    geoDetailsModel.setTimeZoneId(jsonObject.getString("timezone_id"));
                                    geoDetailsModel.setCountryCode(jsonObject.getString("country_code"));
                                    malePlaceList.add(jsonObject.getString("place_name"));
                                    geoDetailsModelsList.add(geoDetailsModel);
                                }
                                // Setting the anchor and modal mode again on every response is
                                // harmless, since the same anchor and mode are set each time.
                                ArrayAdapter<String> malePlaceAdapter = new ArrayAdapter<>(MatchmakingActivity.this, R.layout.layout_pop_up_row,malePlaceList);
                                malePlace.setAdapter(malePlaceAdapter);
                                malePlace.setAnchorView(et_male_place);
                                malePlace.setModal(true);
                                // Shows the rows only while the groom has not picked a lookup row.
                                if(!isMalePlaceSelected)
                                    malePlace.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The lists were replaced part way; the popup's rows no longer match them.
                            malePlace.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Retries with the same text only when StringConstants.ErrorMessage maps
                        // the error to the timeout message; any other error is dropped with no
                        // message, and the popup keeps its previous rows.
                        if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                            getGeoDetails(place);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                // At most six rows are asked for, so the popup never lists more than six places.
                headers.put("place",place);
                headers.put("maxRows","6");
                return headers;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // String.format joins the two values with a colon, and NO_WRAP keeps the Base64
                // output on one line, as a header value needs.
                String creds = String.format("%s:%s",USER_ID,API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        queue.add(sr);
    }
    /**
     * Sends a GET to the given string, used as the whole URL, and only logs the response text;
     * nothing on screen or in the fields changes.
     */
    public void getTimeZoneFromLatLng(final String timeZoneID) {
        // Instantiate the RequestQueue.
        RequestQueue queue = StringConstants.requestQueue(this);
        queue.getCache().clear();

        StringRequest sr = new StringRequest(Request.Method.GET,timeZoneID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Retries the same URL only on the timeout message; other errors are
                        // ignored.
                        if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                            getTimeZoneFromLatLng(timeZoneID);
                    }
                }) ;
        queue.add(sr);
    }

    /**
     * Posts both people's details to mainUrl1 plus matchMakingSubmitUrl. A "success" result opens
     * MatchmakingResultActivity with the returned auto_id and finishes this screen; any other
     * result only closes the progress dialog.
     */
    public void submitMatchMaking()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        // Instantiate the RequestQueue.
        RequestQueue queue = StringConstants.requestQueue(this);
        // Clears the queue's response cache before the submit is added.
        queue.getCache().clear();

        StringRequest sr = new StringRequest(Request.Method.POST,StringConstants.mainUrl1 + StringConstants.matchMakingSubmitUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("Response", response);

                        try
                        {
                            JSONObject jb = new JSONObject(response);
                            if (jb.has("result"))
                            {
                                String result = jb.getString("result");
                                // auto_id is read whenever "result" exists, even when it is not
                                // "success". If the key is missing, the JSONException is told as
                                // an error.
                                String autoID = jb.getString("auto_id");
                                // For any result other than "success", the dialog closes below and
                                // no message is shown, so the form stays as it was.
                                if(result.equals("success"))
                                {
                                    Intent intent = new Intent(getApplicationContext(),MatchmakingResultActivity.class);
                                    intent.putExtra("AutoID",autoID);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            // Runs after startActivity and finish as well, so the dialog is closed
                            // on every path that does not throw.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A malformed response, or one with "result" but no "auto_id", ends up
                            // here and is shown as a parse error.
                            e.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(MatchmakingActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are not retried here, unlike the lookups; the message
                        // comes from StringConstants.ErrorMessage.
                        pDialog.dismiss();
                        Toast.makeText(MatchmakingActivity.this, StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                // Volley form-encodes this map as the POST body; every value comes from the fields
                // at the moment the request is sent.
                headers.put("user_id",userId);
                headers.put("payment_id",paymentID);
                headers.put("token_id", deviceId);
                headers.put("groom_name",s_male_name);
                headers.put("bride_name",s_female_name);
                // Year, converted month and day joined with hyphens and no zero padding: a year Y,
                // "MAR" and day 7 give "Y-3-7".
                headers.put("groom_dateofbirth",s_male_year+"-"+s_male_month+"-"+s_male_date);
                // The hour has already been converted to 24-hour form, yet the AM/PM label is
                // still appended: 3 PM with minute 5 is sent as "15:5 PM".
                headers.put("groom_timeofbirth",s_male_hour+":"+s_male_mins+" "+s_male_meridian);
                headers.put("groom_placeofbirth",s_male_place);
                headers.put("bride_dateofbirth",s_female_year+"-"+s_female_month+"-"+s_female_date);
                headers.put("bride_timeofbirth",s_female_hour+":"+s_female_mins+" "+s_female_meridian);
                headers.put("bride_placeofbirth",s_female_place);
                // The coordinates are strings, either the lookup row's values or String.valueOf of
                // a Places pick's doubles.
                headers.put("groom_latitude", s_male_latitude);
                headers.put("groom_longitude", s_male_longitude);
                // The default "5.5", a Places offset in hours, or the value
                // StringConstants.timeZoneHours gave for a lookup pick, whichever was set last.
                headers.put("groom_timezone", s_male_time_zone);
                headers.put("bride_latitude", s_female_latitude);
                headers.put("bride_longitude", s_female_longitude);
                headers.put("bride_timezone", s_female_time_zone);
                // Both come from the report click, which formats them just before calling this
                // method.
                headers.put("reg_date", currentDate);
                headers.put("reg_time", currentTime);

                return headers;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String creds = String.format("%s:%s",USER_ID,API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        queue.add(sr);

    }

    /**
     * Does for the bride what getGeoDetails does for the groom: the response fills femalePlaceList
     * and geoDetailsModelsList1 at the same indexes and rebuilds the bride's popup.
     */
    public void getGeoDetails1(final String place)
    {
        // Instantiate the RequestQueue.
        RequestQueue queue = StringConstants.requestQueue(this);
        queue.getCache().clear();

        StringRequest sr = new StringRequest(Request.Method.POST,StringConstants.mainUrl + StringConstants.getGeDetailsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("Response", response);

                        try
                        {
                            JSONObject jb = new JSONObject(response);
                            if (jb.has("geonames"))
                            {
                                JSONArray jsonArray = jb.getJSONArray("geonames");
                                // New lists replace the old ones, and the adapter below is rebuilt
                                // over the new name list, so popup rows and detail rows keep
                                // matching indexes.
                                geoDetailsModelsList1 = new ArrayList<>();
                                femalePlaceList = new ArrayList<>();
                                for(int i = 0;i<jsonArray.length();i++)
                                {
                                    geoDetailsModel = new GeoDetailsModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    geoDetailsModel.setLocationName(jsonObject.getString("place_name"));
                                    geoDetailsModel.setLatitude(jsonObject.getString("latitude"));
                                    geoDetailsModel.setLongitude(jsonObject.getString("longitude"));
                                    geoDetailsModel.setTimeZoneId(jsonObject.getString("timezone_id"));
                                    geoDetailsModel.setCountryCode(jsonObject.getString("country_code"));
                                    femalePlaceList.add(jsonObject.getString("place_name"));
                                    geoDetailsModelsList1.add(geoDetailsModel);
                                }
                                ArrayAdapter<String> femalePlaceAdapter = new ArrayAdapter<>(MatchmakingActivity.this, R.layout.layout_pop_up_row,femalePlaceList);
                                femalePlace.setAdapter(femalePlaceAdapter);
                                femalePlace.setAnchorView(et_female_place);
                                femalePlace.setModal(true);
                                // Opens only while the bride has not picked a row; clicking her
                                // place field resets that flag.
                                if(!isFemalePlaceSelected)
                                    femalePlace.show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The lists were replaced part way; the popup's rows no longer match them.
                            femalePlace.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Retries with the same text only on the timeout message; other errors are
                        // dropped without a message.
                        if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                            getGeoDetails1(place);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                headers.put("place",place);
                headers.put("maxRows","6");
                return headers;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same Basic header as the other requests: USER_ID:API_KEY encoded without line
                // wrapping.
                Map<String, String> headers = new HashMap<>();
                String creds = String.format("%s:%s",USER_ID,API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        queue.add(sr);
    }

    /**
     * Posts to mainUrl plus getTimeZoneUrl and, when the response has "timezone", stores that
     * value in s_male_time_zone and shows it in a short toast.
     */
    public void getTimeZone(final String timeZoneID)
    {
        // Instantiate the RequestQueue.
        RequestQueue queue = StringConstants.requestQueue(this);
        queue.getCache().clear();

        StringRequest sr = new StringRequest(Request.Method.POST,StringConstants.mainUrl + StringConstants.getTimeZoneUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("Response", response);

                        try
                        {
                            JSONObject jb = new JSONObject(response);
                            if (jb.has("timezone"))
                            {
                                // This overwrites the groom's offset used by the label logic and
                                // the submit, whatever a place pick stored before.
                                s_male_time_zone = jb.getString("timezone");
                                Toast.makeText(getApplicationContext(),s_male_time_zone,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Retries with the same argument only on the timeout message.
                        if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                            getTimeZone(timeZoneID);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                // The argument goes out under the "place" key with a six-row limit.
                headers.put("place",timeZoneID);
                headers.put("maxRows","6");
                return headers;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String creds = String.format("%s:%s",USER_ID,API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        queue.add(sr);
    }

    /**
     * Same request as getTimeZone, but the response value goes into s_female_time_zone and the
     * params differ.
     */
    public void getTimeZone1(final String timeZoneID)
    {
        // Instantiate the RequestQueue.
        RequestQueue queue = StringConstants.requestQueue(this);
        queue.getCache().clear();

        StringRequest sr = new StringRequest(Request.Method.POST,StringConstants.mainUrl + StringConstants.getTimeZoneUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("Response", response);

                        try
                        {
                            JSONObject jb = new JSONObject(response);
                            if (jb.has("timezone"))
                            {
                                // Overwrites the bride's offset that the submit sends as
                                // bride_timezone.
                                s_female_time_zone = jb.getString("timezone");
                                Toast.makeText(getApplicationContext(),s_female_time_zone,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                            getTimeZone1(timeZoneID);


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                // The argument goes out as country_code, together with isDst set to "true".
                headers.put("country_code",timeZoneID);
                headers.put("isDst","true");
                return headers;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String creds = String.format("%s:%s",USER_ID,API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        queue.add(sr);
    }

    /**
     * Routes a view click to onBackPressed, so it behaves as the system back press.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer discards any tasks scheduled on it and ends its thread once this
        // activity is destroyed.
        mTimer.cancel();
    }
}
