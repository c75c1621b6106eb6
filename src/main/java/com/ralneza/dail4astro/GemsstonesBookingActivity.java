/*
 * Collects a person's name, birth date, birth time and birth place on one screen, and sends them
 * as string extras to GemsstonesPlanListActivity when submit is tapped. The birth date comes from
 * a DatePickerDialog on et_dob or from the day, month and year dropdowns. The birth time comes
 * from a TimePickerDialog on et_tob. Each dropdown is a ListPopupWindow backed by a string list
 * filled in onCreate. The birth place comes either from a Places autocomplete fragment or from
 * typing in et_pob, which starts a POST lookup in getGeoDetails whose results fill a popup; both
 * paths write s_place, s_latitude and s_longitude, and the one picked last wins. The shared fields
 * s_date, hr and min carry state between the pickers and the submit handler, so the time text that
 * updateTime builds embeds whatever s_date held when the time was set.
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

public class GemsstonesBookingActivity extends AppCompatActivity
{
    EditText et_name, et_dob, et_tob, et_pob;
    EditText et_male_date, et_male_month, et_male_year, et_male_hr, et_male_mins, et_male_meridian;
    TextView tv_submit;
    Calendar calendar;
    /**
     * Only the date picker sets these, and they hold unpadded parts: day 5 of the third month of
     * 1990 gives "5", "3" and "1990".
     */
    String s_date_of_birth = "", s_month_of_birth = "", s_year_of_birth = "";
    String s_name = "", s_male_date, s_male_month, s_male_year, s_male_hour, s_male_mins, s_male_meridian, s_place = "";
    /**
     * These start at today's date in onCreate and then hold the last picked date, so the date
     * picker reopens on it. month is zero-based, as Calendar uses.
     */
    int year, month, dayOfMonth;
    /**
     * s_date holds either the padded picker date or the date built from the dropdowns, and it is
     * sent as the DOB extra. The latitude and longitude are kept as strings, whichever place
     * source set them.
     */
    String s_date = "", s_latitude = "", s_longitude = "";
    DatePickerDialog datePickerDialog;
    /**
     * These are 24-hour values that seed the time picker. They start at the current time and are
     * then replaced by each chosen time.
     */
    private int hr, min;
    AutocompleteSupportFragment autocompleteFragment;
    ListPopupWindow maleDate, maleMonth, maleYear, maleHours, maleMins, maleMeridian;
    /**
     * USER_ID and API_KEY are joined as "USER_ID:API_KEY" into the Basic Authorization header that
     * getHeaders in getGeoDetails builds.
     */
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";
    GeoDetailsModel geoDetailsModel;
    /**
     * This list runs parallel to malePlaceList: index i in both describes the same lookup result,
     * and the place popup's item click relies on that to pair a name with its coordinates.
     */
    List<GeoDetailsModel> geoDetailsModelsList = new ArrayList<>();
    ListPopupWindow malePlace;
    List<String> malePlaceList = new ArrayList<>();
    /**
     * This flag is true right after a popup pick. It stops the reply to the lookup that setText
     * triggers from reopening the popup, and it is cleared when et_pob is clicked again.
     */
    boolean isMalePlaceSelected = false;
    List<String> maleDateList = new ArrayList<>();
    List<String> maleMonthList = new ArrayList<>();
    List<String> maleYearList = new ArrayList<>();
    List<String> maleHoursList = new ArrayList<>();
    List<String> maleMinsList = new ArrayList<>();
    List<String> maleMeridianList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_gemsstones_booking);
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

        // The Places SDK is initialized before the autocomplete fragment is configured, so the
        // fragment has a client to run its queries.
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY", Locale.US);

        // The layout must contain this fragment; otherwise the cast yields null and setHint
        // throws.
        autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        autocompleteFragment.setHint("Place of Birth");

        View view = autocompleteFragment.getView();

        // The fragment's own view ids are used to restyle its input, search button and clear
        // button with the app's drawables.
        EditText editText = view.findViewById(R.id.places_autocomplete_search_input);
        editText.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView searchIcon = view.findViewById(R.id.places_autocomplete_search_button);
        searchIcon.setImageResource(R.drawable.place);
        searchIcon.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        ImageView clearIcon = view.findViewById(R.id.places_autocomplete_clear_button);
        clearIcon.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

        // The listener below reads getLatLng, which is filled only because LAT_LNG is among the
        // requested fields.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener()
        {
            @Override
            public void onPlaceSelected(Place place)
            {
                Log.i("TAG", "Place: " + place.getName() + ", " + place.getId());
                autocompleteFragment.setText(place.getName());
                // This overwrites any place and coordinates chosen earlier from the et_pob popup.
                s_place = place.getName();

                LatLng latLng = place.getLatLng();
                s_latitude = String.valueOf(latLng.latitude);
                s_longitude = String.valueOf(latLng.longitude);
            }

            @Override
            public void onError(Status status)
            {
                // Errors are only logged, and the previously chosen place values stay in place.
                Log.i("TAG", "An error occurred: " + status);
            }
        });

        maleDate = new ListPopupWindow(this);
        maleMonth = new ListPopupWindow(this);
        maleYear = new ListPopupWindow(this);
        maleHours = new ListPopupWindow(this);
        maleMins = new ListPopupWindow(this);
        maleMeridian = new ListPopupWindow(this);
        malePlace = new ListPopupWindow(this);
        // Days 1 to 31 are offered for every month; the list does not depend on the chosen month.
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

        // The submit handler maps these labels back to "1" to "12" by exact comparison, so a
        // renamed label would be sent through unchanged.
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

        // Hours run from 1 to 12 and pair with the AM/PM list, giving a 12-hour time.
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

        // Minutes run from 0 to 59 unpadded, so five minutes is "5", not "05".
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

        // The meridian list and field hold the AM/PM choice.
        maleMeridianList.add("AM");
        maleMeridianList.add("PM");

        // Each popup is anchored under its own field and made modal, so it takes focus while it is
        // open.
        ArrayAdapter maleDateArrayAdapter = new ArrayAdapter(this, R.layout.layout_pop_up_row, maleDateList);
        maleDate.setAdapter(maleDateArrayAdapter);
        maleDate.setAnchorView(et_male_date);
        maleDate.setModal(true);

        ArrayAdapter maleMonthArrayAdapter = new ArrayAdapter(this, R.layout.layout_pop_up_row, maleMonthList);
        maleMonth.setAdapter(maleMonthArrayAdapter);
        maleMonth.setAnchorView(et_male_month);
        maleMonth.setModal(true);

        ArrayAdapter maleHoursArrayAdapter = new ArrayAdapter(this, R.layout.layout_pop_up_row, maleHoursList);
        maleHours.setAdapter(maleHoursArrayAdapter);
        maleHours.setAnchorView(et_male_hr);
        maleHours.setModal(true);

        ArrayAdapter maleMinsArrayAdapter = new ArrayAdapter(this, R.layout.layout_pop_up_row, maleMinsList);
        maleMins.setAdapter(maleMinsArrayAdapter);
        maleMins.setAnchorView(et_male_mins);
        maleMins.setModal(true);

        ArrayAdapter maleMeridianArrayAdapter = new ArrayAdapter(this, R.layout.layout_pop_up_row, maleMeridianList);
        maleMeridian.setAdapter(maleMeridianArrayAdapter);
        maleMeridian.setAnchorView(et_male_meridian);
        maleMeridian.setModal(true);

        // Every dropdown field follows the same pattern: a click shows its popup, and an item
        // click copies that entry into the field and dismisses the popup.
        et_male_date.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                maleDate.show();
            }
        });

        maleDate.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the same list that was handed to this popup's adapter, so the
                // text matches the tapped row.
                et_male_date.setText(maleDateList.get(position));
                maleDate.dismiss();
            }
        });

        et_male_month.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                maleMonth.show();
            }
        });

        maleMonth.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                et_male_month.setText(maleMonthList.get(position));
                maleMonth.dismiss();
            }
        });

        et_male_year.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                maleYear.show();
            }
        });

        // maleYearList is filled further down in onCreate, before any tap can reach this listener.
        maleYear.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                et_male_year.setText(maleYearList.get(position));
                maleYear.dismiss();
            }
        });

        et_male_hr.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                maleHours.show();
            }
        });

        maleHours.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                et_male_hr.setText(maleHoursList.get(position));
                maleHours.dismiss();
            }
        });

        et_male_mins.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                maleMins.show();
            }
        });

        maleMins.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                et_male_mins.setText(maleMinsList.get(position));
                maleMins.dismiss();
            }
        });

        et_male_meridian.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                maleMeridian.show();
            }
        });

        maleMeridian.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                et_male_meridian.setText(maleMeridianList.get(position));
                maleMeridian.dismiss();
            }
        });

        // This takes the current date and time in the default time zone, which seed both pickers
        // and the year list.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hr = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        // Years run in descending order from the current year down to 1950 inclusive, giving
        // (current year − 1949) entries.
        for (int i = year; i >= 1950; i--)
        {
            maleYearList.add(String.valueOf(i));
        }
        ArrayAdapter maleYearArrayAdapter = new ArrayAdapter(this, R.layout.layout_pop_up_row, maleYearList);
        maleYear.setAdapter(maleYearArrayAdapter);
        maleYear.setAnchorView(et_male_year);
        maleYear.setModal(true);

        et_pob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicking the field shows the cursor again and clears the flag, so new typing can
                // bring suggestions back.
                et_pob.setCursorVisible(true);
                isMalePlaceSelected = false;
            }
        });

        et_pob.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // A lookup starts only at four or more characters, and each further edit sends
                // another request; every reply replaces the suggestion lists.
                if (s.length() > 3)
                {
                    getGeoDetails(String.valueOf(s));
                }
            }
        });

        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // setText fires afterTextChanged, which can start another lookup. Its reply
                // arrives after this handler has set the flag below, so the popup stays closed.
                et_pob.setText(malePlaceList.get(position));

                s_place = malePlaceList.get(position);
                // The coordinates come from the model at the same position as the tapped name.
                s_latitude = geoDetailsModelsList.get(position).getLatitude();
                s_longitude = geoDetailsModelsList.get(position).getLongitude();

                isMalePlaceSelected = true;
                malePlace.dismiss();
                et_pob.setCursorVisible(false);
            }
        });

        et_dob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new dialog is built on each click, seeded with the last picked date or with
                // today's date.
                datePickerDialog = new DatePickerDialog(GemsstonesBookingActivity.this, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int mYear, int monthOfYear, int dayOfMonth)
                    {
                        // Day and month are zero-padded to two digits. For example, day 5 with
                        // monthOfYear 2 in 1990 gives month 3 and "05-03-1990", and day 15 with
                        // monthOfYear 10 gives "15-11-1990".
                        if (dayOfMonth < 10 && (monthOfYear + 1) < 10)
                        {
                            s_date = "0" + String.valueOf(dayOfMonth) + "-0" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(mYear);
                        }
                        else if (dayOfMonth < 10 && (monthOfYear + 1) >= 10)
                        {
                            s_date = "0" + String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(mYear);
                        }
                        else if (dayOfMonth >= 10 && (monthOfYear + 1) < 10)
                        {
                            s_date = String.valueOf(dayOfMonth) + "-0" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(mYear);
                        }
                        else
                        {
                            s_date = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(mYear);
                        }
                        // The picked values are stored so the next dialog opens on the chosen
                        // date.
                        year = mYear;
                        month = monthOfYear;
                        GemsstonesBookingActivity.this.dayOfMonth = dayOfMonth;
                        et_dob.setText(s_date);

                        s_date_of_birth = String.valueOf(dayOfMonth);
                        s_month_of_birth = String.valueOf(monthOfYear + 1);
                        s_year_of_birth = String.valueOf(mYear);
                    }
                }, year, month, dayOfMonth);
                // Cancelling only closes the dialog; s_date keeps its previous value.
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        dialog.dismiss();
                    }
                });
                // The maximum date is set to now, so no future birth date can be picked.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });

        et_tob.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new TimePickerDialog is created on each tap, starting at hr and min.
                Dialog dialog = createdDialog();
                dialog.show();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // All dropdown values are read at tap time, so later edits are picked up.
                s_name = et_name.getText().toString().trim();
                s_male_date = et_male_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_male_year = et_male_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();
                s_male_meridian = et_male_meridian.getText().toString().trim();

                // Each label is mapped to its month number. Any other text, including an empty
                // field, is left as it is.
                if (s_male_month.equals("JAN"))
                    s_male_month = "1";
                if (s_male_month.equals("FEB"))
                    s_male_month = "2";
                if (s_male_month.equals("MAR"))
                    s_male_month = "3";
                if (s_male_month.equals("APR"))
                    s_male_month = "4";
                if (s_male_month.equals("MAY"))
                    s_male_month = "5";
                if (s_male_month.equals("JUN"))
                    s_male_month = "6";
                if (s_male_month.equals("JUL"))
                    s_male_month = "7";
                if (s_male_month.equals("AUG"))
                    s_male_month = "8";
                if (s_male_month.equals("SEP"))
                    s_male_month = "9";
                if (s_male_month.equals("OCT"))
                    s_male_month = "10";
                if (s_male_month.equals("NOV"))
                    s_male_month = "11";
                if (s_male_month.equals("DEC"))
                    s_male_month = "12";

                // A day picked from the dropdowns overwrites any date set by the date picker, so
                // DOB then comes from the dropdown fields. For example, 7, MAR, 1990 gives
                // "7-3-1990". With no day picked the date picker's date is kept.
                if (!s_male_date.isEmpty())
                    s_date = s_male_date + "-" + s_male_month + "-" + s_male_year;

                // The dropdown time is joined as hour:minutes meridian; for example, 7, 5 and PM
                // give "7:5 PM".
                String time = s_male_hour + ":" + s_male_mins + " " + s_male_meridian;

                // Every extra is a String. TOB is et_tob's text as updateTime wrote it, so it
                // carries the date as it was when the time was chosen.
                Intent intent = new Intent(getApplicationContext(), GemsstonesPlanListActivity.class);
                intent.putExtra("Name", s_name);
                intent.putExtra("DOB", s_date);
                intent.putExtra("TOB", et_tob.getText().toString().trim());
                intent.putExtra("POB", s_place);
                intent.putExtra("Latitude", s_latitude);
                intent.putExtra("Longitude", s_longitude);
                startActivity(intent);
            }
        });
    }

    /**
     * Passing false gives a 12-hour picker, but the callback still reports hours from 0 to 23.
     */
    protected Dialog createdDialog()
    {
        return new TimePickerDialog(this, timePickerListener, hr, min, false);
    }

    /**
     * The chosen time is kept in hr and min, so the next dialog opens on it, and then it is
     * formatted into et_tob.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener()
    {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute)
        {
            hr = selectedHour;
            min = selectedMinute;
            updateTime(hr, min);
        }
    };

    /**
     * Hours are converted from 0–23 to a 12-hour clock: 0 becomes 12 AM, 12 stays 12 PM, 13
     * becomes 1 PM and 9 stays 9 AM. Minutes are padded to two digits, so 13 and 5 give "1:05 PM".
     */
    private void updateTime(int hours, int mins)
    {
        String timeSet = "";
        if (hours > 12)
        {
            hours -= 12;
            timeSet = "PM";
        }
        else if (hours == 0)
        {
            hours += 12;
            timeSet = "AM";
        }
        else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";

        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);
        String aTime = new StringBuilder().append(hours).append(':').append(minutes).append(" ").append(timeSet).toString();
        // The time is prefixed with s_date and a space; when no date has been chosen yet, the text
        // starts with just the space.
        et_tob.setText(s_date + " " + aTime);
    }

    /**
     * This method is public and takes a View, which is the signature android:onClick handlers
     * need. It runs the normal back behaviour.
     */
    public void onBackclicked(View view)
    {
        onBackPressed();
    }

    /**
     * This method POSTs the typed place text and parses a "geonames" array into the two parallel
     * lists that the et_pob popup shows and its item click reads.
     */
    public void getGeoDetails(String place)
    {
        // Each call clears the shared queue's cache, which keeps earlier answers
        // from being reused.
        RequestQueue requestQueue = StringConstants.requestQueue(GemsstonesBookingActivity.this);
        requestQueue.getCache().clear();
        // The endpoint is StringConstants.mainUrl concatenated with
        // StringConstants.getGeDetailsUrl.
        StringRequest strRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getGeDetailsUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("Response", response);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without "geonames" changes nothing, and the previous lists
                            // and popup stay in place.
                            if (jsonObject.has("geonames"))
                            {
                                JSONArray geoDetailsArray = jsonObject.getJSONArray("geonames");
                                // Both lists are rebuilt together on every reply, so their indices
                                // stay aligned.
                                geoDetailsModelsList = new ArrayList<>();
                                malePlaceList = new ArrayList<>();
                                for (int i = 0; i < geoDetailsArray.length(); i++)
                                {
                                    geoDetailsModel = new GeoDetailsModel();
                                    JSONObject object = geoDetailsArray.getJSONObject(i);
                                    // getString throws JSONException when any of these keys is
                                    // missing, which jumps to the catch block.
                                    geoDetailsModel.setLocationName(object.getString("place_name"));
                                    geoDetailsModel.setLatitude(object.getString("latitude"));
                                    geoDetailsModel.setLongitude(object.getString("longitude"));
                                    geoDetailsModel.setTimeZoneId(object.getString("timezone_id"));
                                    geoDetailsModel.setCountryCode(object.getString("country_code"));
                                    malePlaceList.add(object.getString("place_name"));
                                    geoDetailsModelsList.add(geoDetailsModel);
                                }
                                // A new adapter is set on each reply, so the popup shows only the
                                // latest results.
                                ArrayAdapter maleCityArrayAdapter = new ArrayAdapter(GemsstonesBookingActivity.this, R.layout.layout_pop_up_row, malePlaceList);
                                malePlace.setAdapter(maleCityArrayAdapter);
                                malePlace.setAnchorView(et_pob);
                                malePlace.setModal(true);
                                // The popup opens only when the user has not just picked a
                                // suggestion.
                                if (!isMalePlaceSelected)
                                    malePlace.show();
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            // The lists were replaced part way; the popup's rows no longer match them.
                            malePlace.dismiss();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Retry the lookup when the request timed out
                        String errorMessage = StringConstants.ErrorMessage(error);
                        // Only an exact match on this message triggers a retry, and the retry uses
                        // the place text captured for this call. Any other error is dropped.
                        if (errorMessage.equals("Connection TimeOut! Please check your internet connection."))
                            getGeoDetails(place);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                // For a POST, Volley sends these as form fields; maxRows "6" limits the reply to
                // six rows.
                Map<String, String> params = new HashMap<>();
                params.put("place", place);
                params.put("maxRows", "6");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<>();
                final String credentials = USER_ID + ":" + API_KEY;
                // NO_WRAP keeps the Base64 text on one line, so the header value contains no
                // newline.
                final String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        // The request runs asynchronously, and the listeners above handle its reply.
        requestQueue.add(strRequest);
    }
}
