/*
 * Shows the matchmaking subscription plans and sends a tap either to a paid checkout screen or to
 * a free sign-up posted straight to the server. onCreate reads the stored user id and the device's
 * ANDROID_ID, then starts two independent Volley GETs: one for the user's payment status and
 * remaining free count, one for the plan list plus merchant key and salt. Both responses fill
 * activity fields that the inner adapter's click handler reads later, so a tap uses whatever those
 * requests have stored at that moment. A successful free sign-up ends in a dialog whose OK opens
 * MatchmakingActivity and closes this screen.
 */
package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchmakingPlanslistActivity extends AppCompatActivity {

    RecyclerView recyclerViewProfiles;
    /**
     * Replaced with a new list by each plan response, and the adapter holds that list, so the rows
     * reflect only the latest fetch.
     */
    List<PlanModel> planModelsList = new ArrayList<>();

    private RecyclerView.Adapter mAdapter;

    /**
     * Reused for each plan while parsing; the adapter's bind uses its own local variable instead.
     */
    PlanModel planModel;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    String userId;
    /**
     * Read from preferences in onCreate, falling back to "0" when no user id is stored; all three
     * requests send it.
     */
    String userID = "";
    /**
     * Secure ANDROID_ID, sent as the token id with the status request and with the free sign-up.
     */
    String deviceId = "";
    String paymentStatus = "";

    /**
     * Set from the status response. It keeps its default 0 until that response is parsed, so a
     * free-plan tap before then takes the limit-exceeded branch.
     */
    int remainingFreeCount;

    /**
     * Both come from the plan response and are null until it is parsed; the paid-plan click
     * forwards them as extras to the payment screen.
     */
    String merchantKey;
    String salt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaking_planslist);

        recyclerViewProfiles = findViewById(R.id.recyclerview_plans);

        deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Opened before the requests so that userID is known when the URLs are built.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference,
                Context.MODE_PRIVATE);
        editor = preferences.edit();

        userID = preferences.getString(StringConstants.prefuserId, "0");

        // The two requests run concurrently and their responses may arrive in either order; each
        // shows its own progress dialog.
        getMatchMakingStatus();


        getPlan();

    }

    public void onBackclicked(View v){
        onBackPressed();
    }

    /**
     * Fetches the payment status and remaining free count for this user and device. Only a body
     * with a "result" object changes the fields; an error or any other shape leaves them as they
     * were, and the dialog is dismissed in either case.
     */
    public void getMatchMakingStatus() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Please wait..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");

        pDialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(this);
        // Empties the queue's response cache so the status is read from the server rather than
        // served from an earlier cached GET.
        requestQueue.getCache().clear();

        // Query parameters are appended by plain concatenation, with no URL encoding of the id
        // values.
        String url =  StringConstants.mainUrl1+StringConstants.matchMakingStatusUrl+
                StringConstants.inputUserID+userID+StringConstants.inputTokenID+deviceId;

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.has("result")) {

                                JSONObject resultObject = response.getJSONObject("result");

                                paymentStatus = resultObject.getString("payment_status");

                                // The count arrives as a string, e.g. "3" becomes 3; parseInt
                                // throws NumberFormatException for non-numeric text, and the
                                // JSONException handler below does not catch that.
                                remainingFreeCount = Integer.parseInt(resultObject.getString("remainingcount"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try so the dialog closes even when parsing throws a
                        // JSONException.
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
     * Loads the plan catalogue and the payment credentials, then builds the list. Parsing happens
     * only when the body has "result"; a missing key inside it throws JSONException, which skips
     * the rest of parsing and leaves the previous list on screen.
     */
    public void getPlan() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Please wait..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");

        pDialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(this);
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

                                JSONArray plansArray = resultObject.getJSONArray("Matchmaking_Plan");

                                // A fresh list is built so the new adapter does not share items
                                // with an earlier fetch.
                                planModelsList = new ArrayList<>();

                                for(int i=0;i<plansArray.length();i++){

                                    JSONObject planObject = plansArray.getJSONObject(i);

                                    planModel = new PlanModel();
                                    planModel.setName(planObject.getString("plan_name"));
                                    planModel.setPlanAmount(planObject.getString("amount"));
                                    planModel.setCount(planObject.getString("count"));

                                    planModelsList.add(planModel);

                                }

                                // An empty plan array hides the list instead of attaching an
                                // adapter with no rows.
                                if(planModelsList.size()>0){
                                    recyclerViewProfiles.setVisibility(View.VISIBLE);

                                    // Each successful fetch attaches a new adapter and layout
                                    // manager rather than updating the old adapter.
                                    mAdapter = new RecentProfilesListAdapter(MatchmakingPlanslistActivity.this,planModelsList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewProfiles.setLayoutManager(mLayoutManager);
                                    recyclerViewProfiles.setAdapter(mAdapter);

                                }
                                else{
                                    recyclerViewProfiles.setVisibility(View.GONE);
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

    /**
     * Posts a free-plan subscription for the given credit quantity. On a "success" result the
     * returned payment id is saved and a confirmation dialog leads on to matchmaking; any other
     * result only closes the progress dialog.
     */
    public void updatePaymentStatus(final String quantity) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading..");
        dialog.setTitle("");
        dialog.show();

        //Getting current date
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        // Formatted with the device's default time zone and locale; strDate fills both
        // payment_date and reg_date.
        final String strDate = simpleDateFormat.format(now);
        Log.i("StringDate",strDate);

        //Getting current time
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        // Date and time are captured on each call, so each retry below sends its own fresh
        // timestamp.
        final String strTime = timeFormat.format(cal.getTime());

        RequestQueue requestQueue = StringConstants.requestQueue(this);

        final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                StringConstants.mainUrl1+StringConstants.matchMakingPaymentstatusUpdateUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        Log.d("Response", s);

                        try {

                            JSONObject jsonObject = new JSONObject(s);

                            String progressResponse = jsonObject.getString("result");

                            // Only the exact string "success" counts; a missing "result" key
                            // throws JSONException and skips ahead to the dismiss.
                            if(progressResponse.equals("success")) {
                                String paymentId = jsonObject.getString("payment_id");

                                //Saving payment ID within shared preferences
                                editor.putString(StringConstants.prefPaymentID,
                                        paymentId);

                                editor.apply();
                                editor.commit();

                                // Resolves to the activity's showAlertDialog, whose OK button
                                // leaves this screen for MatchmakingActivity.
                                showAlertDialog("You are subscribed for free plan. Now you can access matchmaking.");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(dialog.isShowing())
                            dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failure is retried only when its message text matches the timeout
                        // string exactly; other errors end here with no further action.
                        String Err = StringConstants.ErrorMessage(volleyError);

                        if(Err.equals("Connection TimeOut! Please check your internet connection.")) {
                            // Retries by calling the whole method again with the same quantity,
                            // which shows another progress dialog and queues a new request; each
                            // timeout triggers another call.
                            updatePaymentStatus(quantity);
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("user_id",userID);
                params.put("token_id",deviceId);
                params.put("quantity",quantity);
                params.put("plan","Free");

                params.put("amount","-");
                params.put("payment_status","success");
                params.put("payment_date",strDate);
                params.put("transaction_id","");
                params.put("reg_date",strDate);
                params.put("reg_time",strTime);

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * The OK button starts MatchmakingActivity as a new task and also finishes this activity, so
     * Back does not return to the plan list.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        builder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(getApplicationContext(), MatchmakingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                dialog.cancel();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * A non-static inner class, so it reads the activity's merchantKey, salt and
     * remainingFreeCount at click time, and its finish() calls end the activity.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {

        Context context;
        List<PlanModel> planModelList;

        public RecentProfilesListAdapter(Context c, List<PlanModel> planModelList) {
            context = c;
            this.planModelList = planModelList;
        }

        @Override
        public RecentProfilesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_plan_list_row, parent, false);

            RecentProfilesListAdapter.ViewHolder vh = new RecentProfilesListAdapter.ViewHolder(v);

            return vh;
        }

        /**
         * Caches the row's text views and clickable container so binding does not look them up
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_plan_name;
            public TextView tv_plan_amount;
            public TextView tv_plan_count;
            public TextView tv_plan_duration;
            public TextView tv_benefits;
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

        @Override
        public void onBindViewHolder(final RecentProfilesListAdapter.ViewHolder holder, int position) {

            final PlanModel planModel = planModelList.get(position);

            // Names are compared exactly and case-sensitively. "Free" shows the bare name and
            // other plans append the amount, e.g. "Gold" with "Rs. 499" reads "Gold - Rs. 499".
            if(planModel.getName().equals("Free")){
                holder.tv_plan_name.setText(planModel.getName());
            }else {
                holder.tv_plan_name.setText(planModel.getName()+" - "+planModel.getPlanAmount());
            }

            holder.tv_plan_amount.setText(planModel.getPlanAmount());

            holder.tv_plan_count.setVisibility(View.VISIBLE);

            // Only the plan named exactly "Gold + PDF" uses its count twice, e.g. count "10" gives
            // "- 10 Matching credits + 10 PDF Reports".
            if(planModel.getName().equals("Gold + PDF")){
                holder.tv_plan_count.setText("- "+planModel.getCount()+" Matching credits + "
                        +planModel.getCount()+" PDF Reports");
            }else {
                holder.tv_plan_count.setText("- "+planModel.getCount()+" Matching credits");
            }

            // These views are made visible on every bind, so a recycled row always shows them.
            holder.tv_benefits.setVisibility(View.VISIBLE);
            holder.tv_plan_duration.setVisibility(View.VISIBLE);


            // The listener captures this row's planModel, so each tap acts on the plan bound to
            // that row.
            holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!planModel.getName().equals("Free")) {
                        // Strips the "Rs." prefix before parsing, e.g. "Rs. 499" becomes "499" and
                        // then 499.0; an amount that is still not numeric after stripping throws
                        // NumberFormatException.
                        Double amount = Double.parseDouble(planModel.getPlanAmount().replace("Rs.", "").trim());
                        Intent intent = new Intent(context, PaymentTransactionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Amount", amount);
                        intent.putExtra("PaymentType", planModel.getName());
                        intent.putExtra("Count",planModel.getCount());
                        intent.putExtra("MerchantKey",merchantKey);
                        intent.putExtra("Salt",salt);
                        context.startActivity(intent);
                        // This finish() is the activity's, so going to checkout removes the plan
                        // list from the back stack.
                        finish();
                    }
                    else{

                        // Free sign-up is allowed only while the server reported at least one
                        // remaining free use.
                        if(remainingFreeCount>0) {

                            // The plan's count string is sent as the number of credits to grant.
                            updatePaymentStatus(planModel.getCount());
                        }
                        else{

                            // Resolves to the adapter's own showAlertDialog, whose OK only
                            // dismisses the dialog and stays on this screen.
                            showAlertDialog("Your Free limit exceeded");
                        }

                    }

                }
            });


        }

        /**
         * Shadows the activity method of the same name for calls made inside the adapter; its OK
         * just cancels the dialog.
         */
        public void showAlertDialog(String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);

            builder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();

                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        @Override
        public int getItemCount() {
            return planModelList.size();
        }
    }
}
