/*
 * Shows a Tamil match-making result for one saved bride and groom pair. onCreate binds the views
 * and the six tab listeners, then getBrideGrromDetails loads the pair's birth data by the intent's
 * AutoID and stores it in the s_ fields. From there it starts the groom chart request and the two
 * Volley requests that fill the basic-details, points and report panels. The chart request runs on
 * its own thread, and its result comes back through onSuccess and IncomingHandler to setChartData
 * and drawChart on the main thread. Later taps on the horoscope and dasha tabs read the same s_
 * fields to request the bride's chart and both persons' dasha periods.
 */
package com.ralneza.dail4astro;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here are shared by the tab listeners, the Volley listeners and IncomingHandler. All of
 * these run on the main thread, so apart from the chart task's callbacks nothing here is written
 * from two threads. Implementing IAPITaskCallBack lets getApiInfo pass this activity as the
 * callback for the groom's chart.
 */
public class MatchMakingResultTamilActivity extends AppCompatActivity implements IAPITaskCallBack{

    private String API_END_POINT = "https://api.vedicrishiastro.com/v1/";
    /**
     * Sign numbers for the groom's chart (mCurrentRashiArr) and the bride's chart
     * (mCurrentRashiArr1), one slot per chart entry in response order. Both are null until a chart
     * response is parsed, and they are replaced on each parse.
     */
    private int mCurrentRashiArr[] = null, mCurrentRashiArr1[] = null;
    /**
     * Planet labels per chart entry, at the same index as the matching rashi array. Slot i of the
     * planet array and slot i of the sign array come from the same response element, so
     * ChartViewSouthTamil can pair them by index.
     */
    private String[] mCurrentPlanetStr = null, mCurrentPlanetStr1 = null;
    final String[] values = new String[]{"D1", "chalit", "MOON", "SUN", "D2", "D3", "D4", "D5",
            "D7", "D8", "D9", "D10", "D12", "D16", "D20", "D24", "D27",
            "D30", "D40", "D45", "D60"};
    /**
     * Containers for the drawn charts: chartView for the groom, chartView1 for the bride. Both
     * start hidden and empty and are made visible only when IncomingHandler receives the matching
     * chart response.
     */
    FrameLayout chartView,chartView1;

    /**
     * The only msg.what value that IncomingHandler acts on. Any other code reaching the handler
     * falls through the switch and is ignored.
     */
    private static final int SUCCESS = 99;
    /**
     * Created in onCreate before any request is started, so it exists by the time the chart thread
     * calls onSuccess.
     */
    private Handler handler;

    TextView tv_male_name,tv_female_name,tv_male_dob,tv_female_dob,tv_male_tob,tv_female_tob,
            tv_male_pob,tv_female_pob,tv_male_rasi,tv_female_rasi,
            tv_male_lagnam,tv_female_lagnem,tv_male_rasyathipathi,tv_female_rasyathipathi,
            tv_male_varna,tv_female_varna,tv_male_vasya,tv_female_vasya,
            tv_male_yoni1,tv_female_yoni1,tv_male_gan,tv_female_gan,
            tv_male_nadi,tv_female_nadi,tv_male_sign_lord,tv_female_sign_lord,
            tv_male_nakshatra_lord,tv_female_nakshatra_lord,tv_male_name_alphabet,tv_female_namealphabet,
            tv_male_natchathiram,tv_female_natchathiram,tv_male_nakshatra,tv_female_nakshatra,
            tv_male_charan,tv_female_charan,tv_male_yog,tv_female_yog,
            tv_male_karan,tv_female_karan,tv_male_tithi,tv_female_tithi,
            tv_male_yuja,tv_female_yuja,tv_male_tatva,tv_female_tatva,tv_male_paya,tv_female_paya,
            tv_male_details,tv_female_details;

    TextView tv_male_dina,tv_female_dina,tv_total_dina,tv_received_dina,
            tv_male_gana,tv_female_gana,tv_total_gana,tv_received_gana,
            tv_male_yoni,tv_female_yoni,tv_total_yoni,tv_received_yoni,
            tv_male_rashi,tv_female_rashi,tv_total_rashi,tv_received_rashi,
            tv_male_rasyadhipathi,tv_female_rasyadhipathi,tv_total_rasyadhipathi,tv_received_rasyadhipathi,
            tv_male_rajju,tv_female_rajju,tv_total_rajju,tv_received_rajju,
            tv_male_vedha,tv_female_vedha,tv_total_vedha,tv_received_vedha,
            tv_male_vashya,tv_female_vashya,tv_total_vashya,tv_received_vashya,
            tv_male_mahendra,tv_female_mahendra,tv_total_mahendra,tv_received_mahendra,
            tv_male_streedeerga,tv_female_streedeerga,tv_total_streedeerga,tv_received_streedeerga,
            tv_total_points,tv_received_points,tv_points,tv_conclusion,
            tv_ashtakootpoints,tv_rajjo_dosha,tv_vedha_dosha,tv_mangalik_match;

    TextView tv_basic,tv_dashkoot_points,tv_basic_details,tv_matchmaking_report,
            tv_horoscope,tv_groom_name,tv_bride_name,tv_bride_grooms,
            tv_male_major_daha,tv_female_major_dasha,tv_male_minor_dasha,tv_female_minor_dasha,
            tv_male_sub_minor_dasha,tv_female_sub_minor_dasha,tv_male_sub_sub_minor_dasha,tv_female_sub_sub_minor_dasha,
            tv_male_ongoing_dasha,tv_female_ongoing_dasha,
            tv_male_dasha1_name,tv_male_dasha2_name,tv_male_dasha3_name,
            tv_female_dasha1_name,tv_female_dasha2_name,tv_female_dasha3_name,tv_dasha;

    LinearLayout layoutBasicDetails,layout_basic,layout_dashkootpoints,layout_matchmaking_report
            ,layout_horoscope,layout_dasha;

    /**
     * Birth data and names filled from the details response in getBrideGrromDetails. Until then
     * they are null, except the two time zones, which hold "5.5". Every request body built in this
     * class reads these fields, so the details must load before any request is built. The country
     * code and timezone id fields are not written by the code here.
     */
    String s_male_name,s_female_name,s_male_latitude,s_female_latitude,s_male_longitude,
            s_female_longitude, s_male_time_zone = "5.5", s_female_time_zone = "5.5",
            s_male_country_code,s_female_country_code,s_male_timezone_id,s_female_timezone_id;

    /**
     * Day and month are kept without a leading zero, for example "5" rather than "05", because
     * getBrideGrromDetails strips it before storing. Year, hour and minutes are stored as the
     * response gives them.
     */
    String s_male_date,s_female_date,s_male_month,s_female_month,s_male_year,s_female_year,
            s_male_hour,s_female_hour,s_male_mins,s_female_mins,s_male_meridian,s_female_meridian,
            s_male_place,s_female_place;

    /**
     * True until the horoscope tab is first tapped. Chart responses do not read it: each goes to
     * the container of the person whose request it answers. See IncomingHandler.
     */
    Boolean isFirstTime = true;

    /**
     * Opened in onCreate. The stored user id is read from it, and getBrideGrromDetails puts that
     * id in its URL.
     */
    SharedPreferences preferences;
    /**
     * Falls back to "0" when the preference has never been written.
     */
    String userID;
    /**
     * Set from the intent's "AutoID" extra and appended as auto_id to the details URL. It selects
     * which saved pair is shown.
     */
    String brideGroomDetailsID = "";
    /**
     * One list per dasha level for each person. Each RecyclerView is given a fresh adapter and
     * layout manager whenever its level's response is parsed.
     */
    RecyclerView recyclerviewMaleMajordasha,recyclerViewMaleMinorDasha,
            recyclerViewMaleSubMinorDasha,recyclerViewMaleSubSubMinorDash,
            recyclerViewFemaleMajorDasha,recyclerViewFemaleMinorDasha,
            recyclerViewFemaleSubMinorDasha,recyclerViewFemaleSubSubMinorDasha;
    /**
     * Reused as a scratch reference. Each RecyclerView keeps its own adapter, so overwriting this
     * field does not detach an earlier list.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * The device's ANDROID_ID. It is sent after StringConstants.inputTokenID in the details URL.
     */
    String deviceId = "";
    /**
     * Scratch holder for the row currently being built while a dasha_period array is parsed. Each
     * row gets a new instance before it is added to a list.
     */
    DashaModel dashaModel;
    /**
     * Groom dasha rows per level. Each response assigns a new ArrayList instead of clearing the
     * old one, so an adapter built from an earlier response keeps its own rows. The minor block
     * looks up the major list to find the current period's dates.
     */
    List<DashaModel> maleMajorDahasModelList = new ArrayList<>();
    List<DashaModel> maleminorDahasModelList = new ArrayList<>();
    List<DashaModel> maleSubMinorDahasModelList = new ArrayList<>();
    List<DashaModel> maleSubSubMinorDahasModelList = new ArrayList<>();

