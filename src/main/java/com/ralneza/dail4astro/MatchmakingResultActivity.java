/*
 * Shows the match result for one bride and groom pair across six tabs: basic facts, astro details,
 * koot points, matching report, birth charts and dasha periods. onCreate binds the views and tab
 * listeners, then getBrideGrromDetails fetches the pair named by the AutoID extra. Its response
 * fills the s_male_* and s_female_* birth fields, then starts the groom chart, the
 * astro-and-points request and the matching report. Later tab clicks read those same fields, so
 * the dasha and bride chart requests depend on the details having arrived. Volley requests write
 * views from their listeners, while chart requests run on their own threads and come back through
 * IncomingHandler, tagged with the person they were asked for.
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
import com.android.volley.toolbox.Volley;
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
 * Implements IAPITaskCallBack so the activity itself can be handed to executeAPI as the groom
 * chart callback. The bride's chart request passes an anonymous callback instead, and both end in
 * the two-argument onSuccess, which tags the result for IncomingHandler.
 */
public class MatchmakingResultActivity extends AppCompatActivity implements IAPITaskCallBack {
    /**
     * The six tab headers. Each gets a click listener in onCreate that paints itself with
     * rectangle_edittext_color and white text, paints the other five with rectangle_edittext and
     * black text, and shows one layout: tv_basic shows layout_basic, tv_basic_details shows
     * layoutBasicDetails, tv_dashkoot_points shows layout_dashkootpoints, tv_dasha shows
     * layout_dasha, tv_matchmaking_report shows layout_matchmaking_report and tv_horoscope shows
     * layout_horoscope.
     */
    TextView tv_horoscope;
    TextView tv_matchmaking_report;
    TextView tv_basic;
    TextView tv_basic_details;
    TextView tv_dasha;
    TextView tv_dashkoot_points;
    /**
     * After any tab click exactly one of these six layouts is VISIBLE and the other five are GONE.
     * Before the first click, their visibility is whatever the layout resource declares, because
     * onCreate does not set it.
     */
    LinearLayout layout_matchmaking_report;
    LinearLayout layoutBasicDetails;
    LinearLayout layout_basic;
    LinearLayout layout_dashkootpoints;
    LinearLayout layout_horoscope;
    LinearLayout layout_dasha;
    /**
     * Matching report values, written by the getMatchingReport listener from the conclusion,
     * rajju_dosha, vedha_dosha, manglik and ashtakoota sections of its response. The three dosha
     * views and the manglik view only ever receive the text YES or NO.
     */
    TextView tv_conclusion;
    TextView tv_rajjo_dosha;
    TextView tv_vedha_dosha;
    TextView tv_mangalik_match;
    TextView tv_ashtakootpoints;
    /**
     * Male and female pairs for the astro details table, written by getBasicAstroDetails from the
     * male_profile and female_profile objects. Each pair reads the same key from both profiles, so
     * a key missing from either profile stops the rest of that response from being shown.
     */
    TextView tv_male_varna;
    TextView tv_female_varna;
    TextView tv_male_vasya;
    TextView tv_female_vasya;
    TextView tv_male_yoni1;
    TextView tv_female_yoni1;
    TextView tv_male_gan;
    TextView tv_female_gan;
    TextView tv_male_nadi;
    TextView tv_female_nadi;
    TextView tv_male_sign_lord;
    TextView tv_female_sign_lord;
    TextView tv_male_nakshatra;
    TextView tv_female_nakshatra;
    TextView tv_male_nakshatra_lord;
    TextView tv_female_nakshatra_lord;
    TextView tv_male_charan;
    TextView tv_female_charan;
    TextView tv_male_yog;
    TextView tv_female_yog;
    TextView tv_male_karan;
    TextView tv_female_karan;
    TextView tv_male_tithi;
    TextView tv_female_tithi;
    TextView tv_male_yuja;
    TextView tv_female_yuja;
    TextView tv_male_tatva;
    TextView tv_female_tatva;
    TextView tv_male_name_alphabet;
    TextView tv_female_namealphabet;
    TextView tv_male_paya;
    TextView tv_female_paya;
    /**
     * Multi-line summaries for the horoscope tab, rebuilt on each click of that tab from whatever
     * the date, time, place, rasi, lagnam and rasyathipathi views hold at that moment.
     */
    TextView tv_male_details;
    TextView tv_female_details;
    /**
     * The rasi and rasyathipathi views are filled from the rashi and rasyadhipati koot attributes
     * in match_points, while natchathiram and lagnam come from the profile keys naksahtra and
     * ascendant. Both groups are written by getBasicAstroDetails, and the horoscope tab copies
     * rasi, lagnam and rasyathipathi into its summary text.
     */
    TextView tv_male_rasi;
    TextView tv_female_rasi;
    TextView tv_male_natchathiram;
    TextView tv_female_natchathiram;
    TextView tv_male_lagnam;
    TextView tv_female_lagnem;
    TextView tv_male_rasyathipathi;
    TextView tv_female_rasyathipathi;
    /**
     * Name, date, time and place of birth. getBrideGrromDetails writes them, and the horoscope tab
     * later copies the date, time and place into its summary.
     */
    TextView tv_male_name;
    TextView tv_female_name;
    TextView tv_male_dob;
    TextView tv_female_dob;
    TextView tv_male_tob;
    TextView tv_female_tob;
    TextView tv_male_pob;
    TextView tv_female_pob;
    /**
     * tv_total_points and tv_received_points show the two numbers of the total koot on their own,
     * while tv_points joins them as "received / total".
     */
    TextView tv_total_points;
    TextView tv_received_points;
    TextView tv_points;
    /**
     * The koot points table. For each koot there is a male attribute, a female attribute, the
     * total points and the received points, all read from the match_points object of the same
     * name. The streedeerga views read the key streeDeergha, and the rasyadhipathi views read
     * rasyadhipati.
     */
    TextView tv_male_dina;
    TextView tv_male_gana;
    TextView tv_male_yoni;
    TextView tv_male_rashi;
    TextView tv_male_rasyadhipathi;
    TextView tv_male_rajju;
    TextView tv_male_vedha;
    TextView tv_male_vashya;
    TextView tv_male_mahendra;
    TextView tv_male_streedeerga;
    TextView tv_female_dina;
    TextView tv_total_dina;
    TextView tv_received_dina;
    TextView tv_female_gana;
    TextView tv_total_gana;
    TextView tv_received_gana;
    TextView tv_female_yoni;
    TextView tv_total_yoni;
    TextView tv_received_yoni;
    TextView tv_female_rashi;
    TextView tv_total_rashi;
    TextView tv_received_rashi;

    TextView tv_female_rasyadhipathi;
    TextView tv_total_rasyadhipathi;
    TextView tv_received_rasyadhipathi;
    TextView tv_female_rajju;
    TextView tv_total_rajju;
    TextView tv_received_rajju;
    TextView tv_female_vedha;
    TextView tv_total_vedha;
    TextView tv_received_vedha;
    TextView tv_female_vashya;
    TextView tv_total_vashya;
    TextView tv_received_vashya;
    TextView tv_female_mahendra;
    TextView tv_total_mahendra;
    TextView tv_received_mahendra;
    TextView tv_female_streedeerga;
    TextView tv_total_streedeerga;
    TextView tv_received_streedeerga;
    TextView tv_groom_name;
    TextView tv_bride_name;
    TextView tv_bride_grooms;
    /**
     * Dasha tab headers. The ongoing-dasha titles are set on each dasha tab click. The dasha1 to
     * dasha3 names and the minor, sub-minor and sub-sub-minor date views are set from the planet
     * objects of a dasha response.
     */
    TextView tv_male_ongoing_dasha;
    TextView tv_female_ongoing_dasha;
    TextView tv_male_major_daha;
    TextView tv_male_minor_dasha;
    TextView tv_male_sub_minor_dasha;
    TextView tv_male_sub_sub_minor_dasha;
    TextView tv_male_dasha1_name;
    TextView tv_male_dasha2_name;
    TextView tv_male_dasha3_name;
    TextView tv_female_major_dasha;
    TextView tv_female_dasha1_name;
    TextView tv_female_dasha2_name;
    TextView tv_female_dasha3_name;
    TextView tv_female_minor_dasha;
    TextView tv_female_sub_minor_dasha;
    TextView tv_female_sub_sub_minor_dasha;


    /**
     * One list per dasha level and person. Each one gets a fresh LinearLayoutManager and a fresh
     * adapter whenever its level's dasha_period array is parsed.
     */
    RecyclerView recyclerviewMaleMajordasha;
    RecyclerView recyclerViewMaleMinorDasha;
    RecyclerView recyclerViewMaleSubMinorDasha;
    RecyclerView recyclerViewMaleSubSubMinorDash;
    RecyclerView recyclerViewFemaleMajorDasha;
    RecyclerView recyclerViewFemaleMinorDasha;
    RecyclerView recyclerViewFemaleSubMinorDasha;
    RecyclerView recyclerViewFemaleSubSubMinorDasha;
    /**
     * Holds only the adapter most recently built. A RecyclerView keeps the adapter set on it, so
     * overwriting this field does not detach adapters already bound to other lists.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Joined as "USER_ID:API_KEY" and Base64 encoded for the Basic Authorization header of every
     * Volley request in this class. They are also passed to each APITask built by executeAPI.
     */
    private String USER_ID = "YOUR_USER_ID";
    private String API_KEY = "YOUR_API_KEY";
    private String API_END_POINT = "https://api.vedicrishiastro.com/v1/";
    /**
     * Created in onCreate. Every chart result from an APITask thread is posted through it.
     */
    private Handler handler;
    /**
     * The message what code for a chart result. IncomingHandler ignores any message carrying
     * another value.
     */
    private static final int SUCCESS = 99;
    /**
     * userID falls back to "0" when no user id is stored under StringConstants.prefuserId. It is
     * read before getBrideGrromDetails builds its URL.
     */
    SharedPreferences preferences;
    String userID;

