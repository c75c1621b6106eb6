/*
 * Tests the matchmaking form built into the home page: which missing field is named first, a
 * submit that opens the report for a paid couple, refusal once a Free plan is used up, and the
 * messages for failed report and key requests. fill types one person's fields and searches a place
 * through the Places search widget in that panel. submitFromHome fills both panels and asks for
 * the report, giving the started intent or null. NOT_FOUND is the failed-request toast that the
 * other test classes here check as well.
 */
package com.ralneza.dail4astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.places.api.Places;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class MatchmakingTest extends AppTest {
    /**
     * Toast text shown when a request goes to a path the servers do not serve.
     */
    static final String NOT_FOUND = "The server could not be found. Please try again later.";

    /**
     * hour, min and ampm reach the hours, mins and seconds fields by fillPerson's order.
     */
    static void fill(View panel, String person, String name, String date, String month, String year, String hour, String min, String ampm, String place) throws Exception {
        fillPerson(panel, person, name, date, month, year, hour, min, ampm);
        // The search widget sits inside the panel, so its input and button are found from the
        // panel view.
        waitFor(Places::isInitialized);
        ((EditText) panel.findViewById(R.id.places_autocomplete_search_input)).setText(place);
        panel.findViewById(R.id.places_autocomplete_search_button).performClick();
    }

    @Test
    public void homeFormShowsTheFirstMissingField() throws Exception {
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.text_next).performClick();
        assertEquals("Please enter groom name", dialogMessage());
        fill(home.findViewById(R.id.layout_groom_details), "male", "Arun", "14", "MAY", "1990", "2", "30", "PM", "Chennai");
        ((EditText) home.findViewById(R.id.edittext_male_year)).setText("");
        home.findViewById(R.id.text_next).performClick();
        assertEquals("Please select birth year", dialogMessage());
        ((EditText) home.findViewById(R.id.edittext_male_year)).setText("1990");
        ((EditText) home.findViewById(R.id.edittext_male_seconds)).setText("");
        // Emptying edittext_male_seconds, which holds AM/PM, brings the hours message, so that
        // field is checked under the hours message.
        home.findViewById(R.id.text_next).performClick();
        assertEquals("Please select birth hours", dialogMessage());
    }

    /** A failed report request, then a failed key request, are each told and let go of their dialog. */
    static void homeTellsFailedRequests(Class<? extends Activity> type) throws Exception {
        String submit = StringConstants.matchMakingSubmitUrl;
        StringConstants.matchMakingSubmitUrl = "missing";
        try {
            // With the submit path broken, no report screen starts and startedBy gives null after
            // three seconds.
            assertNull(submitFromHome(type));
        } finally {
            StringConstants.matchMakingSubmitUrl = submit;
        }
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The next screen's opening key request now fails too.
        StringConstants.mainUrl1 += "missing/";
        Robolectric.buildActivity(type).setup();
        // Two toasts: the failed submit's and this failed key request's; nothing else in the test
        // shows one.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeTellsFailedRequests() throws Exception {
        pay("Silver", 3);
        homeTellsFailedRequests(HomePageActivity.class);
    }

    /** Fills both panels of the home form and asks for the report; gives the activity it opened, if any. */
    static Intent submitFromHome(Class<? extends Activity> type) throws Exception {
        Activity home = Robolectric.buildActivity(type).setup().get();
        fill(home.findViewById(R.id.layout_groom_details), "male", "Arun", "14", "MAY", "1990", "2", "30", "PM", "Chennai");
        home.findViewById(R.id.text_next).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_bride_details).getVisibility());
        assertTrue(((TextView) home.findViewById(R.id.text_male_lat_lang_values)).getText().toString().contains("Time Zone : 5.5"));
        fill(home.findViewById(R.id.layout_bride_details), "female", "Meena", "3", "NOV", "1993", "6", "15", "AM", "Madurai");
        home.findViewById(R.id.text_get_report).performClick();
        return startedBy(home);
    }

    @Test
    public void homeSubmitOpensTheReportOfThePaidCouple() throws Exception {
        pay("Silver", 3);
        Intent report = submitFromHome(HomePageActivity.class);
        assertEquals(MatchmakingResultActivity.class.getName(), report.getComponent().getClassName());
        // In a fresh backend the first couple gets auto id "1", and the payment's user_count rises
        // to 1.
        assertEquals("1", report.getStringExtra("AutoID"));
        assertEquals("1", servers.backend.history(DEVICE).getJSONObject(0).getString("user_count"));
    }

    @Test
    public void homeSubmitWithoutCreditsIsRefused() throws Exception {
        // The Free plan's count of 1 is used up by the couple submitted here, so the home submit
        // starts nothing.
        couple(pay("Free", 1));
        assertNull(submitFromHome(HomePageActivity.class));
    }
}
