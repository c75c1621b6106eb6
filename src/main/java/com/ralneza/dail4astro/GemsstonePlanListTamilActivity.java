/*
 * Lists purchasable plans and sends the tapped plan to a payment screen, following the same flow
 * as the astro plan list. onCreate copies birth details from the intent and reads the stored user
 * id, and getPlan fetches the plans along with the merchant key and salt. On a tap, the inner
 * adapter builds a payment intent from these fields. It differs in that it reads the
 * "Gemestone_Plan" array, shows only a name and an amount per row, and tags payments with service
 * code "3". Its layout, loading message and payment activity come from three protected methods,
 * which a subclass can override to reuse the whole flow.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class GemsstonePlanListTamilActivity extends AppCompatActivity {

    RecyclerView recyclerViewProfiles;
    List<PlanModel> planModelsList = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    PlanModel planModel;
    /**
     * Copied from the launching intent in onCreate; a missing extra turns into null rather than
     * staying empty.
     */
    String name = "", dob = "", tob = "", pob = "", s_latitude = "", s_longitude = "", userID = "";
    /**
     * Set by the plan reply and read in each row's tap handler.
     */
    String merchantKey, salt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from an overridable hook rather than a fixed id, but whichever layout
        // is chosen must still contain recyclerview_plans.
        setContentView(layoutResource());
        recyclerViewProfiles = findViewById(R.id.recyclerview_plans);
        name = getIntent().getStringExtra("Name");
        dob = getIntent().getStringExtra("DOB");
        tob = getIntent().getStringExtra("TOB");
        pob = getIntent().getStringExtra("POB");
        s_latitude = getIntent().getStringExtra("Latitude");
        s_longitude = getIntent().getStringExtra("Longitude");
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();

        // A user id that was never stored falls back to "0", and the value is appended to the
        // request URL.
        userID = preferences.getString(StringConstants.prefuserId, "0");
        getPlan();
    }

    public void getPlan() {

        final ProgressDialog pDialog = new ProgressDialog(GemsstonePlanListTamilActivity.this);
        // The message also comes from a hook. The dialog cannot be cancelled and stays up until a
        // listener dismisses it.
        pDialog.setMessage(loadingText());
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        // Same plans endpoint and user-id parameter as the astro plan list; only the array read
        // from the reply differs.
        String url = StringConstants.mainUrl1 +
                StringConstants.plansUrl + StringConstants.inputUserID + userID;
        RequestQueue requestQueue = StringConstants.requestQueue(this);
        // Clearing the queue's cache keeps this GET from being answered with a stored reply.
        requestQueue.getCache().clear(); // to avoid cache;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.has("result")) {
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        merchantKey = resultObject.getString("MERCHANT_KEY");
                        salt = resultObject.getString("SALT");
                        // The key must be spelled exactly "Gemestone_Plan", matching the reply. If
                        // it is missing, a JSONException is thrown, which ends in the parse-error
                        // toast below.
                        JSONArray jsonArray = resultObject.getJSONArray("Gemestone_Plan");
                        // A new list for each reply, so earlier plans are never mixed in.
                        planModelsList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject plans = jsonArray.getJSONObject(i);
                            planModel = new PlanModel();
                            planModel.setName(plans.getString("plan_name"));
                            planModel.setPlanAmount(plans.getString("amount"));
                            planModelsList.add(planModel);
                        }
                        // The adapter is attached only after parsing finishes; until then the list
                        // shows nothing.
                        mAdapter = new RecentProfilesListAdapter(GemsstonePlanListTamilActivity.this, planModelsList);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerViewProfiles.setLayoutManager(layoutManager);
                        recyclerViewProfiles.setAdapter(mAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(GemsstonePlanListTamilActivity.this, StringConstants.ErrorMessage(new ParseError(e)), Toast.LENGTH_LONG).show();
                }

                // Reached after both success and a caught parse error, so the dialog always closes
                // once a reply arrives.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A request failure only closes the dialog and shows no message.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * An inner class, so each row's handler can read the merchant key, salt and birth fields and
     * call the activity's finish and paymentScreen.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {

        Context context;
        List<PlanModel> planModelList;

        public RecentProfilesListAdapter(Context context, List<PlanModel> planModelList) {
            this.context = context;
            this.planModelList = planModelList;

        }

        @NonNull
        @Override
        public RecentProfilesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_plan_list_row1, viewGroup, false);
            return new RecentProfilesListAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecentProfilesListAdapter.ViewHolder viewHolder, int i) {

            // Final so the click listener captures the plan for this position.
            final PlanModel planModel = planModelList.get(i);
            viewHolder.tv_plan_name.setText(planModel.getName());
            viewHolder.tv_plan_amount.setVisibility(View.VISIBLE);
            viewHolder.tv_plan_amount.setText(planModel.getPlanAmount());
            viewHolder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes "Rs." and trims before parsing, so "Rs.1200" becomes "1200" and then
                    // 1200.0. Any other text left over makes parseDouble throw.
                    Double amount = Double.parseDouble(planModel.getPlanAmount().replace("Rs.", "").trim());
                    // The target class comes from paymentScreen, so overriding that hook redirects
                    // every row's tap.
                    Intent intentPayment = new Intent(context, paymentScreen());
                    intentPayment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentPayment.putExtra("Amount", amount);
                    intentPayment.putExtra("PaymentType", planModel.getName());
                    intentPayment.putExtra("Count", planModel.getCount());
                    intentPayment.putExtra("MerchantKey", merchantKey);
                    intentPayment.putExtra("Salt", salt);
                    intentPayment.putExtra("Name", name);
                    intentPayment.putExtra("DOB", dob);
                    intentPayment.putExtra("TOB", tob);
                    intentPayment.putExtra("POB", pob);
                    intentPayment.putExtra("Latitude", s_latitude);
                    intentPayment.putExtra("Longitude", s_longitude);
                    // Service code "3" is sent along with the plan, credentials and birth details.
                    intentPayment.putExtra("Service", "3");
                    context.startActivity(intentPayment);
                    // Closes this list once the payment activity starts, so back does not return
                    // to it.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return planModelList.size();
        }


        /**
         * Holds only the name, the amount and the tappable container, because this list shows no
         * benefit text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_plan_name, tv_plan_amount;
            LinearLayout layoutContainer;

            public ViewHolder(View v) {
                super(v);

                tv_plan_name = v.findViewById(R.id.text_plan_name);
                tv_plan_amount = v.findViewById(R.id.text_plan_amount);

                layoutContainer = v.findViewById(R.id.layout_container);
            }
        }
    }

    /**
     * Hook for the screen layout; overriding it changes what onCreate inflates.
     */
    protected int layoutResource() {
        return R.layout.activity_gemsstone_plan_list_tamil;
    }

    /**
     * Hook for the progress-dialog text, returning a fixed escaped string literal.
     */
    protected String loadingText() {
        return "\u0baa\u0ba4\u0bbf\u0bb5\u0bc7\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1, \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd..";
    }

    /**
     * Hook for the payment activity that rows launch.
     */
    protected Class<?> paymentScreen() {
        return AstroPaymentTrasnsactionTamilActivity.class;
    }

    /**
     * Has the View parameter an XML onClick handler requires and just runs the normal back
     * behaviour.
     */
    public void onBackclicked(View v){
        onBackPressed();
    }
}