    /**
     * Groom chart state: sign numbers and planet labels per house, both indexed in the order of
     * the chart response. setChartData replaces the pair together just before drawChart reads
     * them.
     */
    private int[] mCurrentRashiArr = null;
    private String[] mCurrentPlanetStr = null;
    FrameLayout chartView;

    /**
     * The bride's counterpart of the groom chart state, filled by setChartData1 and read by
     * drawChart1.
     */
    private int[] mCurrentRashiArr1 = null;
    private String[] mCurrentPlanetStr1 = null;
    FrameLayout chartView1;

    final String values[] = {"D1", "chalit", "MOON", "SUN", "D2", "D3", "D4", "D5", "D7", "D8", "D9", "D10", "D12", "D16", "D20", "D24", "D27", "D30", "D40", "D45", "D60"};

    /**
     * Birth data kept as the strings that are sent in requests. getBrideGrromDetails sets them,
     * with the day and month already stripped of a leading zero, and every chart, dasha, astro and
     * report request reads them when it is sent.
     */
    String s_male_name;
    String s_female_name;
    String s_male_date;
    String s_female_date;
    String s_male_month;
    String s_female_month;
    String s_male_year;
    String s_female_year;
    String s_male_hour;
    String s_female_hour;
    String s_male_mins;
    String s_female_mins;
    String s_male_meridian;
    String s_female_meridian;
    String s_male_latitude;
    String s_female_latitude;
    String s_male_longitude;
    String s_female_longitude;
    /**
     * Offset in hours used for tzone until the details response replaces it with groom_timezone
     * and bride_timezone.
     */
    String s_male_time_zone = "5.5";
    String s_female_time_zone = "5.5";
    String s_male_place;
    String s_female_place;
    String s_female_country_code;
    String s_male_country_code;
    String s_female_timezone_id;
    String s_male_timezone_id;

    /**
     * Scratch object reused while a dasha response is parsed. The lookup loops declare their own
     * local dashaModel, which shadows this field.
     */
    DashaModel dashaModel;

    /**
     * True until the horoscope tab is first clicked. Chart results do not read it: each goes to
     * the container of the person whose request it answers.
     */
    Boolean isFirstTime = true;
    /**
     * Set from the AutoID extra and appended as auto_id to the details URL. If the extra is
     * absent, getStringExtra gives null and string concatenation puts the text null into the URL.
     */
    String brideGroomDetailsID = "";
    /**
     * The device's ANDROID_ID, read in onCreate and sent after StringConstants.inputTokenID in the
     * details URL.
     */
    String deviceId = "";

