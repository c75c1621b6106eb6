/*
 * Fetches the numerology plans for the stored user, lists each plan's name and amount, and opens
 * the payment screen for the plan the user taps. onCreate copies the birth details from the
 * launching intent and reads the user id from shared preferences. It then calls getPlan, which
 * sends one GET request. The response fills merchantKey, salt and the plan list before the adapter
 * is attached. The adapter's click handler reads those fields along with the birth details, so a
 * row can only be tapped once the response has set them.
 */
package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumerologyPlanListTamilActivity extends AppCompatActivity {
    RecyclerView recyclerViewProfiles;
    private RecyclerView.Adapter mAdapter;
    /**
     * Replaced by a fresh list on each successful response, so plans from an earlier load are
     * never mixed with new ones.
     */
    List<PlanModel> planModelsList=new ArrayList<>();
    /**
     * Scratch holder for each parsed plan; every loop pass points it at a new object, so the list
     * entries stay distinct.
     */
    PlanModel planModel;

    /**
     * Filled from the plans response and passed unchanged to the payment screen, together with
     * salt.
     */
    String merchantKey;
    String salt;

    /**
     * Empty until onCreate copies the intent extras; an extra the caller left out becomes null
     * here and is passed on to the payment screen as null.
     */
    String name = "";
    String dob = "";
    String tob = "";
    String pob = "";
    String s_latitude = "";
    String s_longitude = "";

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String userID = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerology_plan_list_tamil);
        recyclerViewProfiles = findViewById(R.id.recyclerview_plans);

        name = getIntent().getStringExtra("Name");
        dob = getIntent().getStringExtra("DOB");
        tob = getIntent().getStringExtra("TOB");
        pob = getIntent().getStringExtra("POB");
        s_latitude = getIntent().getStringExtra("Latitude");
        s_longitude = getIntent().getStringExtra("Longitude");

        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();
        // Without a stored id, the request is sent with "0" as the user id.
        userID = preferences.getString(StringConstants.prefuserId, "0");

        // Called only after the extras and user id are read, because the request URL and the later
        // click handler both depend on them.
        getPlan();

    }

    public void onBackclicked(View view) {
        onBackPressed();
    }
    /**
     * Builds the plans URL from StringConstants plus the user id, shows a blocking progress dialog
     * and queues a single GET; the screen is filled only inside the success callback.
     */
    public void getPlan() {
        final ProgressDialog pDialog = new ProgressDialog(NumerologyPlanListTamilActivity.this);
        pDialog.setMessage("\u0baa\u0ba4\u0bbf\u0bb5\u0bc7\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1, \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd..");
        // The user cannot dismiss the dialog, so each callback below must close it.
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(NumerologyPlanListTamilActivity.this);
        // Clearing Volley's cache forces a fresh response instead of a stored copy of an earlier
        // plan list.
        requestQueue.getCache().clear();

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET,
                StringConstants.mainUrl1 + StringConstants.plansUrl +StringConstants.inputUserID+ userID
                , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response without "result" skips parsing, and a missing key inside it
                        // throws a JSONException that is only logged; either way no list is shown
                        // and only the dialog closes.
                        try {
                            // Parsing json object response
                            // response will be a json object
                            if ((response.has("result"))) {
                                JSONObject responseJsonObject = response.getJSONObject("result");

                                // Both keys are required; if either is absent, the exception skips
                                // the rest of parsing and no list is built.
                                merchantKey = responseJsonObject.getString("MERCHANT_KEY");
                                salt = responseJsonObject.getString("SALT");

                                JSONArray namesArray = responseJsonObject.getJSONArray("Numerology_Plan");
                                planModelsList=new ArrayList<>();
                                // Each array entry becomes one PlanModel with only plan_name and
                                // amount set; an empty array yields an empty list and an empty
                                // RecyclerView.
                                for (int count = 0; count < namesArray.length(); count++) {
                                    JSONObject namesObject = namesArray.getJSONObject(count);
                                    planModel=new PlanModel();
                                    planModel.setName(namesObject.getString("plan_name"));
                                    planModel.setPlanAmount(namesObject.getString("amount"));
                                    planModelsList.add(planModel);
                                }
                                // The adapter and layout manager are created here on each
                                // successful load, not in onCreate, so the RecyclerView has no
                                // adapter until the first response arrives.
                                mAdapter = new RecentProfilesListAdapter(NumerologyPlanListTamilActivity.this,planModelsList);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerViewProfiles.setLayoutManager(mLayoutManager);
                                recyclerViewProfiles.setAdapter(mAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Kept outside the try so the dialog also closes when parsing throws.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            // On a network or server error only the dialog closes; no message is shown and the
            // list stays as it was.
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });


        // Adding request to request queue
        requestQueue.add(getRequest);

    }

    /**
     * Binds one row per PlanModel and turns a tap on a row into the launch of the payment screen
     * for that plan.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {
        Context context;
        List<PlanModel> planModelList;

        public RecentProfilesListAdapter(Context context, List<PlanModel> ProfilesList) {
            this.context = context;
            this.planModelList = ProfilesList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //Inflating recycle view item layout
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_plan_list_row1, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final PlanModel planModel = planModelList.get(position);

            holder.tv_plan_name.setText(planModel.getName());
            holder.tv_plan_amount.setVisibility(View.VISIBLE);
            holder.tv_plan_amount.setText(planModel.getPlanAmount());

            holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount must be a plain number once "Rs." is removed and spaces are
                    // trimmed. For example, "Rs. 499" becomes "499" and then 499.0, while any
                    // other text makes parseDouble throw.
                    String amount = planModel.getPlanAmount().replace("Rs.","").trim();
                    Double dAmount = Double.parseDouble(amount);

                    // The payment screen receives the plan's name and amount, the merchant key and
                    // salt from the response, and every birth detail this activity was started
                    // with.
                    Intent intent1 = new Intent(context, AstroPaymentTrasnsactionTamilActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("Amount", dAmount);
                    intent1.putExtra("PaymentType", planModel.getName());
                    intent1.putExtra("Count", planModel.getCount());
                    intent1.putExtra("MerchantKey", merchantKey);
                    intent1.putExtra("Salt", salt);
                    intent1.putExtra("Name", name);
                    intent1.putExtra("DOB", dob);
                    intent1.putExtra("TOB", tob);
                    intent1.putExtra("POB", pob);
                    intent1.putExtra("Latitude", s_latitude);
                    intent1.putExtra("Longitude", s_longitude);
                    intent1.putExtra("Service", "2");
                    context.startActivity(intent1);
                    // Finishing here means that leaving the payment screen does not return to this
                    // plan list.
                    finish();


                }
            });


        }

        @Override
        public int getItemCount() {
            // The row count follows the list given to the constructor.
            return planModelList.size();
        }

        /**
         * Holds one row's name, amount and clickable container views, looked up once when the row
         * is inflated.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_plan_name,tv_plan_amount;
            LinearLayout layoutContainer;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_plan_name = itemView.findViewById(R.id.text_plan_name);
                tv_plan_amount = itemView.findViewById(R.id.text_plan_amount);
                layoutContainer = itemView.findViewById(R.id.layout_container);
            }
        }
    }
}
