/*
 * Collects a name, date, time and place of birth and passes them as Intent extras to
 * NuemerologyPlanListingActivity when the submit text is tapped. The date comes from a
 * DatePickerDialog on et_dob or from six dropdown popups, and the time shown in et_tob comes from
 * a TimePickerDialog. The place comes from either the Places autocomplete fragment or typed text
 * in et_pob, which triggers a POST lookup whose results fill a suggestion popup. Both place paths
 * write the same s_place, s_latitude and s_longitude fields, so the later selection is what gets
 * sent. onCreate wires every view and listener, and nothing is sent until submit is tapped.
 */
package com.ralneza.dail4astro;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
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
 * Keeps all form state in fields shared by the anonymous listeners built in onCreate and by
 * getGeoDetails.
 */
public class NuemerologyActivity extends AppCompatActivity {

    EditText et_name;
    EditText et_dob;
    EditText et_tob;

    EditText et_pob;
    TextView tv_submit;
    /**
     * Date of birth sent as "DOB": the picker writes a zero-padded day-month-year such as
     * "05-03-1990", and submit may overwrite it from the dropdowns.
     */
    String s_date = "";
    /**
     * Unpadded day, 1-based month and year from the last picker choice, e.g. "5", "3", "1990".
     */
    String s_date_of_birth = "";
    String s_month_of_birth = "";
    String s_year_of_birth = "";
    String s_name = "";
    String s_place = "";
    /**
     * Latitude and longitude as strings, taken from either place source; both stay empty until a
     * place is chosen.
     */
    String s_latitude = "";
    String s_longitude = "";
    /**
     * Holds the model built in the latest iteration of the geo-lookup parse loop.
     */
    GeoDetailsModel geoDetailsModel;

    /**
     * Joined as USER_ID:API_KEY and Base64-encoded into the Basic Authorization header in
     * getHeaders.
     */
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";

    /**
     * Suggestion popup for geo-lookup results, anchored under et_pob once results arrive.
     */
    ListPopupWindow malePlace;

    /**
     * Parallel to malePlaceList: entry i here holds the coordinates for the name at index i there,
     * because both are filled in the same loop.
     */
    List<GeoDetailsModel> geoDetailsModelsList = new ArrayList<>();

    List<String> malePlaceList = new ArrayList<>();

    /**
     * Becomes true once a suggestion is picked, so the lookup fired by that pick's own setText
     * does not reopen the popup; clicking et_pob resets it.
     */
    boolean isMalePlaceSelected = false;

    Calendar calendar;

    /**
     * Seeded with today's date and then with each picked date, so the date picker reopens where
     * the user left it; month is 0-based as in Calendar.MONTH.
     */
    int year,month,dayOfMonth;

    DatePickerDialog datePickerDialog;

    EditText et_male_date,et_male_month,et_male_year,et_male_hr,et_male_mins,et_male_meridian;

    /**
     * One popup per dropdown field; each is anchored to its field, and a pick copies the chosen
     * row's text into that field.
     */
    ListPopupWindow maleDate,maleMonth,maleYear,maleHours,maleMins,maleMeridian;

    List<String> maleDateList = new ArrayList<>();
    List<String> maleMonthList = new ArrayList<>();
    List<String> maleYearList = new ArrayList<>();
    List<String> maleHoursList = new ArrayList<>();
    List<String> maleMinsList = new ArrayList<>();
    List<String> maleMeridianList = new ArrayList<>();

    AutocompleteSupportFragment autocompleteFragment;
    /**
     * 24-hour hour and minute; they start at the current time and then hold the last picked time,
     * and they seed the next time dialog.
     */
    private int hr;
    private int min;
    /**
     * Snapshots of the dropdown fields, read only when submit is tapped.
     */
    String s_male_date;

    String s_male_month;

    String s_male_year;


    String s_male_hour;

    String s_male_mins;

