/*
 * Tests the matchmaking plan lists and payment screens in English and Tamil. Taking the Free plan
 * subscribes once and is refused the second time. Silver goes through a payment screen that starts
 * the checkout with a signed hash. A success result is recorded with the backend and opens the
 * form, while a cancelled checkout records nothing. The static helpers plans, next and pickPlace
 * serve the other test classes too. next reads the application's started-activity queue, so each
 * call uses up one intent and calls must follow the order of starts.
 */
package com.ralneza.dail4astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gateway.CheckoutActivity;

public class PlansAndPaymentTest extends AppTest {

    static RecyclerView plans(Activity list) throws Exception {
        RecyclerView plans = list.findViewById(R.id.recyclerview_plans);
        // The list is ready only when all four plans are in its adapter.
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 4);
        return plans;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Takes the Free plan on the list; gives the message the app shows. */
    static String takeFree(Class<? extends Activity> type) throws Exception {
        Activity list = Robolectric.buildActivity(type).setup().get();
        RecyclerView plans = plans(list);
        // row scrolls position 0 into view before its holder is read; Free is the first plan.
        assertEquals("Free", text(row(plans, 0).findViewById(R.id.text_plan_name)));
        row(plans, 0).findViewById(R.id.layout_container).performClick();
        waitFor(() -> dialogMessage() != null);
        return dialogMessage();
    }

    static void freeOnceThenRefused(Class<? extends Activity> type, Class<? extends Activity> form) throws Exception {
        assertEquals("You are subscribed for free plan. Now you can access matchmaking.", takeFree(type));
        // The free subscription saves a non-empty payment id in preferences.
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences(StringConstants.prefMySharedPreference, 0)
                .getString(StringConstants.prefPaymentID, "").isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the start from the button's click run before the queue is read.
        idle();
        assertEquals(form.getName(), next().getComponent().getClassName());
        // A second list is built; with the free payment saved, the same tap is refused.
        assertEquals("Your Free limit exceeded", takeFree(type));
    }

    @Test
    public void freePlanSubscribesOnceAndOpensTheForm() throws Exception {
        freeOnceThenRefused(MatchmakingPlanslistActivity.class, MatchmakingActivity.class);
    }

    @Test
    public void tamilFreePlanSubscribesOnceAndOpensTheTamilForm() throws Exception {
        freeOnceThenRefused(MatchmakingPlanListTamilActivity.class, MatchMakingTamilActivity.class);
    }

    /** Picks the paid plan "Silver" on the list; gives the payment screen it starts, with the gateway started from it. */
    static Activity payForSilver(Class<? extends Activity> type, Class<? extends Activity> paymentType) throws Exception {
        Activity list = Robolectric.buildActivity(type).setup().get();
        // Row 1 is Silver; its intent must carry an amount of exactly 99.0 (delta 0).
        row(plans(list), 1).findViewById(R.id.layout_container).performClick();
        Intent intent = next();
        assertEquals(paymentType.getName(), intent.getComponent().getClassName());
        assertEquals(99.0, intent.getDoubleExtra("Amount", 0), 0);
        return Robolectric.buildActivity(paymentType, intent).setup().get();
    }

    static Intent gatewayOf(Activity payment) {
        // The checkout is started for a result, so it is read from the payment activity's result
        // queue.
        Intent checkout = shadowOf(payment).getNextStartedActivityForResult().intent;
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // The hash is the app's sha512 over key, txnid, amount with two decimals, plan name and
        // salt joined by "|"; txnid comes from the intent because a new one is made for each
        // payment, and 99.0 is written "99.00".
        String expected = PaymentTransactionActivity.sha512("localMerchantKey|" + checkout.getStringExtra("txnid") + "|99.00|Silver|localSalt");
        assertEquals(expected, checkout.getStringExtra("hash"));
        return checkout;
    }

    @Test
    public void paidPlanIsSignedAndTheUnpaidGatewayAnswerRecordsNothing() throws Exception {
        Activity payment = payForSilver(MatchmakingPlanslistActivity.class, PaymentTransactionActivity.class);
        Intent checkout = gatewayOf(payment);
        Activity gateway = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get();
        // Backing out of the checkout sets the result that the payment screen then receives.
        gateway.onBackPressed();
        shadowOf(payment).receiveResult(checkout, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("Payment failed. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        // Nothing was recorded for the device after the failed payment.
        assertEquals(0, servers.backend.history(DEVICE).length());
    }

    void paidResultOpens(Class<? extends Activity> list, Class<? extends Activity> paymentType, Class<? extends Activity> form) throws Exception {
        Activity payment = payForSilver(list, paymentType);
        Intent checkout = gatewayOf(payment);
        // A success answer must carry the same txnid that the checkout was started with.
        shadowOf(payment).receiveResult(checkout, Activity.RESULT_OK,
                new Intent().putExtra("status", "success").putExtra("txnid", checkout.getStringExtra("txnid")));
        waitFor(payment::isFinishing);
        assertEquals(form.getName(), next().getComponent().getClassName());
        assertEquals("Silver", servers.backend.history(DEVICE).getJSONObject(0).getString("plan"));
        // Silver is recorded with a total count of 3.
        assertEquals("3", servers.backend.history(DEVICE).getJSONObject(0).getString("totalcount"));
        // In a fresh backend the first payment's id is "1", and that is what the app saves.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences(StringConstants.prefMySharedPreference, 0)
                .getString(StringConstants.prefPaymentID, ""));
    }

    @Test
    public void paidResultIsRecordedAndOpensTheForm() throws Exception {
        paidResultOpens(MatchmakingPlanslistActivity.class, PaymentTransactionActivity.class, MatchmakingActivity.class);
    }

    @Test
    public void tamilPaidResultIsRecordedAndOpensTheTamilForm() throws Exception {
        paidResultOpens(MatchmakingPlanListTamilActivity.class, PaymentTransactionTamilActivity.class, MatchMakingTamilActivity.class);
    }

    /** Types into a place field and picks the first place of the popup that the geo details fill. */
    static void pickPlace(EditText field, ListPopupWindow[] popup, String typed) throws Exception {
        // Setting the text starts the lookup; the wait needs the popup showing with at least one
        // row, then row 0 is clicked.
        field.setText(typed);
        waitFor(() -> popup[0].isShowing() && popup[0].getListView() != null && popup[0].getListView().getCount() > 0);
        popup[0].performItemClick(0);
    }
}
