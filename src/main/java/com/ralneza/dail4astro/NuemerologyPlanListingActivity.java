/*
 * Lists numerology plans and passes the chosen one, with the birth details this screen received,
 * to AstroPaymentTransactionActivity. onCreate copies the name, birth date, time, place and
 * coordinates from the launching intent, reads the stored user id, then requests the plan
 * catalogue. The response fills merchantKey, salt and the plan list, which a new adapter displays.
 * A row tap builds a payment intent from the plan, those credentials and the saved birth details,
 * then finishes this activity.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NuemerologyPlanListingActivity extends AppCompatActivity {

    RecyclerView recyclerViewProfiles;
    List<PlanModel> planModelsList = new ArrayList<>();

    private RecyclerView.Adapter mAdapter;

    PlanModel planModel;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Copied from the launching intent; each is null if the sender did not supply that extra, and
     * each is passed on unchanged to the payment screen.
     */
    String name = "";
    String dob = "";
    String tob = "";
    String pob = "";

    String s_latitude = "";
    String s_longitude = "";

    String userID = "";

    /**
     * Set by the plan response and null until it arrives; forwarded to the payment screen.
     */
    String merchantKey;
    String salt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuemerology_plan_listing);

        recyclerViewProfiles = findViewById(R.id.recyclerview_plans);

        name = getIntent().getStringExtra("Name");
        dob = getIntent().getStringExtra("DOB");
        tob = getIntent().getStringExtra("TOB");
        pob = getIntent().getStringExtra("POB");

        s_latitude = getIntent().getStringExtra("Latitude");
        s_longitude = getIntent().getStringExtra("Longitude");

        preferences = getSharedPreferences(StringConstants.prefMySharedPreference,
                Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Falls back to "0" when no user id is stored.
        userID = preferences.getString(StringConstants.prefuserId, "0");

        getPlan();

    }

    public void onBackclicked(View v){
        onBackPressed();
    }

    /**
     * Requests the same plans endpoint used for matchmaking but reads the "Numerology_Plan" array
     * from its "result". A missing key throws JSONException and skips the rest of parsing; the
     * dialog is dismissed after success, a parse failure or a network error.
     */
    public void getPlan() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Please wait..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");

        pDialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(this);
        // Empties the response cache so the catalogue is fetched fresh rather than served from an
        // earlier GET.
        requestQueue.getCache().clear();

        String url = StringConstants.mainUrl1+StringConstants.plansUrl+
                StringConstants.inputUserID+userID;

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        try {

                            if (response.has("result")) {

                                JSONObject resultObject  = response.getJSONObject("result");

                                merchantKey = resultObject.getString("MERCHANT_KEY");
                                salt = resultObject.getString("SALT");

                                JSONArray plansArray = resultObject.getJSONArray("Numerology_Plan");

                                planModelsList = new ArrayList<>();

                                for(int i=0;i<plansArray.length();i++){

                                    JSONObject planObject = plansArray.getJSONObject(i);

                                    // Only the name and amount are read. No count is set on these
                                    // models, so the Count extra sent on click carries whatever
                                    // PlanModel holds without one.
                                    planModel = new PlanModel();
                                    planModel.setName(planObject.getString("plan_name"));
                                    planModel.setPlanAmount(planObject.getString("amount"));

                                    planModelsList.add(planModel);

                                }


                                // The adapter is attached even when the array is empty, which
                                // leaves the list with no rows.
                                mAdapter = new NuemerologyPlanListingActivity.RecentProfilesListAdapter(NuemerologyPlanListingActivity.this, planModelsList);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerViewProfiles.setLayoutManager(mLayoutManager);
                                recyclerViewProfiles.setAdapter(mAdapter);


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

    /**
     * An inner class so the click handler can read the activity's birth details and credentials
     * and call its finish().
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<NuemerologyPlanListingActivity.RecentProfilesListAdapter.ViewHolder> {

        Context context;
        List<PlanModel> planModelList;

        public RecentProfilesListAdapter(Context c, List<PlanModel> planModelList) {
            context = c;
            this.planModelList = planModelList;
        }

        @Override
        public NuemerologyPlanListingActivity.RecentProfilesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_plan_list_row1, parent, false);

            NuemerologyPlanListingActivity.RecentProfilesListAdapter.ViewHolder vh = new NuemerologyPlanListingActivity.RecentProfilesListAdapter.ViewHolder(v);

            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_plan_name;
            public TextView tv_plan_amount;
            LinearLayout layoutContainer;


            public ViewHolder(View view) {
                super(view);
                tv_plan_name = view.findViewById(R.id.text_plan_name);
                tv_plan_amount = view.findViewById(R.id.text_plan_amount);
                layoutContainer = view.findViewById(R.id.layout_container);
            }
        }

        @Override
        public void onBindViewHolder(final NuemerologyPlanListingActivity.RecentProfilesListAdapter.ViewHolder holder, int position) {

            final PlanModel planModel = planModelList.get(position);


            // Unlike the matchmaking list, the name is shown as received, with no amount or count
            // suffix.
            holder.tv_plan_name.setText(planModel.getName());


            holder.tv_plan_amount.setVisibility(View.VISIBLE);

            holder.tv_plan_amount.setText(planModel.getPlanAmount());

            holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // "Rs." is removed before parsing, e.g. "Rs. 199" becomes 199.0; an amount
                    // that is still not numeric after stripping throws NumberFormatException.
                    Double amount = Double.parseDouble(planModel.getPlanAmount().replace("Rs.", "").trim());
                    Intent intent = new Intent(context, AstroPaymentTransactionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Amount", amount);
                    intent.putExtra("PaymentType", planModel.getName());
                    intent.putExtra("Count",planModel.getCount());
                    intent.putExtra("MerchantKey",merchantKey);
                    intent.putExtra("Salt",salt);


                    intent.putExtra("Name",name);
                    intent.putExtra("DOB",dob);
                    intent.putExtra("TOB",tob);
                    intent.putExtra("POB",pob);
                    intent.putExtra("Latitude",s_latitude);
                    intent.putExtra("Longitude",s_longitude);
                    // Service "2" is passed as a fixed string to the payment screen along with the
                    // birth details.
                    intent.putExtra("Service","2");

                    context.startActivity(intent);
                    // Ends this activity, so Back from the payment screen does not return to the
                    // plan list.
                    finish();


                }
            });


        }


        @Override
        public int getItemCount() {
            return planModelList.size();
        }
    }
}