    String s_male_meridian;
    /**
     * Stores the picked time so the next dialog opens at it, then writes the 12-hour text into
     * et_tob.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    hr = hour;
                    min = minute;
                    updateTime(hr,min);
                }
            };

    /**
     * Builds the views, the popups and their lists, and every listener; the only network calls
     * start from et_pob text changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuemerology);
        et_name = findViewById(R.id.edittext_name);
        et_dob = findViewById(R.id.edittext_dob);
        et_tob = findViewById(R.id.edittext_tob);
        et_pob = findViewById(R.id.edittext_pob);
        tv_submit = findViewById(R.id.text_submit);

        malePlace = new ListPopupWindow(this);

        et_male_date = findViewById(R.id.edittext_male_date);
        et_male_month = findViewById(R.id.edittext_male_month);
        et_male_year = findViewById(R.id.edittext_male_year);
        et_male_hr = findViewById(R.id.edittext_male_hours);
        et_male_mins = findViewById(R.id.edittext_male_mins);
        et_male_meridian = findViewById(R.id.edittext_male_seconds);


        // The Places SDK has to be initialized before the autocomplete fragment below can run a
        // search.
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY", Locale.US);

        // Initialize the AutocompleteSupportFragment.
        autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        autocompleteFragment.setHint("Place of Birth");

        // Restyles the fragment's own input, search and clear views, found by the library's view
        // ids.
        View view=autocompleteFragment.getView();
        EditText editText = view.findViewById(R.id.places_autocomplete_search_input);
        editText.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        ImageView searchIcon = view.findViewById(R.id.places_autocomplete_search_button);
        searchIcon.setImageResource(R.drawable.place);
        searchIcon.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView clearIcon = view.findViewById(R.id.places_autocomplete_clear_button);
        clearIcon.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME,Place.Field.LAT_LNG));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                autocompleteFragment.setText(place.getName());
                s_place = place.getName();
                LatLng latLng = place.getLatLng();
                s_latitude = String.valueOf(latLng.latitude);
                s_longitude = String.valueOf(latLng.longitude);

            }


            @Override
            public void onError(Status status) {
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        maleDate = new ListPopupWindow(this);
        maleMonth = new ListPopupWindow(this);
        maleYear = new ListPopupWindow(this);
        maleHours = new ListPopupWindow(this);
        maleMins = new ListPopupWindow(this);
        maleMeridian = new ListPopupWindow(this);

        // This second instance replaces the one created above; the item listener and the adapter
        // set in getGeoDetails both attach to it.
        malePlace = new ListPopupWindow(this);

        // Offers days 1 to 31 for every month; the month pick does not narrow the list.
        maleDateList.add("1");
        maleDateList.add("2");
        maleDateList.add("3");
        maleDateList.add("4");
        maleDateList.add("5");
        maleDateList.add("6");
        maleDateList.add("7");
        maleDateList.add("8");
        maleDateList.add("9");
        maleDateList.add("10");

        maleDateList.add("11");
        maleDateList.add("12");
        maleDateList.add("13");
        maleDateList.add("14");
        maleDateList.add("15");
        maleDateList.add("16");
        maleDateList.add("17");
        maleDateList.add("18");
        maleDateList.add("19");
        maleDateList.add("20");

        maleDateList.add("21");
        maleDateList.add("22");
        maleDateList.add("23");
        maleDateList.add("24");
        maleDateList.add("25");
        maleDateList.add("26");
        maleDateList.add("27");
        maleDateList.add("28");
        maleDateList.add("29");
        maleDateList.add("30");
        maleDateList.add("31");

        // Abbreviations shown to the user; submit maps them to "1" through "12".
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

        // Hours 1 to 12 for a 12-hour clock, paired with the AM/PM popup.
        maleHoursList.add("1");
        maleHoursList.add("2");
        maleHoursList.add("3");
        maleHoursList.add("4");
        maleHoursList.add("5");
        maleHoursList.add("6");
        maleHoursList.add("7");
        maleHoursList.add("8");
        maleHoursList.add("9");
        maleHoursList.add("10");
        maleHoursList.add("11");
        maleHoursList.add("12");

        // Minutes 0 to 59 without padding, so picking 5 puts "5" in the field.
        maleMinsList.add("0");
        maleMinsList.add("1");
        maleMinsList.add("2");
        maleMinsList.add("3");
        maleMinsList.add("4");
        maleMinsList.add("5");
        maleMinsList.add("6");
        maleMinsList.add("7");
        maleMinsList.add("8");
        maleMinsList.add("9");
        maleMinsList.add("10");
        maleMinsList.add("11");
        maleMinsList.add("12");
        maleMinsList.add("13");
        maleMinsList.add("14");
        maleMinsList.add("15");
        maleMinsList.add("16");
        maleMinsList.add("17");
        maleMinsList.add("18");
        maleMinsList.add("19");
        maleMinsList.add("20");
        maleMinsList.add("21");
        maleMinsList.add("22");
        maleMinsList.add("23");
        maleMinsList.add("24");
        maleMinsList.add("25");
        maleMinsList.add("26");
        maleMinsList.add("27");
        maleMinsList.add("28");
        maleMinsList.add("29");
        maleMinsList.add("30");
        maleMinsList.add("31");
        maleMinsList.add("32");
        maleMinsList.add("33");
        maleMinsList.add("34");
        maleMinsList.add("35");
        maleMinsList.add("36");
        maleMinsList.add("37");
        maleMinsList.add("38");
        maleMinsList.add("39");
        maleMinsList.add("40");
        maleMinsList.add("41");
        maleMinsList.add("42");
        maleMinsList.add("43");
        maleMinsList.add("44");
        maleMinsList.add("45");
        maleMinsList.add("46");
        maleMinsList.add("47");
        maleMinsList.add("48");
        maleMinsList.add("49");
        maleMinsList.add("50");
        maleMinsList.add("51");
        maleMinsList.add("52");
        maleMinsList.add("53");
        maleMinsList.add("54");
        maleMinsList.add("55");
        maleMinsList.add("56");
        maleMinsList.add("57");
        maleMinsList.add("58");
        maleMinsList.add("59");

        // This list holds the AM/PM choice shown in et_male_meridian.
        maleMeridianList.add("AM");
        maleMeridianList.add("PM");

        // Each adapter wraps the list filled above, so a row's position indexes straight into that
        // list in the item listeners.
        maleDate.setAdapter(new ArrayAdapter(this, R.layout.layout_pop_up_row, maleDateList));
        maleDate.setAnchorView(et_male_date);
        maleDate.setModal(true);

        maleMonth.setAdapter(new ArrayAdapter(this, R.layout.layout_pop_up_row, maleMonthList));
        maleMonth.setAnchorView(et_male_month);
        maleMonth.setModal(true);

        maleHours.setAdapter(new ArrayAdapter(this, R.layout.layout_pop_up_row, maleHoursList));
        maleHours.setAnchorView(et_male_hr);
        maleHours.setModal(true);

        maleMins.setAdapter(new ArrayAdapter(this, R.layout.layout_pop_up_row, maleMinsList));
        maleMins.setAnchorView(et_male_mins);
        maleMins.setModal(true);

        maleMeridian.setAdapter(new ArrayAdapter(this, R.layout.layout_pop_up_row, maleMeridianList));
        maleMeridian.setAnchorView(et_male_meridian);
        maleMeridian.setModal(true);

        et_male_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleDate.show();
            }
        });

        // position indexes maleDateList because that list backs the adapter; the same holds for
        // each dropdown below.
        maleDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_date.setText(maleDateList.get(position));
                maleDate.dismiss();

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

        et_male_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleYear.show();
            }
        });

        // maleYearList is still empty at this point, but it is filled before onCreate returns, so
        // it has entries before any click can reach this listener.
        maleYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_male_year.setText(maleYearList.get(position));
                maleYear.dismiss();

            }
        });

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

        calendar = Calendar.getInstance();


        // Today's date and time seed both pickers until the user picks something else.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        hr = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);


        // Lists years from the current year down to 1950 inclusive, newest first, so the first row
        // is always this year.
        for (int i=year;i>=1950;i--){
            maleYearList.add(String.valueOf(i));
        }
        maleYear.setAdapter(new ArrayAdapter(this, R.layout.layout_pop_up_row, maleYearList));
        maleYear.setAnchorView(et_male_year);
        maleYear.setModal(true);

        // Tapping the field again clears the picked-place flag, so the next lookup result opens
        // the popup again.
        et_pob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pob.setCursorVisible(true);
                isMalePlaceSelected = false;

            }
        });

        et_pob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A lookup fires on every edit once the text has at least four characters, e.g.
                // typing "Pune" fires on the fourth letter and "Pun" fires none; setText from a
                // suggestion pick also passes through here.
                if (editable.length()>3){
                    getGeoDetails(String.valueOf(editable));
                }

            }
        });

        // Reads both parallel lists at the same position, so a name and its coordinates always
        // come from the same geonames entry.
        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This setText fires afterTextChanged and a new lookup, but the flag below is set
                // before the async reply is handled, so the popup stays hidden.
                et_pob.setText(malePlaceList.get(position));
                s_place = malePlaceList.get(position);
                s_latitude = geoDetailsModelsList.get(position).getLatitude();
                s_longitude = geoDetailsModelsList.get(position).getLongitude();
                isMalePlaceSelected = true;
                malePlace.dismiss();
                et_pob.setCursorVisible(false);
            }
        });

        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the stored year, month and day; the callback's parameters
                // shadow those fields, hence the qualified assignments below.
                datePickerDialog = new DatePickerDialog(NuemerologyActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Pads day and month to two digits, e.g. 5 March 1990 arrives with month 2
                        // and becomes "05-03-1990", while 15 November becomes "15-11-1990".
                        if (dayOfMonth<10){
                            if ((month+1)<10){
                                s_date = "0"+String.valueOf(dayOfMonth)+"-0"+String.valueOf(month+1)+"-"+String.valueOf(year);
                            }else {
                                s_date = "0"+String.valueOf(dayOfMonth)+"-"+String.valueOf(month+1)+"-"+String.valueOf(year);

                            }
                        }else {
                            if ((month+1)<10){
                                s_date = String.valueOf(dayOfMonth)+"-0"+String.valueOf(month+1)+"-"+String.valueOf(year);
                            }else {
                                s_date = String.valueOf(dayOfMonth)+"-"+String.valueOf(month+1)+"-"+String.valueOf(year);

                            }
                        }

                        NuemerologyActivity.this.year = year;
                        NuemerologyActivity.this.month = month;
                        NuemerologyActivity.this.dayOfMonth = dayOfMonth;

                        et_dob.setText(s_date);

                        s_date_of_birth = String.valueOf(dayOfMonth);
                        s_month_of_birth = String.valueOf(month+1);
                        s_year_of_birth = String.valueOf(year);
                    }
                }, year, month, dayOfMonth);

                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });

                // Caps the picker at the current moment, so future dates cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();

            }
        });

        et_tob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so it always opens at the latest hr and min.
                createdDialog().show();
            }
        });

        // Gathers the form, turns the month abbreviation into a number, picks the DOB source and
        // starts the listing screen.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_name = et_name.getText().toString().trim();

                s_male_date = et_male_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_male_year = et_male_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();
                s_male_meridian = et_male_meridian.getText().toString().trim();

                // Each check is independent; an empty or unmatched month passes through unchanged.
                if (s_male_month.equals("JAN")){
                    s_male_month = "1";
                }
                if (s_male_month.equals("FEB")){
                    s_male_month = "2";
                }
                if (s_male_month.equals("MAR")){
                    s_male_month = "3";
                }
                if (s_male_month.equals("APR")){
                    s_male_month = "4";
                }
                if (s_male_month.equals("MAY")){
                    s_male_month = "5";
                }
                if (s_male_month.equals("JUN")){
                    s_male_month = "6";
                }
                if (s_male_month.equals("JUL")){
                    s_male_month = "7";
                }
                if (s_male_month.equals("AUG")){
                    s_male_month = "8";
                }
                if (s_male_month.equals("SEP")){
                    s_male_month = "9";
                }
                if (s_male_month.equals("OCT")){
                    s_male_month = "10";
                }
                if (s_male_month.equals("NOV")){
                    s_male_month = "11";
                }
                if (s_male_month.equals("DEC")){
                    s_male_month = "12";
                }

                // A day picked from the dropdowns overwrites any value the et_dob picker stored in
                // s_date, so DOB then comes from the dropdowns. For example, 5, MAR and 1990 give
                // "5-3-1990", with no zero padding. With no day picked the picker's date is kept.
                if (!s_male_date.isEmpty())
                    s_date = s_male_date+"-"+s_male_month+"-"+s_male_year;
                // Joins the dropdown time without padding, e.g. 7, 5 and PM give "7:5 PM".
                String s_tob = s_male_hour+":"+s_male_mins+" "+s_male_meridian;
                Intent intent = new Intent(getApplicationContext(),NuemerologyPlanListingActivity.class);
                intent.putExtra("Name",s_name);
                intent.putExtra("DOB",s_date);
                // TOB is the time-picker text in et_tob, e.g. "6:05 PM", not the dropdown fields;
                // it is empty if no time was picked.
                intent.putExtra("TOB",et_tob.getText().toString().trim());
                // Whichever place source was used last decides the name and coordinates sent here.
                intent.putExtra("POB",s_place);
                intent.putExtra("Latitude",s_latitude);
                intent.putExtra("Longitude",s_longitude);
                startActivity(intent);

            }
        });


    }

    /**
     * Uses a 12-hour view, but the dialog is seeded with the 24-hour hr and min.
     */
    protected Dialog createdDialog() {
        return new TimePickerDialog(this, timePickerListener, hr, min,
                false);
    }

