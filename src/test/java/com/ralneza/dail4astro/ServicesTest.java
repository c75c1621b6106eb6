/*
 * Walks each paid service (numerology, gemstones, vasthu and astrology, in English and Tamil) from
 * a home menu item to its payment screen. Each helper checks the class of the intent the last step
 * started, builds that screen and returns the next intent or activity, so the tests read as nested
 * calls from the inside out. Vasthu goes straight from the menu to its plan list, and Tamil
 * astrology goes from the menu to its booking form. unpaid makes the checkout answer unpaid and
 * checks that no booking was kept; the last test feeds a success result and checks the stored
 * booking.
 */
package com.ralneza.dail4astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import gateway.CheckoutActivity;

public class ServicesTest extends AppTest {
    /**
     * Failure toasts for the English and Tamil payment screens; the Tamil astrology path shows the
     * English one.
     */
    static final String FAILED_EN = "Payment failed. Please try again.";
    static final String FAILED_TA = "பணம் செலுத்துதல் தோல்வியடைந்தது. மீண்டும் முயற்சிக்கவும்.";

    /** Opens the home's menu item; gives the intent of the screen it starts. */
    static Intent fromMenu(Class<? extends Activity> home, int item) {
        Activity activity = Robolectric.buildActivity(home).setup().get();
        // clickMenuItem runs the activity's menu-item handling for that id.
        shadowOf(activity).clickMenuItem(item);
        return PlansAndPaymentTest.next();
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // The class is checked before building, so a wrong screen fails with both class names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The content screen shows its text; Proceed gives the intent of the booking form. */
    static Intent content(Intent intent, Class<? extends Activity> type, String expected) throws Exception {
        Activity content = open(intent, type);
        // The content text may load after setup, so its length is awaited before the start is
        // compared.
        waitFor(() -> text(content.findViewById(R.id.text_content)).length() > 0);
        assertTrue(text(content.findViewById(R.id.text_content)).startsWith(expected));
        content.findViewById(R.id.text_proceed).performClick();
        return PlansAndPaymentTest.next();
    }

    /** Fills the booking form, its place from the geo details popup; Submit gives the intent of the plan list. */
    static Intent book(Intent intent, Class<? extends Activity> type) throws Exception {
        Activity form = open(intent, type);
        // Fields are found by resource name; the time of birth is typed as one text, "2:30 PM".
        String[][] fields = {{"edittext_name", "Arun"}, {"edittext_male_date", "14"}, {"edittext_male_month", "MAY"},
                {"edittext_male_year", "1990"}, {"edittext_tob", "2:30 PM"}};
        for (String[] f : fields) {
            ((EditText) form.findViewById(form.getResources().getIdentifier(f[0], "id", form.getPackageName()))).setText(f[1]);
        }
        // The form's class is known here only as a Class, so its malePlace popup is read by
        // reflection; each booking form declares that field.
        java.lang.reflect.Field popup = type.getDeclaredField("malePlace");
        popup.setAccessible(true);
        PlansAndPaymentTest.pickPlace(form.findViewById(R.id.edittext_pob), new ListPopupWindow[]{(ListPopupWindow) popup.get(form)}, "Chennai");
        // Every lookup and screen uses the app's one request queue, with its four network threads.
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count() <= 4);
        form.findViewById(R.id.text_submit).performClick();
        Intent plans = PlansAndPaymentTest.next();
        // 14, MAY and 1990 are sent as "14-5-1990": month as a number, with no padding.
        assertEquals("14-5-1990", plans.getStringExtra("DOB"));
        assertEquals("Chennai, Tamil Nadu, India", plans.getStringExtra("POB"));
        assertEquals("13.0827", plans.getStringExtra("Latitude"));
        return plans;
    }

    /** Picks the first plan; gives the payment screen it opens for the service. */
    static Activity plan(Intent intent, Class<? extends Activity> type, Class<? extends Activity> payment, String service) throws Exception {
        Activity list = open(intent, type);
        RecyclerView plans = list.findViewById(R.id.recyclerview_plans);
        waitFor(() -> plans.getAdapter() != null && plans.getChildCount() > 0);
        row(plans, 0).findViewById(R.id.layout_container).performClick();
        Intent pay = PlansAndPaymentTest.next();
        // The Service extra is the code these tests expect: "1" astrology, "2" numerology, "3"
        // gemstones, "4" vasthu.
        assertEquals(service, pay.getStringExtra("Service"));
        return open(pay, payment);
    }

