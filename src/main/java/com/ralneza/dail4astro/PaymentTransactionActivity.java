package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import gateway.CheckoutActivity;

/**
 * Pays for a matchmaking plan: signs the request with the merchant key and salt, hands it to the
 * payment gateway, and on a paid result records the payment with the backend, saves its id and
 * opens the matchmaking form. An unpaid result says so and closes the screen.
 */
public class PaymentTransactionActivity extends AppCompatActivity {
    private static final int PAYMENT_REQUEST_CODE = 2000;
    String amount, paymentType, count, merchantKey, salt, transactionId, hash;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_transaction);
        Intent intent = getIntent();
        amount = String.format(Locale.US, "%.2f", intent.getDoubleExtra("Amount", 0));
        paymentType = intent.getStringExtra("PaymentType");
        count = intent.getStringExtra("Count");
        merchantKey = intent.getStringExtra("MerchantKey");
        salt = intent.getStringExtra("Salt");
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        ((TextView) findViewById(R.id.text_payment_plan)).setText(paymentType);
        ((TextView) findViewById(R.id.text_payment_amount)).setText("Rs. " + amount);

        transactionId = "TXN" + System.currentTimeMillis();
        hash = sha512(merchantKey + "|" + transactionId + "|" + amount + "|" + paymentType + "|" + salt);
        Intent checkout = new Intent(this, CheckoutActivity.class);
        checkout.putExtra(CheckoutActivity.EXTRA_KEY, merchantKey);
        checkout.putExtra(CheckoutActivity.EXTRA_TXNID, transactionId);
        checkout.putExtra(CheckoutActivity.EXTRA_AMOUNT, amount);
        checkout.putExtra(CheckoutActivity.EXTRA_PRODUCT, paymentType);
        checkout.putExtra(CheckoutActivity.EXTRA_HASH, hash);
        startActivityForResult(checkout, PAYMENT_REQUEST_CODE);
    }

    /** Lower-case hex SHA-512 of the text. */
    static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAYMENT_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && "success".equals(data.getStringExtra(CheckoutActivity.EXTRA_STATUS))
                && transactionId.equals(data.getStringExtra(CheckoutActivity.EXTRA_TXNID))) {
            updatePaymentStatus();
        } else {
            Toast.makeText(this, failedText(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    protected String failedText() {
        return "Payment failed. Please try again.";
    }

    protected String loadingText() {
        return "Loading..";
    }

    /** The fields the backend records with the payment, as the plans screen sends them for its Free plan. */
    protected Map<String, String> paymentParams() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, String> params = new HashMap<>();
        params.put("user_id", preferences.getString(StringConstants.prefuserId, "0"));
        params.put("token_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        if (count != null) {
            params.put("quantity", count);
        }
        params.put("plan", paymentType);
        params.put("amount", amount);
        params.put("payment_status", "success");
        params.put("payment_date", date);
        params.put("transaction_id", transactionId);
        params.put("reg_date", date);
        params.put("reg_time", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        return params;
    }

    /** After the backend has recorded the payment: keep its id and open the matchmaking form. */
    protected void onPaymentRecorded(JSONObject response) throws JSONException {
        preferences.edit().putString(StringConstants.prefPaymentID, response.getString("payment_id")).apply();
        Intent intent = new Intent(this, nextScreen());
        startActivity(intent);
    }

    protected Class<?> nextScreen() {
        return MatchmakingActivity.class;
    }

    public void updatePaymentStatus() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(loadingText());
        dialog.setTitle("");
        dialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                StringConstants.mainUrl1 + StringConstants.matchMakingPaymentstatusUpdateUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("result").equals("success")) {
                                onPaymentRecorded(jsonObject);
                            } else {
                                Toast.makeText(PaymentTransactionActivity.this, jsonObject.optString("message", failedText()), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (StringConstants.ErrorMessage(volleyError).equals("Connection TimeOut! Please check your internet connection.")) {
                            updatePaymentStatus();
                        } else {
                            Toast.makeText(PaymentTransactionActivity.this, StringConstants.ErrorMessage(volleyError), Toast.LENGTH_LONG).show();
                        }
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return paymentParams();
            }
        };
        requestQueue.add(stringRequest);
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }
}