    /**
     * Bride counterparts of the lists above, filled only by getDashaDetails1.
     */
    List<DashaModel> femaleMajorDahasModelList = new ArrayList<>();
    List<DashaModel> femaleminorDahasModelList = new ArrayList<>();
    List<DashaModel> femaleSubMinorDahasModelList = new ArrayList<>();
    List<DashaModel> femaleSubSubMinorDahasModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below; otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_match_making_result_tamil);

        // Read once here so that the later details request can include it in its query string.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Constructed on the main thread without an explicit Looper, so it binds to the main
        // Looper. handleMessage therefore runs where views may be changed, even when onSuccess is
        // called from the chart thread.
        handler = new IncomingHandler();
        chartView = this.findViewById(R.id.chartView);
        // Cleared and hidden so that nothing shows until a chart response arrives. setChartData,
        // called from IncomingHandler, makes it visible and adds the chart.
        chartView.removeAllViewsInLayout();
        chartView.setVisibility(View.GONE);

        chartView1 = this.findViewById(R.id.chartView1);
        chartView1.removeAllViewsInLayout();
        chartView1.setVisibility(View.GONE);

        // The six tab headers and the panels they switch. Each header's listener below shows
        // exactly one of the six layouts and hides the other five.
        tv_horoscope = findViewById(R.id.text_horoscope);
        tv_matchmaking_report = findViewById(R.id.text_matching_report);
        tv_basic = findViewById(R.id.text_basic_details);
        tv_basic_details = findViewById(R.id.text_basic_astro);
        tv_dashkoot_points = findViewById(R.id.text_dashkoot_points);
        layout_matchmaking_report = findViewById(R.id.layout_matching_report);
        layoutBasicDetails = findViewById(R.id.layout_basic_details);
        layout_basic = findViewById(R.id.layout_basic);
        layout_dashkootpoints = findViewById(R.id.layout_dashkoot_points);
        layout_horoscope = findViewById(R.id.layout_horoscope);

        // The points grid has four fields per koot: the male attribute, the female attribute, the
        // total points and the received points. getBasicAstroDetails fills them from match_points.
        tv_male_dina = findViewById(R.id.text_male_dina);
        tv_female_dina = findViewById(R.id.text_female_dina);
        tv_total_dina = findViewById(R.id.text_total_dina);
        tv_received_dina = findViewById(R.id.text_received_dina);

        tv_male_gana = findViewById(R.id.text_male_gana);
        tv_female_gana = findViewById(R.id.text_female_gana);
        tv_total_gana = findViewById(R.id.text_total_gana);
        tv_received_gana = findViewById(R.id.text_received_gana);

        tv_male_yoni = findViewById(R.id.text_male_yoni);
        tv_female_yoni = findViewById(R.id.text_female_yoni);
        tv_total_yoni = findViewById(R.id.text_total_yoni);
        tv_received_yoni = findViewById(R.id.text_received_yoni);

        tv_male_rashi = findViewById(R.id.text_male_rashi);
        tv_female_rashi = findViewById(R.id.text_female_rashi);
        tv_total_rashi = findViewById(R.id.text_total_rasi);
        tv_received_rashi = findViewById(R.id.text_received_rashi);

        tv_male_rasyadhipathi = findViewById(R.id.text_male_rasyadhipathi);
        tv_female_rasyadhipathi = findViewById(R.id.text_female_rasyadhipathi);
        tv_total_rasyadhipathi = findViewById(R.id.text_total_rasyadhipathi);
        tv_received_rasyadhipathi = findViewById(R.id.text_received_rayadhipathi);

        tv_male_rajju = findViewById(R.id.text_male_rajju);
        tv_female_rajju = findViewById(R.id.text_female_rajju);
        tv_total_rajju = findViewById(R.id.text_total_rajju);
        tv_received_rajju = findViewById(R.id.text_received_rajju);

        tv_male_vedha = findViewById(R.id.text_male_vedha);
        tv_female_vedha = findViewById(R.id.text_female_vedha);
        tv_total_vedha = findViewById(R.id.text_total_vedha);
        tv_received_vedha = findViewById(R.id.text_received_vedha);

        tv_male_vashya = findViewById(R.id.text_male_vashya);
        tv_female_vashya = findViewById(R.id.text_female_vashya);
        tv_total_vashya = findViewById(R.id.text_total_vashya);
        tv_received_vashya = findViewById(R.id.text_received_vashya);

        tv_male_mahendra = findViewById(R.id.text_male_mahendra);
        tv_female_mahendra = findViewById(R.id.text_female_mahendra);
        tv_total_mahendra = findViewById(R.id.text_total_mahendra);
        tv_received_mahendra = findViewById(R.id.text_received_mahendra);

        tv_male_streedeerga = findViewById(R.id.text_male_streedeergha);
        tv_female_streedeerga = findViewById(R.id.text_female_streedeergha);
        tv_total_streedeerga = findViewById(R.id.text_total_streedeergha);
        tv_received_streedeerga = findViewById(R.id.text_received_streedeergha);

        // Overall totals. tv_points gets the combined "received / total" text from the same total
        // block.
        tv_total_points = findViewById(R.id.text_total_points);
        tv_received_points = findViewById(R.id.text_received_points);
        tv_points = findViewById(R.id.text_points);

        tv_groom_name = findViewById(R.id.text_groom_name);
        tv_bride_name = findViewById(R.id.text_bride_name);
        tv_bride_grooms = findViewById(R.id.text_bride_grooms);
        // Headings for the dasha panel. The dasha tab listener sets their text from the names on
        // every tap.
        tv_male_ongoing_dasha = findViewById(R.id.text_male_ongoing_dash);
        tv_female_ongoing_dasha = findViewById(R.id.text_female_ongoing_dash);

        // These show the start and end dates of each person's current major period. The minor
        // block of a dasha response fills them after matching the planet name against the major
        // list.
        tv_male_minor_dasha = findViewById(R.id.text_male_minor_dash);
        tv_male_sub_minor_dasha = findViewById(R.id.text_male_sub_minor_dasha);
        tv_male_sub_sub_minor_dasha = findViewById(R.id.text_male_sub_sub_minor_dasha);

        tv_female_minor_dasha = findViewById(R.id.text_female_minor_dasha);
        tv_female_sub_minor_dasha = findViewById(R.id.text_female_sub_minor_dasha);
        tv_female_sub_sub_minor_dasha = findViewById(R.id.text_female_sub_sub_minor_dasha);

        // tv_male_dasha1_name and tv_female_dasha1_name receive the current major planet name from
        // the minor block of each dasha response.
        tv_male_dasha1_name = findViewById(R.id.text_male_dasha1_name);
        tv_male_dasha2_name = findViewById(R.id.text_male_dasha2_name);
        tv_male_dasha3_name = findViewById(R.id.text_male_dasha3_name);

        tv_female_dasha1_name = findViewById(R.id.text_female_dasha1_name);
        tv_female_dasha2_name = findViewById(R.id.text_female_dasha2_name);
        tv_female_dasha3_name = findViewById(R.id.text_female_dasha3_name);

        // Four levels per person: major, minor, sub-minor and sub-sub-minor. Each is filled from
        // the matching key of a dasha response.
        recyclerviewMaleMajordasha = findViewById(R.id.recyclerview_male_major_dash);
        recyclerViewMaleMinorDasha = findViewById(R.id.recyclerview_male_minor_dash);
        recyclerViewMaleSubMinorDasha = findViewById(R.id.recyclerview_male_sub_minor_dash);
        recyclerViewMaleSubSubMinorDash = findViewById(R.id.recyclerview_male_sub_sub_minor_dash);

        recyclerViewFemaleMajorDasha = findViewById(R.id.recyclerview_female_major_dash);
        recyclerViewFemaleMinorDasha = findViewById(R.id.recyclerview_female_minor_dash);
        recyclerViewFemaleSubMinorDasha = findViewById(R.id.recyclerview_female_sub_minor_dash);
        recyclerViewFemaleSubSubMinorDasha = findViewById(R.id.recyclerview_female_sub_sub_minor_dash);

        tv_dasha = findViewById(R.id.text_dasha);
        layout_dasha = findViewById(R.id.layout_dasha);

        // Birth and astro detail fields. The horoscope tab later copies the date, time, place,
        // rasi, lagnam and rasyathipathi values out of these views into its summaries, so they act
        // as stored data as well as display.
        tv_male_name = findViewById(R.id.text_male_name);
        tv_female_name = findViewById(R.id.text_female_name);
        tv_male_dob = findViewById(R.id.text_male_dob);
        tv_female_dob = findViewById(R.id.text_female_dob);
        tv_male_tob = findViewById(R.id.text_male_tob);
        tv_female_tob = findViewById(R.id.text_female_tob);
        tv_male_pob = findViewById(R.id.text_male_pob);
        tv_female_pob = findViewById(R.id.text_female_pob);
        tv_male_rasi = findViewById(R.id.text_male_rasi);
        tv_female_rasi = findViewById(R.id.text_female_rasi);

        tv_male_natchathiram = findViewById(R.id.text_male_natchathra);
        tv_female_natchathiram = findViewById(R.id.text_female_natchathra);
        tv_male_lagnam = findViewById(R.id.text_male_lagnam);
        tv_female_lagnem = findViewById(R.id.text_female_lagnam);
        tv_male_rasyathipathi = findViewById(R.id.text_male_rasyadhipathi1);
        tv_female_rasyathipathi = findViewById(R.id.text_female_rasyadhipathi1);
        tv_male_varna = findViewById(R.id.text_male_varna);
        tv_female_varna = findViewById(R.id.text_female_vara);
        tv_male_vasya = findViewById(R.id.text_male_vasya);
        tv_female_vasya = findViewById(R.id.text_female_vasya);
        tv_male_yoni1 = findViewById(R.id.text_male_yoni1);
        tv_female_yoni1 = findViewById(R.id.text_female_yoni1);
        tv_male_gan = findViewById(R.id.text_male_gan);
        tv_female_gan = findViewById(R.id.text_female_gan);
        tv_male_nadi = findViewById(R.id.text_male_nadi);
        tv_female_nadi = findViewById(R.id.text_female_nadi);
        tv_male_sign_lord = findViewById(R.id.text_male_signlord);
        tv_female_sign_lord = findViewById(R.id.text_female_signlord);
        tv_male_nakshatra = findViewById(R.id.text_male_nakshatra);
        tv_female_nakshatra = findViewById(R.id.text_female_nakshtra);
        tv_male_nakshatra_lord = findViewById(R.id.text_male_nakshatra_lord);
        tv_female_nakshatra_lord = findViewById(R.id.text_female_nakshatra_lord);
        tv_male_charan = findViewById(R.id.text_male_charan);
        tv_female_charan = findViewById(R.id.text_female_charan);
        tv_male_yog = findViewById(R.id.text_male_yog);
        tv_female_yog = findViewById(R.id.text_female_yog);
        tv_male_karan = findViewById(R.id.text_male_karan);
        tv_female_karan = findViewById(R.id.text_female_karan);
        tv_male_tithi = findViewById(R.id.text_male_tithi);
        tv_female_tithi = findViewById(R.id.text_female_tithi);
        tv_male_yuja = findViewById(R.id.text_male_yunja);
        tv_female_yuja = findViewById(R.id.text_female_yunja);
        tv_male_tatva = findViewById(R.id.text_male_tatva);
        tv_female_tatva = findViewById(R.id.text_female_tatva);
        tv_male_name_alphabet = findViewById(R.id.text_male_name_alphabet);
        tv_female_namealphabet = findViewById(R.id.text_female_name_alphabet);
        tv_male_paya = findViewById(R.id.text_male_paya);
        tv_female_paya = findViewById(R.id.text_female_paya);
        tv_male_details = findViewById(R.id.text_male_details);
        tv_female_details = findViewById(R.id.text_female_details);
        tv_ashtakootpoints = findViewById(R.id.text_ashtakoot_points);
        tv_mangalik_match = findViewById(R.id.text_mangalik_match);
        tv_rajjo_dosha = findViewById(R.id.text_rajjo_dosha);
        tv_vedha_dosha = findViewById(R.id.text_vedha_dosha);
        tv_conclusion = findViewById(R.id.text_conclusion);



        // Private preferences under the app's shared preference name.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userID = preferences.getString(StringConstants.prefuserId, "0");

        // Every tab listener follows one pattern. The tapped header gets the coloured background
        // with white text, the other five get the plain background with black text, and only the
        // tab's own layout is made visible. When adding a tab, each existing listener must also
        // reset the new header and hide its layout.
        tv_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_basic.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color));
                tv_basic.setTextColor(getResources().getColor(R.color.white));

                tv_dashkoot_points.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dashkoot_points.setTextColor(getResources().getColor(R.color.black));

                tv_basic_details.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic_details.setTextColor(getResources().getColor(R.color.black));

                tv_matchmaking_report.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_matchmaking_report.setTextColor(getResources().getColor(R.color.black));

                tv_horoscope.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_horoscope.setTextColor(getResources().getColor(R.color.black));

                tv_dasha.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dasha.setTextColor(getResources().getColor(R.color.black));

                // The basic tab shows layout_basic. layoutBasicDetails belongs to the
                // basic-details tab and is hidden here.
                layoutBasicDetails.setVisibility(View.GONE);
                layout_basic.setVisibility(View.VISIBLE);
                layout_matchmaking_report.setVisibility(View.GONE);
                layout_dashkootpoints.setVisibility(View.GONE);
                layout_horoscope.setVisibility(View.GONE);
                layout_dasha.setVisibility(View.GONE);
            }
        });

        // Unlike the basic, basic-details, points and report tabs, this one fetches data on every
        // tap, so repeated taps rebuild both persons' dasha lists from new responses.
        tv_dasha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_dasha.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color));
                tv_dasha.setTextColor(getResources().getColor(R.color.white));

                tv_basic.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic.setTextColor(getResources().getColor(R.color.black));

                tv_basic_details.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic_details.setTextColor(getResources().getColor(R.color.black));

                tv_matchmaking_report.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_matchmaking_report.setTextColor(getResources().getColor(R.color.black));

                tv_horoscope.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_horoscope.setTextColor(getResources().getColor(R.color.black));

                tv_dashkoot_points.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dashkoot_points.setTextColor(getResources().getColor(R.color.black));

                layoutBasicDetails.setVisibility(View.GONE);
                layout_matchmaking_report.setVisibility(View.GONE);
                layout_basic.setVisibility(View.GONE);
                layout_dashkootpoints.setVisibility(View.GONE);
                layout_horoscope.setVisibility(View.GONE);
                layout_dasha.setVisibility(View.VISIBLE);

                // The names are read at tap time from the fields filled by the details response.
                tv_male_ongoing_dasha.setText(s_male_name+" - Vimshotari Dasha");
                tv_female_ongoing_dasha.setText(s_female_name+" - Vimshotari Dasha");

                // The two requests share one queue and run independently, so their responses may
                // arrive in either order. Each response writes only its own person's views and
                // lists, so the order does not matter.
                getDashaDetails();
                getDashaDetails1();
            }
        });

        // Shows layoutBasicDetails, the panel whose astro fields getBasicAstroDetails filled when
        // the details loaded. Nothing is requested here.
        tv_basic_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_basic_details.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color));
                tv_basic_details.setTextColor(getResources().getColor(R.color.white));

                tv_dashkoot_points.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dashkoot_points.setTextColor(getResources().getColor(R.color.black));

                tv_basic.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic.setTextColor(getResources().getColor(R.color.black));

                tv_matchmaking_report.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_matchmaking_report.setTextColor(getResources().getColor(R.color.black));

                tv_horoscope.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_horoscope.setTextColor(getResources().getColor(R.color.black));

                tv_dasha.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dasha.setTextColor(getResources().getColor(R.color.black));

                layoutBasicDetails.setVisibility(View.VISIBLE);
                layout_basic.setVisibility(View.GONE);
                layout_matchmaking_report.setVisibility(View.GONE);
                layout_dashkootpoints.setVisibility(View.GONE);
                layout_horoscope.setVisibility(View.GONE);
                layout_dasha.setVisibility(View.GONE);

            }
        });

        // Shows the points grid. Its values come from the match_points block parsed in
        // getBasicAstroDetails, so this tab only changes visibility.
        tv_dashkoot_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_dashkoot_points.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color));
                tv_dashkoot_points.setTextColor(getResources().getColor(R.color.white));

                tv_basic.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic.setTextColor(getResources().getColor(R.color.black));

                tv_basic_details.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic_details.setTextColor(getResources().getColor(R.color.black));

                tv_matchmaking_report.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_matchmaking_report.setTextColor(getResources().getColor(R.color.black));

                tv_horoscope.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_horoscope.setTextColor(getResources().getColor(R.color.black));

                tv_dasha.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dasha.setTextColor(getResources().getColor(R.color.black));

                layoutBasicDetails.setVisibility(View.GONE);
                layout_matchmaking_report.setVisibility(View.GONE);
                layout_basic.setVisibility(View.GONE);
                layout_dashkootpoints.setVisibility(View.VISIBLE);
                layout_horoscope.setVisibility(View.GONE);
                layout_dasha.setVisibility(View.GONE);
            }
        });

        // Shows the report panel filled by getMatchingReport. The heading is rebuilt from the two
        // names on each tap.
        tv_matchmaking_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_matchmaking_report.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color));
                tv_matchmaking_report.setTextColor(getResources().getColor(R.color.white));

                tv_basic_details.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic_details.setTextColor(getResources().getColor(R.color.black));

                tv_basic.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic.setTextColor(getResources().getColor(R.color.black));

                tv_dashkoot_points.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dashkoot_points.setTextColor(getResources().getColor(R.color.black));

                tv_horoscope.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_horoscope.setTextColor(getResources().getColor(R.color.black));

                tv_dasha.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dasha.setTextColor(getResources().getColor(R.color.black));

                // For example, with a groom name A and a bride name B the heading reads "A Vs B".
                tv_bride_grooms.setText(s_male_name+" Vs "+s_female_name);
                layoutBasicDetails.setVisibility(View.GONE);
                layout_basic.setVisibility(View.GONE);
                layout_matchmaking_report.setVisibility(View.VISIBLE);
                layout_dashkootpoints.setVisibility(View.GONE);
                layout_horoscope.setVisibility(View.GONE);
                layout_dasha.setVisibility(View.GONE);
            }
        });

        // The horoscope tab builds text summaries from values already on screen and asks again for
        // the bride's chart. The groom's chart was requested once, when the details loaded.
        tv_horoscope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_horoscope.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color));
                tv_horoscope.setTextColor(getResources().getColor(R.color.white));

                tv_basic_details.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic_details.setTextColor(getResources().getColor(R.color.black));

                tv_basic.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_basic.setTextColor(getResources().getColor(R.color.black));

                tv_dashkoot_points.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dashkoot_points.setTextColor(getResources().getColor(R.color.black));

                tv_matchmaking_report.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_matchmaking_report.setTextColor(getResources().getColor(R.color.black));

                tv_dasha.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dasha.setTextColor(getResources().getColor(R.color.black));

                layoutBasicDetails.setVisibility(View.GONE);
                layout_matchmaking_report.setVisibility(View.GONE);
                layout_basic.setVisibility(View.GONE);
                layout_dashkootpoints.setVisibility(View.GONE);
                layout_horoscope.setVisibility(View.VISIBLE);
                layout_dasha.setVisibility(View.GONE);

                // The headings are set from s_male_name and s_female_name each time the tab is
                // tapped.
                tv_groom_name.setText(s_male_name+" Birth Chart");
                tv_bride_name.setText(s_female_name+" Birth Chart");

                // Each line pairs a Tamil label with the trimmed text of an earlier field. If the
                // astro response has not arrived yet, the rasi, lagnam and rasyathipathi lines end
                // empty.
                tv_male_details.setText("பிறந்த தேதி : "+tv_male_dob.getText().toString().trim()+"\n"+
                        "பிறந்த நேரம் : "+tv_male_tob.getText().toString().trim()+"\n"+
                        "பிறந்த இடம் : "+tv_male_pob.getText().toString().trim()+"\n"+
                        "ராசி : "+tv_male_rasi.getText().toString().trim()+"\n"+
                        "லக்னம் : "+tv_male_lagnam.getText().toString().trim()+"\n"+
                        "ராசி அதிபதி :  "+tv_male_rasyathipathi.getText().toString().trim());

                // Same layout as the groom summary, read from the bride's fields.
                tv_female_details.setText("பிறந்த தேதி : "+tv_female_dob.getText().toString().trim()+"\n"+
                        "பிறந்த நேரம் : "+tv_female_tob.getText().toString().trim()+"\n"+
                        "பிறந்த இடம் : "+tv_female_pob.getText().toString().trim()+"\n"+
                        "ராசி : "+tv_female_rasi.getText().toString().trim()+"\n"+
                        " லக்னம் : "+tv_female_lagnem.getText().toString().trim()+"\n"+
                        "ராசி அதிபதி :  "+tv_female_rasyathipathi.getText().toString().trim());

                // Until the details have set the bride's birth fields there is nothing to ask with.
                isFirstTime = false;
                // s_female_mins is written only by the details response, so a non-null value shows
                // that the bride's birth fields are set. Each tap sends a new request, and
                // drawChart1 replaces the earlier chart.
                if (s_female_mins != null)
                    getApiInfo2("D1");
            }
        });

        // The pair id comes from the "AutoID" extra. Without that extra, getStringExtra returns
        // null.
        if (getIntent() != null) {
            brideGroomDetailsID = getIntent().getStringExtra("AutoID");
        }

        // Reset before the fetch so that the flag is true until the horoscope tab is first tapped.
        isFirstTime = true;
        // Starts the chain that loads the pair's data. Every other request here needs the s_
        // fields this call sets.
        getBrideGrromDetails();
    }

    /**
     * Requests the groom's Vimshottari dasha periods and fills the four groom dasha lists plus the
     * current major period's dates. Called from the dasha tab together with getDashaDetails1.
     */
    public void getDashaDetails() {
        // The shared queue's cache is cleared on every call so each tab tap
        // fetches fresh data.
        RequestQueue requestQueue = StringConstants.requestQueue(MatchMakingResultTamilActivity.this);
        requestQueue.getCache().clear();
        // A form-encoded POST to mainUrl plus the dasha path. Volley takes the body from getParams
        // below and the headers from getHeaders. Its listeners run on the main thread, so they may
        // change views directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getDashaDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            // The response has up to four optional objects: major, minor,
                            // sub_minor and sub_sub_minor. A missing key skips that level and
                            // leaves its list and view as they were.
                            JSONObject jsonObject = new JSONObject(response);

                            if(jsonObject.has("major")){

                                JSONObject majorObject = jsonObject.getJSONObject("major");

                                if(majorObject.has("dasha_period")){

                                    JSONArray jsonArray = majorObject.getJSONArray("dasha_period");
                                    // A new list instead of clear(), so the adapter built from the
                                    // previous response keeps its rows until it is replaced a few
                                    // lines below.
                                    maleMajorDahasModelList = new ArrayList<>();

                                    for(int i = 0; i<jsonArray.length(); i++){

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        // Each period row needs planet, start and end. getString
                                        // throws if any of them is missing, and the catch below
                                        // then stops parsing the rest of the response.
                                        dashaModel.setPlanet(object.getString("planet"));
                                        dashaModel.setStartDate(object.getString("start"));
                                        dashaModel.setEndDate(object.getString("end"));
                                        maleMajorDahasModelList.add(dashaModel);
                                    }

                                    // The adapter holds this list by reference. The layout manager
                                    // is created new each time because a RecyclerView's layout
                                    // manager cannot be shared with another RecyclerView.
                                    mAdapter = new RecentProfilesListAdapter(MatchMakingResultTamilActivity.this, maleMajorDahasModelList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerviewMaleMajordasha.setLayoutManager(mLayoutManager);
                                    recyclerviewMaleMajordasha.setAdapter(mAdapter);

                                }
                            }

                            // This block reads maleMajorDahasModelList, so it relies on the major
                            // block above having run first in this same response. If this response
                            // has no major key, the lookup uses the list from an earlier response,
                            // or the empty initial list.
                            if(jsonObject.has("minor")){

                                JSONObject minorObject = jsonObject.getJSONObject("minor");

                                if(minorObject.has("planet")) {

                                    JSONObject planetObj = minorObject.getJSONObject("planet");
                                    // minor.planet.major names the major period the minor periods
                                    // fall within. It is used both as the heading and as the
                                    // lookup key.
                                    tv_male_dasha1_name.setText(planetObj.getString("major"));
                                    // Each major row whose planet equals that name writes its
                                    // dates, so on duplicate names the last match wins. For
                                    // example, with rows Sun, Moon, Mars and a name of Moon, only
                                    // the Moon row's "start\n\nend" is shown. If no row matches,
                                    // the text keeps its previous value.
                                    for(int i = 0; i < maleMajorDahasModelList.size(); i++){

                                        DashaModel model = maleMajorDahasModelList.get(i);
                                        if(model.getPlanet().equals(planetObj.getString("major"))){

                                            tv_male_minor_dasha.setText(model.getStartDate()+"\n\n"+model.getEndDate());

                                        }
                                    }
                                }

                                if(minorObject.has("dasha_period")){

                                    JSONArray jsonArray = minorObject.getJSONArray("dasha_period");
                                    maleminorDahasModelList = new ArrayList<>();

                                    for(int i = 0; i<jsonArray.length(); i++){

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(object.getString("planet"));
                                        dashaModel.setStartDate(object.getString("start"));
                                        dashaModel.setEndDate(object.getString("end"));
                                        maleminorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchMakingResultTamilActivity.this, maleminorDahasModelList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewMaleMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewMaleMinorDasha.setAdapter(mAdapter);

                                }
                            }

                            // Only dasha_period is used at this level, since the planet object
                            // read below is not displayed.
                            if(jsonObject.has("sub_minor")){

                                JSONObject subMinorObject = jsonObject.getJSONObject("sub_minor");

                                if(subMinorObject.has("planet")) { // Not in use i.e major planet name.

                                    JSONObject planetObj = subMinorObject.getJSONObject("planet");

                                }

                                if(subMinorObject.has("dasha_period")){

                                    JSONArray jsonArray = subMinorObject.getJSONArray("dasha_period");
                                    // A fresh list again, so the earlier adapter is left untouched
                                    // until the replacement below.
                                    maleSubMinorDahasModelList = new ArrayList<>();

                                    for(int i = 0; i<jsonArray.length(); i++){

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(object.getString("planet"));
                                        dashaModel.setStartDate(object.getString("start"));
                                        dashaModel.setEndDate(object.getString("end"));
                                        maleSubMinorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchMakingResultTamilActivity.this, maleSubMinorDahasModelList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewMaleSubMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewMaleSubMinorDasha.setAdapter(mAdapter);

                                }
                            }

                            // Handled the same way as sub_minor.
                            if(jsonObject.has("sub_sub_minor")){

                                JSONObject subSubMinorObject = jsonObject.getJSONObject("sub_sub_minor");

                                if(subSubMinorObject.has("planet")) { // Not in use i.e major planet name.

                                    JSONObject planetObj = subSubMinorObject.getJSONObject("planet");

                                }

                                if(subSubMinorObject.has("dasha_period")){

                                    JSONArray jsonArray = subSubMinorObject.getJSONArray("dasha_period");
                                    maleSubSubMinorDahasModelList = new ArrayList<>();

                                    for(int i = 0; i<jsonArray.length(); i++){

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(object.getString("planet"));
                                        dashaModel.setStartDate(object.getString("start"));
                                        dashaModel.setEndDate(object.getString("end"));
                                        maleSubSubMinorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchMakingResultTamilActivity.this, maleSubSubMinorDahasModelList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewMaleSubSubMinorDash.setLayoutManager(mLayoutManager);
                                    recyclerViewMaleSubSubMinorDash.setAdapter(mAdapter);

                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The returned message is not shown here. Unlike the parse failure in
                        // getBrideGrromDetails, no toast is raised, so a failed dasha request
                        // leaves the lists as they were.
                        StringConstants.ErrorMessage(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Plain day, month, year, hour, min, lat, lon and tzone keys built from the
                // groom's fields. Day and month carry no leading zero, for example "5" and "3".
                params.put("day",s_male_date);
                params.put("month",s_male_month);
                params.put("year",s_male_year);
                params.put("hour",s_male_hour);
                params.put("min",s_male_mins);
                params.put("lat",s_male_latitude);
                params.put("lon",s_male_longitude);
                params.put("tzone",s_male_time_zone);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Basic authentication is "Basic " followed by the Base64 of USER_ID:API_KEY. For
                // example, "u:k" encodes to dTpr. NO_WRAP leaves out the trailing newline that
                // Base64.DEFAULT would add, which would otherwise end up inside the header value.
                String auth = "Basic "
                        + Base64.encodeToString((USER_ID+":"+API_KEY).getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);
                // Asks the service for Tamil-language text in the response.
                headers.put("Accept-Language", "ta");
                return headers;
            }
        };
        // The response is delivered to the listener above on the main thread.
        requestQueue.add(postRequest);
    }

    /**
     * The bride's counterpart of getDashaDetails. It parses the same response shape into the four
     * female lists and the female minor-dasha fields.
     */
    public void getDashaDetails1() {
        RequestQueue requestQueue = StringConstants.requestQueue(MatchMakingResultTamilActivity.this);
        requestQueue.getCache().clear();
        StringRequest postRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getDashaDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if(jsonObject.has("major")){

                                JSONObject majorObject = jsonObject.getJSONObject("major");

                                if(majorObject.has("dasha_period")){

                                    JSONArray jsonArray = majorObject.getJSONArray("dasha_period");
                                    // A new list for each response, so the minor lookup below sees
                                    // only the current major periods.
                                    femaleMajorDahasModelList = new ArrayList<>();

                                    for(int i = 0; i<jsonArray.length(); i++){

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(object.getString("planet"));
                                        dashaModel.setStartDate(object.getString("start"));
                                        dashaModel.setEndDate(object.getString("end"));
                                        femaleMajorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchMakingResultTamilActivity.this, femaleMajorDahasModelList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewFemaleMajorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewFemaleMajorDasha.setAdapter(mAdapter);

                                }
                            }

                            if(jsonObject.has("minor")){

                                JSONObject minorObject = jsonObject.getJSONObject("minor");

                                if(minorObject.has("planet")) {

                                    JSONObject planetObj = minorObject.getJSONObject("planet");
                                    tv_female_dasha1_name.setText(planetObj.getString("major"));
                                    // The same last-match-wins lookup as for the groom, run
                                    // against femaleMajorDahasModelList.
                                    for(int i = 0; i < femaleMajorDahasModelList.size(); i++){

                                        DashaModel model = femaleMajorDahasModelList.get(i);
                                        if(model.getPlanet().equals(planetObj.getString("major"))){

                                            tv_female_minor_dasha.setText(model.getStartDate()+"\n\n"+model.getEndDate());

                                        }
                                    }
                                }

                                if(minorObject.has("dasha_period")){

                                    JSONArray jsonArray = minorObject.getJSONArray("dasha_period");
                                    femaleminorDahasModelList = new ArrayList<>();

                                    for(int i = 0; i<jsonArray.length(); i++){

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(object.getString("planet"));
                                        dashaModel.setStartDate(object.getString("start"));
                                        dashaModel.setEndDate(object.getString("end"));
                                        femaleminorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchMakingResultTamilActivity.this, femaleminorDahasModelList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewFemaleMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewFemaleMinorDasha.setAdapter(mAdapter);

                                }
                            }

                            if(jsonObject.has("sub_minor")){

                                JSONObject subMinorObject = jsonObject.getJSONObject("sub_minor");

                                // The planet object is read but not displayed, matching sub_minor
                                // handling in getDashaDetails.
                                if(subMinorObject.has("planet")) {
                                    JSONObject planetObj = subMinorObject.getJSONObject("planet");
                                }

                                if(subMinorObject.has("dasha_period")){

                                    JSONArray jsonArray = subMinorObject.getJSONArray("dasha_period");
                                    femaleSubMinorDahasModelList = new ArrayList<>();

                                    for(int i = 0; i<jsonArray.length(); i++){

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(object.getString("planet"));
                                        dashaModel.setStartDate(object.getString("start"));
                                        dashaModel.setEndDate(object.getString("end"));
                                        femaleSubMinorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchMakingResultTamilActivity.this, femaleSubMinorDahasModelList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewFemaleSubMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewFemaleSubMinorDasha.setAdapter(mAdapter);

                                }
                            }

                            if(jsonObject.has("sub_sub_minor")){

                                JSONObject subSubMinorObject = jsonObject.getJSONObject("sub_sub_minor");

                                if(subSubMinorObject.has("planet")) { // Not in use i.e major planet name.

                                    JSONObject planetObj = subSubMinorObject.getJSONObject("planet");
                                }

                                if(subSubMinorObject.has("dasha_period")){

                                    JSONArray jsonArray = subSubMinorObject.getJSONArray("dasha_period");
                                    femaleSubSubMinorDahasModelList = new ArrayList<>();

                                    for(int i = 0; i<jsonArray.length(); i++){

                                        JSONObject object = jsonArray.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(object.getString("planet"));
                                        dashaModel.setStartDate(object.getString("start"));
                                        dashaModel.setEndDate(object.getString("end"));
                                        femaleSubSubMinorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchMakingResultTamilActivity.this, femaleSubSubMinorDahasModelList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewFemaleSubSubMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewFemaleSubSubMinorDasha.setAdapter(mAdapter);

                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringConstants.ErrorMessage(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("day",s_male_date);
                params.put("month",s_male_month);
                params.put("year",s_male_year);
                params.put("hour",s_male_hour);
                params.put("min",s_male_mins);
                params.put("lat",s_male_latitude);
                params.put("lon",s_male_longitude);
                params.put("tzone",s_male_time_zone);

                params.put("day",s_female_date);
                params.put("month",s_female_month);
                params.put("year",s_female_year);
                params.put("hour",s_female_hour);
                params.put("min",s_female_mins);
                params.put("lat",s_female_latitude);
                params.put("lon",s_female_longitude);
                params.put("tzone",s_female_time_zone);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String auth = "Basic "
                        + Base64.encodeToString((USER_ID+":"+API_KEY).getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("Accept-Language", "ta");
                return headers;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Binds DashaModel rows to layout_dasha_row with planet, start date and end date. Each dasha
     * RecyclerView gets its own instance whenever its level is parsed.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {

        /**
         * Kept by reference and never copied. The activity replaces its list fields instead of
         * mutating them, so this adapter's rows stay fixed for its lifetime.
         */
        List<DashaModel> planModelList;

        Context context;

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_planet, tv_start_date, tv_end_date;

            /**
             * The three text views are looked up once per inflated row and reused on every rebind.
             */
            public ViewHolder(View v) {

                super(v);
                tv_planet =  v.findViewById(R.id.text_planet);
                tv_start_date =  v.findViewById(R.id.text_start_date);
                tv_end_date =  v.findViewById(R.id.text_end_date);

            }

        }

        public RecentProfilesListAdapter(Context context, List<DashaModel> dataList) {

            this.context = context;
            this.planModelList = dataList;
        }

        @Override
        public RecentProfilesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed so the row's layout params are taken from it, and attachToRoot
            // is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_dasha_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // position is always within getItemCount, so get() stays inside the list's bounds.
            final DashaModel profilesData = planModelList.get(position);
            holder.tv_planet.setText(profilesData.getPlanet());
            holder.tv_start_date.setText(profilesData.getStartDate());
            holder.tv_end_date.setText(profilesData.getEndDate());

        }

        /**
         * Builds and shows a dialog with the given message and a single "ok" button that cancels
         * it. It uses the context given to the constructor, which is this activity in every
         * construction shown.
         */
        public void showAlertDialog(String message){

            AlertDialog.Builder dialogue = new AlertDialog.Builder(context);
            dialogue.setMessage(message);
            dialogue.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            AlertDialog alertDialog = dialogue.create();
            alertDialog.show();
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the list given at construction.
            return planModelList.size();
        }

    }

    /**
     * May be called off the main thread. The raw response string is handed to IncomingHandler as
     * msg.obj under the SUCCESS code instead of touching views directly. This activity is the
     * callback of the groom chart request only.
     */
    @Override
    public void onSuccess(String result) {
        onSuccess(result, true);
    }

    /** Hands the result on with the person it was asked for: msg.arg1 is 1 for the groom. */
    void onSuccess(String result, boolean groom) {
        // Message.obtain reuses a pooled Message instead of allocating a new one. The handler
        // recycles it after handleMessage returns.
        Message msg = Message.obtain();
        msg.what = SUCCESS;
        msg.obj = result;
        msg.arg1 = groom ? 1 : 0;
        // Queues the message onto the main Looper. The views are then changed in handleMessage,
        // not on the calling thread.
        handler.sendMessage(msg);
    }

    /**
     * Also used by the bride's chart callback. A failure is only logged, so the related chart
     * container stays hidden and empty.
     */
    @Override
    public void onFailure(String result) {
        Log.e("Test Activity Error", "Response : " + result);
    }

    /**
     * Converts chart results into view changes on the main thread. msg.obj carries the raw JSON
     * array text, and msg.arg1 selects which container and which pair of arrays to fill.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only SUCCESS is handled. Failures never reach the handler, because onFailure logs
            // and returns.
            switch (msg.what) {
                case SUCCESS:
                    String result = (String) msg.obj;
                    // arg1 tells whose request this answers: 1 for the groom chart requested from
                    // getBrideGrromDetails, 0 for the bride chart that the horoscope tab asks for,
                    // whichever arrives first.
                    if(msg.arg1 == 1){
                        // The groom's container is shown before drawing and the bride's after.
                        // Both steps happen in the same handleMessage call, so the order makes no
                        // visible difference.
                        chartView.setVisibility(View.VISIBLE);
                        setChartData(result);
                    }
                    if(msg.arg1 == 0){
                        setChartData1(result);
                        chartView1.setVisibility(View.VISIBLE);
                    }
                    
                    break;
            }
        }
    }

    /**
     * Parses the groom's chart response into signs and planet labels and then draws it. A
     * malformed response is only printed, leaving the arrays and chartView unchanged.
     */
    private void setChartData(String result) {
        try {
            JSONArray apiArr = new JSONArray(result);
            int[] rashiArr = populateRashiArr(apiArr);
            String[] strArr = populatePlanetStr(apiArr);

            // The fields must be set before drawChart, since drawChart reads mCurrentRashiArr and
            // mCurrentPlanetStr, not these locals.
            mCurrentRashiArr = rashiArr;
            mCurrentPlanetStr = strArr;

            drawChart();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bride's version, storing into the "1" fields and drawing through drawChart1.
     */
    private void setChartData1(String result) {
        try {
            JSONArray apiArr = new JSONArray(result);
            int[] rashiArr = populateRashiArr(apiArr);
            String[] strArr = populatePlanetStr(apiArr);

            mCurrentRashiArr1 = rashiArr;
            mCurrentPlanetStr1 = strArr;

            drawChart1();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fixed 12-slot array holding each entry's "sign" as an int, by position. For
     * example, an array whose entries have sign "4", "5" and so on gives rashiArr[0] = 4 and
     * rashiArr[1] = 5. Slots beyond the response length stay 0.
     */
    private int[] populateRashiArr(JSONArray apiArr) {
        int rashiArr[] = new int[12];
        try {
            for (int i = 0; i < apiArr.length(); i++) {
                JSONObject jObj = apiArr.getJSONObject(i);
                // The sign arrives as a string and is parsed here. A JSONException on one entry is
                // caught outside the loop, so the slots filled before it are returned and the rest
                // stay 0.
                rashiArr[i] = Integer.parseInt(jObj.getString("sign"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rashiArr;
    }

    /**
     * Builds one display string per chart entry from that entry's "planet" array. Slots past the
     * number of entries stay null.
     */
    private String[] populatePlanetStr(JSONArray apiArr) {

        ArrayList<JSONArray> planetRashiArr = new ArrayList<>();
        String[] planetStrArr = new String[12];

        try {
            for (int i = 0; i < apiArr.length(); i++) {
                JSONObject jObj = apiArr.getJSONObject(i);
                // The first pass collects each entry's planet array. The second builds the
                // strings, so an entry without a "planet" array aborts both passes and returns all
                // nulls.
                planetRashiArr.add(jObj.getJSONArray("planet"));
            }

            // The device's default language, not the "ta" sent in request headers. Only a default
            // language of "hi" keeps the names whole.
            String langStr = Locale.getDefault().getLanguage();

            for (int i = 0; i < planetRashiArr.size(); i++) {
                JSONArray jsonArray = planetRashiArr.get(i);
                String outputStr = "";
                for (int j = 0; j < jsonArray.length(); j++) {
                    String str = jsonArray.getString(j);
                    // Under "hi" the names are joined as they are, with no separator.
                    if (langStr.equals("hi")) {
                        outputStr = outputStr + str;
                    } else {
                        // Otherwise each non-empty name is cut to its first two characters and
                        // followed by a space. For example, ["Sun","Moon"] becomes "Su Mo ". Empty
                        // or null names are skipped.
                        if (str != null && str.length() > 0)
                            outputStr = outputStr + str.substring(0, 2) + " ";
                    }

                }
                // The string lands at the entry's own index, so it lines up with the sign at the
                // same index in populateRashiArr.
                planetStrArr[i] = outputStr;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return planetStrArr;
    }

    /**
     * Builds a groom chart view from the current arrays and adds it to chartView.
     */
    private void drawChart() {

        final Display display = this.getWindowManager().getDefaultDisplay();
        // ChartViewSouthTamil receives the display width together with the sign and planet arrays
        // of the groom's chart.
        ChartViewSouthTamil chartView = new ChartViewSouthTamil(this, display.getWidth(), mCurrentRashiArr, mCurrentPlanetStr);
        // Width and height are both the display width in pixels, so the chart is square and fills
        // the screen width.
        chartView.setLayoutParams(new ActionBar.LayoutParams(display.getWidth(), display.getWidth()));
        // The view is added without clearing first. chartView was emptied in onCreate, and
        // getApiInfo is called once per pair element in the details response.
        this.chartView.addView(chartView);

    }

    /**
     * Builds the bride's chart from mCurrentRashiArr1 and mCurrentPlanetStr1 and puts it in
     * chartView1.
     */
    private void drawChart1() {

        final Display display = this.getWindowManager().getDefaultDisplay();
        ChartViewSouthTamil chartView = new ChartViewSouthTamil(this, display.getWidth(), mCurrentRashiArr1, mCurrentPlanetStr1);
        chartView.setLayoutParams(new ActionBar.LayoutParams(display.getWidth(), display.getWidth()));
        // Replaces the chart of an earlier horoscope tab tap.
        this.chartView1.removeAllViews();
        this.chartView1.addView(chartView);

    }

    /**
     * Sends the groom's birth data to horo_chart/ plus the given chart name, "D1" in every call
     * shown. The result returns through this activity's onSuccess(String), which marks it as the
     * groom's.
     */
    public void getApiInfo(String urlStr) {

        // OkHttp's FormEncodingBuilder builds a url-encoded body. The values are read now, so the
        // s_male fields must already be set when this runs.
        RequestBody form = new FormEncodingBuilder()
                .add("day", s_male_date)
                .add("month", s_male_month)
                .add("year", s_male_year)
                .add("hour", s_male_hour)
                .add("min", s_male_mins)
                .add("lat", s_male_latitude)
                .add("lon", s_male_longitude)
                .add("tzone", s_male_time_zone)
                .build();

        // Passing this routes the result into onSuccess(String), and from there into chartView.
        executeAPI("horo_chart/" + urlStr, form, this);
    }

    /**
     * Same as getApiInfo but with the bride's birth data. It is called from the horoscope tab,
     * and its result is marked as the bride's, so it is drawn into chartView1.
     */
    public void getApiInfo2(String urlStr) {

        RequestBody form = new FormEncodingBuilder()
                .add("day", s_female_date)
                .add("month", s_female_month)
                .add("year", s_female_year)
                .add("hour", s_female_hour)
                .add("min", s_female_mins)
                .add("lat", s_female_latitude)
                .add("lon", s_female_longitude)
                .add("tzone", s_female_time_zone)
                .build();

        // A separate callback is needed because this activity's own onSuccess(String) marks every
        // result as the groom's. This one forwards with groom set to false, so IncomingHandler
        // draws into chartView1.
        executeAPI("horo_chart/" + urlStr, form, new IAPITaskCallBack() {
            @Override
            public void onSuccess(String result) {
                MatchMakingResultTamilActivity.this.onSuccess(result, false);
            }

            @Override
            public void onFailure(String result) {
                MatchMakingResultTamilActivity.this.onFailure(result);
            }
        });
    }

    /**
     * The path given is relative and is prefixed with StringConstants.mainUrl here.
     */
    private void executeAPI(String url, RequestBody form, IAPITaskCallBack callBack) {
        url = StringConstants.mainUrl + url;
        // Runs on a new plain thread for every call. Results return through the callback's
        // onSuccess and onFailure.
        APITaskTamil task = new APITaskTamil(url, USER_ID, API_KEY, form, callBack);
        // A new unpooled thread is started per call. Nothing keeps a reference to it or cancels it
        // when the activity finishes.
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * Joined as USER_ID:API_KEY for the Basic Authorization header of each Volley POST here, and
     * handed to APITaskTamil for the chart requests. These fields are initialised when the
     * instance is created, so they are set before any method reads them.
     */
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";

    /**
     * Sends both persons' birth data with the dashkoot method. From one response it fills both
     * astro profiles and the whole points grid, including the rasi and rasyathipathi fields that
     * the horoscope summaries read.
     */
    public void getBasicAstroDetails() {

        RequestQueue requestQueue = StringConstants.requestQueue(MatchMakingResultTamilActivity.this);
        requestQueue.getCache().clear();
        // A POST to mainUrl plus the match horoscope path, with the m_/f_ form built in getParams
        // below.
        StringRequest postRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getMatchHoroscopeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The profile blocks are optional. Without astro_details the
                            // basic-details fields keep their previous text.
                            if(jsonObject.has("astro_details")){

                                JSONObject jsonObjectAstro = jsonObject.getJSONObject("astro_details");

                                if(jsonObjectAstro.has("male_profile")){

                                    JSONObject object = jsonObjectAstro.getJSONObject("male_profile");

                                    // Each key is read with getString, so one missing key throws.
                                    // The catch below then skips every field after it, including
                                    // the rest of this profile and the whole match_analysis block.
                                    tv_male_varna.setText(object.getString("varna"));
                                    tv_male_vasya.setText(object.getString("vashya"));
                                    tv_male_yoni1.setText(object.getString("yoni"));
                                    tv_male_gan.setText(object.getString("gan"));
                                    tv_male_nadi.setText(object.getString("nadi"));
                                    tv_male_sign_lord.setText(object.getString("moon_sign_lord"));
                                    // "naksahtra" and "naksahtra_lord" are the key spellings this
                                    // code expects in the response.
                                    tv_male_nakshatra.setText(object.getString("naksahtra"));
                                    tv_male_nakshatra_lord.setText(object.getString("naksahtra_lord"));
                                    tv_male_charan.setText(object.getString("charan"));
                                    tv_male_yog.setText(object.getString("yog"));
                                    tv_male_karan.setText(object.getString("karan"));
                                    tv_male_tithi.setText(object.getString("tithi"));
                                    tv_male_yuja.setText(object.getString("yunja"));
                                    tv_male_name_alphabet.setText(object.getString("name_alphabet"));
                                    tv_male_paya.setText(object.getString("paya"));
                                    // The same nakshatra value is shown a second time, in the
                                    // natchathiram field.
                                    tv_male_natchathiram.setText(object.getString("naksahtra"));
                                    // The ascendant becomes the lagnam shown here and copied into
                                    // the horoscope summary.
                                    tv_male_lagnam.setText(object.getString("ascendant"));

                                }

                                if(jsonObjectAstro.has("female_profile")){

                                    JSONObject object = jsonObjectAstro.getJSONObject("female_profile");

                                    tv_female_varna.setText(object.getString("varna"));
                                    tv_female_vasya.setText(object.getString("vashya"));
                                    tv_female_yoni1.setText(object.getString("yoni"));
                                    tv_female_gan.setText(object.getString("gan"));
                                    tv_female_nadi.setText(object.getString("nadi"));
                                    tv_female_sign_lord.setText(object.getString("moon_sign_lord"));
                                    tv_female_nakshatra.setText(object.getString("naksahtra"));
                                    tv_female_nakshatra_lord.setText(object.getString("naksahtra_lord"));
                                    tv_female_charan.setText(object.getString("charan"));
                                    tv_female_yog.setText(object.getString("yog"));
                                    tv_female_karan.setText(object.getString("karan"));
                                    tv_female_tithi.setText(object.getString("tithi"));
                                    tv_female_yuja.setText(object.getString("yunja"));
                                    tv_female_namealphabet.setText(object.getString("name_alphabet"));
                                    tv_female_paya.setText(object.getString("paya"));
                                    tv_female_natchathiram.setText(object.getString("naksahtra"));
                                    tv_female_lagnem.setText(object.getString("ascendant"));

                                }


                            }

                            // match_analysis.match_points holds one object per koot plus a total.
                            // Each koot is optional and fills its own four grid fields.
                            if(jsonObject.has("match_analysis")){

                                JSONObject analysisObj = jsonObject.getJSONObject("match_analysis");

                                if(analysisObj.has("match_points")){

                                    JSONObject object = analysisObj.getJSONObject("match_points");

                                    if(object.has("dina")){

                                        JSONObject jsonObjectDina = object.getJSONObject("dina");

                                        // male_koot_attribute, female_koot_attribute, total_points
                                        // and received_points are the four strings every koot
                                        // block in this method reads.
                                        tv_male_dina.setText(jsonObjectDina.getString("male_koot_attribute"));
                                        tv_female_dina.setText(jsonObjectDina.getString("female_koot_attribute"));
                                        tv_total_dina.setText(jsonObjectDina.getString("total_points"));
                                        tv_received_dina.setText(jsonObjectDina.getString("received_points"));
                                    }

                                    if(object.has("gana")){

                                        JSONObject jsonObjectGana = object.getJSONObject("gana");

                                        tv_male_gana.setText(jsonObjectGana.getString("male_koot_attribute"));
                                        tv_female_gana.setText(jsonObjectGana.getString("female_koot_attribute"));
                                        tv_total_gana.setText(jsonObjectGana.getString("total_points"));
                                        tv_received_gana.setText(jsonObjectGana.getString("received_points"));
                                    }

                                    if(object.has("yoni")){

                                        JSONObject jsonObjectYoni = object.getJSONObject("yoni");

                                        tv_male_yoni.setText(jsonObjectYoni.getString("male_koot_attribute"));
                                        tv_female_yoni.setText(jsonObjectYoni.getString("female_koot_attribute"));
                                        tv_total_yoni.setText(jsonObjectYoni.getString("total_points"));
                                        tv_received_yoni.setText(jsonObjectYoni.getString("received_points"));
                                    }

                                    if(object.has("rashi")){

                                        JSONObject jsonObjectRashi = object.getJSONObject("rashi");

                                        // The rashi attributes are also written to tv_male_rasi
                                        // and tv_female_rasi, the rasi fields in basic details
                                        // that the horoscope tab copies into its summaries.
                                        tv_male_rashi.setText(jsonObjectRashi.getString("male_koot_attribute"));
                                        tv_male_rasi.setText(jsonObjectRashi.getString("male_koot_attribute"));
                                        tv_female_rashi.setText(jsonObjectRashi.getString("female_koot_attribute"));
                                        tv_female_rasi.setText(jsonObjectRashi.getString("female_koot_attribute"));
                                        tv_total_rashi.setText(jsonObjectRashi.getString("total_points"));
                                        tv_received_rashi.setText(jsonObjectRashi.getString("received_points"));
                                    }

                                    if(object.has("rasyadhipati")){

                                        JSONObject jsonObjectRasyadhipati = object.getJSONObject("rasyadhipati");

                                        // Likewise copied into the rasyathipathi fields that the
                                        // horoscope summary lists under its own label.
                                        tv_male_rasyadhipathi.setText(jsonObjectRasyadhipati.getString("male_koot_attribute"));
                                        tv_male_rasyathipathi.setText(jsonObjectRasyadhipati.getString("male_koot_attribute"));
                                        tv_female_rasyadhipathi.setText(jsonObjectRasyadhipati.getString("female_koot_attribute"));
                                        tv_female_rasyathipathi.setText(jsonObjectRasyadhipati.getString("female_koot_attribute"));
                                        tv_total_rasyadhipathi.setText(jsonObjectRasyadhipati.getString("total_points"));
                                        tv_received_rasyadhipathi.setText(jsonObjectRasyadhipati.getString("received_points"));
                                    }

                                    if(object.has("rajju")){

                                        JSONObject jsonObjectRajju = object.getJSONObject("rajju");

                                        tv_male_rajju.setText(jsonObjectRajju.getString("male_koot_attribute"));
                                        tv_female_rajju.setText(jsonObjectRajju.getString("female_koot_attribute"));
                                        tv_total_rajju.setText(jsonObjectRajju.getString("total_points"));
                                        tv_received_rajju.setText(jsonObjectRajju.getString("received_points"));
                                    }

                                    if(object.has("vedha")){

                                        JSONObject jsonObjectVedha = object.getJSONObject("vedha");

                                        tv_male_vedha.setText(jsonObjectVedha.getString("male_koot_attribute"));
                                        tv_female_vedha.setText(jsonObjectVedha.getString("female_koot_attribute"));
                                        tv_total_vedha.setText(jsonObjectVedha.getString("total_points"));
                                        tv_received_vedha.setText(jsonObjectVedha.getString("received_points"));
                                    }

                                    if(object.has("vashya")){

                                        JSONObject jsonObjectVashya = object.getJSONObject("vashya");

                                        tv_male_vashya.setText(jsonObjectVashya.getString("male_koot_attribute"));
                                        tv_female_vashya.setText(jsonObjectVashya.getString("female_koot_attribute"));
                                        tv_total_vashya.setText(jsonObjectVashya.getString("total_points"));
                                        tv_received_vashya.setText(jsonObjectVashya.getString("received_points"));
                                    }

                                    if(object.has("mahendra")){

                                        JSONObject jsonObjectMahendra = object.getJSONObject("mahendra");

                                        tv_male_mahendra.setText(jsonObjectMahendra.getString("male_koot_attribute"));
                                        tv_female_mahendra.setText(jsonObjectMahendra.getString("female_koot_attribute"));
                                        tv_total_mahendra.setText(jsonObjectMahendra.getString("total_points"));
                                        tv_received_mahendra.setText(jsonObjectMahendra.getString("received_points"));
                                    }

                                    // The key is read as "streeDeergha", in camel case, unlike the
                                    // other lowercase koot keys.
                                    if(object.has("streeDeergha")){

                                        JSONObject jsonObjectStreeDeergha = object.getJSONObject("streeDeergha");

                                        tv_male_streedeerga.setText(jsonObjectStreeDeergha.getString("male_koot_attribute"));
                                        tv_female_streedeerga.setText(jsonObjectStreeDeergha.getString("female_koot_attribute"));
                                        tv_total_streedeerga.setText(jsonObjectStreeDeergha.getString("total_points"));
                                        tv_received_streedeerga.setText(jsonObjectStreeDeergha.getString("received_points"));
                                    }

                                    if(object.has("total")){

                                        JSONObject jsonObjectTotal = object.getJSONObject("total");

                                        tv_total_points.setText(jsonObjectTotal.getString("total_points"));
                                        tv_received_points.setText(jsonObjectTotal.getString("received_points"));
                                        // Combined as received, then " / ", then total. For
                                        // example, received_points "20" and total_points "36"
                                        // display as "20 / 36".
                                        tv_points.setText(jsonObjectTotal.getString("received_points")+" / "+jsonObjectTotal.getString("total_points"));
                                    }


                                }

                            }


                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringConstants.ErrorMessage(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // m_ keys carry the groom's data and f_ keys the bride's, so the two persons do
                // not share keys.
                params.put("m_day",s_male_date);
                params.put("m_month",s_male_month);
                params.put("m_year",s_male_year);
                params.put("m_hour",s_male_hour);
                params.put("m_min",s_male_mins);
                params.put("m_lat",s_male_latitude);
                params.put("m_lon",s_male_longitude);
                params.put("m_tzone",s_male_time_zone);

                params.put("f_day",s_female_date);
                params.put("f_month",s_female_month);
                params.put("f_year",s_female_year);
                params.put("f_hour",s_female_hour);
                params.put("f_min",s_female_mins);
                params.put("f_lat",s_female_latitude);
                params.put("f_lon",s_female_longitude);
                params.put("f_tzone",s_female_time_zone);
                // These two settings are sent by this request only. getMatchingReport sends the
                // same sixteen birth fields without them.
                params.put("match_method","dashkoot");
                params.put("manglik_regional_setting","south");

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String auth = "Basic "
                        + Base64.encodeToString((USER_ID+":"+API_KEY).getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("Accept-Language", "ta");
                return headers;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Sends both persons' birth data and fills the report panel: the ashtakoota score, the
     * manglik, rajju and vedha yes/no labels, and the conclusion text.
     */
    public void getMatchingReport() {

        RequestQueue requestQueue = StringConstants.requestQueue(MatchMakingResultTamilActivity.this);
        requestQueue.getCache().clear();
        StringRequest postRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getMatchingReport,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if(jsonObject.has("ashtakoota")){

                                JSONObject object = jsonObject.getJSONObject("ashtakoota");

                                boolean status = object.getBoolean("status");

                                // The denominator is the fixed text " / 36" and is not read from
                                // the response. For example, received_points "18" shows as "18 /
                                // 36".
                                tv_ashtakootpoints.setText(object.getString("received_points")+" / 36");

                            }

                            if(jsonObject.has("manglik")){

                                JSONObject jsonObjectManglik = jsonObject.getJSONObject("manglik");

                                // Each of the three status blocks maps true to the Tamil yes label
                                // and false to the Tamil no label. getBoolean throws if status is
                                // missing or not a boolean, which ends the parse there.
                                boolean isManglikMatch = jsonObjectManglik.getBoolean("status");
                               if(isManglikMatch){
                                    tv_mangalik_match.setText("ஆம்");
                                }else{
                                    tv_mangalik_match.setText("இல்லை");
                                }

                            }

                            if(jsonObject.has("rajju_dosha")){

                                JSONObject jsonObjectRajjuDosha = jsonObject.getJSONObject("rajju_dosha");

                                boolean isRajjuMatch = jsonObjectRajjuDosha.getBoolean("status");
                                if(isRajjuMatch){
                                    tv_rajjo_dosha.setText("ஆம்");
                                }else{
                                    tv_rajjo_dosha.setText("இல்லை");
                                }

                            }

                            if(jsonObject.has("vedha_dosha")){

                                JSONObject jsonObjectVedhaDosha = jsonObject.getJSONObject("vedha_dosha");

                               boolean isVedhaMatch = jsonObjectVedhaDosha.getBoolean("status");
                                if(isVedhaMatch){
                                    tv_vedha_dosha.setText("ஆம்");
                                }else{
                                    tv_vedha_dosha.setText("இல்லை");
                                }

                            }

                            // The conclusion object's match_report string is shown as it arrives.
                            if(jsonObject.has("conclusion")){

                                JSONObject jsonObjectConclusion = jsonObject.getJSONObject("conclusion");

                                tv_conclusion.setText(jsonObjectConclusion.getString("match_report"));

                            }


                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringConstants.ErrorMessage(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The same m_ and f_ birth fields as getBasicAstroDetails, without match_method
                // and manglik_regional_setting.
                params.put("m_day",s_male_date);
                params.put("m_month",s_male_month);
                params.put("m_year",s_male_year);
                params.put("m_hour",s_male_hour);
                params.put("m_min",s_male_mins);
                params.put("m_lat",s_male_latitude);
                params.put("m_lon",s_male_longitude);
                params.put("m_tzone",s_male_time_zone);

                params.put("f_day",s_female_date);
                params.put("f_month",s_female_month);
                params.put("f_year",s_female_year);
                params.put("f_hour",s_female_hour);
                params.put("f_min",s_female_mins);
                params.put("f_lat",s_female_latitude);
                params.put("f_lon",s_female_longitude);
                params.put("f_tzone",s_female_time_zone);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String auth = "Basic "
                        + Base64.encodeToString((USER_ID+":"+API_KEY).getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("Accept-Language", "ta");
                return headers;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Loads the pair's saved details, fills the name, date, time and place fields and the s_
     * request fields, and then starts the three requests that depend on them. A blocking progress
     * dialog stays up until the response or error arrives.
     */
    public void getBrideGrromDetails() {


        // Not cancellable, so the back key does not dismiss it. It is closed on success, on a
        // parse failure and on a network error.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("பதிவேற்றுகிறது, காத்திருக்கவும்..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        final RequestQueue requestQueue = StringConstants.requestQueue(this);
        requestQueue.getCache().clear();

        // A GET to mainUrl1, not mainUrl. It is built from the details path, inputUserID plus the
        // stored user id, inputTokenID plus the device id, and auto_id set to the pair id.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl1 +
                StringConstants.getBrideGrromDetails+
                StringConstants.inputUserID + userID +
                StringConstants.inputTokenID + deviceId +"&auto_id="+brideGroomDetailsID
                , null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Without a "result" key, nothing is set and no request starts. The
                            // dialog is still dismissed below.
                            if(response.has("result")){

                                JSONObject resultObject = response.getJSONObject("result");
                                // getJSONArray throws if "Bride_Groom" is missing, which leads to
                                // the catch with its toast.
                                JSONArray bridegroomArray = resultObject.getJSONArray("Bride_Groom");
                                // Each element overwrites the same s_ fields and text views and
                                // starts its own three requests. With one element, one set of
                                // panels and one groom chart result.
                                for (int i = 0; i<bridegroomArray.length(); i++){

                                    JSONObject bridegroomObject = bridegroomArray.getJSONObject(i);

                                    s_male_name = bridegroomObject.getString("groom_name");
                                    s_female_name = bridegroomObject.getString("bride_name");
                                    s_male_latitude = bridegroomObject.getString("groom_latitude");
                                    s_female_latitude = bridegroomObject.getString("bride_latitude");
                                    s_male_longitude = bridegroomObject.getString("groom_longitude");
                                    s_female_longitude = bridegroomObject.getString("bride_longitude");
                                    // These replace the "5.5" defaults with the stored time zones.
                                    s_male_time_zone = bridegroomObject.getString("groom_timezone");
                                    s_female_time_zone = bridegroomObject.getString("bride_timezone");

                                    // Only values that start with "0" are changed. replace removes
                                    // every "0", so for example "05" becomes "5", while "15" and
                                    // "10" are kept as they are because they do not start with
                                    // "0".
                                    if(bridegroomObject.getString("groom_date").startsWith("0")){
                                        s_male_date = bridegroomObject.getString("groom_date").replace("0","");
                                    }else{
                                        s_male_date = bridegroomObject.getString("groom_date");
                                    }

                                    if(bridegroomObject.getString("bride_date").startsWith("0")){
                                        s_female_date = bridegroomObject.getString("bride_date").replace("0","");
                                    }else{
                                        s_female_date = bridegroomObject.getString("bride_date");
                                    }

                                    if(bridegroomObject.getString("groom_month").startsWith("0")){
                                        s_male_month = bridegroomObject.getString("groom_month").replace("0","");
                                    }else{
                                        s_male_month = bridegroomObject.getString("groom_month");
                                    }

                                    if(bridegroomObject.getString("bride_month").startsWith("0")){
                                        s_female_month = bridegroomObject.getString("bride_month").replace("0","");
                                    }else{
                                        s_female_month = bridegroomObject.getString("bride_month");
                                    }

                                    // Year, hour and minute are stored without changes.
                                    s_male_year = bridegroomObject.getString("groom_year");
                                    s_female_year = bridegroomObject.getString("bride_year");
                                    s_male_hour = bridegroomObject.getString("groom_hours");
                                    s_female_hour = bridegroomObject.getString("bride_hours");
                                    // The minute keys are spelled "groom_minitus" and
                                    // "bride_minitus" as this code reads them.
                                    s_male_mins = bridegroomObject.getString("groom_minitus");
                                    s_female_mins = bridegroomObject.getString("bride_minitus");
                                    // The meridian fields are kept, but no request
                                    // shown here sends them.
                                    s_male_meridian = bridegroomObject.getString("groom_meridian");
                                    s_female_meridian = bridegroomObject.getString("bride_meridian");

                                    tv_male_name.setText(s_male_name);
                                    tv_female_name.setText(s_female_name);

                                    // The display keeps the raw day and turns the two-digit month
                                    // into an English abbreviation. For example, date "05", month
                                    // "03" and year "1990" show as "05 MAR 1990". A month outside
                                    // "01" to "12" sets no date text.
                                    if(bridegroomObject.getString("groom_month").equals("01")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" JAN "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("02")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" FEB "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("03")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" MAR "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("04")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" APR "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("05")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" MAY "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("06")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" JUN "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("07")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" JUL "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("08")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" AUG "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("09")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" SEP "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("10")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" OCT "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("11")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" NOV "+bridegroomObject.getString("groom_year"));
                                    }
                                    if(bridegroomObject.getString("groom_month").equals("12")){
                                        tv_male_dob.setText(bridegroomObject.getString("groom_date")+" DEC "+bridegroomObject.getString("groom_year"));
                                    }


                                    if(bridegroomObject.getString("bride_month").equals("01")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" JAN "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("02")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" FEB "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("03")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" MAR "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("04")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" APR "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("05")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" MAY "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("06")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" JUN "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("07")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" JUL "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("08")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" AUG "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("09")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" SEP "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("10")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" OCT "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("11")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" NOV "+bridegroomObject.getString("bride_year"));
                                    }
                                    if(bridegroomObject.getString("bride_month").equals("12")){
                                        tv_female_dob.setText(bridegroomObject.getString("bride_date")+" DEC "+bridegroomObject.getString("bride_year"));
                                    }

                                    // The time and place of birth are shown as stored. The time is
                                    // not rebuilt from hour, minutes and meridian.
                                    tv_male_tob.setText(bridegroomObject.getString("groom_timeofbirth"));
                                    tv_female_tob.setText(bridegroomObject.getString("bride_timeofbirth"));
                                    tv_male_pob.setText(bridegroomObject.getString("groom_placeofbirth"));
                                    tv_female_pob.setText(bridegroomObject.getString("bride_placeofbirth"));

                                    // The three calls come after every s_ field above is set.
                                    // getApiInfo builds its form at once, and the Volley requests
                                    // read the fields when their bodies are built.
                                    getApiInfo("D1");
                                    getBasicAstroDetails();
                                    getMatchingReport();

                                }

                            }

                            // Dismissed after the result has been parsed. The error listener below
                            // and a response that cannot be parsed also dismiss it.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(MatchMakingResultTamilActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            // A network error only closes the dialog. No message is shown, and no further request
            // starts.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The View parameter matches the signature that an android:onClick layout attribute requires.
     * The call simply delegates to onBackPressed.
     */
    public void onBackclicked(View view){
        onBackPressed();
    }
}
