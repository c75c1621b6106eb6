/*
 * Loads the signed-in user's payment history from the server and shows one row per paid plan in a
 * RecyclerView; tapping a row opens a details screen for that plan. onCreate binds the views,
 * reads the device's ANDROID_ID and the stored user id, and then calls getPlan. getPlan sends a
 * Volley GET request and shows a blocking progress dialog while it runs. The response is parsed
 * into PaymentHistoryModel objects, each holding its own list of BrideGroomDetailsModel entries,
 * and these feed RecentProfilesListAdapter. The protected hooks layoutResource, loadingText,
 * languageQuery and detailsScreen supply the layout, dialog text, language parameter and target
 * screen, so a subclass can override them.
 */
package com.ralneza.dail4astro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class MatchmakingPaymentHostoryTamil extends AppCompatActivity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    RecyclerView recyclerViewProfiles;
    private RecyclerView.Adapter mAdapter;
    /**
     * Replaced with a new list on each parsed response; an adapter keeps a reference to whichever
     * list it was built with.
     */
    List<PaymentHistoryModel> paymentHistoryModelList = new ArrayList<>();
    PaymentHistoryModel paymentHistoryModel;
    /**
     * Reassigned once per plan while parsing, so each plan gets its own list; after parsing, this
     * field holds only the last plan's list.
     */
    List<BrideGroomDetailsModel> brideGroomDetailsModelList = new ArrayList<>();
    BrideGroomDetailsModel brideGroomDetailsModel;
    /**
     * userID falls back to "0" when no id is stored; deviceId is sent as the token value in the
     * request URL.
     */
    String userID = "", deviceId = "";
    TextView tv_no_record, tv_bottom_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResource());

        recyclerViewProfiles = findViewById(R.id.recyclerview_plans);
        tv_no_record = findViewById(R.id.text_no_records);
        tv_bottom_text = findViewById(R.id.text_bottom);

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();
        userID = preferences.getString(StringConstants.prefuserId, "0");
        // Runs last because the request URL is built from userID and deviceId, which are set just
        // above.
        getPlan();
    }

    /**
     * Binds each PaymentHistoryModel to one row; it uses the list it is given directly, so it must
     * not be replaced while the adapter is attached.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {
        Context context;
        List<PaymentHistoryModel> planModelList;

        public RecentProfilesListAdapter(Context context, List<PaymentHistoryModel> planModelList) {

            this.context = context;
            this.planModelList = planModelList;
        }

        @Override
        public RecentProfilesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View v = layoutInflater.inflate(R.layout.layout_payment_history_list_row, parent, false);
            return new RecentProfilesListAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PaymentHistoryModel planModel = planModelList.get(position);

            holder.tv_plan_name.setText(planModel.getPlanName());
            // The serial number is 1-based, so position 0 shows "1".
            holder.tv_sl_no.setText(String.valueOf(position + 1));
            holder.tv_payment_date.setText(planModel.getPaymentDate());
            holder.tv_plan_count.setText(planModel.getTotalCount());
            holder.tv_used_count.setText(planModel.getViewedCount());

            // The listener captures this binding's planModel, so a tap opens the plan the row
            // showed when it was bound.
            holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, detailsScreen());
                    // The flag lets startActivity work from a context that is not an activity;
                    // here the adapter is built with the activity itself.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole plan, including its nested couple list, travels as one extra, so
                    // PaymentHistoryModel must be Serializable or Parcelable for putExtra to
                    // accept it.
                    it.putExtra("BrideGroomDetails", planModel);
                    context.startActivity(it);
                }
            });
        }

        @Override
        public int getItemCount() {
            return planModelList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_plan_name, tv_payment_date, tv_plan_count, tv_used_count, tv_sl_no;
            LinearLayout layoutContainer;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_plan_name = itemView.findViewById(R.id.text_plan_name);
                tv_payment_date = itemView.findViewById(R.id.text_payment_date);
                tv_plan_count = itemView.findViewById(R.id.text_plan_count);
                tv_used_count = itemView.findViewById(R.id.text_used_count);
                tv_sl_no = itemView.findViewById(R.id.text_slno);
                layoutContainer = itemView.findViewById(R.id.layout_container);
            }
        }
    }

    /**
     * The dialog cannot be cancelled and is dismissed in both the success and the error listener,
     * so either outcome unblocks the screen.
     */
    public void getPlan() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(loadingText());
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = StringConstants.requestQueue(this);
        // Clearing the cache makes the request go to the network rather than reuse an earlier
        // cached response.
        queue.getCache().clear();

        // The user id and device id are appended after their query keys, then the language.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                StringConstants.mainUrl1 + StringConstants.paymentHistoryUrl + StringConstants.inputUserID + userID + StringConstants.inputTokenID + deviceId + languageQuery(), null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        try {
                            // A response without "result" leaves the views as they were; only the
                            // dialog is dismissed.
                            if (response.has("result")) {
                                // getJSONObject and getJSONArray throw JSONException when a key is
                                // missing; the catch below handles it and the views stay
                                // unchanged.
                                JSONArray plans = response.getJSONObject("result").getJSONArray("Payment_History");
                                paymentHistoryModelList = new ArrayList<PaymentHistoryModel>();
                                for (int i = 0; i < plans.length(); i++) {
                                    JSONObject planObject = plans.getJSONObject(i);
                                    paymentHistoryModel = new PaymentHistoryModel();
                                    // Each getString throws on a missing key, which abandons the
                                    // whole parse, so one malformed entry drops every plan.
                                    paymentHistoryModel.setPlanName(planObject.getString("plan"));
                                    paymentHistoryModel.setAmount(planObject.getString("amount"));
                                    paymentHistoryModel.setPaymentDate(planObject.getString("payment_date"));
                                    paymentHistoryModel.setTotalCount(planObject.getString("totalcount"));
                                    paymentHistoryModel.setViewedCount(planObject.getString("user_count"));

                                    JSONArray planDetails = planObject.getJSONArray("payment_details");
                                    brideGroomDetailsModelList = new ArrayList<BrideGroomDetailsModel>();
                                    for (int j = 0; j < planDetails.length(); j++) {
                                        JSONObject planDetailsObject = planDetails.getJSONObject(j);
                                        brideGroomDetailsModel = new BrideGroomDetailsModel();
                                        brideGroomDetailsModel.setId(planDetailsObject.getString("auto_id"));
                                        brideGroomDetailsModel.setBrideName(planDetailsObject.getString("bride_name"));
                                        brideGroomDetailsModel.setGroomName(planDetailsObject.getString("groom_name"));
                                        brideGroomDetailsModel.setViewedDate(planDetailsObject.getString("reg_date"));
                                        // "link" is optional; when it is absent the couple's PDF
                                        // link is left unset.
                                        if (planDetailsObject.has("link"))
                                            brideGroomDetailsModel.setPdfLink(planDetailsObject.getString("link"));
                                        brideGroomDetailsModelList.add(brideGroomDetailsModel);
                                    }

                                    paymentHistoryModel.setBrideGroomDetailsModelList(brideGroomDetailsModelList);
                                    paymentHistoryModelList.add(paymentHistoryModel);
                                }

                                // For example, an empty Payment_History array yields an empty
                                // list, which shows the no-record text and hides the list and the
                                // bottom text.
                                if (paymentHistoryModelList.size() > 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                    tv_bottom_text.setVisibility(View.VISIBLE);
                                    recyclerViewProfiles.setVisibility(View.VISIBLE);
                                    // A new adapter and layout manager are installed on every
                                    // successful response, so repeated calls replace the old rows.
                                    mAdapter = new MatchmakingPaymentHostoryTamil.RecentProfilesListAdapter(MatchmakingPaymentHostoryTamil.this, paymentHistoryModelList);
                                    final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerViewProfiles.setLayoutManager(layoutManager);

                                    recyclerViewProfiles.setAdapter(mAdapter);
                                } else {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                    tv_bottom_text.setVisibility(View.GONE);
                                    recyclerViewProfiles.setVisibility(View.GONE);
                                }
                            }


                        } catch (JSONException e) {
                            // The exception is only logged; the dismissal below still runs because
                            // it sits after the try block.
                            e.printStackTrace();
                        }

                        // The isShowing check avoids dismissing a dialog that has already been
                        // closed.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }
        );
        queue.add(jsonObjectRequest);
    }

    /**
     * Hook for the content view; onCreate looks up the list and text views by id in this layout,
     * so an override must provide the same ids.
     */
    protected int layoutResource() {
        return R.layout.activity_matchmaking_payment_hostory_tamil;
    }

    /**
     * Returns a fixed Unicode-escaped string that is used as the progress dialog message.
     */
    protected String loadingText() {
        return "\u0baa\u0ba4\u0bbf\u0bb5\u0bc7\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1, \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd..";
    }

    /**
     * Appended at the end of the URL after the device id, so it starts with "&" to join the
     * existing query string.
     */
    protected String languageQuery() {
        return "&language=ta";
    }

    /** The screen that shows the couples of a paid plan. */
    protected Class<?> detailsScreen() {
        // Resolved on every click in the adapter, so an override changes where every row leads.
        return PaymentHistoryDetailsTamil.class;
    }

    /**
     * The single View parameter matches the signature that an android:onClick layout attribute
     * requires, and the method simply delegates to the standard back behaviour.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }
}
