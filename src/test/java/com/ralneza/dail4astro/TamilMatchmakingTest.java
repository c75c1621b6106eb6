/*
 * Robolectric tests of the Tamil matchmaking screens: reaching the Tamil home from the English
 * menu, the form's validation messages, submitting to the Tamil report, the report's tabs, a
 * failed record load, and opening the report from payment history. The shared steps live in
 * MatchmakingTest and MatchmakingReportTest and take the Tamil activity class, so the same checks
 * run on the Tamil screens. pay(...) and couple(...) come before the flows that submit or list
 * records. The string that couple returns is the AutoID the report is opened with.
 */
package com.ralneza.dail4astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Extends AppTest, which supplies pay, couple, waitFor, text and dialogMessage.
 */
public class TamilMatchmakingTest extends AppTest {

    @Test
    public void englishMenuOpensTheTamilHomeWhoseFormValidatesAndSubmits() throws Exception {
        // Robolectric records a started intent instead of launching it. The test therefore reads
        // the intent that the menu click produced and builds the Tamil home from it by hand.
        Activity english = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        shadowOf(english).clickMenuItem(R.id.menu_tamil);
        Intent tamil = shadowOf(english).getNextStartedActivity();
        assertEquals(HomePageActivityTamil.class.getName(), tamil.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomePageActivityTamil.class, tamil).setup().get();
        // With the form empty, the first failing check is the groom's name. After the details are
        // filled in, the next click stops at a later check.
        home.findViewById(R.id.text_next).performClick();
        assertEquals("ஆணின்  பெயரை உள்ளிடவும்", dialogMessage());
        MatchmakingTest.fill(home.findViewById(R.id.layout_groom_details), "male", "Arun", "14", "MAY", "1990", "2", "30", "", "Chennai");
        home.findViewById(R.id.text_next).performClick();
        assertEquals("பிறப்பு நேரங்களைத் தேர்ந்தெடுக்கவும்", dialogMessage());

        // pay runs before submitFromHome, which returns the intent that the submit started.
        pay("Silver", 3);
        Intent report = MatchmakingTest.submitFromHome(HomePageActivityTamil.class);
        assertEquals(MatchMakingResultTamilActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void tamilHomeTellsFailedRequests() throws Exception {
        pay("Silver", 3);
        MatchmakingTest.homeTellsFailedRequests(HomePageActivityTamil.class);
    }

    @Test
    @Config(qualifiers = MatchmakingReportTest.PHONE)
    public void tamilReportFillsItsTabsInTamil() throws Exception {
        String autoId = couple(pay("Silver", 3));
        Activity a = MatchmakingReportTest.report(MatchMakingResultTamilActivity.class, autoId);
        FrameLayout groomChart = a.findViewById(R.id.chartView);
        MatchmakingReportTest.chartsGoToTheirOwnPerson(a);
        // The report fills these texts after its requests answer, so the test waits until both the
        // conclusion and the points are non-empty before reading them.
        waitFor(() -> text(a.findViewById(R.id.text_conclusion)).length() > 0 && text(a.findViewById(R.id.text_points)).length() > 0);
        // groomChart was looked up before chartsGoToTheirOwnPerson ran. Its first child must be
        // the South Indian Tamil chart view.
        assertTrue(groomChart.getChildAt(0) instanceof ChartViewSouthTamil);
        assertTrue(text(a.findViewById(R.id.text_female_charan)).matches("[1-4]"));
        assertTrue(text(a.findViewById(R.id.text_conclusion)).contains("புள்ளிகள்"));
        MatchmakingReportTest.chartsAndDashaShowWhole(a);
        // Nine rows, matching the nine periods per level that the astrology server's dasha answer
        // lists.
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.recyclerview_female_major_dash)).getAdapter().getItemCount());
    }

    @Test
    public void unreadableTamilRecordIsToldAndTheHoroscopeTabStillOpens() throws Exception {
        // The record URL is pointed at the payment-history URL so that the record request gets an
        // answer the report cannot use. The finally block puts the static field back so that later
        // tests in the same JVM see the real URL.
        String details = StringConstants.getBrideGrromDetails;
        StringConstants.getBrideGrromDetails = StringConstants.paymentHistoryUrl;
        try {
            // The expected error is in English even on the Tamil report.
            MatchmakingReportTest.failedRecordIsToldAndTabsStillOpen(MatchMakingResultTamilActivity.class, "Something went wrong. Please try again.");
        } finally {
            StringConstants.getBrideGrromDetails = details;
        }
    }

    @Test
    public void tamilPaymentHistoryOpensTheTamilReport() throws Exception {
        String autoId = couple(pay("Gold", 10));
        Activity history = Robolectric.buildActivity(MatchmakingPaymentHostoryTamil.class).setup().get();
        RecyclerView plans = history.findViewById(R.id.recyclerview_plans);
        // The plan list loads asynchronously. Clicking getChildAt(0) before rows exist would throw
        // a NullPointerException.
        waitFor(() -> plans.getAdapter() != null && plans.getChildCount() > 0);
        plans.getChildAt(0).findViewById(R.id.layout_container).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // recorded start.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(PaymentHistoryDetailsTamil.class, details).setup().get();
        RecyclerView couples = page.findViewById(R.id.recyclerview_plans);
        couples.getChildAt(0).findViewById(R.id.text_view_report).performClick();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchMakingResultTamilActivity.class.getName(), report.getComponent().getClassName());
        // The AutoID that couple returned must travel from history through the details page to the
        // report.
        assertEquals(autoId, report.getStringExtra("AutoID"));
    }
}
