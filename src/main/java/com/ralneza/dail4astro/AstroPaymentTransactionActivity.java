package com.ralneza.dail4astro;

import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

/**
 * Pays for an astrology service plan (Service "1" astrology, "2" numerology, "3" gemstones, "4"
 * vasthu). As the matchmaking payment, but a paid result is recorded together with the service and
 * the birth details, and then the booking is confirmed.
 */
public class AstroPaymentTransactionActivity extends PaymentTransactionActivity {

    @Override
    protected Map<String, String> paymentParams() {
        Map<String, String> params = super.paymentParams();
        String[][] extras = {{"service", "Service"}, {"name", "Name"}, {"dob", "DOB"}, {"tob", "TOB"}, {"pob", "POB"},
                {"latitude", "Latitude"}, {"longitude", "Longitude"}};
        for (String[] extra : extras) {
            String value = getIntent().getStringExtra(extra[1]);
            params.put(extra[0], value == null ? "" : value);
        }
        return params;
    }

    @Override
    protected void onPaymentRecorded(JSONObject response) {
        Toast.makeText(this, bookedText(), Toast.LENGTH_LONG).show();
    }

    protected String bookedText() {
        return "Your booking is made. Our astrologer will send your report soon.";
    }
}
