package com.ralneza.dail4astro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.Servers;

/** Runs each test against fresh server stand-ins, on a device with an id. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String DEVICE = "device-1";
    Servers servers;
    Context app;

    @Before
    public void startServers() throws Exception {
        servers = new Servers();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row view of a list at the position, scrolled into view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types name, date, month, year, hours, mins and AM/PM into the edittext_<person>_* fields below the view. */
    static void fillPerson(View root, String person, String... values) {
        String[] fields = {"name", "date", "month", "year", "hours", "mins", "seconds"};
        for (int i = 0; i < fields.length; i++) {
            int id = root.getResources().getIdentifier("edittext_" + person + "_" + fields[i], "id", root.getContext().getPackageName());
            ((EditText) root.findViewById(id)).setText(values[i]);
        }
    }

    /** Idles until the activity starts another; gives its intent, or null after three seconds. */
    static Intent startedBy(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return !(dialog instanceof AlertDialog) || !dialog.isShowing() ? null : text((TextView) dialog.findViewById(android.R.id.message));
    }

    /** Records a successful payment of the plan with the backend and saves its id as the app does. */
    String pay(String plan, int count) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("token_id", DEVICE);
        p.put("user_id", "0");
        p.put("plan", plan);
        p.put("amount", "Rs. 299");
        p.put("quantity", String.valueOf(count));
        p.put("payment_status", "success");
        p.put("payment_date", "2026-12-01");
        String id = servers.backend.paymentStatusUpdate(p).getString("payment_id");
        app.getSharedPreferences(StringConstants.prefMySharedPreference, 0).edit().putString(StringConstants.prefPaymentID, id).commit();
        return id;
    }

    /** Submits a couple under the payment with the backend, as the matchmaking form does; gives its auto id. */
    String couple(String paymentId) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("payment_id", paymentId);
        p.put("reg_date", "2026-12-02");
        String[][] people = {{"groom", "Arun", "1990-5-14", "14:30 PM", "Chennai, Tamil Nadu, India", "13.0827", "80.2707"},
                {"bride", "Meena", "1993-11-3", "6:15 AM", "Madurai, Tamil Nadu, India", "9.9252", "78.1198"}};
        for (String[] who : people) {
            p.put(who[0] + "_name", who[1]);
            p.put(who[0] + "_dateofbirth", who[2]);
            p.put(who[0] + "_timeofbirth", who[3]);
            p.put(who[0] + "_placeofbirth", who[4]);
            p.put(who[0] + "_latitude", who[5]);
            p.put(who[0] + "_longitude", who[6]);
            p.put(who[0] + "_timezone", "5.5");
        }
        return servers.backend.submit(p).getString("auto_id");
    }
}
