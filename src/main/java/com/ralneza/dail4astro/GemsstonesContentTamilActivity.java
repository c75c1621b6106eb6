/*
 * Shows gemstone information text from the server and a button that opens
 * GemstoneBookingTamilActivity, with the same flow as the English content screen. It inflates its
 * own layout and fills tv_content with the reply's "tamil_content" field from the gemstone object.
 */
package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GemsstonesContentTamilActivity extends AppCompatActivity {
    TextView tv_content,tv_proceed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gemsstones_content_tamil);
        tv_content = findViewById(R.id.text_content);
        tv_proceed = findViewById(R.id.text_proceed);
        // The button is usable before content arrives and starts booking through the application
        // context with no extras.
        tv_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentService = new Intent(getApplicationContext(),GemstoneBookingTamilActivity.class);
                startActivity(intentService);
            }
        });
        getPlan();
    }

    public void onBackclicked(View v){
        onBackPressed();
    }

    public void getPlan() {

        final ProgressDialog pDialog = new ProgressDialog(GemsstonesContentTamilActivity.this);
        pDialog.setMessage("Loading Please wait..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        // The content endpoint takes no user id, so the same fixed URL is requested on every open.
        String url = StringConstants.mainUrl1 +
                StringConstants.contentUrl;
        // Clearing the queue's cache means each visit fetches the text again instead of reusing a
        // stored reply.
        RequestQueue requestQueue = StringConstants.requestQueue(this);
        requestQueue.getCache().clear(); // to avoid cache;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Each key is checked with has, so a reply without the gemstone object or its
                    // Tamil field leaves the layout's default text.
                    if (jsonObject.has("gemstone")) {
                        JSONObject gemstoneObject = jsonObject.getJSONObject("gemstone");
                        if (gemstoneObject.has("tamil_content")) {
                            tv_content.setText(gemstoneObject.getString("tamil_content"));
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; no toast appears, and the dialog is still
                    // dismissed below.
                    e.printStackTrace();
                }

                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // On a network or server error the dialog closes first, then a toast shows the
                // message StringConstants.ErrorMessage derives from the error.
                Toast.makeText(GemsstonesContentTamilActivity.this, StringConstants.ErrorMessage(volleyError), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
