/*
 * Drives the English and Tamil matchmaking forms from a recorded payment to the report screen
 * under Robolectric. Each test first calls pay so a payment id is in the app's preferences before
 * the form is built, then types each person's fields, picks places through the Places overlay or
 * the geo popup, and asks for the report. The two static helpers change static StringConstants
 * fields to make requests fail. submitAfterAFailure puts the submit URL back in a finally block.
 * failedKeyIsTold leaves mainUrl1 changed, so each test calls it last.
 */
package com.ralneza.dail4astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MatchmakingFormTest extends AppTest {

    @Test
    public void formLooksPlacesUpAndOpensTheReport() throws Exception {
        // Records a Silver plan with a count of 3 and stores its id in the app's preferences; the
        // form is built after this, so it starts with the payment already saved.
        pay("Silver", 3);
        MatchmakingActivity form = Robolectric.buildActivity(MatchmakingActivity.class).setup().get();
        // A place picked in the overlay screen is the groom's, with its own offset.
        form.findViewById(R.id.edittext_male_place).performClick();
        // Clicking the place field starts the Places search for a result; its intent is kept so
        // the overlay can be built from it and the result replayed against it.
        Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
        AutocompleteActivity overlay = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        // waitFor idles the main looper in 100 ms steps, up to 100 times, so typing waits until
        // Places is ready.
        waitFor(Places::isInitialized);
        ((EditText) overlay.findViewById(R.id.places_autocomplete_search_input)).setText("Singapore");
        overlay.findViewById(R.id.places_autocomplete_search_button).performClick();
        // Hands the overlay's result code and data back to the form as its activity result,
        // matched to the request intent taken above.
        shadowOf(form).receiveResult(search, shadowOf(overlay).getResultCode(), shadowOf(overlay).getResultIntent());
        assertEquals("Singapore", text(form.findViewById(R.id.edittext_male_place)));
        // Singapore's offset of 8.0 differs from the 5.5 of the India places, so the ending shows
        // the offset came from the picked place.
        assertTrue(text(form.findViewById(R.id.text_male_lat_lang_values)).endsWith("Time Zone : 8.0"));
        // fillPerson's seventh field is named seconds, so "PM" lands in edittext_male_seconds,
        // after "2" in hours and "30" in mins.
        fillPerson(form.getWindow().getDecorView(), "male", "Arun", "14", "MAY", "1990", "2", "30", "PM");
        // Typing "Chenn" and taking the first popup row replaces the Singapore pick, so the
        // latitude line then starts with 13.0827.
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.auto_complete_text_man), new ListPopupWindow[]{form.malePlace}, "Chenn");
        assertTrue(text(form.findViewById(R.id.text_male_lat_lang_values)).startsWith("Latitude : 13.0827"));
        // text_next moves on from the groom panel to the bride fields.
        form.findViewById(R.id.text_next).performClick();
        fillPerson(form.getWindow().getDecorView(), "female", "Meena", "3", "NOV", "1993", "6", "15", "AM");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_female_place), new ListPopupWindow[]{form.femalePlace}, "Madurai");
        assertEquals("Madurai, Tamil Nadu, India", text(form.findViewById(R.id.edittext_female_place)));
        Intent report = submitAfterAFailure(form);
        assertEquals(MatchmakingResultActivity.class.getName(), report.getComponent().getClassName());
        // Runs last because it appends to mainUrl1 and does not restore it.
        failedKeyIsTold(MatchmakingActivity.class);
    }

    /** Get report against a missing submit path is told and lets go of its dialog; the next try gives the screen it opens. */
    static Intent submitAfterAFailure(Activity form) throws Exception {
        // The real submit URL is saved so the finally block restores it even when the wait's
        // assertion fails, and the retry below uses it.
        String submit = StringConstants.matchMakingSubmitUrl;
        StringConstants.matchMakingSubmitUrl = "missing";
        try {
            form.findViewById(R.id.text_get_report).performClick();
            // Any toast ends the wait; its text is checked after the URL has been restored.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            StringConstants.matchMakingSubmitUrl = submit;
        }
        assertEquals(MatchmakingTest.NOT_FOUND, ShadowToast.getTextOfLatestToast());
        // The latest dialog shown must be closed once the failure toast is up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(R.id.text_get_report).performClick();
        // The second tap uses the real URL; startedBy idles for up to three seconds and gives null
        // if nothing started.
        return startedBy(form);
    }

    /** A key request that fails as the form opens is told and lets go of its dialog. */
    static void failedKeyIsTold(Class<? extends Activity> type) throws Exception {
        // The count taken first lets the wait look for a new toast rather than one that an earlier
        // step already showed.
        int toasts = ShadowToast.shownToastCount();
        // Requests built from the base URL now go to a path that gives the not-found message, for
        // the rest of the test.
        StringConstants.mainUrl1 += "missing/";
        // The activity is built only so its opening request runs; the instance is not needed.
        Robolectric.buildActivity(type).setup();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(MatchmakingTest.NOT_FOUND, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tamilFormLooksPlacesUpOpensTheTamilReportAndClearRestartsIt() throws Exception {
        pay("Silver", 3);
        MatchMakingTamilActivity form = Robolectric.buildActivity(MatchMakingTamilActivity.class).setup().get();
        form.findViewById(R.id.text_next).performClick();
        // With every field empty, the first check is on the groom's name; dialogMessage reads the
        // showing AlertDialog.
        assertEquals("ஆணின்  பெயரை உள்ளிடவும்", dialogMessage());
        fillPerson(form.getWindow().getDecorView(), "male", "Arun", "14", "MAY", "1990", "2", "30", "PM");
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_male_place), new ListPopupWindow[]{form.malePlace}, "Chennai");
        form.findViewById(R.id.text_next).performClick();
        fillPerson(form.getWindow().getDecorView(), "female", "Meena", "3", "NOV", "1993", "6", "15", "AM");
        // The bride's place here is Singapore, so the 8.0 offset shows on the female line this
        // time.
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_female_place), new ListPopupWindow[]{form.femalePlace}, "Singapore");
        assertTrue(text(form.findViewById(R.id.text_female_lat_lang_values)).endsWith("Time Zone : 8.0"));
        assertEquals(MatchMakingResultTamilActivity.class.getName(), submitAfterAFailure(form).getComponent().getClassName());
        form.findViewById(R.id.text_clear).performClick();
        // Clear starts the Tamil form again; the intent is read straight from the activity's
        // started queue.
        assertEquals(MatchMakingTamilActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        failedKeyIsTold(MatchMakingTamilActivity.class);
    }
}
