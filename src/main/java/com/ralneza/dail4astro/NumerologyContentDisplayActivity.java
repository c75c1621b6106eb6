/*
 * Shows numerology description text fetched from the server and offers a button into
 * NuemerologyActivity. onCreate wires the proceed click before it starts the content request, so
 * the button works while the text is loading and also if the text never arrives.
 */
package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NumerologyContentDisplayActivity extends AppCompatActivity {

    TextView tv_content;
    TextView tv_proceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerology_content_display);

        tv_content = findViewById(R.id.text_content);
        tv_proceed = findViewById(R.id.text_proceed);

        tv_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // This screen is not finished, so Back from NuemerologyActivity returns here.
                Intent intent = new Intent(getApplicationContext(), NuemerologyActivity.class);
                startActivity(intent);



            }
        });

        getPlan();


    }

    public void onBackclicked(View v){
        onBackPressed();
    }

    /**
     * Fetches the shared content endpoint and shows only the "english_content" field of its
     * "numerology" object; when either key is absent the text view keeps its layout text. The
     * progress dialog is dismissed after success, a parse failure or a network error.
     */
    public void getPlan() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Please wait..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");

        pDialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(this);
        // Clears cached responses so the text is reloaded from the server each time.
        requestQueue.getCache().clear();

        String url = StringConstants.mainUrl1+StringConstants.contentUrl;

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        try {

                            if (response.has("numerology")) {

                                JSONObject todayObject  = response.getJSONObject("numerology");
                                if(todayObject.has("english_content")) {
                                    tv_content.setText(todayObject.getString("english_content"));
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }
        );

        requestQueue.add(jsonObjectReq);
    }
}
