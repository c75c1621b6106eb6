/*
 * Collects a person's name, birth date, birth time and birth place, then passes them in an Intent
 * to NumerologyPlanListTamilActivity. onCreate wires every input: dropdown popups fill the day,
 * month, year, hour, minute and AM/PM fields, date and time dialogs fill et_dob and et_tob, and
 * the place comes either from the Places autocomplete fragment or from a geo lookup that
 * getGeoDetails posts while et_pob is typed. Both place paths write the same s_place, s_latitude
 * and s_longitude fields, so whichever selection happened last is what gets sent. The submit
 * handler reads all of these shared fields only at click time.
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
 * Activity whose form state lives in fields shared by the listeners set up in onCreate, the dialog
 * callbacks and the Volley response callback.
 */
public class NumerologyBookingActivity extends AppCompatActivity {

    /**
     * et_dob and et_tob are filled by dialogs rather than typing, while text typed into et_pob
     * drives the geo lookup.
     */
    EditText et_name, et_dob, et_tob, et_pob;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    /**
     * These seed the date picker. They start at today and are overwritten by each pick, so
     * reopening the picker starts on the last chosen date. month is zero-based, as Calendar gives
     * it.
     */
    int year, month, dayOfMonth;
    /**
     * s_date is the DOB sent on submit. The other three hold the unpadded day, the one-based month
     * and the year of the last date picker choice.
     */
    String s_date="",s_date_of_birth="",s_month_of_birth="",s_year_of_birth="";
    /**
     * Kept in 24-hour form, as TimePickerDialog reports it, and used to seed the next time dialog.
     */
    private int hr;
    private int min;
    /**
     * Written by both the autocomplete listener and the geo popup. Submit sends whatever they hold
     * at click time, or "" if no place was ever picked.
     */
    String s_name = "", s_place = "", s_latitude = "", s_longitude = "";
    /**
     * Joined as USER_ID:API_KEY into the Basic Authorization header of each geo request.
     */
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";
    //  varibale for geo details
    List<GeoDetailsModel> geoDetailsModelsList = new ArrayList<>();
    /**
     * Scratch holder reassigned for each geonames entry while a response is parsed.
     */
    GeoDetailsModel geoDetailsModel;
    /**
     * Names shown in the place popup. The list is index-aligned with geoDetailsModelsList because
     * both are filled in the same loop, so a popup row index reads its coordinates from the same
     * index in the other list.
     */
    List<String> malePlaceList = new ArrayList<>();
    /**
     * Set once a place is picked from the popup, so later lookup responses don't reopen it.
     * Tapping et_pob clears it again.
     */
    boolean isMalePlaceSelected = false;
    ListPopupWindow malePlace;
    AutocompleteSupportFragment autocompleteFragment;
    EditText et_male_hr, et_male_mins, et_male_meridian, et_male_year,
            et_male_date, et_male_month;
    /**
     * One popup per dropdown field, each anchored under its EditText.
     */
    ListPopupWindow maleDate, maleMonth, maleYear, maleHours, maleMins, maleMeridian;

    /**
     * Each list backs one popup's adapter, and that popup's item click listener reads the same
     * list by row index. The list and the adapter must therefore hold the same rows.
     */
    List<String> maleDateList = new ArrayList<>();
    List<String> maleMonthList = new ArrayList<>();
    List<String> maleYearList = new ArrayList<>();
    List<String> maleHoursList = new ArrayList<>();
    List<String> maleMinsList = new ArrayList<>();
    List<String> maleMeridianList = new ArrayList<>();

