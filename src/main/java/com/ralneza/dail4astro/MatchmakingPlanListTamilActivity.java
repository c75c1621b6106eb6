/*
 * Loads a list of matchmaking plans from a server, shows them, and lets the user pick one.
 * onCreate starts two GET requests. One fills paymentStatus and remainingFreeCount. The other
 * fills merchantKey, salt and the plan list, then binds the inner adapter. Tapping a paid plan
 * passes the parsed amount, plan name, count, merchant key and salt to
 * PaymentTransactionTamilActivity and closes this screen. Tapping the Free plan posts a free
 * subscription when remainingFreeCount is above zero; on success it stores the returned payment id
 * and opens MatchMakingTamilActivity once the user dismisses a dialog.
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

import com.android.volley.Request;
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

public class MatchmakingPlanListTamilActivity extends AppCompatActivity {
    RecyclerView recyclerViewProfiles;
    private RecyclerView.Adapter mAdapter;
    /**
     * Replaced with a new list on every plan response rather than cleared, so each new adapter
     * gets the freshly parsed list.
     */
    List<PlanModel> planModelsList = new ArrayList<>();
    /**
     * Scratch holder reused for each element while the plan array is parsed.
     */
    PlanModel planModel;

    /**
     * The empty default is overwritten in onCreate, where a missing preference yields "0".
     */
    String userID="";
    String deviceId = "";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String paymentStatus = "";
    /**
     * merchantKey and salt come from the plan response and are forwarded to the payment screen;
     * they stay null until that response arrives.
     */
    String merchantKey;
    String salt,userId;
    /**
     * Defaults to 0 until the status response sets it, so a Free tap before then, or after a
     * failed status request, shows the limit message.
     */
    int remainingFreeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaking_plan_list_tamil);
        recyclerViewProfiles = findViewById(R.id.recyclerview_plans);
        // The device's ANDROID_ID is sent as the token id in the status request and in the
        // free-plan post.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        preferences= getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        editor=preferences.edit();
        userID = preferences.getString(StringConstants.prefuserId, "0");
        // Both requests are queued back to back and each shows its own non-cancelable progress
        // dialog; their responses may arrive in either order.
        getMatchMakingStatus();
        getPlan();
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    //method to get payment status
    public void getMatchMakingStatus(){
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("பதிவேறுகிறது, காத்திருக்கவும்..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(this);
        // Clearing the queue's cache keeps this GET from being answered with a stored response.
        requestQueue.getCache().clear();
        String url = StringConstants.mainUrl1 + StringConstants.matchMakingStatusUrl + StringConstants.inputUserID +userID+StringConstants.inputTokenID + deviceId;

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject respObj;
                        try {
                            // Without a "result" object the fields keep their previous values, but
                            // the dialog is still dismissed below.
                            if (response.has("result")) {
                                respObj = response.getJSONObject("result");
                                paymentStatus = respObj.getString("payment_status");
                                remainingFreeCount = Integer.parseInt(respObj.getString("remainingcount"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after both a successful parse and a JSONException, so the dialog
                        // closes in either case.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error paymentStatus and remainingFreeCount keep their earlier
                // values, which are the field defaults on first load.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
        requestQueue.add(getRequest);
    }

    public void getPlan() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("பதிவேறுகிறது, காத்திருக்கவும்..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue requestQueue = StringConstants.requestQueue(this);
        requestQueue.getCache().clear();
        // Unlike the status URL, the plans URL carries only the user id.
        String url = StringConstants.mainUrl1 + StringConstants.plansUrl + StringConstants.inputUserID + userID;

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject respObj;
                        try {
                            if (response.has("result")) {
                                respObj = response.getJSONObject("result");
                                merchantKey = respObj.getString("MERCHANT_KEY");
                                salt = respObj.getString("SALT");
                                // Each element needs plan_name, amount and count. A missing key
                                // throws JSONException, which ends parsing before the adapter is
                                // set, so the screen keeps whatever adapter it already had.
                                JSONArray jsonArray = respObj.getJSONArray("Matchmaking_Plan");
                                planModelsList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objPlan = jsonArray.getJSONObject(i);
                                    planModel = new PlanModel();
                                    planModel.setName(objPlan.getString("plan_name"));
                                    planModel.setPlanAmount(objPlan.getString("amount"));
                                    planModel.setCount(objPlan.getString("count"));
                                    planModelsList.add(planModel);
                                }

                                // An empty plan array hides the list instead of showing an empty
                                // adapter.
                                if (planModelsList.size() > 0) {
                                    recyclerViewProfiles.setVisibility(View.VISIBLE);
                                    // A new adapter and layout manager are created on every
                                    // successful response.
                                    mAdapter = new RecentProfilesListAdapter(MatchmakingPlanListTamilActivity.this, planModelsList);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewProfiles.setLayoutManager(layoutManager);
                                    recyclerViewProfiles.setAdapter(mAdapter);
                                } else
                                    recyclerViewProfiles.setVisibility(View.GONE);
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
        });
        requestQueue.add(getRequest);

    }

    //method to update payment status
    public void updatePaymentStatus(final String quantity){
        // Unlike the two loading dialogs, this one is left cancelable.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading..");
        dialog.setTitle("");
        dialog.show();
        // Date and time are captured once per call and read later by getParams. A retry calls this
        // method again and so sends fresh values; payment_date and reg_date both use currentDate.
        final String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.i("StringDate", currentDate);
        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
        RequestQueue queue = StringConstants.requestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 +StringConstants.matchMakingPaymentstatusUpdateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    //converting response to json object
                    JSONObject obj = new JSONObject(response);
                    // Only a "success" result stores the payment id and shows the dialog; any
                    // other result just dismisses the progress dialog.
                    if (obj.getString("result").equals("success")) {
                        editor.putString(StringConstants.prefPaymentID, obj.getString("payment_id"));
                        // apply and commit both write the same pending edit.
                        editor.apply();
                        editor.commit();
                        showAlertDialog("You are subscribed for free plan. Now you can access matchmaking.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Only the exact timeout text returned by StringConstants.ErrorMessage triggers a
               // retry, which repeats the whole call with the same quantity. Any other error is
               // ignored here.
               String errorMessage=StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection."))
                    updatePaymentStatus(quantity);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields. The plan is fixed to "Free", with amount "-", status
                // "success" and an empty transaction id, and quantity is the plan's count.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userID);
                params.put("token_id",deviceId);
                params.put("quantity", quantity);
                params.put("plan", "Free");
                params.put("amount", "-");
                params.put("payment_status", "success");
                params.put("payment_date", currentDate);
                params.put("transaction_id", "");
                params.put("reg_date", currentDate);
                params.put("reg_time", currentTime);
                return params;
            }
        };
        queue.add(sr);
    }

    /**
     * Used after a successful free subscription. Pressing OK opens MatchMakingTamilActivity as a
     * new task and finishes this screen.
     */
    public void showAlertDialog(String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Message);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(getApplicationContext(), MatchMakingTamilActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Declared as an inner, non-static class, so it can read merchantKey, salt and
     * remainingFreeCount and call updatePaymentStatus and finish on the enclosing activity.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {
        List<PlanModel> planModelList;
        Context context;

        public RecentProfilesListAdapter(Context mcontext, List<PlanModel> plansContentList) {
            this.context = mcontext;
            this.planModelList = plansContentList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_plan_list_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PlanModel planModel = planModelList.get(position);

            // The Free plan shows only its name; other plans append the amount, for example name
            // "Gold" and amount "Rs.500" give "Gold - Rs.500".
            if (planModel.getName().equals("Free"))
                holder.tv_plan_name.setText(planModel.getName());
            else
                holder.tv_plan_name.setText(planModel.getName() + " - " + planModel.getPlanAmount());

            holder.tv_plan_amount.setText(planModel.getPlanAmount());
            holder.tv_plan_count.setVisibility(View.VISIBLE);
            // The "Gold + PDF" plan reuses its count for both parts, for example count "10" gives
            // "- 10 Matching credits + 10 PDF Reports".
            if (planModel.getName().equals("Gold + PDF")) {
                holder.tv_plan_count.setText("- " + planModel.getCount() + " Matching credits + " + planModel.getCount() + " PDF Reports");
            } else {
                holder.tv_plan_count.setText("- " + planModel.getCount() + " Matching credits");
            }
            holder.tv_benefits.setVisibility(View.VISIBLE);
            holder.tv_plan_duration.setVisibility(View.VISIBLE);

            holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!planModel.getName().equals("Free")) {
                        // The "Rs." prefix and surrounding spaces are stripped before parsing, so
                        // "Rs. 499" becomes 499.0.
                        Double amount = Double.parseDouble(planModel.getPlanAmount().replace("Rs.", "").trim());
                        Intent intent=new Intent(context,PaymentTransactionTamilActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Amount",amount);
                        intent.putExtra("PaymentType",planModel.getName());
                        intent.putExtra("Count",planModel.getCount());
                        intent.putExtra("MerchantKey",merchantKey);
                        intent.putExtra("Salt",salt);
                        context.startActivity(intent);
                        // This resolves to the enclosing activity's finish, so the plan list
                        // closes once the payment screen starts.
                        finish();
                    } else {
                        // The plan's count is sent as quantity, and a post is made only when the
                        // server reported free uses left.
                        if(remainingFreeCount > 0)
                            updatePaymentStatus(planModel.getCount());
                        else
                            showAlertDialog("Your Free limit exceeded");
                    }
                }
            });
        }

        /**
         * Shadows the activity's method of the same signature inside the adapter, so the limit
         * message above only closes its dialog and does not navigate.
         */
        public void showAlertDialog(String Message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(Message);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }


        @Override
        public int getItemCount() {
            // Counts the list passed to the constructor, which is the list built by the response
            // that created this adapter.
            return planModelList.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding only sets text,
         * visibility and the click listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_plan_name, tv_plan_amount, tv_plan_count, tv_benefits, tv_plan_duration;
            LinearLayout layoutContainer;


            public ViewHolder(View itemView) {
                super(itemView);
                tv_plan_name = itemView.findViewById(R.id.text_plan_name);
                tv_plan_amount = itemView.findViewById(R.id.text_plan_amount);
                tv_plan_count = itemView.findViewById(R.id.text_plan_count);
                tv_plan_duration = itemView.findViewById(R.id.text_plan_period);
                tv_benefits = itemView.findViewById(R.id.text_benefits);
                layoutContainer = itemView.findViewById(R.id.layout_container);
            }
        }
    }

}
