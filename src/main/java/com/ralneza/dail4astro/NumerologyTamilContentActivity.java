/*
 * Loads a numerology text from the server, shows it, and offers a button that opens
 * NumerologyBookingActivity. onCreate wires the button and then calls getPlan. getPlan's single
 * GET request fills the text view from the "tamil_content" field of the "numerology" object. On a
 * parse failure or a network error, the progress dialog closes and a toast built by
 * StringConstants.ErrorMessage is shown.
 */
package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NumerologyTamilContentActivity extends AppCompatActivity {

    TextView tv_content;
    TextView tv_proceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerology_tamil_content);
        tv_content = findViewById(R.id.text_content);
        tv_proceed = findViewById(R.id.text_proceed);

        // The button does not depend on the request, so it can be tapped before the text has
        // loaded.
        tv_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),NumerologyBookingActivity.class);
                startActivity(intent);
            }
        });

        getPlan();
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }
    /**
     * Despite its name, this fetches the content text, not plans; the dialog cannot be cancelled,
     * so both callbacks must close it.
     */
    public void getPlan() {
        final ProgressDialog pDialog = new ProgressDialog(NumerologyTamilContentActivity.this);
        pDialog.setMessage("Loading Please wait..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(NumerologyTamilContentActivity.this);
        // Clearing the cache makes each opening fetch the text again instead of reusing a stored
        // response.
        requestQueue.getCache().clear();

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET,
                StringConstants.mainUrl1 + StringConstants.contentUrl
                , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parsing json object response
                            // response will be a json object
                            if ((response.has("numerology"))) {
                                JSONObject responseJsonObject = response.getJSONObject("numerology");
                                // If "numerology" or "tamil_content" is missing, the text view
                                // keeps whatever the layout set and no message appears.
                                if (responseJsonObject.has("tamil_content")) {
                                    tv_content.setText(responseJsonObject.getString("tamil_content"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Wrapping the JSON exception in a ParseError lets one ErrorMessage
                            // helper format both this case and network errors.
                            Toast.makeText(NumerologyTamilContentActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }
                        // Kept outside the try so the dialog also closes after a parse failure.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(NumerologyTamilContentActivity.this, StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();
            }
        });


        // Adding request to request queue
        requestQueue.add(getRequest);

    }
}
