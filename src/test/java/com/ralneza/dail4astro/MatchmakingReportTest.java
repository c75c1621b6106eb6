/*
 * Checks the matchmaking report screens against records made with pay and couple. The tests cover
 * switching tabs, one chart per person, dasha lists laid out in full, a failed record fetch, the
 * path from payment history to the report and the PDF download, and StringConstants.ErrorMessage.
 * report builds a screen with the AutoID extra. The static helpers take a plain Activity so other
 * report screens can reuse them. Chart and dasha checks need measured views, so the test that runs
 * them uses the PHONE qualifier for a real screen size.
 */
package com.ralneza.dail4astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MatchmakingReportTest extends AppTest {
    /**
     * Robolectric qualifiers for a 360 by 740 dp screen at xhdpi density, so laid-out views have
     * non-zero sizes.
     */
    static final String PHONE = "w360dp-h740dp-xhdpi";

    /**
     * AutoID carries the couple's id; setup takes the activity through create, start and resume.
     */
    static Activity report(Class<? extends Activity> type, String autoId) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("AutoID", autoId)).setup().get();
    }

    @Test
    @Config(qualifiers = PHONE)
    public void reportFillsItsTabsFromTheStandIns() throws Exception {
        // couple(pay(...)) records a payment, then a couple under it, and gives that couple's auto
        // id.
        MatchmakingResultActivity a = (MatchmakingResultActivity) report(MatchmakingResultActivity.class, couple(pay("Silver", 3)));
        // Run before the record arrives, so the first horoscope tap meets an empty screen.
        chartsGoToTheirOwnPerson(a);
        waitFor(() -> text(a.findViewById(R.id.text_conclusion)).length() > 0 && text(a.findViewById(R.id.text_points)).length() > 0);
        assertEquals("Arun", text(a.findViewById(R.id.text_male_name)));
        // The charan is a single digit from 1 to 4.
        assertTrue(text(a.findViewById(R.id.text_male_charan)).matches("[1-4]"));
        // The couple's "1990-5-14" shows as day, month name and year.
        assertEquals("14 MAY 1990", text(a.findViewById(R.id.text_male_dob)));
        assertTrue(text(a.findViewById(R.id.text_points)).endsWith(" / 36"));
        assertTrue(text(a.findViewById(R.id.text_male_nakshatra)).length() > 0);

        chartsAndDashaShowWhole(a);
        assertTrue(text(a.findViewById(R.id.text_bride_name)).startsWith("Meena"));
        // The groom's minor dasha list holds nine periods.
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.recyclerview_male_minor_dash)).getAdapter().getItemCount());
        // The current periods' dates come from the list of their own level.
        assertEquals(datesOf(a.maleminorDahasModelList, text(a.findViewById(R.id.text_male_dasha2_name))),
                text(a.findViewById(R.id.text_male_sub_minor_dasha)));
        assertEquals(datesOf(a.maleSubMinorDahasModelList, text(a.findViewById(R.id.text_male_dasha3_name))),
                text(a.findViewById(R.id.text_male_sub_sub_minor_dasha)));
    }

    /** Taps the horoscope tab before the record is in, then twice after: each person's container gets one chart. */
    static void chartsGoToTheirOwnPerson(Activity a) throws Exception {
        // This tap comes before the record is in; the wait on the name then marks the point where
        // it has loaded.
        a.findViewById(R.id.text_horoscope).performClick();
        waitFor(() -> text(a.findViewById(R.id.text_male_name)).length() > 0);
        // The containers are fetched once; the two taps after loading must not add a second chart
        // to either of them.
        FrameLayout[] charts = {a.findViewById(R.id.chartView), a.findViewById(R.id.chartView1)};
        a.findViewById(R.id.text_horoscope).performClick();
        a.findViewById(R.id.text_horoscope).performClick();
        waitFor(() -> charts[0].getChildCount() > 0 && charts[1].getChildCount() > 0);
        // Ten more idles, each a 100 ms sleep and 100 ms of looper time, let any late chart
        // additions land before the counts are read.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals(1, charts[0].getChildCount());
        assertEquals(1, charts[1].getChildCount());
    }

    /** The record cannot be had: the screen says so, lets go of its dialog, and its horoscope tab still opens. */
    static void failedRecordIsToldAndTabsStillOpen(Class<? extends Activity> type, String message) throws Exception {
        // No couple is recorded for "1"; the caller has already changed the URL, so the fetch
        // fails.
        Activity a = report(type, "1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.text_horoscope).performClick();
        // The tab layout must show even though no data reached it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_horoscope).getVisibility());
    }

    @Test
    public void failedRecordLoadIsToldAndTheHoroscopeTabStillOpens() throws Exception {
        // Left changed; nothing later in this test needs the real base URL.
        StringConstants.mainUrl1 += "missing/";
        failedRecordIsToldAndTabsStillOpen(MatchmakingResultActivity.class, "The server could not be found. Please try again later.");
    }

    /** Opens the horoscope tab, then the dasha tab: each chart fits its container and each dasha list lays out all its rows. */
    static void chartsAndDashaShowWhole(Activity a) throws Exception {
        a.findViewById(R.id.text_horoscope).performClick();
        FrameLayout[] charts = {a.findViewById(R.id.chartView), a.findViewById(R.id.chartView1)};
        // A non-zero width on the second chart means layout has run, so the right edges below are
        // real.
        waitFor(() -> charts[1].getChildCount() > 0 && charts[1].getChildAt(0).getWidth() > 0);
        for (FrameLayout chart : charts) {
            // A chart whose right edge passes its container's width would be cut off.
            assertTrue("chart cut off", chart.getChildAt(0).getRight() <= chart.getWidth());
        }
        a.findViewById(R.id.text_dasha).performClick();
        // Four levels, major to sub-sub-minor, for each of the two people: eight lists in all.
        int[] ids = {R.id.recyclerview_male_major_dash, R.id.recyclerview_male_minor_dash, R.id.recyclerview_male_sub_minor_dash,
                R.id.recyclerview_male_sub_sub_minor_dash, R.id.recyclerview_female_major_dash, R.id.recyclerview_female_minor_dash,
                R.id.recyclerview_female_sub_minor_dash, R.id.recyclerview_female_sub_sub_minor_dash};
        waitFor(() -> {
            for (int id : ids) {
                RecyclerView list = a.findViewById(id);
                // No adapter, a hidden list or no children yet means the dasha data has not been
                // laid out.
                if (list.getAdapter() == null || !list.isShown() || list.getChildCount() == 0) {
                    return false;
                }
            }
            return true;
        });
        for (int id : ids) {
            RecyclerView list = a.findViewById(id);
            // A child count equal to the item count means every row was laid out, not only the
            // ones in a first screenful.
            assertEquals("rows laid out", list.getAdapter().getItemCount(), list.getChildCount());
        }
    }

    /**
     * Gives the first period whose planet matches, as start and end joined by a blank line, the
     * form the view shows; gives null when none matches, so the caller's equality fails.
     */
    static String datesOf(java.util.List<DashaModel> periods, String planet) {
        for (DashaModel period : periods) {
            if (period.getPlanet().equals(planet)) {
                return period.getStartDate() + "\n\n" + period.getEndDate();
            }
        }
        return null;
    }

    @Test
    public void paymentHistoryListsCouplesOpensTheReportAndDownloadsThePdf() throws Exception {
        // The Gold + PDF plan with a count of 10 is the one whose row offers a PDF.
        String autoId = couple(pay("Gold + PDF", 10));
        Activity history = Robolectric.buildActivity(MatchMakingPaymentHistoryActivity.class).setup().get();
        RecyclerView plans = history.findViewById(R.id.recyclerview_plans);
        waitFor(() -> plans.getAdapter() != null && plans.getChildCount() > 0);
        assertEquals("Gold + PDF", text(plans.getChildAt(0).findViewById(R.id.text_plan_name)));
        plans.getChildAt(0).findViewById(R.id.layout_container).performClick();
        // The history row's click is read from the application's queue of started activities.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentHistoryDetailsPage.class.getName(), details.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(PaymentHistoryDetailsPage.class, details).setup().get();
        RecyclerView couples = page.findViewById(R.id.recyclerview_plans);
        assertEquals("Groom - Arun", text(couples.getChildAt(0).findViewById(R.id.text_groom_name)));
        couples.getChildAt(0).findViewById(R.id.text_view_report).performClick();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchmakingResultActivity.class.getName(), report.getComponent().getClassName());
        // The report opens for the couple recorded above, by its auto id.
        assertEquals(autoId, report.getStringExtra("AutoID"));

        // Granted before the tap, so the download runs without asking for the write permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView pdf = couples.getChildAt(0).findViewById(R.id.text_download_pdf);
        assertTrue(pdf.isShown());
        pdf.performClick();
        // The PDF is saved in the public Downloads folder, named by the couple's auto id.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), autoId + ".pdf");
        waitFor(file::exists);
        // ISO-8859-1 maps each byte to one char, so the file's first four bytes compare as the
        // "%PDF" header.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void errorMessageNamesATimeoutAndIsNeverNull() {
        // A timeout gets its own message, a bare VolleyError still gets some message, and a
        // no-connection error gets one that differs from the timeout text.
        assertEquals("Connection TimeOut! Please check your internet connection.", StringConstants.ErrorMessage(new TimeoutError()));
        assertNotNull(StringConstants.ErrorMessage(new VolleyError()));
        assertTrue(!StringConstants.ErrorMessage(new NoConnectionError()).equals(StringConstants.ErrorMessage(new TimeoutError())));
    }
}
