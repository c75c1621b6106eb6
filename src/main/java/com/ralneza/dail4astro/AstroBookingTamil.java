/*
 * Collects a person's name, birth date, birth time and birth place, then opens
 * AstroPlansListActivity with them as intent extras. Date and time can come from the system date
 * and time picker dialogs, which write into et_dob and et_tob, or from six dropdown popups that
 * the submit handler reads. The place can come from the Places autocomplete fragment or from a geo
 * lookup: each edit of et_pob posts the text to the server, and the reply fills a popup whose
 * chosen row supplies the name and coordinates. Listeners share state through fields such as
 * s_date, s_place, s_latitude and s_longitude, which the submit handler reads when tapped. Order
 * matters in one place: the time picker's text is prefixed with s_date, so it shows a date only if
 * one was picked before.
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

public class AstroBookingTamil extends AppCompatActivity {

    /**
     * et_pob is the free-text place field whose every edit starts a geo lookup; et_dob and et_tob
     * only display what the picker dialogs return.
     */
    EditText et_name, et_dob, et_tob, et_pob;
    TextView tv_submit;
    /**
     * Popup of geo lookup results; getGeoDetails gives it a new adapter each time a reply arrives.
     */
    ListPopupWindow malePlace;

    AutocompleteSupportFragment autocompleteFragment;

    /**
     * The meridian field is bound to the view with the seconds id and holds the AM/PM choice.
     */
    EditText et_male_date, et_male_month, et_male_year, et_male_hr, et_male_mins, et_male_meridian;

    ListPopupWindow maleDate, maleMonth, maleYear, maleHours, maleMins, maleMeridian;

    DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * Start as today's date in onCreate and are then set to the last picked date, so the date
     * picker reopens there; month is 0-based, as in Calendar.
     */
    int year, month, dayOfMonth;

    /**
     * s_date is the text sent as DOB: the date picker writes it as zero-padded "dd-MM-yyyy", and
     * submit may replace it with the dropdown form; the three s_*_of_birth parts are unpadded,
     * with a 1-based month.
     */
    String s_date = "", s_date_of_birth = "", s_month_of_birth = "", s_year_of_birth = "";
    /**
     * s_place, s_latitude and s_longitude are written by whichever place source was used last, the
     * autocomplete fragment or the geo popup, and stay empty if neither was used.
     */
    String s_name = "", s_place = "", s_latitude = "", s_longitude = "";
    String s_male_date, s_male_month, s_male_year, s_male_hour, s_male_mins,s_male_meridian;
    GeoDetailsModel geoDetailsModel;

    /**
     * Joined as "user:key" and Base64-encoded into the Basic Authorization header of every geo
     * request.
     */
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";


    /**
     * Parallel to malePlaceList: index i of both lists comes from the same geonames entry, so a
     * popup position can look up its coordinates here.
     */
    List<GeoDetailsModel> geoDetailsModelsList = new ArrayList<>();

    List<String> malePlaceList = new ArrayList<>();
    /**
     * Set true once a popup row is chosen so that later lookup replies do not reopen the popup;
     * tapping et_pob clears it again.
     */
    boolean isMalePlaceSelected = false;

    /**
     * Each dropdown's click handler uses the row position as an index into the matching list, so
     * each list must stay in the same order as its adapter.
     */
    List<String> maleDateList = new ArrayList<>();
    List<String> maleMonthList = new ArrayList<>();
    List<String> maleYearList = new ArrayList<>();
    List<String> maleHoursList = new ArrayList<>();
    List<String> maleMinsList = new ArrayList<>();
    List<String> maleMeridianList = new ArrayList<>();

    /**
     * Finds the views, styles the autocomplete fragment, builds the six dropdown popups, and
     * registers every listener; no request is sent until et_pob's text changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_booking_tamil);

        et_name = findViewById(R.id.edittext_name);
        et_dob = findViewById(R.id.edittext_dob);
        et_tob = findViewById(R.id.edittext_tob);
        et_pob = findViewById(R.id.edittext_pob);
        tv_submit = findViewById(R.id.text_submit);

        malePlace = new ListPopupWindow(AstroBookingTamil.this);

        et_male_date = findViewById(R.id.edittext_male_date);
        et_male_month = findViewById(R.id.edittext_male_month);
        et_male_year = findViewById(R.id.edittext_male_year);
        et_male_hr = findViewById(R.id.edittext_male_hours);
        et_male_mins = findViewById(R.id.edittext_male_mins);
        et_male_meridian = findViewById(R.id.edittext_male_seconds);

        // Initialize the SDK
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY", Locale.US);

        // The layout must contain this fragment, because the calls below use it without a null
        // check.
        autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        autocompleteFragment.setHint("பிறந்த இடம்");

        //Customizing Autocomplete fragment
        View placesView = autocompleteFragment.getView();
        // The fragment's inner views are found by the Places SDK's own ids and restyled with the
        // app's drawables.
        EditText editText = placesView.findViewById(R.id.places_autocomplete_search_input);
        editText.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView imageView = placesView.findViewById(R.id.places_autocomplete_search_button);
        imageView.setImageResource(R.drawable.place);
        imageView.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView imageView1 = placesView.findViewById(R.id.places_autocomplete_clear_button);
        imageView1.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));


        // The listener reads only the name and LatLng, both among the fields requested above; it
        // overwrites the same place fields the geo popup writes, so whichever source is used later
        // wins.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                autocompleteFragment.setText(place.getName());
                s_place = place.getName();
                LatLng latLng = place.getLatLng();
                // Coordinates are kept as strings, e.g. a latitude of 13.0827 becomes "13.0827",
                // matching the string form the geo lookup returns.
                s_latitude = String.valueOf(latLng.latitude);
                s_longitude = String.valueOf(latLng.longitude);
            }

            @Override
            public void onError(Status status) {
                // Errors are only logged; the place and coordinate fields keep their earlier
                // values.
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        maleDate = new ListPopupWindow(AstroBookingTamil.this);
        maleMonth = new ListPopupWindow(AstroBookingTamil.this);
        maleYear = new ListPopupWindow(AstroBookingTamil.this);
        maleHours = new ListPopupWindow(AstroBookingTamil.this);
        maleMins = new ListPopupWindow(AstroBookingTamil.this);
        maleMeridian = new ListPopupWindow(AstroBookingTamil.this);

        // Replaces the instance made earlier; the item listener below and getGeoDetails both work
        // on this second popup.
        malePlace = new ListPopupWindow(AstroBookingTamil.this);


        // The same 31 days are offered whatever month is chosen; submit joins day, month and year
        // as given, without checking the combination.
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

        // Submit maps these exact three-letter labels back to "1".."12", so any change here must
        // match the checks there.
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

        // Hours 1..12 go with the AM/PM choice in the meridian field.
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

        // Minutes are unpadded, so five minutes is "5", not "05".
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

        // The meridian dropdown holds the AM/PM marker.
        maleMeridianList.add("AM");
        maleMeridianList.add("PM");

        // Each popup shows rows with layout_pop_up_row under its own field; being modal, it takes
        // touches until dismissed.
        ArrayAdapter<String> maleDateModelList = new ArrayAdapter<String>(AstroBookingTamil.this, R.layout.layout_pop_up_row, maleDateList);
        maleDate.setAdapter(maleDateModelList);
        maleDate.setAnchorView(et_male_date);
        maleDate.setModal(true);

        ArrayAdapter<String> maleMonthModalList = new ArrayAdapter<String>(AstroBookingTamil.this, R.layout.layout_pop_up_row, maleMonthList);
        maleMonth.setAdapter(maleMonthModalList);
        maleMonth.setAnchorView(et_male_month);
        maleMonth.setModal(true);

        ArrayAdapter<String> maleHoursModalList = new ArrayAdapter<String>(AstroBookingTamil.this, R.layout.layout_pop_up_row, maleHoursList);
        maleHours.setAdapter(maleHoursModalList);
        maleHours.setAnchorView(et_male_hr);
        maleHours.setModal(true);

        ArrayAdapter<String> maleMinsAdapter = new ArrayAdapter<String>(AstroBookingTamil.this, R.layout.layout_pop_up_row, maleMinsList);
        maleMins.setAdapter(maleMinsAdapter);
        maleMins.setAnchorView(et_male_mins);
        maleMins.setModal(true);

        ArrayAdapter<String> maleMeridianAdapter = new ArrayAdapter<String>(AstroBookingTamil.this, R.layout.layout_pop_up_row, maleMeridianList);
        maleMeridian.setAdapter(maleMeridianAdapter);
        maleMeridian.setAnchorView(et_male_meridian);
        maleMeridian.setModal(true);


        // Same pattern for all six fields: tapping the field shows its popup, and picking a row
        // writes that list entry into the field and closes the popup.
        et_male_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleDate.show();
            }
        });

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

        // maleYearList is still empty here; it is filled further down in onCreate, before the year
        // popup can be shown.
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

        // A snapshot of now gives the date picker its first date and the time picker its first
        // time, with hr in 24-hour form.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hr = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        // Years run newest first down to 1950; if the current year is Y, the list holds Y − 1950 +
        // 1 entries, with Y at position 0.
        for (int i = year; i >= 1950; i--) {
            String str = String.valueOf(i);
            maleYearList.add(str);
        }

        // Built after the loop so the year adapter is created with the filled list.
        ArrayAdapter<String> maleYearModalList = new ArrayAdapter<String>(AstroBookingTamil.this, R.layout.layout_pop_up_row, maleYearList);
        maleYear.setAdapter(maleYearModalList);
        maleYear.setAnchorView(et_male_year);
        maleYear.setModal(true);

        // Tapping the field shows the cursor again and clears the flag, so the next lookup reply
        // opens the popup.
        et_pob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pob.setCursorVisible(true);
                isMalePlaceSelected = false;
            }
        });

        et_pob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit with the whole current text, so typing "Chen" letter by
                // letter sends four lookups, and deleting text sends more.
                getGeoDetails(String.valueOf(s));
            }
        });

        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This setText also triggers afterTextChanged and a lookup for the chosen name;
                // the flag is set below before that reply can arrive, so the popup stays closed.
                et_pob.setText(malePlaceList.get(position));
                s_place = malePlaceList.get(position);
                // The same position indexes the model list, because getGeoDetails builds both
                // lists in the same loop.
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
                // The dialog opens on the stored year, month and dayOfMonth; the listener's
                // parameters hide those fields, so they are written through
                // AstroBookingTamil.this.
                datePickerDialog = new DatePickerDialog(AstroBookingTamil.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Pads day and month to two digits: 5 March 1990 arrives as month 2, so
                        // month + 1 = 3 and s_date becomes "05-03-1990"; 15 November gives
                        // "15-11-" and the year.
                        if (dayOfMonth < 10 && (month + 1) < 10) {
                            s_date = "0" + String.valueOf(dayOfMonth) + "-0" + String.valueOf(month + 1) + "-" + String.valueOf(year);
                        } else if (dayOfMonth < 10 && (month + 1) >= 10) {
                            s_date = "0" + String.valueOf(dayOfMonth) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year);
                        } else if (dayOfMonth >= 10 && (month + 1) < 10) {
                            s_date = String.valueOf(dayOfMonth) + "-0" + String.valueOf(month + 1) + "-" + String.valueOf(year);
                        } else {
                            s_date = String.valueOf(dayOfMonth) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year);
                        }

                        AstroBookingTamil.this.year = year;
                        AstroBookingTamil.this.month = month;
                        AstroBookingTamil.this.dayOfMonth = dayOfMonth;
                        et_dob.setText(s_date);
                        // Unpadded parts with a 1-based month, e.g. "5", "3" and "1990" for the
                        // same pick.
                        s_date_of_birth = String.valueOf(dayOfMonth);
                        s_month_of_birth = String.valueOf(month + 1);
                        s_year_of_birth = String.valueOf(year);
                    }
                }, year, month, dayOfMonth);

                datePickerDialog.setOnCancelListener(new DatePickerDialog.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling only closes the dialog; s_date and the stored date keep their
                        // earlier values.
                        dialog.dismiss();

                    }
                });

                // Capping at the current moment keeps future dates from being chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        et_tob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, starting at the last chosen hr and min.
                createdDialog().show();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submit reads every field at the moment of the tap; a field never filled gives an
                // empty string.
                s_name = et_name.getText().toString().trim();
                s_male_date = et_male_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_male_year = et_male_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();
                s_male_meridian = et_male_meridian.getText().toString().trim();


                // Each label becomes its month number; any other value, including an empty one,
                // passes through unchanged.
                if(s_male_month.equals("JAN")){
                    s_male_month = "1";
                }

                if(s_male_month.equals("FEB")){
                    s_male_month = "2";
                }

                if(s_male_month.equals("MAR")){
                    s_male_month = "3";
                }

                if(s_male_month.equals("APR")){
                    s_male_month = "4";
                }

                if(s_male_month.equals("MAY")){
                    s_male_month = "5";
                }

                if(s_male_month.equals("JUN")){
                    s_male_month = "6";
                }

                if(s_male_month.equals("JUL")){
                    s_male_month = "7";
                }

                if(s_male_month.equals("AUG")){
                    s_male_month = "8";
                }

                if(s_male_month.equals("SEP")){
                    s_male_month = "9";
                }

                if(s_male_month.equals("OCT")){
                    s_male_month = "10";
                }
                if(s_male_month.equals("NOV")){
                    s_male_month = "11";
                }
                if(s_male_month.equals("DEC")){
                    s_male_month = "12";
                }



                // Built from the dropdowns with no zero padding, for example "7-3-1990". This
                // differs from the "dd-MM-yyyy" form the date picker writes into s_date, which is
                // kept when no day was picked from the dropdowns.
                if (!s_male_date.isEmpty())
                    s_date = s_male_date + "-" + s_male_month + "-" + s_male_year;
                String time = s_male_hour + ":" + s_male_mins + " " + s_male_meridian;

                // TOB is et_tob's text as updateTime wrote it, which starts with s_date, not the
                // dropdown hour and minutes.
                Intent intent = new Intent(getApplicationContext(), AstroPlansListActivity.class);
                intent.putExtra("Name", s_name);
                intent.putExtra("DOB", s_date);
                intent.putExtra("TOB", et_tob.getText().toString().trim());
                // If no place source was used, the place, latitude and longitude extras are empty
                // strings.
                intent.putExtra("POB", s_place);
                intent.putExtra("Latitude", s_latitude);
                intent.putExtra("Longitude", s_longitude);
                startActivity(intent);


            }
        });
    }

    /**
     * The last picked time in 24-hour form, 0..23 and 0..59; onCreate first sets them to the
     * current time.
     */
    private int hr;
    private int min;

    /**
     * Passing false shows a 12-hour clock in the dialog, but onTimeSet still receives hourOfDay in
     * 0..23.
     */
    protected Dialog createdDialog() {
        return new TimePickerDialog(this, timePickerListener, hr, min, false);
    }

    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            hr = hourOfDay;
            min = minute;
            updateTime(hr, min);

        }
    };

    /**
     * Converts a 24-hour time to 12-hour text: 0 becomes 12 AM, 1..11 stay AM, 12 is PM, and
     * 13..23 lose 12 and are PM, so 18:05 gives "6:05 PM" and 0:30 gives "12:30 AM"; minutes are
     * padded, hours are not.
     */
    private void updateTime(int hourOfDay, int min) {

        String timed;
        if (hourOfDay > 12) {
            hourOfDay -= 12;
            timed = "PM";
        } else if (hourOfDay == 0) {
            hourOfDay += 12;
            timed = "AM";
        } else if (hourOfDay == 12)
            timed = "PM";
        else
            timed = "AM";

        String min_str = min < 10 ? "0" + min : String.valueOf(min);

        String time = new StringBuilder().append(hourOfDay).append(':')
                .append(min_str).append(" ").append(timed).toString();

        // With s_date "05-03-1990" the field shows "05-03-1990 6:05 PM"; if no date was picked
        // yet, s_date is empty and the text starts with a space.
        et_tob.setText(s_date + " " + time);

    }

    // finish the current activity
    public void onBackclicked(View v) {
        // The single View parameter is the signature that an XML android:onClick handler requires.
        onBackPressed();
    }

    /**
     * Posts the typed text to the geo lookup endpoint and, on a reply containing "geonames",
     * rebuilds both place lists and the popup adapter; the popup opens only while no row has been
     * chosen.
     */
    public void getGeoDetails(String palce) {

        RequestQueue queue = StringConstants.requestQueue(this);
        // Each call clears the shared queue's cache, so a repeated query string still
        // reaches the server.
        queue.getCache().clear();
        StringRequest myReq = new StringRequest(Request.Method.POST,
                StringConstants.mainUrl + StringConstants.getGeDetailsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without "geonames" leaves the lists and popup as they were.
                            if (jsonObject.has("geonames")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("geonames");

                                // New list objects replace the old ones; the popup keeps showing
                                // the old adapter until the new one is set below.
                                geoDetailsModelsList = new ArrayList<>();
                                malePlaceList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    geoDetailsModel = new GeoDetailsModel();
                                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                                    // Every entry must have all five keys; getString throws
                                    // JSONException on a missing one, which ends the loop with
                                    // only the earlier entries added.
                                    geoDetailsModel.setLocationName(subJsonObject.getString("place_name"));
                                    geoDetailsModel.setLatitude(subJsonObject.getString("latitude"));
                                    geoDetailsModel.setLongitude(subJsonObject.getString("longitude"));
                                    geoDetailsModel.setTimeZoneId(subJsonObject.getString("timezone_id"));
                                    geoDetailsModel.setCountryCode(subJsonObject.getString("country_code"));

                                    malePlaceList.add(subJsonObject.getString("place_name"));
                                    geoDetailsModelsList.add(geoDetailsModel);
                                }

                                ArrayAdapter<String> declarationModelList = new ArrayAdapter<String>(AstroBookingTamil.this,
                                        R.layout.layout_pop_up_row, malePlaceList);
                                malePlace.setAdapter(declarationModelList);
                                // Anchor and modal mode are set again on every reply, along with
                                // the new adapter.
                                malePlace.setAnchorView(et_pob);
                                malePlace.setModal(true);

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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // retry the lookup when the request timed out
                        String message = StringConstants.ErrorMessage(volleyError);
                        // Only this exact message from StringConstants.ErrorMessage causes a
                        // retry, using the same place text; other errors are dropped, and retries
                        // continue as long as each attempt times out, with no count kept.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            getGeoDetails(palce);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form-encoded POST body; maxRows "6" asks for up to six
                // matches.
                Map<String, String> params = new HashMap<>();

                params.put("place", palce);
                params.put("maxRows", "6");

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                // For credentials "u" and "k" the string "u:k" encodes to "dTpr", giving "Basic
                // dTpr"; NO_WRAP keeps a line break out of the header value.
                String creds = String.format("%s:%s", USER_ID, API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }

        };
        // The request runs on the shared queue returned by StringConstants; its reply arrives
        // later through the listeners above.
        queue.add(myReq);

    }
}