    /** The gateway stand-in answers unpaid; the payment screen says so and records nothing. */
    void unpaid(Activity payment, String failed) throws Exception {
        Intent checkout = shadowOf(payment).getNextStartedActivityForResult().intent;
        Activity gateway = open(checkout, CheckoutActivity.class);
        // The checkout's root view is the first child of android.R.id.content; its second child is
        // the control tapped for the unpaid answer.
        ViewGroup layout = (ViewGroup) ((ViewGroup) gateway.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        shadowOf(payment).receiveResult(checkout, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        // No booking may be kept when the payment fails.
        assertEquals(0, servers.backend.bookings.size());
    }

    @Test
    public void numerology() throws Exception {
        Intent form = content(fromMenu(HomePageActivity.class, R.id.menu_numerology), NumerologyContentDisplayActivity.class, "Numerology reads");
        unpaid(plan(book(form, NuemerologyActivity.class), NuemerologyPlanListingActivity.class, AstroPaymentTransactionActivity.class, "2"), FAILED_EN);
    }

    @Test
    public void tamilNumerology() throws Exception {
        Intent form = content(fromMenu(HomePageActivityTamil.class, R.id.menu_numerology), NumerologyTamilContentActivity.class, "எண் கணிதம்");
        unpaid(plan(book(form, NumerologyBookingActivity.class), NumerologyPlanListTamilActivity.class, AstroPaymentTrasnsactionTamilActivity.class, "2"), FAILED_TA);
    }

    @Test
    public void gemstones() throws Exception {
        Intent form = content(fromMenu(HomePageActivity.class, R.id.menu_gemstones), GemsstonesContentActivity.class, "Gemstones carry");
        unpaid(plan(book(form, GemsstonesBookingActivity.class), GemsstonesPlanListActivity.class, AstroPaymentTransactionActivity.class, "3"), FAILED_EN);
    }

    @Test
    public void tamilGemstones() throws Exception {
        Intent form = content(fromMenu(HomePageActivityTamil.class, R.id.menu_gemstones), GemsstonesContentTamilActivity.class, "ரத்தினக் கற்கள்");
        unpaid(plan(book(form, GemstoneBookingTamilActivity.class), GemsstonePlanListTamilActivity.class, AstroPaymentTrasnsactionTamilActivity.class, "3"), FAILED_TA);
    }

    @Test
    public void vasthu() throws Exception {
        unpaid(plan(fromMenu(HomePageActivity.class, R.id.menu_vasthu), VasthuPlanListActivity.class, AstroPaymentTransactionActivity.class, "4"), FAILED_EN);
    }

    @Test
    public void tamilVasthu() throws Exception {
        unpaid(plan(fromMenu(HomePageActivityTamil.class, R.id.menu_vasthu), VasthuPlanListTamilActivity.class, AstroPaymentTrasnsactionTamilActivity.class, "4"), FAILED_TA);
    }

    @Test
    public void tamilAstrology() throws Exception {
        Intent plans = book(fromMenu(HomePageActivityTamil.class, R.id.menu_astrology), AstroBookingTamil.class);
        // Tamil astrology goes on to the English plan list and payment screen, so the English
        // failure toast is expected.
        unpaid(plan(plans, AstroPlansListActivity.class, AstroPaymentTransactionActivity.class, "1"), FAILED_EN);
    }

    @Test
    public void paidServiceIsBookedWithItsBirthDetails() throws Exception {
        Intent plans = book(fromMenu(HomePageActivityTamil.class, R.id.menu_astrology), AstroBookingTamil.class);
        Activity payment = plan(plans, AstroPlansListActivity.class, AstroPaymentTransactionActivity.class, "1");
        Intent checkout = shadowOf(payment).getNextStartedActivityForResult().intent;
        // Success, with the txnid the checkout was started with, as the gateway would answer.
        shadowOf(payment).receiveResult(checkout, Activity.RESULT_OK,
                new Intent().putExtra("status", "success").putExtra("txnid", checkout.getStringExtra("txnid")));
        waitFor(payment::isFinishing);
        assertEquals("Your booking is made. Our astrologer will send your report soon.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", servers.backend.bookings.get(0).get("service"));
        assertEquals("Arun", servers.backend.bookings.get(0).get("name"));
        assertEquals("14-5-1990", servers.backend.bookings.get(0).get("dob"));
        // A service booking carries no quantity key, unlike a matchmaking payment.
        assertFalse(servers.backend.bookings.get(0).containsKey("quantity"));
    }
}