    /**
     * Converts a 24-hour time to 12-hour text: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes 1 PM,
     * and minutes under ten are zero-padded, so (18, 5) gives "6:05 PM".
     */
    private void updateTime(int hours, int mins) {

        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";

        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);

        String aTime = hours + ":" + minutes + " " + timeSet;
        et_tob.setText(aTime);
    }

    /**
     * Takes a View so it fits a click-handler signature; it only runs the default back handling.
     */
    public void onBackclicked(View view){
        onBackPressed();
    }

    /**
     * The parameter s_place shadows the field of the same name, so the request body, the
     * stale-reply check and the retry all use the text passed in here.
     */
    public void getGeoDetails(String s_place){
        RequestQueue requestQueue = StringConstants.requestQueue(this);
        // Clears the queue's cache before each lookup.
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl+StringConstants.getGeDetailsUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response", response);
                        // A reply for text that has since changed is older than the lookup for
                        // the current text, so it is dropped.
                        if (!s_place.equals(et_pob.getText().toString()))
                            return;
                        try {
                            // Expects a "geonames" array whose entries hold place_name, latitude,
                            // longitude, timezone_id and country_code; without that key the old
                            // lists and popup are left as they were.
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("geonames")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("geonames");

                                // New list objects are assigned rather than cleared ones, and the
                                // item listener reads the fields, so it sees these lists once they
                                // are set.
                                geoDetailsModelsList = new ArrayList<>();
                                malePlaceList = new ArrayList<>();
                                for (int i =0;i<jsonArray.length();i++){
                                    geoDetailsModel = new GeoDetailsModel();
                                    // getString throws JSONException for a missing key, which ends
                                    // the loop and goes to the catch.
                                    JSONObject geoDetailsObject = jsonArray.getJSONObject(i);
                                    geoDetailsModel.setLocationName(geoDetailsObject.getString("place_name"));
                                    geoDetailsModel.setLatitude(geoDetailsObject.getString("latitude"));
                                    geoDetailsModel.setLongitude(geoDetailsObject.getString("longitude"));
                                    geoDetailsModel.setTimeZoneId(geoDetailsObject.getString("timezone_id"));
                                    geoDetailsModel.setCountryCode(geoDetailsObject.getString("country_code"));
                                    malePlaceList.add(geoDetailsObject.getString("place_name"));
                                    geoDetailsModelsList.add(geoDetailsModel);
                                }

                                // Rebinds the popup to the fresh names, so rows and the coordinate
                                // list share indices again.
                                malePlace.setAdapter(new ArrayAdapter(NuemerologyActivity.this, R.layout.layout_pop_up_row, malePlaceList));
                                malePlace.setAnchorView(et_pob);
                                malePlace.setModal(true);

                                if (!isMalePlaceSelected){
                                    malePlace.show();
                                }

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
                    public void onErrorResponse(VolleyError error) {
                        // Only the timeout message triggers a retry, with the same text, and it
                        // repeats for each timeout; other errors are dropped without a message.
                        String message = StringConstants.ErrorMessage(error);
                        // Retry the lookup on a timeout
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            getGeoDetails(s_place);
                        }
                    }
                }
        ) {
            // Volley form-encodes these as the POST body: the typed text and a request for at most
            // six rows.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("place", s_place);
                params.put("maxRows", "6");

                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // NO_WRAP keeps the Base64 text on one line, so no newline ends up inside the
                // header value.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Basic " +
                        Base64.encodeToString((USER_ID + ":" + API_KEY).getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        // Volley delivers the reply on the main thread, which lets onResponse touch et_pob and the
        // popup directly.
        requestQueue.add(stringRequest);
    }
}