    /**
     * Snapshots of the dropdown texts, taken when submit is clicked.
     */
    String s_male_date, s_male_month, s_male_year,
            s_male_hour,
            s_male_mins, s_male_meridian;
    TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerology_booking);
        et_name = findViewById(R.id.edittext_name);
        et_dob = findViewById(R.id.edittext_dob);
        et_tob = findViewById(R.id.edittext_tob);
        et_pob = findViewById(R.id.edittext_pob);
        tv_submit = findViewById(R.id.text_submit);

        malePlace = new ListPopupWindow(NumerologyBookingActivity.this);

        et_male_date = findViewById(R.id.edittext_male_date);
        et_male_month = findViewById(R.id.edittext_male_month);
        et_male_year = findViewById(R.id.edittext_male_year);
        et_male_hr = findViewById(R.id.edittext_male_hours);
        et_male_mins = findViewById(R.id.edittext_male_mins);
        et_male_meridian = findViewById(R.id.edittext_male_seconds);

        // Places must be initialized before the autocomplete fragment below is configured.
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY", Locale.US);

        // The cast assumes the layout holds an AutocompleteSupportFragment under this id. getView
        // needs the fragment's view to exist already, because the next lines look up its children.
        autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        autocompleteFragment.setHint("பிறந்த இடம்");
        View vi = autocompleteFragment.getView();
        // Restyles the fragment's own input, search and clear views, found by the Places library's
        // view ids.
        EditText search = vi.findViewById(R.id.places_autocomplete_search_input);
        search.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        ImageView search_bar = vi.findViewById(R.id.places_autocomplete_search_button);
        search_bar.setImageResource(R.drawable.place);
        search_bar.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        ImageView clear_bar = vi.findViewById(R.id.places_autocomplete_clear_button);
        clear_bar.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
        // Only these fields are requested, which is why place.getLatLng below has a value.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME,
                Place.Field.LAT_LNG));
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

        maleDate = new ListPopupWindow(NumerologyBookingActivity.this);
        maleMonth = new ListPopupWindow(NumerologyBookingActivity.this);
        maleYear = new ListPopupWindow(NumerologyBookingActivity.this);
        maleHours = new ListPopupWindow(NumerologyBookingActivity.this);
        maleMins = new ListPopupWindow(NumerologyBookingActivity.this);
        maleMeridian = new ListPopupWindow(NumerologyBookingActivity.this);
        malePlace = new ListPopupWindow(NumerologyBookingActivity.this);


        // Day choices run from 1 to 31, and the same 31 entries are offered whatever month is
        // chosen.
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

        // Labels shown in the month popup. Submit maps them back to the numbers "1" to "12".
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

        // Hours run from 1 to 12 for the 12-hour dropdown time, paired with the AM/PM list.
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

        // Minutes run from 0 to 59 unpadded, so minute 5 is shown as "5".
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

        // setModal(true) makes each popup take focus, so a touch outside it dismisses it.
        maleDate.setAdapter(new ArrayAdapter<>(NumerologyBookingActivity.this, R.layout.layout_pop_up_row, maleDateList));
        maleDate.setAnchorView(et_male_date);
        maleDate.setModal(true);

        maleMonth.setAdapter(new ArrayAdapter<>(NumerologyBookingActivity.this, R.layout.layout_pop_up_row, maleMonthList));
        maleMonth.setAnchorView(et_male_month);
        maleMonth.setModal(true);

        maleHours.setAdapter(new ArrayAdapter<>(NumerologyBookingActivity.this, R.layout.layout_pop_up_row,
                maleHoursList));
        maleHours.setAnchorView(et_male_hr);
        maleHours.setModal(true);

        maleMins.setAdapter(new ArrayAdapter<>(NumerologyBookingActivity.this, R.layout.layout_pop_up_row,
                maleMinsList));
        maleMins.setAnchorView(et_male_mins);
        maleMins.setModal(true);

        maleMeridian.setAdapter(new ArrayAdapter<>(NumerologyBookingActivity.this, R.layout.layout_pop_up_row,
                maleMeridianList));
        maleMeridian.setAnchorView(et_male_meridian);
        maleMeridian.setModal(true);

        // Each dropdown field opens its popup on tap. Picking a row writes that row's text into
        // the field and closes the popup.
        et_male_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // maleYearList is filled further down in onCreate, before any tap can call show.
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

        // The current date and time seed the date picker, the time dialog and the year range.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hr = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        // Years are listed newest first, from the current year down to 1950 inclusive, so a
        // current year Y gives Y − 1949 entries.
        for (int i_year = year; i_year >= 1950; i_year--) {
            maleYearList.add(String.valueOf(i_year));
        }
        maleYear.setAdapter(new ArrayAdapter<>(NumerologyBookingActivity.this,
                R.layout.layout_pop_up_row, maleYearList));
        maleYear.setAnchorView(et_male_year);
        maleYear.setModal(true);
        // Tapping the field to edit it again clears the picked flag, so the next lookup response
        // shows the popup.
        et_pob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Every edit that leaves more than three characters sends a lookup. For example,
                // typing "Chen" then "Chenn" sends two requests, and each response replaces the
                // popup rows when it arrives.
                int i_length = editable.length();
                if (i_length > 3) {
                    String s_current = String.valueOf(editable);
                    getGeoDetails(s_current);
                }
            }
        });
        // Setting et_pob's text here fires afterTextChanged, and so sends another lookup.
        // isMalePlaceSelected becomes true before that response can be handled on the main thread,
        // so the popup stays closed.
        malePlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_pob.setText(malePlaceList.get(i));
                s_place = malePlaceList.get(i);
                // The row index i is valid here because the popup's adapter and
                // geoDetailsModelsList were built from the same response.
                s_latitude = geoDetailsModelsList.get(i).getLatitude();
                s_longitude = geoDetailsModelsList.get(i).getLongitude();
                isMalePlaceSelected = true;
                malePlace.dismiss();
                et_pob.setCursorVisible(false);
            }
        });

        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // onDateSet's parameters shadow the fields, which is why the assignments below
                // qualify them with NumerologyBookingActivity.this.
                datePickerDialog = new DatePickerDialog(NumerologyBookingActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int month, int day) {
                                // Pads the day and the one-based month to two digits. For example,
                                // day 5 with month index 2 in 1990 gives "05-03-1990", and day 15
                                // with month index 10 gives "15-11-1990".
                                if (day < 10 && month + 1 < 10) {
                                    s_date = "0" + String.valueOf(day) + "-" + "0" + String.valueOf(month + 1) + "-" + String.valueOf(year);
                                } else if (day < 10 && month + 1 >= 10) {
                                    s_date = "0" + String.valueOf(day) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year);
                                } else if (day >= 10 && month + 1 < 10) {
                                    s_date = String.valueOf(day) + "-" + "0" + String.valueOf(month + 1) + "-" + String.valueOf(year);
                                } else {
                                    s_date = String.valueOf(day) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year);
                                }
                                NumerologyBookingActivity.this.year = year;
                                NumerologyBookingActivity.this.month = month;
                                NumerologyBookingActivity.this.dayOfMonth = day;
                                et_dob.setText(s_date);
                                // These keep the values unpadded, so day 5 is stored as "5".
                                s_date_of_birth=String.valueOf(day);
                                s_month_of_birth=String.valueOf(month+1);
                                s_year_of_birth=String.valueOf(year);
                            }
                        },
                        year, month, dayOfMonth);
                // Cancelling leaves s_date and the date fields unchanged.
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                // Caps the picker at the current moment, so a date after today can't be chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()); //no future dates
                datePickerDialog.show();
            }
        });
        et_tob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, so it opens at the last chosen hr and min.
                createdDialog().show();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All inputs are read at click time, so a later change to any field is picked up
                // on the next submit.
                s_name = et_name.getText().toString().trim();
                s_male_date = et_male_date.getText().toString().trim();
                s_male_month = et_male_month.getText().toString().trim();
                s_male_year = et_male_year.getText().toString().trim();
                s_male_hour = et_male_hr.getText().toString().trim();
                s_male_mins = et_male_mins.getText().toString().trim();
                s_male_meridian = et_male_meridian.getText().toString().trim();

                // Maps the month label to its unpadded number, e.g. "MAR" to "3". An empty field
                // stays "" because no branch matches it.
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
                // Built without padding from the dropdowns, e.g. "7-3-1990", once a day is picked
                // there; else the date et_dob's picker set is kept.
                if (!s_male_date.isEmpty())
                    s_date = s_male_date + "-" + s_male_month + "-" + s_male_year;
                String s_time = s_male_hour + ":" + s_male_mins + " " + s_male_meridian;

                // TOB is et_tob's displayed text, such as "2:05 PM", and the place extras come
                // from the shared fields set by the autocomplete or popup selection.
                Intent send = new Intent(getApplicationContext(), NumerologyPlanListTamilActivity.class);
                send.putExtra("Name", s_name);
                send.putExtra("DOB", s_date);
                send.putExtra("TOB", et_tob.getText().toString().trim());
                send.putExtra("POB", s_place);
                send.putExtra("Latitude", s_latitude);
                send.putExtra("Longitude", s_longitude);
                startActivity(send);
            }
        });
    }

    /**
     * Opens in 12-hour mode (the last argument is false) at the hour and minute last stored in hr
     * and min.
     */
    protected Dialog createdDialog() {
        return new TimePickerDialog(this, timePickerListener, hr, min,
                false);

    }

    /**
     * Stores the 24-hour choice so the next dialog reopens there, then formats it into et_tob.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hour, int minutes) {
            hr = hour;
            min = minutes;
            updateTime(hr, min);
        }
    };

    /**
     * Converts a 24-hour hour to 12-hour text. 0 becomes 12 AM, 12 stays 12 PM, and 14 with 5
     * minutes becomes "2:05 PM". Minutes are padded to two digits; the hour is not.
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
        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(" ").append(timeSet).toString();
        et_tob.setText(aTime);
    }

    /**
     * Public with a single View parameter, which is the signature a layout's android:onClick
     * attribute calls.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }


    /**
     * Posts the typed text to the geo details endpoint. On a response with "geonames", it rebuilds
     * the place lists and the popup. Results are applied in Volley's callback, after this method
     * has returned.
     */
    public void getGeoDetails(final String place) {
        // The queue comes from StringConstants, and its cache is emptied before each lookup is
        // added.
        RequestQueue requestQueue = StringConstants.requestQueue(NumerologyBookingActivity.this);
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                StringConstants.mainUrl + StringConstants.getGeDetailsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without "geonames" leaves the previous lists and popup
                            // untouched.
                            if (jsonObject.has("geonames")) {
                                JSONArray data_array = jsonObject.getJSONArray("geonames");
                                // Fresh lists are built for each response, so rows from an earlier
                                // query can't mix in. The popup keeps showing its old adapter
                                // until setAdapter below.
                                geoDetailsModelsList = new ArrayList<>();
                                malePlaceList = new ArrayList<>();
                                for (int j = 0; j < data_array.length(); j++) {

                                    geoDetailsModel = new GeoDetailsModel();
                                    JSONObject rec_jsonObject = data_array.getJSONObject(j);
                                    // getString throws JSONException if an entry lacks any of
                                    // these keys, which stops the loop at that entry and jumps to
                                    // the catch.
                                    geoDetailsModel.setLocationName(rec_jsonObject.getString("place_name"));
                                    geoDetailsModel.setLatitude(rec_jsonObject.getString("latitude"));
                                    geoDetailsModel.setLongitude(rec_jsonObject.getString("longitude"));
                                    geoDetailsModel.setTimeZoneId(rec_jsonObject.getString("timezone_id"));
                                    geoDetailsModel.setCountryCode(rec_jsonObject.getString("country_code"));

                                    malePlaceList.add(rec_jsonObject.getString("place_name"));
                                    geoDetailsModelsList.add(geoDetailsModel);
                                }
                                // Rebinds the popup to the new names, so row i now matches
                                // geoDetailsModelsList index i.
                                malePlace.setAdapter(new ArrayAdapter<>(NumerologyBookingActivity.this,
                                        R.layout.layout_pop_up_row, malePlaceList));
                                malePlace.setAnchorView(et_pob);
                                malePlace.setModal(true);
                                // When a place was already picked, the lists are refreshed but the
                                // popup stays hidden.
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
                // Only the exact timeout message from StringConstants.ErrorMessage sends the same
                // text again. Any other error is dropped, and the popup keeps its previous rows.
                String errormessage = StringConstants.ErrorMessage(error);
                if (errormessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getGeoDetails(place);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramV = new HashMap<>();
                paramV.put("place", place);
                paramV.put("maxRows", "6");
                return paramV;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // add headers <key,value>
                String credentials = USER_ID + ":" + API_KEY;
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        // Queues the request and returns at once. The listeners above run when the response or the
        // error arrives.
        requestQueue.add(stringRequest);
    }
}
