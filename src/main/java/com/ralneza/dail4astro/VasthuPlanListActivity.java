/*
 * Loads the vastu plans for the stored user from the server and lists each plan's name and amount;
 * tapping a row opens the payment screen for that plan. onCreate reads the user id from shared
 * preferences and calls getPlan. getPlan shows a blocking progress dialog and queues a Volley GET.
 * Its response listener reads the "result" object, stores the merchant key and salt, builds a
 * fresh PlanModel list and attaches a new RecentProfilesListAdapter. The adapter's click handler
 * reads merchantKey and salt from this activity when a row is tapped, so those values always come
 * from the response that produced the rows.
 */
package com.ralneza.dail4astro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ParseError;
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

public class VasthuPlanListActivity extends AppCompatActivity {
    RecyclerView recyclerViewProfiles;
    private RecyclerView.Adapter mAdapter;
    /**
     * Replaced by a new list on each parsed response, so every adapter created in getPlan holds
     * its own list.
     */
    List<PlanModel> planModelsList = new ArrayList<>();
    PlanModel planModel;
    String userID = "";
    String deviceId = "";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int remainingFreeCount;
    /**
     * Set from the MERCHANT_KEY and SALT fields of the plans response and forwarded as intent
     * extras by the row click handler; they stay null until a response containing "result" has
     * been parsed.
     */
    String merchantKey, salt;
    String paymentStatus = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vasthu_plan_list);
        recyclerViewProfiles = findViewById(R.id.recyclerview_plans);

        deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();
        // Falls back to "0" when no user id has been stored, and that value is still sent in the
        // plans URL.
        userID = preferences.getString(StringConstants.prefuserId, "0");
        // Runs on every creation, so a recreated activity, for example after rotation, requests
        // the plans again.
        getPlan();

    }

    /**
     * Takes a View so it has the shape of a click handler, and simply delegates to the normal back
     * behaviour.
     */
    public void onBackclicked(View v){
        onBackPressed();
    }

    public void getPlan() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Please wait..");
        // Not cancelable, so the dialog blocks the screen until the success or error listener
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = StringConstants.requestQueue(this);
        // Emptying Volley's cache before queuing means the GET cannot be answered from an earlier
        // cached response.
        queue.getCache().clear();

        // The user id is appended as is at the end of the URL; with userID "42" the URL ends in
        // StringConstants.inputUserID followed by "42".
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl1 + StringConstants.plansUrl + StringConstants.inputUserID + userID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // When the response has no "result" key, no adapter is attached and
                            // the list stays empty, but the dialog is still dismissed below.
                            if (response.has(("result"))) {
                                JSONObject jsonObject = response.getJSONObject("result");
                                merchantKey = jsonObject.getString("MERCHANT_KEY");
                                salt = jsonObject.getString("SALT");
                                JSONArray jsonarray = jsonObject.getJSONArray("Vastu_Plan");
                                planModelsList = new ArrayList<PlanModel>();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    planModel = new PlanModel();
                                    planModel.setName(jsonobject.getString("plan_name"));
                                    planModel.setPlanAmount(jsonobject.getString("amount"));
                                    planModelsList.add(planModel);
                                }

                                // The adapter is built only after the loop ends, so if any item
                                // throws JSONException the catch runs first and a partly parsed
                                // list is never shown.
                                mAdapter = new RecentProfilesListAdapter(VasthuPlanListActivity.this, planModelsList);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerViewProfiles.setLayoutManager(layoutManager);
                                recyclerViewProfiles.setAdapter(mAdapter);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Wrapping the exception in a ParseError lets parse failures go
                            // through the same ErrorMessage helper as network errors.
                            Toast.makeText(VasthuPlanListActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                        }
                        // Placed after the try/catch so the dialog closes on success, on a missing
                        // "result" and on a parse failure alike.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures end here: the dialog closes and the error text from
                // ErrorMessage is shown as a long toast.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(VasthuPlanListActivity.this, StringConstants.ErrorMessage(error), Toast.LENGTH_LONG).show();

            }
        });
        queue.add(jsonObjReq);


    }


    /**
     * Binds each PlanModel to a row with its name and amount; it reads the list passed in, and
     * getItemCount reports that list's size.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {


        Context context;
        List<PlanModel> planModelList;

        public RecentProfilesListAdapter(Context context, List<PlanModel> studentList) {
            super();
            this.context = context;
            this.planModelList = studentList;

        }

        @Override
        public RecentProfilesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself; attaching here
            // too would add it twice.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_plan_list_row1, parent, false);
            RecentProfilesListAdapter.ViewHolder viewHolder = new RecentProfilesListAdapter.ViewHolder(v);
            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecentProfilesListAdapter.ViewHolder holder, final int position) {
            // This local final variable hides the activity's planModel field, so each click
            // listener captures its own row's plan; the field would hold the last plan parsed.
            final PlanModel planModel = planModelList.get(position);
            holder.tv_plan_name.setText(planModel.getName());
            // Set on every bind so the amount shows no matter what visibility the row layout
            // starts with.
            holder.tv_plan_amount.setVisibility(View.VISIBLE);
            holder.tv_plan_amount.setText(planModel.getPlanAmount());
            holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The amount text is turned into a number by dropping "Rs." and trimming: "Rs.
                    // 499" becomes " 499", then "499", then 499.0. Any other text such as "1,000"
                    // makes parseDouble throw NumberFormatException inside this handler.
                    Double totalAmount = Double.parseDouble(planModel.getPlanAmount().replace("Rs.", "").trim());
                    Intent intent = new Intent(context, AstroPaymentTransactionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Amount", totalAmount);
                    intent.putExtra("PaymentType", planModel.getName());
                    intent.putExtra("Count", planModel.getCount());
                    intent.putExtra("MerchantKey", merchantKey);
                    intent.putExtra("Salt", salt);
                    intent.putExtra("Name", "");
                    intent.putExtra("DOB", "");
                    intent.putExtra("TOB", "");
                    intent.putExtra("POB", "");
                    intent.putExtra("Latitude", "");
                    intent.putExtra("Longitude", "");
                    // The personal detail extras are passed as empty strings because a plan
                    // purchase from this list carries no birth or location data.
                    intent.putExtra("Service", "4");
                    context.startActivity(intent);
                    // Finishing here removes the plan list from the back stack, so going back from
                    // the payment screen does not return to it.
                    finish();
                }
            });
        }


        /**
         * Shows msg in a dialog built on the adapter's context; the "ok" button cancels it.
         */
        public void showAlertDialog(String msg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        public int getItemCount() {
            return planModelList.size();
        }

        /**
         * Looks up the five text views and the row container once per inflated row;
         * onBindViewHolder fills in only the name and amount and sets the click handler on the
         * container.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_plan_name, tv_plan_amount, tv_plan_duration, tv_plan_count, tv_benefits;
            LinearLayout layoutContainer;

            public ViewHolder(View view) {
                super(view);
                tv_plan_name = view.findViewById(R.id.text_plan_name);
                tv_plan_amount = view.findViewById(R.id.text_plan_amount);
                tv_plan_count = view.findViewById(R.id.text_plan_count);
                tv_plan_duration = view.findViewById(R.id.text_plan_period);
                tv_benefits = view.findViewById(R.id.text_benefits);

                layoutContainer = view.findViewById(R.id.layout_container);

            }

        }

    }

}
