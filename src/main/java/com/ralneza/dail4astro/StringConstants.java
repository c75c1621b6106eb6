package com.ralneza.dail4astro;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.TimeZone;

/**
 * Server addresses, request paths and shared preference keys. mainUrl is the astrology API,
 * mainUrl1 the app's own backend; both point at this machine unless changed.
 */
public class StringConstants {
    public static String mainUrl = "http://127.0.0.1:8082/v1/";
    public static String mainUrl1 = "http://127.0.0.1:8081/";

    // Backend paths.
    public static String getAPIKEYUrl = "api/places_key";
    public static String plansUrl = "api/plans";
    public static String contentUrl = "api/content";
    public static String matchMakingStatusUrl = "api/matchmaking_status";
    public static String matchMakingPaymentstatusUpdateUrl = "api/payment_status_update";
    public static String matchMakingSubmitUrl = "api/matchmaking_submit";
    public static String getBrideGrromDetails = "api/bride_groom_details";
    public static String paymentHistoryUrl = "api/payment_history";
    // Query pieces: inputUserID opens the query, inputTokenID continues it.
    public static String inputUserID = "?user_id=";
    public static String inputTokenID = "&token_id=";

    // Astrology API routes.
    public static String getGeDetailsUrl = "geo_details";
    public static String getTimeZoneUrl = "timezone_with_dst";
    public static String getHoroscopeUrl = "horo_chart/D1";
    public static String getMatchHoroscopeUrl = "match_astro_details";
    public static String getMatchingReport = "match_making_report";
    public static String getDashaDetails = "current_vdasha_all";

    // Shared preferences.
    public static String prefMySharedPreference = "dail4astro";
    public static String prefuserId = "user_id";
    public static String prefPaymentID = "payment_id";

    private static RequestQueue requestQueue;

    /**
     * The app's one request queue, on the application context: its threads start once and serve
     * every screen, instead of a new queue with new threads for each request.
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The current offset from UTC of a time zone id, in hours as sent with a birth place: "5.5"
     * for Asia/Kolkata.
     */
    public static String timeZoneHours(String timeZoneId) {
        return String.valueOf(TimeZone.getTimeZone(timeZoneId).getOffset(System.currentTimeMillis()) / 3600000f);
    }

    /**
     * A text for the user that describes a failed request; never null.
     */
    public static String ErrorMessage(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "Connection TimeOut! Please check your internet connection.";
        } else if (error instanceof NoConnectionError) {
            return "Cannot connect to the server! Please check your internet connection.";
        } else if (error instanceof AuthFailureError) {
            return "Authentication failed.";
        } else if (error instanceof ServerError) {
            return "The server could not be found. Please try again later.";
        }
        return "Something went wrong. Please try again.";
    }
}
