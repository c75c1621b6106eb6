/*
 * Gathers a birth profile through picker dialogs, dropdown popups and two place lookups, then
 * sends it to the plan list screen on submit. onCreate only wires listeners, and each listener
 * writes into either its anchor EditText or the shared String fields s_date, s_place, s_latitude
 * and s_longitude. The submit handler reads those fields and views once, converts the month
 * abbreviation, and copies the results into Intent extras. getGeoDetails posts the typed place
 * text, then rebuilds the place popup and its parallel coordinate list from the JSON reply. Volley
 * delivers callbacks on the main thread, so the fields are only touched from the UI thread.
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
 * Booking form that collects name, birth date, birth time and birth place, then opens
 * GemsstonePlanListTamilActivity with them as extras. Birth place and its coordinates can come from
 * either the Places autocomplete fragment or the geo lookup popup on et_pob; whichever was chosen
 * last wins.
 */
public class GemstoneBookingTamilActivity extends AppCompatActivity {

    /**
     * et_dob, et_tob and et_pob open the date dialog, the time dialog and the geo lookup; the
     * et_male_* fields are filled only by their popups and read back on submit.
     */
    EditText et_name,et_dob,et_tob,et_pob,et_male_date,et_male_month,et_male_year,et_male_hr,et_male_mins,
            et_male_meridian;
    TextView tv_submit;
    /**
     * s_date is the zero-padded DOB from the date dialog, or the dropdown date built on submit.
     * The s_male_* strings start null and are assigned on every submit before they are read.
     */
    String s_date="",s_date_of_birth="",s_month_of_birth="",s_year_of_birth="",s_name="",s_place="",
            s_latitude="",s_longitude="",s_male_date,s_male_month,s_male_year,s_male_hour,s_male_mins,s_male_meridian;
    DatePickerDialog datePickerDialog;
    /**
     * These seed the date dialog and are overwritten after each pick, so reopening it starts at
     * the last chosen date; month is zero-based as in Calendar.
     */
    int year,month,dayOfMonth;

    /**
     * Each dropdown field has its own popup; malePlace lists the geo lookup results under et_pob.
     */
    ListPopupWindow maleDate,maleMonth,maleYear,maleHours,maleMins,maleMeridian,malePlace;

    /**
     * Hour (0 to 23) and minute that seed the time dialog; onTimeSet updates them so the dialog
     * reopens at the last pick.
     */
    private int hr,min;
    Calendar calendar;

    /**
     * Combined as "user:key" into the Basic Authorization header built in getHeaders.
     */
    private String USER_ID="YOUR_USER_ID";
    private String API_KEY="YOUR_API_KEY";

    /**
     * Parallel to malePlaceList index for index, because both are filled in the same loop; the
     * place popup's click handler reads both at the same position.
     */
    List<GeoDetailsModel> geoDetailsModelsList=new ArrayList<>();
    GeoDetailsModel geoDetailsModel;
    List<String> malePlaceList=new ArrayList<>(),maleDateList=new ArrayList<>(),maleMonthList=new ArrayList<>()
            ,maleYearList=new ArrayList<>(),maleHoursList=new ArrayList<>(),maleMinsList=new ArrayList<>()
            ,maleMeridianList=new ArrayList<>();
    /**
     * True after a place is picked from the popup, which stops later lookup responses from
     * reopening it; tapping et_pob sets it back to false.
     */
    boolean isMalePlaceSelected=false;

    AutocompleteSupportFragment autocompleteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls, which search the inflated layout.
        setContentView(R.layout.activity_gemstone_booking_tamil);

        et_name=findViewById(R.id.edittext_name);
        et_dob=findViewById(R.id.edittext_dob);
        et_tob=findViewById(R.id.edittext_tob);
        et_pob=findViewById(R.id.edittext_pob);
        tv_submit=findViewById(R.id.text_submit);
        malePlace=new ListPopupWindow(this);