    /**
     * Each list is replaced by a new ArrayList whenever its level is parsed, so an adapter bound
     * earlier keeps showing the old list. The major, minor and sub-minor lists are also searched
     * to find the dates of the level below them.
     */
    List<DashaModel> maleMajorDahasModelList=new ArrayList<>();
    List<DashaModel> maleminorDahasModelList=new ArrayList<>();
    List<DashaModel> maleSubMinorDahasModelList=new ArrayList<>();
    List<DashaModel> maleSubSubMinorDahasModelList=new ArrayList<>();
    List<DashaModel> femaleMajorDahasModelList=new ArrayList<>();
    List<DashaModel> femaleminorDahasModelList=new ArrayList<>();
    List<DashaModel> femaleSubMinorDahasModelList=new ArrayList<>();
    List<DashaModel> femaleSubSubMinorDahasModelList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaking_result);
        // Read before getBrideGrromDetails runs at the end of onCreate, because the details URL
        // includes it.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        // Creating it here, on the main thread, means handleMessage runs where views may be
        // changed.
        handler = new IncomingHandler();
        chartView = findViewById(R.id.chartView);
        // Both chart containers start empty and hidden. IncomingHandler makes each one visible
        // only when a chart for that person arrives.
        chartView.removeAllViewsInLayout();
        chartView.setVisibility(View.GONE);

        chartView1 = findViewById(R.id.chartView1);
        chartView1.removeAllViewsInLayout();
        chartView1.setVisibility(View.GONE);

        tv_horoscope = findViewById(R.id.text_horoscope);
        tv_matchmaking_report = findViewById(R.id.text_matching_report);
        tv_basic = findViewById(R.id.text_basic_details);
        tv_basic_details = findViewById(R.id.text_basic_astro);
        tv_dasha = findViewById(R.id.text_dasha);
        tv_dashkoot_points = findViewById(R.id.text_dashkoot_points);


        layout_matchmaking_report = findViewById(R.id.layout_matching_report);
        layoutBasicDetails = findViewById(R.id.layout_basic_details);
        layout_basic = findViewById(R.id.layout_basic);
        layout_dashkootpoints = findViewById(R.id.layout_dashkoot_points);
        layout_horoscope = findViewById(R.id.layout_horoscope);
        layout_dasha = findViewById(R.id.layout_dasha);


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
        tv_total_points = findViewById(R.id.text_total_points);
        tv_received_points = findViewById(R.id.text_received_points);
        tv_points=findViewById(R.id.text_points);
        tv_groom_name=findViewById(R.id.text_groom_name);
        tv_bride_name=findViewById(R.id.text_bride_name);
        tv_bride_grooms=findViewById(R.id.text_bride_grooms);
        tv_male_ongoing_dasha=findViewById(R.id.text_male_ongoing_dash);
        tv_female_ongoing_dasha=findViewById(R.id.text_female_ongoing_dash);
        tv_male_minor_dasha=findViewById(R.id.text_male_minor_dash);
        tv_male_sub_minor_dasha=findViewById(R.id.text_male_sub_minor_dasha);
        tv_male_sub_sub_minor_dasha=findViewById(R.id.text_male_sub_sub_minor_dasha);
        tv_male_dasha1_name=findViewById(R.id.text_male_dasha1_name);
        tv_male_dasha2_name=findViewById(R.id.text_male_dasha2_name);
        tv_male_dasha3_name=findViewById(R.id.text_male_dasha3_name);

        tv_female_dasha1_name=findViewById(R.id.text_female_dasha1_name);
        tv_female_dasha2_name=findViewById(R.id.text_female_dasha2_name);
        tv_female_dasha3_name=findViewById(R.id.text_female_dasha3_name);
        tv_female_minor_dasha=findViewById(R.id.text_female_minor_dasha);
        tv_female_sub_minor_dasha=findViewById(R.id.text_female_sub_minor_dasha);
        tv_female_sub_sub_minor_dasha=findViewById(R.id.text_female_sub_sub_minor_dasha);

        recyclerviewMaleMajordasha=findViewById(R.id.recyclerview_male_major_dash);
        recyclerViewMaleMinorDasha=findViewById(R.id.recyclerview_male_minor_dash);
        recyclerViewMaleSubMinorDasha=findViewById(R.id.recyclerview_male_sub_minor_dash);
        recyclerViewMaleSubSubMinorDash=findViewById(R.id.recyclerview_male_sub_sub_minor_dash);

        recyclerViewFemaleMajorDasha=findViewById(R.id.recyclerview_female_major_dash);
        recyclerViewFemaleMinorDasha=findViewById(R.id.recyclerview_female_minor_dash);
        recyclerViewFemaleSubMinorDasha=findViewById(R.id.recyclerview_female_sub_minor_dash);
        recyclerViewFemaleSubSubMinorDasha =findViewById(R.id.recyclerview_female_sub_sub_minor_dash);



        tv_male_name=findViewById(R.id.text_male_name);
        tv_female_name=findViewById(R.id.text_female_name);
        tv_male_dob=findViewById(R.id.text_male_dob);
        tv_female_dob=findViewById(R.id.text_female_dob);
        tv_male_tob=findViewById(R.id.text_male_tob);
        tv_female_tob=findViewById(R.id.text_female_tob);
        tv_male_pob=findViewById(R.id.text_male_pob);
        tv_female_pob=findViewById(R.id.text_female_pob);

        //Basic Details
        tv_male_rasi=findViewById(R.id.text_male_rasi);
        tv_female_rasi=findViewById(R.id.text_female_rasi);
        tv_male_natchathiram=findViewById(R.id.text_male_natchathra);
        tv_female_natchathiram=findViewById(R.id.text_female_natchathra);
        tv_male_lagnam=findViewById(R.id.text_male_lagnam);
        tv_female_lagnem=findViewById(R.id.text_female_lagnam);
        tv_male_rasyathipathi=findViewById(R.id.text_male_rasyadhipathi1);
        tv_female_rasyathipathi=findViewById(R.id.text_female_rasyadhipathi1);
        tv_male_varna=findViewById(R.id.text_male_varna);
        tv_female_varna=findViewById(R.id.text_female_vara);
        tv_male_vasya=findViewById(R.id.text_male_vasya);
        tv_female_vasya=findViewById(R.id.text_female_vasya);
        tv_male_yoni1=findViewById(R.id.text_male_yoni1);
        tv_female_yoni1=findViewById(R.id.text_female_yoni1);
        tv_male_gan=findViewById(R.id.text_male_gan);
        tv_female_gan=findViewById(R.id.text_female_gan);
        tv_male_nadi=findViewById(R.id.text_male_nadi);
        tv_female_nadi=findViewById(R.id.text_female_nadi);
        tv_male_sign_lord=findViewById(R.id.text_male_signlord);
        tv_female_sign_lord=findViewById(R.id.text_female_signlord);
        tv_male_nakshatra=findViewById(R.id.text_male_nakshatra);
        tv_female_nakshatra=findViewById(R.id.text_female_nakshtra);
        tv_male_nakshatra_lord=findViewById(R.id.text_male_nakshatra_lord);
        tv_female_nakshatra_lord=findViewById(R.id.text_female_nakshatra_lord);
        tv_male_charan=findViewById(R.id.text_male_charan);
        tv_female_charan=findViewById(R.id.text_female_charan);
        tv_male_yog=findViewById(R.id.text_male_yog);
        tv_female_yog=findViewById(R.id.text_female_yog);
        tv_male_karan=findViewById(R.id.text_male_karan);
        tv_female_karan=findViewById(R.id.text_female_karan);
        tv_male_tithi=findViewById(R.id.text_male_tithi);
        tv_female_tithi=findViewById(R.id.text_female_tithi);
        tv_male_yuja=findViewById(R.id.text_male_yunja);
        tv_female_yuja=findViewById(R.id.text_female_yunja);
        tv_male_tatva=findViewById(R.id.text_male_tatva);
        tv_female_tatva=findViewById(R.id.text_female_tatva);
        tv_male_name_alphabet=findViewById(R.id.text_male_name_alphabet);
        tv_female_namealphabet=findViewById(R.id.text_female_name_alphabet);
        tv_male_paya=findViewById(R.id.text_male_paya);
        tv_female_paya=findViewById(R.id.text_female_paya);
        tv_male_details=findViewById(R.id.text_male_details);
        tv_female_details=findViewById(R.id.text_female_details);
        tv_ashtakootpoints=findViewById(R.id.text_ashtakoot_points);
        tv_mangalik_match=findViewById(R.id.text_mangalik_match);
        tv_rajjo_dosha=findViewById(R.id.text_rajjo_dosha);
        tv_vedha_dosha=findViewById(R.id.text_vedha_dosha);
        tv_conclusion=findViewById(R.id.text_conclusion);


        // Must run before getBrideGrromDetails, which reads userID while building its request URL.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userID = preferences.getString(StringConstants.prefuserId, "0");

        // Shows layout_basic, the section holding the name, date, time and place of birth, and
        // hides the other five layouts.
        tv_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                layoutBasicDetails.setVisibility(View.GONE);
                layout_basic.setVisibility(View.VISIBLE);
                layout_matchmaking_report.setVisibility(View.GONE);
                layout_dasha.setVisibility(View.GONE);
                layout_dashkootpoints.setVisibility(View.GONE);
                layout_horoscope.setVisibility(View.GONE);
            }
        });
        // Shows layoutBasicDetails, the astro details table that getBasicAstroDetails fills, and
        // hides the other five layouts.
        tv_basic_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Shows the koot points table. Its content was already written by getBasicAstroDetails at
        // load time; this click makes no request.
        tv_dashkoot_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Unlike the other tabs, this one starts network work. Each click sends two new dasha
        // requests and rebuilds every dasha list when they answer.
        tv_dasha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

                // If the details response has not arrived yet, the name is still null and string
                // concatenation shows the text null before the title.
                tv_male_ongoing_dasha.setText(s_male_name+" - Vimshotari Dasha");
                tv_female_ongoing_dasha.setText(s_female_name+" - Vimshotari Dasha");
                // The two requests run independently and can answer in either order. Each writes
                // only its own person's views and lists, so their order does not matter.
                getDashaDetails();
                getDashaDetails1();
            }
        });
        // Only changes highlighting, visibility and the header. The report values come from
        // getMatchingReport, which the details response starts.
        tv_matchmaking_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Builds a header such as "Ravi Vs Meena" from the two stored names.
                tv_bride_grooms.setText(s_male_name + " Vs " + s_female_name);


                layoutBasicDetails.setVisibility(View.GONE);
                layout_basic.setVisibility(View.GONE);
                layout_matchmaking_report.setVisibility(View.VISIBLE);
                layout_dashkootpoints.setVisibility(View.GONE);
                layout_horoscope.setVisibility(View.GONE);
                layout_dasha.setVisibility(View.GONE);
            }
        });
        // Besides switching layouts, this tab rebuilds both summary texts and asks again for the
        // bride's chart. The groom's chart is requested only once, from the details response.
        tv_horoscope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


                layoutBasicDetails.setVisibility(View.GONE);
                layout_matchmaking_report.setVisibility(View.GONE);
                layout_basic.setVisibility(View.GONE);
                layout_dashkootpoints.setVisibility(View.GONE);
                layout_horoscope.setVisibility(View.VISIBLE);
                layout_dasha.setVisibility(View.GONE);
                tv_dasha.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                tv_dasha.setTextColor(getResources().getColor(R.color.black));
                tv_groom_name.setText(s_male_name+" Birth Chart");
                tv_bride_name.setText(s_female_name+" Birth Chart");
                // Copies what the other views show at the moment of the click. If
                // getBasicAstroDetails has not answered yet, the Rasi, Lagnam and Rasyadhipathi
                // lines carry whatever those views held before, which is the layout's initial
                // text.
                tv_male_details.setText("Date of Birth : " + tv_male_dob.getText().toString().trim() +
                        "\nTime of Birth : " + tv_male_tob.getText().toString().trim() +
                        "\nBirth Place : " + tv_male_pob.getText().toString().trim() +
                        "\nRasi : " + tv_male_rasi.getText().toString().trim() +
                        "\nLagnam : " + tv_male_lagnam.getText().toString().trim() +
                        "\nRasyadhipathi :  " + tv_male_rasyathipathi.getText().toString().trim());

                tv_female_details.setText("Date of Birth : " + tv_female_dob.getText().toString().trim() +
                        "\nTime of Birth : " + tv_female_tob.getText().toString().trim() +
                        "\nBirth Place : " + tv_female_pob.getText().toString().trim() +
                        "\nRasi : " + tv_female_rasi.getText().toString().trim() +
                        "\n Lagnam : " + tv_female_lagnem.getText().toString().trim() +
                        "\nRasyadhipathi :  " + tv_female_rasyathipathi.getText().toString().trim());
                isFirstTime = false;
                // Each click asks for the chart again; drawChart1 replaces the earlier one. Until
                // the details have set the bride's birth fields there is nothing to ask with.
                if (s_female_mins != null)
                    getApiInfo2("D1");
            }
        });

        // The id of the stored bride and groom record. getBrideGrromDetails sends it as auto_id.
        if (getIntent() != null)
            brideGroomDetailsID = getIntent().getStringExtra("AutoID");
        isFirstTime = true;
        // Starts the chain. Its response stores the birth fields and then starts the groom chart,
        // the astro details and the matching report.
        getBrideGrromDetails();
    }


    /**
     * Runs on the APITask thread, so the result is handed to the main-thread handler instead of
     * touching views here. Message.obtain takes a message from the shared pool rather than
     * allocating one. This activity is the callback of the groom chart request only.
     */
    @Override
    public void onSuccess(String msg) {
        onSuccess(msg, true);
    }

    /** Hands the result to the handler with the person it was asked for: arg1 is 1 for the groom. */
    void onSuccess(String msg, boolean groom) {
        // Filled in before sendMessage, because after that call the message belongs to the
        // handler's queue.
        Message m = Message.obtain();
        m.what = SUCCESS;
        m.obj = msg;
        m.arg1 = groom ? 1 : 0;
        // Queues the message on the main thread's Looper. handleMessage runs later, after the
        // worker thread has moved on.
        handler.sendMessage(m);
    }

    @Override
    public void onFailure(String msg) {
        // A failure is only logged. The chart container for that person stays hidden, because
        // IncomingHandler is the only place that makes it visible.
        Log.e("Test Activity Error", "Response : " + msg);
    }

    /**
     * Routes each chart result by the person its request was made for (arg1), so exactly one of
     * the two branches runs for each message.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    String output = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        chartView.setVisibility(View.VISIBLE);
                        setChartData(output);
                    }
                    if (msg.arg1 == 0) {
                        setChartData1(output);
                        chartView1.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * Parses the groom chart JSON array into sign numbers and planet labels, stores them, then
     * draws. On a JSONException from the outer parse, the stored arrays stay as they were and
     * nothing is drawn.
     */
    private void setChartData(String output) {
        try {
            JSONArray jsonArray = new JSONArray(output);
            int[] rashiArr = populateRashiArr(jsonArray);
            mCurrentPlanetStr = populatePlanetStr(jsonArray);
            mCurrentRashiArr = rashiArr;
            drawChart();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bride counterpart of setChartData. It stores into the *1 fields, and drawChart1 swaps out
     * any chart already shown.
     */
    private void setChartData1(String output) {
        try {
            JSONArray jsonArray = new JSONArray(output);
            int[] rashiArr = populateRashiArr(jsonArray);
            mCurrentPlanetStr1 = populatePlanetStr(jsonArray);
            mCurrentRashiArr1 = rashiArr;
            drawChart1();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "sign" from each array entry into a slot with the same index. Android's
     * JSONObject.getString turns a numeric value into its text, so both 3 and "3" give 3. With
     * fewer than twelve entries, the remaining slots stay 0. An error partway through is logged,
     * and the entries parsed so far are kept.
     */
    private int[] populateRashiArr(JSONArray jsonArray) {
        int[] rashiArr = new int[12];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                rashiArr[i] = Integer.parseInt(jsonArray.getJSONObject(i).getString("sign"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rashiArr;

    }

    /**
     * Turns each entry's "planet" array into one label string for that house, in the same index
     * order as populateRashiArr, so planetStr[i] and rashiArr[i] describe the same entry. Slots
     * past the last entry stay null.
     */
    private String[] populatePlanetStr(JSONArray jsonArray) {
        ArrayList<JSONArray> planetNames = new ArrayList<>();
        String[] planetStr = new String[12];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                planetNames.add(jsonArray.getJSONObject(i).getJSONArray("planet"));
            }
            // Read once per call. Changing the device language changes the labels only on the next
            // chart that is parsed.
            String language = Locale.getDefault().getLanguage();

            for (int i = 0; i < planetNames.size(); i++) {
                JSONArray tempArray = planetNames.get(i);

                // A house with no planets keeps the empty string.
                String planet = "";
                for (int k = 0; k < tempArray.length(); k++) {
                    String p = tempArray.getString(k);

                    // Hindi names are shown in full, others abbreviated to two letters
                    if (language.equals("hi")) {
                        planet += p;

                    } else {
                        // Keeps the first two characters and a trailing space. For example,
                        // ["Sun","Moon"] gives "Su Mo ", while the Hindi branch would give
                        // "SunMoon" with no separator.
                        if (p != null && p.length() > 0)
                            planet += p.substring(0, 2) + " ";
                    }

                }

                planetStr[i] = planet;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return planetStr;

    }

    /**
     * Builds a ChartViewSouth sized as a square whose side is the display width in pixels. It adds
     * the view to chartView without removing any child already there.
     */
    private void drawChart() {
        Display display = getWindowManager().getDefaultDisplay();

        ChartViewSouth customView = new ChartViewSouth(this, display.getWidth(), mCurrentRashiArr, mCurrentPlanetStr);
        customView.setLayoutParams(new ActionBar.LayoutParams(display.getWidth(), display.getWidth()));
        chartView.addView(customView);
    }

    private void drawChart1() {
        Display display = getWindowManager().getDefaultDisplay();

        // Built from the bride arrays that setChartData1 stored just before this call. The view is
        // sized as a square whose side is the display width.
        ChartViewSouth customView = new ChartViewSouth(this, display.getWidth(), mCurrentRashiArr1, mCurrentPlanetStr1);
        customView.setLayoutParams(new ActionBar.LayoutParams(display.getWidth(), display.getWidth()));
        // Replaces the chart of an earlier horoscope tab click.
        chartView1.removeAllViews();
        chartView1.addView(customView);
    }

    /**
     * Requests the groom chart of the given division through APITask rather than Volley. The
     * result comes back through onSuccess, which routes it to chartView.
     */
    public void getApiInfo(String value) {
        // Eight form fields. The day and month were stripped of a leading zero in
        // getBrideGrromDetails, and the year, hour and minute are sent as the server gave them.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("day", s_male_date)
                .add("month", s_male_month)
                .add("year", s_male_year)
                .add("hour", s_male_hour)
                .add("min", s_male_mins)
                .add("lat", s_male_latitude)
                .add("lon", s_male_longitude)
                .add("tzone", s_male_time_zone)
                .build();

        // The division name forms the last path segment. For example, "D1" gives the route
        // horo_chart/D1, which executeAPI appends to StringConstants.mainUrl.
        String routing = "horo_chart/" + value;
        executeAPI(routing, requestBody, this);
    }

    /**
     * Bride counterpart of getApiInfo. Its result is marked as the bride's, so it reaches
     * chartView1.
     */
    public void getApiInfo2(String value) {
        RequestBody requestBody = new FormEncodingBuilder()
                .add("day", s_female_date)
                .add("month", s_female_month)
                .add("year", s_female_year)
                .add("hour", s_female_hour)
                .add("min", s_female_mins)
                .add("lat", s_female_latitude)
                .add("lon", s_female_longitude)
                .add("tzone", s_female_time_zone)
                .build();

        String routing = "horo_chart/" + value;
        // An anonymous callback tags the result as the bride's (false), since the activity's own
        // onSuccess always tags results as the groom's. Failures go to the same onFailure log as
        // the groom's.
        executeAPI(routing, requestBody, new IAPITaskCallBack() {
            @Override
            public void onSuccess(String msg) {
                MatchmakingResultActivity.this.onSuccess(msg, false);
            }

            @Override
            public void onFailure(String msg) {
                MatchmakingResultActivity.this.onFailure(msg);
            }
        });
    }

    /**
     * Starts a new thread for each call. There is no queue, so two requests can finish in either
     * order; the callback tells whose chart each result is.
     */
    private void executeAPI(String route, RequestBody requestBody, IAPITaskCallBack callBack) {
        // For example, route horo_chart/D1 is appended to the base URL held in
        // StringConstants.mainUrl.
        String url = StringConstants.mainUrl + route;
        APITask task = new APITask(url, USER_ID, API_KEY, requestBody, callBack);
        // The thread is not kept, so after start the activity holds no handle to it.
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Posts both people's birth data with the dashkoot method and the south manglik setting. It
     * fills both the astro details table and the koot points table from one response. Each section
     * is guarded by has(), so a missing section leaves its views unchanged, but a missing key
     * inside a present section throws and stops every later write in that response.
     */
    public void getBasicAstroDetails() {
        RequestQueue queue = StringConstants.requestQueue(MatchmakingResultActivity.this);
        // Clearing the shared queue's cache makes each response come from
        // the server.
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getMatchHoroscopeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);

                        try {
                            JSONObject object = new JSONObject(response);
                            // astro_details holds male_profile and female_profile, and each one is
                            // written only if present.
                            if (object.has("astro_details")) {
                                JSONObject jsonObjectAstro = object.getJSONObject("astro_details");
                                if (jsonObjectAstro.has("male_profile")) {
                                    JSONObject jsonObject = jsonObjectAstro.getJSONObject("male_profile");
                                    tv_male_varna.setText(jsonObject.getString("varna"));
                                    tv_male_vasya.setText(jsonObject.getString("vashya"));
                                    tv_male_yoni1.setText(jsonObject.getString("yoni"));
                                    tv_male_gan.setText(jsonObject.getString("gan"));
                                    tv_male_nadi.setText(jsonObject.getString("nadi"));
                                    tv_male_sign_lord.setText(jsonObject.getString("moon_sign_lord"));
                                    tv_male_nakshatra.setText(jsonObject.getString("naksahtra"));
                                    tv_male_nakshatra_lord.setText(jsonObject.getString("naksahtra_lord"));
                                    tv_male_charan.setText(jsonObject.getString("charan"));
                                    tv_male_yog.setText(jsonObject.getString("yog"));
                                    tv_male_karan.setText(jsonObject.getString("karan"));
                                    tv_male_tithi.setText(jsonObject.getString("tithi"));
                                    tv_male_yuja.setText(jsonObject.getString("yunja"));
                                    tv_male_name_alphabet.setText(jsonObject.getString("name_alphabet"));
                                    tv_male_paya.setText(jsonObject.getString("paya"));

                                    // The same naksahtra value fills both the nakshatra row of the
                                    // astro table and the natchathiram view.
                                    tv_male_natchathiram.setText(jsonObject.getString("naksahtra"));
                                    tv_male_lagnam.setText(jsonObject.getString("ascendant"));
                                }
                                if (jsonObjectAstro.has("female_profile")) {
                                    JSONObject jsonObject = jsonObjectAstro.getJSONObject("female_profile");
                                    tv_female_varna.setText(jsonObject.getString("varna"));
                                    tv_female_vasya.setText(jsonObject.getString("vashya"));
                                    tv_female_yoni1.setText(jsonObject.getString("yoni"));
                                    tv_female_gan.setText(jsonObject.getString("gan"));
                                    tv_female_nadi.setText(jsonObject.getString("nadi"));
                                    tv_female_sign_lord.setText(jsonObject.getString("moon_sign_lord"));
                                    tv_female_nakshatra.setText(jsonObject.getString("naksahtra"));
                                    tv_female_nakshatra_lord.setText(jsonObject.getString("naksahtra_lord"));
                                    tv_female_charan.setText(jsonObject.getString("charan"));
                                    tv_female_yog.setText(jsonObject.getString("yog"));
                                    tv_female_karan.setText(jsonObject.getString("karan"));
                                    tv_female_tithi.setText(jsonObject.getString("tithi"));
                                    tv_female_yuja.setText(jsonObject.getString("yunja"));
                                    tv_female_namealphabet.setText(jsonObject.getString("name_alphabet"));
                                    tv_female_paya.setText(jsonObject.getString("paya"));
                                    tv_female_natchathiram.setText(jsonObject.getString("naksahtra"));
                                    tv_female_lagnem.setText(jsonObject.getString("ascendant"));
                                }
                            }
                            // match_points holds one object per koot plus a total. Each object is
                            // read only if present, in the fixed order below.
                            if (object.has("match_analysis")) {
                                JSONObject jsonObjectMatchAnalysis = object.getJSONObject("match_analysis");
                                if (jsonObjectMatchAnalysis.has("match_points")) {
                                    JSONObject jsonObjectMatchPoints = jsonObjectMatchAnalysis.getJSONObject("match_points");
                                    if (jsonObjectMatchPoints.has("dina")) {
                                        JSONObject jsonObjectDina = jsonObjectMatchPoints.getJSONObject("dina");
                                        tv_male_dina.setText(jsonObjectDina.getString("male_koot_attribute"));
                                        tv_female_dina.setText(jsonObjectDina.getString("female_koot_attribute"));
                                        tv_total_dina.setText(jsonObjectDina.getString("total_points"));
                                        tv_received_dina.setText(jsonObjectDina.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("gana")) {
                                        JSONObject jsonObjectGana = jsonObjectMatchPoints.getJSONObject("gana");
                                        tv_male_gana.setText(jsonObjectGana.getString("male_koot_attribute"));
                                        tv_female_gana.setText(jsonObjectGana.getString("female_koot_attribute"));
                                        tv_total_gana.setText(jsonObjectGana.getString("total_points"));
                                        tv_received_gana.setText(jsonObjectGana.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("yoni")) {
                                        JSONObject jsonObjectYoni = jsonObjectMatchPoints.getJSONObject("yoni");
                                        tv_male_yoni.setText(jsonObjectYoni.getString("male_koot_attribute"));
                                        tv_female_yoni.setText(jsonObjectYoni.getString("female_koot_attribute"));
                                        tv_total_yoni.setText(jsonObjectYoni.getString("total_points"));
                                        tv_received_yoni.setText(jsonObjectYoni.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("rashi")) {
                                        JSONObject jsonObjectRashi = jsonObjectMatchPoints.getJSONObject("rashi");
                                        tv_male_rashi.setText(jsonObjectRashi.getString("male_koot_attribute"));
                                        // The rashi koot attributes fill both the points table and
                                        // the rasi views. The horoscope tab summary reads the rasi
                                        // views.
                                        tv_male_rasi.setText(jsonObjectRashi.getString("male_koot_attribute"));
                                        tv_female_rashi.setText(jsonObjectRashi.getString("female_koot_attribute"));
                                        tv_female_rasi.setText(jsonObjectRashi.getString("female_koot_attribute"));
                                        tv_total_rashi.setText(jsonObjectRashi.getString("total_points"));
                                        tv_received_rashi.setText(jsonObjectRashi.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("rasyadhipati")) {
                                        JSONObject jsonObjectRasyadhipati = jsonObjectMatchPoints.getJSONObject("rasyadhipati");
                                        tv_male_rasyadhipathi.setText(jsonObjectRasyadhipati.getString("male_koot_attribute"));
                                        // The same dual write as rashi: the rasyathipathi views
                                        // are the ones the horoscope tab summary reads.
                                        tv_male_rasyathipathi.setText(jsonObjectRasyadhipati.getString("male_koot_attribute"));
                                        tv_female_rasyadhipathi.setText(jsonObjectRasyadhipati.getString("female_koot_attribute"));
                                        tv_female_rasyathipathi.setText(jsonObjectRasyadhipati.getString("female_koot_attribute"));
                                        tv_total_rasyadhipathi.setText(jsonObjectRasyadhipati.getString("total_points"));
                                        tv_received_rasyadhipathi.setText(jsonObjectRasyadhipati.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("rajju")) {
                                        JSONObject jsonObjectRajju = jsonObjectMatchPoints.getJSONObject("rajju");
                                        tv_male_rajju.setText(jsonObjectRajju.getString("male_koot_attribute"));
                                        tv_female_rajju.setText(jsonObjectRajju.getString("female_koot_attribute"));
                                        tv_total_rajju.setText(jsonObjectRajju.getString("total_points"));
                                        tv_received_rajju.setText(jsonObjectRajju.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("vedha")) {
                                        JSONObject jsonObjectVedha = jsonObjectMatchPoints.getJSONObject("vedha");
                                        tv_male_vedha.setText(jsonObjectVedha.getString("male_koot_attribute"));
                                        tv_female_vedha.setText(jsonObjectVedha.getString("female_koot_attribute"));
                                        tv_total_vedha.setText(jsonObjectVedha.getString("total_points"));
                                        tv_received_vedha.setText(jsonObjectVedha.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("vashya")) {
                                        JSONObject jsonObjectVashya = jsonObjectMatchPoints.getJSONObject("vashya");
                                        tv_male_vashya.setText(jsonObjectVashya.getString("male_koot_attribute"));
                                        tv_female_vashya.setText(jsonObjectVashya.getString("female_koot_attribute"));
                                        tv_total_vashya.setText(jsonObjectVashya.getString("total_points"));
                                        tv_received_vashya.setText(jsonObjectVashya.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("mahendra")) {
                                        JSONObject jsonObjectMahendra = jsonObjectMatchPoints.getJSONObject("mahendra");
                                        tv_male_mahendra.setText(jsonObjectMahendra.getString("male_koot_attribute"));
                                        tv_female_mahendra.setText(jsonObjectMahendra.getString("female_koot_attribute"));
                                        tv_total_mahendra.setText(jsonObjectMahendra.getString("total_points"));
                                        tv_received_mahendra.setText(jsonObjectMahendra.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("streeDeergha")) {
                                        JSONObject jsonObjectStreeDeergha = jsonObjectMatchPoints.getJSONObject("streeDeergha");
                                        tv_male_streedeerga.setText(jsonObjectStreeDeergha.getString("male_koot_attribute"));
                                        tv_female_streedeerga.setText(jsonObjectStreeDeergha.getString("female_koot_attribute"));
                                        tv_total_streedeerga.setText(jsonObjectStreeDeergha.getString("total_points"));
                                        tv_received_streedeerga.setText(jsonObjectStreeDeergha.getString("received_points"));
                                    }
                                    if (jsonObjectMatchPoints.has("total")) {
                                        JSONObject jsonObjectTotal = jsonObjectMatchPoints.getJSONObject("total");
                                        tv_total_points.setText(jsonObjectTotal.getString("total_points"));
                                        tv_received_points.setText(jsonObjectTotal.getString("received_points"));
                                        // For example, received_points "24" and total_points "36"
                                        // give "24 / 36".
                                        tv_points.setText(jsonObjectTotal.getString("received_points")+" / "+jsonObjectTotal.getString("total_points"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The result of ErrorMessage is not shown here. Unlike the details request, a
                // failure leaves no toast and the views keep their previous text.
                StringConstants.ErrorMessage(error);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the birth fields are
                // read when the request is sent, not when it is created.
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("m_day", s_male_date);
                MyData.put("m_month", s_male_month);
                MyData.put("m_year", s_male_year);
                MyData.put("m_hour", s_male_hour);
                MyData.put("m_min", s_male_mins);
                MyData.put("m_lat", s_male_latitude);
                MyData.put("m_lon", s_male_longitude);
                MyData.put("m_tzone", s_male_time_zone);

                MyData.put("f_day", s_female_date);
                MyData.put("f_month", s_female_month);
                MyData.put("f_year", s_female_year);
                MyData.put("f_hour", s_female_hour);
                MyData.put("f_min", s_female_mins);
                MyData.put("f_lat", s_female_latitude);
                MyData.put("f_lon", s_female_longitude);
                MyData.put("f_tzone", s_female_time_zone);
                // Fixed options sent only with this request. getMatchingReport sends the same
                // sixteen birth fields without them.
                MyData.put("match_method", "dashkoot");
                MyData.put("manglik_regional_setting", "south");
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // NO_WRAP keeps Base64 from adding line breaks, which would break the header
                // value.
                headers.put("Authorization", "Basic " + Base64.encodeToString((USER_ID + ":" + API_KEY).getBytes(), Base64.NO_WRAP));
                return headers;
            }

        };
        queue.add(stringRequest);
    }

    /**
     * Posts both people's birth data and fills the report views. Each section is written only when
     * its key is present, and a JSONException stops the remaining sections.
     */
    public void getMatchingReport() {
        RequestQueue queue = StringConstants.requestQueue(MatchmakingResultActivity.this);
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getMatchingReport,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.has("ashtakoota")) {
                                JSONObject jsonObjectAshtakoota = object.getJSONObject("ashtakoota");
                                jsonObjectAshtakoota.getBoolean("status");
                                // The denominator is the fixed text " / 36", not a value from the
                                // response. For example, received_points "28" gives "28 / 36".
                                tv_ashtakootpoints.setText(jsonObjectAshtakoota.getString("received_points") + " / 36");
                            }
                            if (object.has("manglik")) {
                                JSONObject jsonObjectManglik = object.getJSONObject("manglik");
                                // getBoolean accepts a JSON boolean or the strings "true" and
                                // "false". true shows YES and false shows NO, and the same holds
                                // for the two doshas below.
                                boolean isManglikMatch = jsonObjectManglik.getBoolean("status");
                                if (isManglikMatch) {
                                    tv_mangalik_match.setText("YES");
                                } else {
                                    tv_mangalik_match.setText("NO");
                                }
                            }
                            if (object.has("rajju_dosha")) {
                                JSONObject jsonObjectRajjuDosha = object.getJSONObject("rajju_dosha");
                                boolean isRajjuMatch = jsonObjectRajjuDosha.getBoolean("status");
                                if (isRajjuMatch) {
                                    tv_rajjo_dosha.setText("YES");
                                } else {
                                    tv_rajjo_dosha.setText("NO");
                                }
                            }
                            if (object.has("vedha_dosha")) {
                                JSONObject jsonObjectVedhaDosha = object.getJSONObject("vedha_dosha");
                                boolean isVedhaMatch = jsonObjectVedhaDosha.getBoolean("status");
                                if (isVedhaMatch) {
                                    tv_vedha_dosha.setText("YES");
                                } else {
                                    tv_vedha_dosha.setText("NO");
                                }
                            }
                            if (object.has("conclusion")) {
                                JSONObject jsonObjectConclusion = object.getJSONObject("conclusion");
                                // Shows match_report as the server sent it.
                                tv_conclusion.setText(jsonObjectConclusion.getString("match_report"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringConstants.ErrorMessage(error);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("m_day", s_male_date);
                MyData.put("m_month", s_male_month);
                MyData.put("m_year", s_male_year);
                MyData.put("m_hour", s_male_hour);
                MyData.put("m_min", s_male_mins);
                MyData.put("m_lat", s_male_latitude);
                MyData.put("m_lon", s_male_longitude);
                MyData.put("m_tzone", s_male_time_zone);

                MyData.put("f_day", s_female_date);
                MyData.put("f_month", s_female_month);
                MyData.put("f_year", s_female_year);
                MyData.put("f_hour", s_female_hour);
                MyData.put("f_min", s_female_mins);
                MyData.put("f_lat", s_female_latitude);
                MyData.put("f_lon", s_female_longitude);
                MyData.put("f_tzone", s_female_time_zone);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString((USER_ID + ":" + API_KEY).getBytes(), Base64.NO_WRAP));
                return headers;
            }

        };
        queue.add(stringRequest);
    }

    /**
     * Fetches the groom's Vimshottari dasha levels. It rebuilds one list per level and sets the
     * current period headings. The level order matters, as the existing comment below explains.
     */
    public void getDashaDetails() {
        RequestQueue queue = StringConstants.requestQueue(MatchmakingResultActivity.this);
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getDashaDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Each level must be parsed before the next, because each lookup
                            // below searches the list of the level before it. JSONObject.has
                            // keeps the code in this order whatever order the server uses.
                            if (object.has("major")) {
                                JSONObject jsonObjectmajor = object.getJSONObject("major");
                                if (jsonObjectmajor.has("dasha_period")) {
                                    JSONArray jsonArrayMajorDasha = jsonObjectmajor.getJSONArray("dasha_period");
                                    // A new list on each response. The adapter bound by an earlier
                                    // click keeps the old list, and it is replaced on the next
                                    // line.
                                    maleMajorDahasModelList = new ArrayList<>();
                                    for (int i = 0; i < jsonArrayMajorDasha.length(); i++) {
                                        JSONObject jsonObjectMajorDasha = jsonArrayMajorDasha.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(jsonObjectMajorDasha.getString("planet"));
                                        dashaModel.setStartDate(jsonObjectMajorDasha.getString("start"));
                                        dashaModel.setEndDate(jsonObjectMajorDasha.getString("end"));
                                        maleMajorDahasModelList.add(dashaModel);
                                    }
                                    mAdapter = new RecentProfilesListAdapter(MatchmakingResultActivity.this, maleMajorDahasModelList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerviewMaleMajordasha.setLayoutManager(mLayoutManager);
                                    recyclerviewMaleMajordasha.setAdapter(mAdapter);

                                }
                            }
                            if (object.has("minor")) {
                                JSONObject jsonObjectMinor = object.getJSONObject("minor");
                                if (jsonObjectMinor.has("planet")) {
                                    JSONObject jsonObjectMinorPlanet = jsonObjectMinor.getJSONObject("planet");
                                    tv_male_dasha1_name.setText(jsonObjectMinorPlanet.getString("major"));
                                    // Scans the whole major list and compares planet names with
                                    // String.equals, which is case-sensitive. If several entries
                                    // match, the last one's dates win. If none match, the view
                                    // keeps its earlier text.
                                    for (int i = 0; i < maleMajorDahasModelList.size(); i++) {
                                        DashaModel dashaModel = maleMajorDahasModelList.get(i);
                                        if (dashaModel.getPlanet().equals(jsonObjectMinorPlanet.getString("major"))) {
                                            // The text is the start date, a blank line, then the
                                            // end date.
                                            tv_male_minor_dasha.setText(dashaModel.getStartDate() + "\n\n" + dashaModel.getEndDate());
                                        }
                                    }
                                }
                                if (jsonObjectMinor.has("dasha_period")) {
                                    JSONArray jsonArrayMinorDasha = jsonObjectMinor.getJSONArray("dasha_period");
                                    maleminorDahasModelList = new ArrayList<>();
                                    for (int i = 0; i < jsonArrayMinorDasha.length(); i++) {
                                        JSONObject jsonObjectMinorDasha = jsonArrayMinorDasha.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(jsonObjectMinorDasha.getString("planet"));
                                        dashaModel.setStartDate(jsonObjectMinorDasha.getString("start"));
                                        dashaModel.setEndDate(jsonObjectMinorDasha.getString("end"));
                                        maleminorDahasModelList.add(dashaModel);
                                    }
                                    mAdapter = new RecentProfilesListAdapter(MatchmakingResultActivity.this, maleminorDahasModelList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewMaleMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewMaleMinorDasha.setAdapter(mAdapter);

                                }
                            }
                            if (object.has("sub_minor")) {
                                JSONObject jsonObjectSubMinor = object.getJSONObject("sub_minor");
                                if (jsonObjectSubMinor.has("planet")) {
                                    JSONObject jsonObjectSubMinorPlanet = jsonObjectSubMinor.getJSONObject("planet");
                                    // The current minor planet is under the key "minor" of the
                                    // sub_minor planet object. It names a period in the minor list
                                    // built just above.
                                    tv_male_dasha2_name.setText(jsonObjectSubMinorPlanet.getString("minor"));

                                    // The date text comes from the minor list, matched by the
                                    // current "minor" planet name.
                                    for (int i = 0; i < maleminorDahasModelList.size(); i++) {
                                        DashaModel dashaModel = maleminorDahasModelList.get(i);
                                        if (dashaModel.getPlanet().equals(jsonObjectSubMinorPlanet.getString("minor"))) {
                                            tv_male_sub_minor_dasha.setText(dashaModel.getStartDate() + "\n\n" + dashaModel.getEndDate());
                                        }
                                    }
                                }
                                if (jsonObjectSubMinor.has("dasha_period")) {
                                    JSONArray jsonArraySubMinorDasha = jsonObjectSubMinor.getJSONArray("dasha_period");
                                    maleSubMinorDahasModelList = new ArrayList<>();
                                    for (int i = 0; i < jsonArraySubMinorDasha.length(); i++) {
                                        JSONObject jsonObjectSubMinorDasha = jsonArraySubMinorDasha.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(jsonObjectSubMinorDasha.getString("planet"));
                                        dashaModel.setStartDate(jsonObjectSubMinorDasha.getString("start"));
                                        dashaModel.setEndDate(jsonObjectSubMinorDasha.getString("end"));
                                        maleSubMinorDahasModelList.add(dashaModel);
                                    }
                                    mAdapter = new RecentProfilesListAdapter(MatchmakingResultActivity.this, maleSubMinorDahasModelList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewMaleSubMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewMaleSubMinorDasha.setAdapter(mAdapter);

                                }
                            }
                            if (object.has("sub_sub_minor")) {
                                JSONObject jsonObjectSubSubMinor = object.getJSONObject("sub_sub_minor");
                                if (jsonObjectSubSubMinor.has("planet")) {
                                    JSONObject jsonObjectSubSubMinorPlanet = jsonObjectSubSubMinor.getJSONObject("planet");
                                    tv_male_dasha3_name.setText(jsonObjectSubSubMinorPlanet.getString("sub_minor"));

                                    // Matched against the sub-minor list, by the current
                                    // "sub_minor" planet name.
                                    for (int i = 0; i < maleSubMinorDahasModelList.size(); i++) {
                                        DashaModel dashaModel = maleSubMinorDahasModelList.get(i);
                                        if (dashaModel.getPlanet().equals(jsonObjectSubSubMinorPlanet.getString("sub_minor"))) {
                                            tv_male_sub_sub_minor_dasha.setText(dashaModel.getStartDate() + "\n\n" + dashaModel.getEndDate());
                                        }
                                    }

                                }
                                if (jsonObjectSubSubMinor.has("dasha_period")) {
                                    JSONArray jsonArraySubSubMinorDasha = jsonObjectSubSubMinor.getJSONArray("dasha_period");

                                    maleSubSubMinorDahasModelList = new ArrayList<>();
                                    for (int i = 0; i < jsonArraySubSubMinorDasha.length(); i++) {
                                        JSONObject jsonObjectSubSubMinorDasha = jsonArraySubSubMinorDasha.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(jsonObjectSubSubMinorDasha.getString("planet"));
                                        dashaModel.setStartDate(jsonObjectSubSubMinorDasha.getString("start"));
                                        dashaModel.setEndDate(jsonObjectSubSubMinorDasha.getString("end"));
                                        maleSubSubMinorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchmakingResultActivity.this, maleSubSubMinorDahasModelList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewMaleSubSubMinorDash.setLayoutManager(mLayoutManager);
                                    recyclerViewMaleSubSubMinorDash.setAdapter(mAdapter);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringConstants.ErrorMessage(error);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // The groom's birth data only. Volley reads it when the request is sent.
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("day", s_male_date);
                MyData.put("month", s_male_month);
                MyData.put("year", s_male_year);
                MyData.put("hour", s_male_hour);
                MyData.put("min", s_male_mins);
                MyData.put("lat", s_male_latitude);
                MyData.put("lon", s_male_longitude);
                MyData.put("tzone", s_male_time_zone);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString((USER_ID + ":" + API_KEY).getBytes(), Base64.NO_WRAP));
                return headers;
            }

        };
        queue.add(stringRequest);
    }
    /**
     * The bride's counterpart of getDashaDetails. It fills the four female lists. Only the major
     * level sets a heading name and date text here; the sub-minor and sub-sub-minor levels fill
     * only their lists.
     */
    public void getDashaDetails1() {
        RequestQueue queue = StringConstants.requestQueue(MatchmakingResultActivity.this);
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getDashaDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.has("major")) {
                                JSONObject jsonObjectmajor = object.getJSONObject("major");
                                if (jsonObjectmajor.has("dasha_period")) {
                                    JSONArray jsonArrayMajorDasha = jsonObjectmajor.getJSONArray("dasha_period");
                                    femaleMajorDahasModelList = new ArrayList<>();
                                    for (int i = 0; i < jsonArrayMajorDasha.length(); i++) {
                                        JSONObject jsonObjectMajorDasha = jsonArrayMajorDasha.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(jsonObjectMajorDasha.getString("planet"));
                                        dashaModel.setStartDate(jsonObjectMajorDasha.getString("start"));
                                        dashaModel.setEndDate(jsonObjectMajorDasha.getString("end"));
                                        femaleMajorDahasModelList.add(dashaModel);
                                    }
                                    mAdapter = new RecentProfilesListAdapter(MatchmakingResultActivity.this, femaleMajorDahasModelList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewFemaleMajorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewFemaleMajorDasha.setAdapter(mAdapter);

                                }
                            }
                            if (object.has("minor")) {
                                JSONObject jsonObjectMinor = object.getJSONObject("minor");
                                if (jsonObjectMinor.has("planet")) {
                                    JSONObject jsonObjectMinorPlanet = jsonObjectMinor.getJSONObject("planet");
                                    tv_female_dasha1_name.setText(jsonObjectMinorPlanet.getString("major"));
                                    // Same lookup as the groom's: the last female major entry
                                    // whose planet equals the current major planet supplies the
                                    // date text.
                                    for (int i = 0; i < femaleMajorDahasModelList.size(); i++) {
                                        DashaModel dashaModel = femaleMajorDahasModelList.get(i);
                                        if (dashaModel.getPlanet().equals(jsonObjectMinorPlanet.getString("major"))) {
                                            tv_female_minor_dasha.setText(dashaModel.getStartDate() + "\n\n" + dashaModel.getEndDate());
                                        }
                                    }
                                }
                                if (jsonObjectMinor.has("dasha_period")) {
                                    JSONArray jsonArrayMinorDasha = jsonObjectMinor.getJSONArray("dasha_period");
                                    femaleminorDahasModelList = new ArrayList<>();
                                    for (int i = 0; i < jsonArrayMinorDasha.length(); i++) {
                                        JSONObject jsonObjectMinorDasha = jsonArrayMinorDasha.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(jsonObjectMinorDasha.getString("planet"));
                                        dashaModel.setStartDate(jsonObjectMinorDasha.getString("start"));
                                        dashaModel.setEndDate(jsonObjectMinorDasha.getString("end"));
                                        femaleminorDahasModelList.add(dashaModel);
                                    }
                                    mAdapter = new RecentProfilesListAdapter(MatchmakingResultActivity.this, femaleminorDahasModelList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewFemaleMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewFemaleMinorDasha.setAdapter(mAdapter);

                                }
                            }
                            if (object.has("sub_minor")) {
                                JSONObject jsonObjectSubMinor = object.getJSONObject("sub_minor");
                                if (jsonObjectSubMinor.has("planet")) {
                                    jsonObjectSubMinor.getJSONObject("planet");
                                }
                                if (jsonObjectSubMinor.has("dasha_period")) {
                                    JSONArray jsonArraySubMinorDasha = jsonObjectSubMinor.getJSONArray("dasha_period");
                                    femaleSubMinorDahasModelList = new ArrayList<>();
                                    for (int i = 0; i < jsonArraySubMinorDasha.length(); i++) {
                                        JSONObject jsonObjectSubMinorDasha = jsonArraySubMinorDasha.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(jsonObjectSubMinorDasha.getString("planet"));
                                        dashaModel.setStartDate(jsonObjectSubMinorDasha.getString("start"));
                                        dashaModel.setEndDate(jsonObjectSubMinorDasha.getString("end"));
                                        femaleSubMinorDahasModelList.add(dashaModel);
                                    }
                                    mAdapter = new RecentProfilesListAdapter(MatchmakingResultActivity.this, femaleSubMinorDahasModelList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewFemaleSubMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewFemaleSubMinorDasha.setAdapter(mAdapter);

                                }
                            }
                            if (object.has("sub_sub_minor")) {
                                JSONObject jsonObjectSubSubMinor = object.getJSONObject("sub_sub_minor");
                                if (jsonObjectSubSubMinor.has("planet")) {
                                    jsonObjectSubSubMinor.getJSONObject("planet");
                                }
                                if (jsonObjectSubSubMinor.has("dasha_period")) {
                                    JSONArray jsonArraySubSubMinorDasha = jsonObjectSubSubMinor.getJSONArray("dasha_period");

                                    femaleSubSubMinorDahasModelList = new ArrayList<>();
                                    for (int i = 0; i < jsonArraySubSubMinorDasha.length(); i++) {
                                        JSONObject jsonObjectSubSubMinorDasha = jsonArraySubSubMinorDasha.getJSONObject(i);
                                        dashaModel = new DashaModel();
                                        dashaModel.setPlanet(jsonObjectSubSubMinorDasha.getString("planet"));
                                        dashaModel.setStartDate(jsonObjectSubSubMinorDasha.getString("start"));
                                        dashaModel.setEndDate(jsonObjectSubSubMinorDasha.getString("end"));
                                        femaleSubSubMinorDahasModelList.add(dashaModel);
                                    }

                                    mAdapter = new RecentProfilesListAdapter(MatchmakingResultActivity.this, femaleSubSubMinorDahasModelList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewFemaleSubSubMinorDasha.setLayoutManager(mLayoutManager);
                                    recyclerViewFemaleSubSubMinorDasha.setAdapter(mAdapter);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringConstants.ErrorMessage(error);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // HashMap.put replaces the value of a key already present, so the eight bride puts
                // below overwrite the eight groom puts. For example, "day" ends as s_female_date,
                // and the request carries only the bride's birth data.
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("day", s_male_date);
                MyData.put("month", s_male_month);
                MyData.put("year", s_male_year);
                MyData.put("hour", s_male_hour);
                MyData.put("min", s_male_mins);
                MyData.put("lat", s_male_latitude);
                MyData.put("lon", s_male_longitude);
                MyData.put("tzone", s_male_time_zone);
                MyData.put("day", s_female_date);
                MyData.put("month", s_female_month);
                MyData.put("year", s_female_year);
                MyData.put("hour", s_female_hour);
                MyData.put("min", s_female_mins);
                MyData.put("lat", s_female_latitude);
                MyData.put("lon", s_female_longitude);
                MyData.put("tzone", s_female_time_zone);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString((USER_ID + ":" + API_KEY).getBytes(), Base64.NO_WRAP));
                return headers;
            }

        };
        queue.add(stringRequest);
    }

    /**
     * Loads the pair's stored birth data and starts the dependent requests. A progress dialog
     * stays up until the response is handled or fails.
     */
    public void getBrideGrromDetails() {
        final ProgressDialog pDialog = new ProgressDialog(MatchmakingResultActivity.this);
        pDialog.setMessage("Loading Please wait..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = StringConstants.requestQueue(MatchmakingResultActivity.this);
        queue.getCache().clear();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, StringConstants.mainUrl1 + StringConstants.getBrideGrromDetails + StringConstants.inputUserID + userID + StringConstants.inputTokenID + deviceId + "&auto_id=" + brideGroomDetailsID, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.has("result")) {
                                JSONObject jsonObjectResult = response.getJSONObject("result");
                                // getJSONArray throws if Bride_Groom is missing, which ends in the
                                // catch below with a toast.
                                JSONArray jsonArrayBrideGroomDetails = jsonObjectResult.getJSONArray("Bride_Groom");
                                // Each entry overwrites the same fields and starts its own three
                                // requests. With more than one entry, the last entry's values are
                                // the ones left in the fields.
                                for (int i = 0; i < jsonArrayBrideGroomDetails.length(); i++) {
                                    JSONObject jsonObject = jsonArrayBrideGroomDetails.getJSONObject(i);

                                    s_male_name = jsonObject.getString("groom_name");
                                    s_female_name = jsonObject.getString("bride_name");

                                    s_male_latitude = jsonObject.getString("groom_latitude");
                                    s_female_latitude = jsonObject.getString("bride_latitude");
                                    s_male_longitude = jsonObject.getString("groom_longitude");
                                    s_female_longitude = jsonObject.getString("bride_longitude");
                                    // Replaces the "5.5" default with the server's offsets.
                                    s_male_time_zone = jsonObject.getString("groom_timezone");
                                    s_female_time_zone = jsonObject.getString("bride_timezone");

                                    // A value that starts with "0" has its zeros removed, so "05"
                                    // becomes "5". "12" fails the test and is kept as is. The same
                                    // rule is applied to the bride's day and both months.
                                    if (jsonObject.getString("groom_date").startsWith("0")) {

                                        s_male_date = jsonObject.getString("groom_date").replace("0", "");
                                    } else {
                                        s_male_date = jsonObject.getString("groom_date");

                                    }
                                    if (jsonObject.getString("bride_date").startsWith("0")) {

                                        s_female_date = jsonObject.getString("bride_date").replace("0", "");
                                    } else {
                                        s_female_date = jsonObject.getString("bride_date");

                                    }
                                    if (jsonObject.getString("groom_month").startsWith("0")) {

                                        s_male_month = jsonObject.getString("groom_month").replace("0", "");
                                    } else {
                                        s_male_month = jsonObject.getString("groom_month");

                                    }
                                    if (jsonObject.getString("bride_month").startsWith("0")) {

                                        s_female_month = jsonObject.getString("bride_month").replace("0", "");
                                    } else {
                                        s_female_month = jsonObject.getString("bride_month");

                                    }
                                    // Year, hour and minute are stored exactly as received.
                                    s_male_year = jsonObject.getString("groom_year");
                                    s_female_year = jsonObject.getString("bride_year");
                                    s_male_hour = jsonObject.getString("groom_hours");
                                    s_female_hour = jsonObject.getString("bride_hours");
                                    s_male_mins = jsonObject.getString("groom_minitus");
                                    s_female_mins = jsonObject.getString("bride_minitus");
                                    s_male_meridian = jsonObject.getString("groom_meridian");
                                    s_female_meridian = jsonObject.getString("bride_meridian");

                                    tv_male_name.setText(s_male_name);
                                    tv_female_name.setText(s_female_name);

                                    // Compares the raw month, still zero-padded, so "03" with date
                                    // "15" and year "1990" shows "15 MAR 1990". A month outside
                                    // "01" to "12", such as "3", matches no branch and leaves the
                                    // date view unchanged.
                                    if (jsonObject.getString("groom_month").equals("01")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " JAN " + jsonObject.getString("groom_year"));
                                    }

                                    if (jsonObject.getString("groom_month").equals("02")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " FEB " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("03")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " MAR " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("04")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " APR " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("05")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " MAY " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("06")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " JUN " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("07")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " JUL " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("08")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " AUG " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("09")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " SEP " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("10")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " OCT " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("11")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " NOV " + jsonObject.getString("groom_year"));
                                    }
                                    if (jsonObject.getString("groom_month").equals("12")) {

                                        tv_male_dob.setText(jsonObject.getString("groom_date") + " DEC " + jsonObject.getString("groom_year"));
                                    }

                                    // Same twelve-way month mapping for the bride, again using the
                                    // unstripped date and month.
                                    if (jsonObject.getString("bride_month").equals("01")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " JAN " + jsonObject.getString("bride_year"));
                                    }

                                    if (jsonObject.getString("bride_month").equals("02")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " FEB " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("03")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " MAR " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("04")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " APR " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("05")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " MAY " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("06")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " JUN " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("07")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " JUL " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("08")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " AUG " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("09")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " SEP " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("10")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " OCT " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("11")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " NOV " + jsonObject.getString("bride_year"));
                                    }
                                    if (jsonObject.getString("bride_month").equals("12")) {

                                        tv_female_dob.setText(jsonObject.getString("bride_date") + " DEC " + jsonObject.getString("bride_year"));
                                    }

                                    // Time and place of birth are shown as received. The horoscope
                                    // tab later copies them into its summary.
                                    tv_male_tob.setText(jsonObject.getString("groom_timeofbirth"));
                                    tv_female_tob.setText(jsonObject.getString("bride_timeofbirth"));
                                    tv_male_pob.setText(jsonObject.getString("groom_placeofbirth"));
                                    tv_female_pob.setText(jsonObject.getString("bride_placeofbirth"));
                                    // Started only after every field above is set, because all
                                    // three read those fields.
                                    getApiInfo("D1");
                                    // Both are Volley requests with no ordering between them. Each
                                    // writes its own views when it answers.
                                    getBasicAstroDetails();
                                    getMatchingReport();
                                }

                            }
                            // Dismissed whether or not the response held a result, so an empty
                            // answer still clears the dialog.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure closes the dialog and shows the ParseError wrapped
                            // around the JSONException, through StringConstants.ErrorMessage.
                            pDialog.dismiss();
                            Toast.makeText(MatchmakingResultActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error also closes the dialog before the toast, so
                        // the screen is not left blocked.
                        pDialog.dismiss();
                        Toast.makeText(MatchmakingResultActivity.this, StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
                    }
                });
        queue.add(jsonObjectRequest);
    }

    /**
     * A Volley route to the groom chart. Its listener passes the response straight to setChartData
     * rather than through IncomingHandler, and it does not change chartView's visibility.
     */
    public void getChart() {

        RequestQueue queue = StringConstants.requestQueue(MatchmakingResultActivity.this);
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getHoroscopeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);

                        setChartData(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringConstants.ErrorMessage(error);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("day", s_male_date);
                MyData.put("month", s_male_month);
                MyData.put("year", s_male_year);
                MyData.put("hour", s_male_hour);
                MyData.put("min", s_male_mins);
                MyData.put("lat", s_male_latitude);
                MyData.put("lon", s_male_longitude);
                MyData.put("tzone", s_male_time_zone);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString((USER_ID + ":" + API_KEY).getBytes(), Base64.NO_WRAP));
                return headers;
            }

        };
        queue.add(stringRequest);
    }

    /**
     * The bride's Volley counterpart. It posts the s_female_* fields and sends the response to
     * setChartData1, leaving chartView1's visibility unchanged.
     */
    public void getChart1() {

        RequestQueue queue = StringConstants.requestQueue(MatchmakingResultActivity.this);
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.getHoroscopeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);

                        setChartData1(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringConstants.ErrorMessage(error);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("day", s_female_date);
                MyData.put("month", s_female_month);
                MyData.put("year", s_female_year);
                MyData.put("hour", s_female_hour);
                MyData.put("min", s_female_mins);
                MyData.put("lat", s_female_latitude);
                MyData.put("lon", s_female_longitude);
                MyData.put("tzone", s_female_time_zone);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString((USER_ID + ":" + API_KEY).getBytes(), Base64.NO_WRAP));
                return headers;
            }

        };
        queue.add(stringRequest);
    }

    /**
     * Binds a list of DashaModel rows, each with planet, start and end, to layout_dasha_row views
     * for the eight dasha lists.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {
        Context context;
        List<DashaModel> planModelList;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_planet;
            public TextView tv_start_date;
            public TextView tv_end_date;

            /**
             * Looks up the three text views once per row view, so rebinding a recycled row only
             * sets text.
             */
            public ViewHolder(View v) {
                super(v);
                tv_planet = v.findViewById(R.id.text_planet);
                tv_start_date = v.findViewById(R.id.text_start_date);
                tv_end_date = v.findViewById(R.id.text_end_date);
            }
        }

        /**
         * Stores the list reference as given. The activity builds a new list for each response, so
         * the rows of this adapter do not change after it is created.
         */
        public RecentProfilesListAdapter(Context context, List<DashaModel> planModelList) {
            this.context = context;
            this.planModelList = planModelList;
        }

        @Override
        public RecentProfilesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                       int viewType) {

            // attachToRoot is false because RecyclerView adds the row view itself. The parent is
            // still passed so the row's layout parameters are resolved.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_dasha_row, parent, false);

            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The position runs from 0 to getItemCount() minus 1, over the list given to the
            // constructor.
            DashaModel dashaModel = planModelList.get(position);

            holder.tv_planet.setText(dashaModel.getPlanet());
            holder.tv_start_date.setText(dashaModel.getStartDate());
            holder.tv_end_date.setText(dashaModel.getEndDate());

        }

        /**
         * Builds and shows a dialog in the adapter's context with one "ok" button, which cancels
         * the dialog.
         */
        public void showAlertDialog(String message) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);

            alertDialogBuilder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }

        @Override
        public int getItemCount() {
            // Follows the size of the stored list. An empty list shows no rows.
            return planModelList.size();
        }
    }

    /**
     * Has the public void(View) shape that an android:onClick attribute in a layout requires, and
     * hands the click to the normal back handling.
     */
    public void onBackclicked(View view){
        onBackPressed();
    }
}