        et_male_date=findViewById(R.id.edittext_male_date);
        et_male_month=findViewById(R.id.edittext_male_month);
        et_male_year=findViewById(R.id.edittext_male_year);
        et_male_hr=findViewById(R.id.edittext_male_hours);
        et_male_mins=findViewById(R.id.edittext_male_mins);
        et_male_meridian=findViewById(R.id.edittext_male_seconds);

        String apiKey = "YOUR_PLACES_API_KEY";

        // Must run before the autocomplete fragment sends any request; Locale.US sets the language
        // of the results.
        Places.initialize(getApplicationContext(), apiKey, Locale.US);

        // The fragment is declared in the layout, so it exists once setContentView has run;
        // findFragmentById would return null otherwise and setHint would throw.
        autocompleteFragment =
                (AutocompleteSupportFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.autocomplete_fragment);
        autocompleteFragment.setHint("பிறந்த இடம்");

        // Restyles the fragment's inner search input, search button and clear button by looking
        // them up with the library's own view ids.
        View view = autocompleteFragment.getView();

        EditText edittext = view.findViewById(R.id.places_autocomplete_search_input);
        edittext.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView imageView_search = view.findViewById(R.id.places_autocomplete_search_button);
        imageView_search.setImageResource(R.drawable.place);
        imageView_search.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView imageView_cancel=view.findViewById(R.id.places_autocomplete_clear_button);
        imageView_cancel.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        // Only these fields come back on the Place, so getLatLng below depends on LAT_LNG being in
        // this list.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                // Puts the chosen name in the search box and overwrites the place and coordinates
                // that any earlier geo popup pick set.
                autocompleteFragment.setText(place.getName());
                s_place=place.getName();
                // Coordinates are stored as decimal strings, e.g. 13.0827 becomes "13.0827", the
                // same string form that the geo lookup stores.
                LatLng latLng=place.getLatLng();
                s_latitude= String.valueOf(latLng.latitude);
                s_longitude= String.valueOf(latLng.longitude);
            }


            @Override
            public void onError(Status status) {
                // Errors are only logged, so s_place and the coordinates keep their previous
                // values.
                Log.i("TAG", "An error occurred: " + status);
            }
        });



        maleDate=new ListPopupWindow(this);
        maleMonth=new ListPopupWindow(this);
        maleYear=new ListPopupWindow(this);
        maleHours=new ListPopupWindow(this);
        maleMins=new ListPopupWindow(this);
        maleMeridian=new ListPopupWindow(this);
        malePlace=new ListPopupWindow(this);



        // Days 1 to 31 as strings; the popup position maps back to the list, so position 0 writes
        // "1".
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

        // The order must match the JAN to DEC mapping in the submit handler, which turns each
        // abbreviation back into "1" to "12".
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

        // Hours are 1 to 12, paired with the AM/PM list held in maleMeridianList.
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

        // Minutes are 0 to 59 without padding, so five minutes is sent as "5", not "05".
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


        // This popup offers AM and PM and fills et_male_meridian.
        maleMeridianList.add("AM");
        maleMeridianList.add("PM");


        // Each popup shows its list under its own field; setModal(true) makes it take all touch
        // input while shown, and a touch outside dismisses it.
        maleDate.setAdapter(new ArrayAdapter(this,R.layout.layout_pop_up_row,maleDateList));
        maleDate.setAnchorView(et_male_date);
        maleDate.setModal(true);

        maleMonth.setAdapter(new ArrayAdapter(this,R.layout.layout_pop_up_row,maleMonthList));
        maleMonth.setAnchorView(et_male_month);
        maleMonth.setModal(true);

        maleHours.setAdapter(new ArrayAdapter(this,R.layout.layout_pop_up_row,maleHoursList));
        maleHours.setAnchorView(et_male_hr);
        maleHours.setModal(true);

        maleMins.setAdapter(new ArrayAdapter(this,R.layout.layout_pop_up_row,maleMinsList));
        maleMins.setAnchorView(et_male_mins);
        maleMins.setModal(true);

        maleMeridian.setAdapter(new ArrayAdapter(this,R.layout.layout_pop_up_row,maleMeridianList));
        maleMeridian.setAnchorView(et_male_meridian);
        maleMeridian.setModal(true);



        // Tapping the field only opens the popup; the matching item listener writes the chosen
        // entry back and closes it.
        et_male_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleDate.show();
            }
        });

        // The same position indexes the backing list, so the field gets the exact string shown in
        // the row.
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

        // maleYearList is filled later in onCreate, but before any tap can reach this listener.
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

        // The current date and time are the defaults for both dialogs and the first entry of the
        // year list.
        calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        dayOfMonth=calendar.get(Calendar.DATE);
        // HOUR_OF_DAY gives 0 to 23, the form TimePickerDialog takes even when it shows a 12-hour
        // clock.
        hr=calendar.get(Calendar.HOUR_OF_DAY);
        min=calendar.get(Calendar.MINUTE);

        // Newest year first and 1950 last, so the list holds currentYear - 1949 entries and
        // position 0 is the current year.
        for (int i=year;i>=1950;i--){
            maleYearList.add(String.valueOf(i));
        }

        // Set here and not with the other popups because the list only exists once the current
        // year is known.
        maleYear.setAdapter(new ArrayAdapter(this,R.layout.layout_pop_up_row,maleYearList));
        maleYear.setAnchorView(et_male_year);
        maleYear.setModal(true);

        // Clearing the flag lets the next lookup response open the popup again after a place was
        // picked.
        et_pob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pob.setCursorVisible(true);
                isMalePlaceSelected=false;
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
                // A lookup starts only once the text is longer than three characters, and then on
                // every further change; typing "Chen" then "Chenn" sends two requests, and each
                // reply replaces the lists.
                if (s.length()>3){
                    getGeoDetails(String.valueOf(s));
                }
            }
        });
        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This setText fires the watcher at once and queues another lookup; by the time
                // that reply arrives the flag below is true, so the popup stays closed.
                et_pob.setText(malePlaceList.get(position));
                s_place=malePlaceList.get(position);
                // Both lists come from the same response loop, so the position matches the row's
                // coordinates.
                s_latitude=geoDetailsModelsList.get(position).getLatitude();
                s_longitude=geoDetailsModelsList.get(position).getLongitude();
                isMalePlaceSelected=true;
                malePlace.dismiss();
                // Hiding the cursor marks the field as settled until it is tapped again.
                et_pob.setCursorVisible(false);
            }
        });

        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and opened at the fields year, month and
                // dayOfMonth.
                datePickerDialog=new DatePickerDialog(GemstoneBookingTamilActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The four branches zero-pad day and month to two digits; picking day 5
                        // with zero-based month 2 in 1990 gives "05-03-1990", and day 15 with
                        // month 10 gives "15-11-1990".
                        if (dayOfMonth<10 && (month+1)<10){
                            s_date="0"+String.valueOf(dayOfMonth)+"-"+"0"+String.valueOf(month+1)+"-"+
                                    String.valueOf(year);
                        }else if (dayOfMonth<10 && (month+1)>=10){
                            s_date="0"+String.valueOf(dayOfMonth)+"-"+String.valueOf(month+1)+"-"+
                                    String.valueOf(year);
                        }else if (dayOfMonth>=10 && (month+1)<10){
                            s_date=String.valueOf(dayOfMonth)+"-"+"0"+String.valueOf(month+1)+"-"+
                                    String.valueOf(year);
                        }else {
                            s_date=String.valueOf(dayOfMonth)+"-"+String.valueOf(month+1)+"-"+
                                    String.valueOf(year);
                        }
                        // Qualified with the class name because the callback parameters shadow
                        // these fields.
                        GemstoneBookingTamilActivity.this.year=year;
                        GemstoneBookingTamilActivity.this.month=month;
                        GemstoneBookingTamilActivity.this.dayOfMonth=dayOfMonth;
                        et_dob.setText(s_date);
                        // Unpadded parts are kept apart from s_date, e.g. "5", "3" and "1990" for
                        // the date above.
                        s_date_of_birth=String.valueOf(dayOfMonth);
                        s_month_of_birth=String.valueOf(month+1);
                        s_year_of_birth=String.valueOf(year);
                    }
                },year,month,dayOfMonth);
                // Cancel only closes the dialog, and s_date keeps whatever it held before.
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                Date date=new Date();
                // The maximum is the current moment, so no date after today can be picked.
                datePickerDialog.getDatePicker().setMaxDate(date.getTime());
                datePickerDialog.show();


            }
        });

        et_tob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built each time, seeded from hr and min.
                createdDialog().show();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed, and a dropdown that was never used yields an empty
                // string.
                s_name=et_name.getText().toString().trim();
                s_male_date=et_male_date.getText().toString().trim();
                s_male_month=et_male_month.getText().toString().trim();
                s_male_year=et_male_year.getText().toString().trim();
                s_male_hour=et_male_hr.getText().toString().trim();
                s_male_mins=et_male_mins.getText().toString().trim();
                s_male_meridian=et_male_meridian.getText().toString().trim();

                // Only an exact abbreviation is converted, e.g. "SEP" becomes "9"; any other text,
                // including empty, passes through unchanged.
                if (s_male_month.equals("JAN")){
                    s_male_month="1";
                }
                if (s_male_month.equals("FEB")){
                    s_male_month="2";
                }
                if (s_male_month.equals("MAR")){
                    s_male_month="3";
                }
                if (s_male_month.equals("APR")){
                    s_male_month="4";
                }
                if (s_male_month.equals("MAY")){
                    s_male_month="5";
                }
                if (s_male_month.equals("JUN")){
                    s_male_month="6";
                }
                if (s_male_month.equals("JUL")){
                    s_male_month="7";
                }
                if (s_male_month.equals("AUG")){
                    s_male_month="8";
                }
                if (s_male_month.equals("SEP")){
                    s_male_month="9";
                }
                if (s_male_month.equals("OCT")){
                    s_male_month="10";
                }
                if (s_male_month.equals("NOV")){
                    s_male_month="11";
                }
                if (s_male_month.equals("DEC")){
                    s_male_month="12";
                }

                // DOB sent on submit comes from the three dropdown fields once a day is picked
                // there, else from the date dialog; e.g. "5", "MAR" and the year give "5-3-"
                // followed by the year.
                if (!s_male_date.isEmpty())
                    s_date=s_male_date+"-"+s_male_month+"-"+s_male_year;
                String s_time=s_male_hour+":"+s_male_mins+" "+s_male_meridian;

                Intent intent=new Intent(getApplicationContext(), GemsstonePlanListTamilActivity.class);
                intent.putExtra("Name",s_name);
                intent.putExtra("DOB",s_date);
                // TOB is the text updateTime wrote, which starts with s_date as it was then, e.g.
                // "05-03-1990 7:05 PM"; the trim drops the leading space left when no date was
                // picked yet.
                intent.putExtra("TOB",et_tob.getText().toString().trim());
                // Place and coordinates come from whichever source wrote last, or stay empty
                // strings if neither was used.
                intent.putExtra("POB",s_place);
                intent.putExtra("Latitude",s_latitude);
                intent.putExtra("Longitude",s_longitude);

                startActivity(intent);
            }
        });
    }

    /**
     * false selects the 12-hour AM/PM display; the listener still receives the hour as 0 to 23.
     */
    protected Dialog createdDialog(){
        return new TimePickerDialog(GemstoneBookingTamilActivity.this,timePickerListener,hr,min,false);
    }

    /**
     * Storing the pick in hr and min makes the next dialog reopen at this time.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener=new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            hr=hourOfDay;
            min=minute;
            updateTime(hr,min);
        }
    };

    /**
     * Converts a 24-hour value for display: 0 gives 12 AM, 1 to 11 AM, 12 PM, and 13 to 23
     * subtract 12 and give PM, so 19 and 5 become "7:05 PM" and 0 and 30 become "12:30 AM".
     */
    private void updateTime(int hr, int min) {
        String timeSet="";
        if (hr>12){
            hr-=12;
            timeSet="PM";
        }else if (hr==0){
            hr+=12;
            timeSet="AM";
        }else if (hr==12){
            timeSet="PM";
        }else{
            timeSet="AM";
        }

        String minutes="";
        // Pads single-digit minutes so 5 shows as "05".
        if (min<10){
            minutes="0"+String.valueOf(min);
        }else {
            minutes=String.valueOf(min);
        }

        String timer=hr+":"+minutes+" "+timeSet;
        // Prefixes the current s_date, so choosing the date after the time leaves the old date in
        // et_tob until the time is picked again.
        et_tob.setText(s_date+" "+timer);
    }

    /**
     * Uses the standard back handling; the single View parameter matches the signature of an XML
     * onClick handler.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    /**
     * Posts the place text to the geo service; the reply rebuilds malePlaceList and
     * geoDetailsModelsList and refills the malePlace popup.
     */
    public void getGeoDetails(final String place)
    {
        RequestQueue mRequestQueue = StringConstants.requestQueue(GemstoneBookingTamilActivity.this);
        // Clears the queue's cache before each lookup so no stored reply is reused.
        mRequestQueue.getCache().clear();

        // The listener and error listener below run on the main thread once the request completes.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl+ StringConstants.getGeDetailsUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A reply with no "geonames" key leaves the lists and popup as they
                            // were.
                            if (jsonObject.has("geonames"))
                            {
                                JSONArray jsonArray = jsonObject.getJSONArray("geonames");
                                // New lists replace the old ones rather than clearing them, so
                                // only the latest reply's rows stay reachable.
                                geoDetailsModelsList=new ArrayList<>();
                                malePlaceList=new ArrayList<>();
                                for (int i=0; i<jsonArray.length(); i++)
                                {
                                    geoDetailsModel=new GeoDetailsModel();
                                    JSONObject geoDetailsObject = jsonArray.getJSONObject(i);
                                    // getString throws JSONException when any of these keys is
                                    // missing, which ends the loop and jumps to the catch.
                                    geoDetailsModel.setLocationName(geoDetailsObject.getString("place_name"));
                                    geoDetailsModel.setLatitude(geoDetailsObject.getString("latitude"));
                                    geoDetailsModel.setLongitude(geoDetailsObject.getString("longitude"));
                                    geoDetailsModel.setTimeZoneId(geoDetailsObject.getString("timezone_id"));
                                    geoDetailsModel.setCountryCode(geoDetailsObject.getString("country_code"));
                                    malePlaceList.add(geoDetailsObject.getString("place_name"));
                                    geoDetailsModelsList.add(geoDetailsModel);
                                }

                                // A new adapter, anchor and modal setting are applied on every
                                // reply so the popup shows only the newest rows.
                                malePlace.setAdapter(new ArrayAdapter(GemstoneBookingTamilActivity.this, R.layout.layout_pop_up_row, malePlaceList));
                                malePlace.setAnchorView(et_pob);
                                malePlace.setModal(true);
                                // The popup opens only if no place was picked since et_pob was
                                // last tapped.
                                if (!isMalePlaceSelected)
                                {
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
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // retry the lookup when the request timed out
                        String message = StringConstants.ErrorMessage(error);
                        // Only a timeout whose message matches this text exactly re-issues the
                        // same lookup. Each retry builds a new request, and any other
                        // error is dropped without feedback.
                        if (message.equals("Connection TimeOut! Please check your internet connection."))
                        {
                            getGeoDetails(place);
                        }
                    }
                }
        )
        {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends these params as a form-encoded POST body: the typed place text and
                // maxRows.
                Map<String, String> params = new HashMap<>();
                params.put("place", place);
                params.put("maxRows", "6");
                return  params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // NO_WRAP keeps Base64 from adding a line break, which would corrupt the header
                // value; getBytes uses the platform default charset.
                String creds = String.format("%s:%s", USER_ID, API_KEY);
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                return params;
            }
        };

        // Adding to the queue starts the request asynchronously, so getGeoDetails returns before
        // any reply arrives.
        mRequestQueue.add(stringRequest);
    }



}
