/*
 * Shows the couples recorded under one past payment. A heading gives the plan name and payment
 * date, and each couple gets a row with groom, bride and viewed date. The PaymentHistoryModel
 * arrives as a serializable intent extra, and its couple list feeds the adapter directly. Each row
 * opens MatchmakingResultActivity for that couple's id. On "Gold + PDF" plans, a row also offers a
 * PDF download that needs the storage-write permission, which checkPermission, requestPermission
 * and showAlertDialog support.
 */
package com.ralneza.dail4astro;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryDetailsPage extends AppCompatActivity {

    TextView tv_payment_name;

    RecyclerView recyclerViewProfiles;
    private RecyclerView.Adapter mAdapter;
    List<BrideGroomDetailsModel> brideGroomDetailsModelList =new ArrayList<>();
    BrideGroomDetailsModel brideGroomDetailsModel=new BrideGroomDetailsModel();
    PaymentHistoryModel paymentHistoryModel;
    /**
     * Sent with the permission request so the result can be matched to it.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history_details_page);
        tv_payment_name = findViewById(R.id.text_payment_name);
        recyclerViewProfiles = findViewById(R.id.recyclerview_plans);
        // The launching intent must carry a PaymentHistoryModel under "BrideGroomDetails";
        // onCreate uses it at once, so a missing extra fails here.
        paymentHistoryModel= (PaymentHistoryModel) getIntent().getSerializableExtra("BrideGroomDetails");

        // The heading reads "plan ( date )", e.g. a "Gold + PDF" plan gives "Gold + PDF ( "
        // followed by the payment date and " )".
        tv_payment_name.setText(paymentHistoryModel.getPlanName() + " ( " + paymentHistoryModel.getPaymentDate() + " )");

        // The adapter keeps this list exactly as the model returned it, and rows are built from
        // it.
        brideGroomDetailsModelList=paymentHistoryModel.getBrideGroomDetailsModelList();
        mAdapter = new RecentProfilesListAdapter(PaymentHistoryDetailsPage.this, brideGroomDetailsModelList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewProfiles.setLayoutManager(mLayoutManager);
        recyclerViewProfiles.setAdapter(mAdapter);
    }
    /**
     * Shows a message with a single "ok" button that only closes the dialog; used when a row has
     * no PDF link.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentHistoryDetailsPage.this);
        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage(message);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();

        dialog.show();
    }
    public void onBackclicked(View view) {
        onBackPressed();
    }
    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted to this app.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(PaymentHistoryDetailsPage.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only if the permission is still missing; the click handler calls this and returns, so
     * nothing downloads on this tap and the user must tap again after granting.
     */
    private void requestPermission() {

        if (ContextCompat.checkSelfPermission(PaymentHistoryDetailsPage.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PaymentHistoryDetailsPage.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    /**
     * Binds each couple to a row and reads the activity's paymentHistoryModel to decide whether
     * the PDF button applies.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {
        Context context;
        List<BrideGroomDetailsModel> planModelList;

        public RecentProfilesListAdapter(Context context, List<BrideGroomDetailsModel> ProfilesList) {
            this.context = context;
            this.planModelList = ProfilesList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //Inflating recycle view item layout
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_bride_groom_list_row, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final BrideGroomDetailsModel planModel = planModelList.get(position);

            holder.tv_groom_name.setText("Groom - " + planModel.getGroomName());
            holder.tv_bride_name.setText("Bride - " + planModel.getBrideName());
            holder.tv_date.setText("Viewed on - " + planModel.getViewedDate());

            // A recycled row may have shown the button for another couple.
            holder.tv_pdf.setVisibility(View.GONE);
            // The button shows only when the plan name is exactly "Gold + PDF" and this couple's
            // link is non-empty. A "Gold" plan, or "Gold + PDF" with an empty link, keeps it
            // hidden, and getPdfLink must not be null here.
            if (paymentHistoryModel.getPlanName().equals("Gold + PDF")) {
                if (!planModel.getPdfLink().isEmpty()) {
                    holder.tv_pdf.setVisibility(View.VISIBLE);
                }

            }

            holder.tv_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the permission granted, a non-empty link is given to DownloadTask with
                    // the row's context; an empty link shows an alert instead.
                    if (checkPermission()) {

                        if (!planModel.getPdfLink().isEmpty()) {
                            DownloadTask downloadTask = new DownloadTask(context, planModel.getPdfLink());
                        } else {
                            showAlertDialog("PDF not available now");
                        }
                    } else {
                        requestPermission();
                    }
                }
            });

            holder.tv_view_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Opens the full result for this couple, passing its id under "AutoID".
                        Intent intent1 = new Intent(context, MatchmakingResultActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("AutoID", planModel.getId());
                        context.startActivity(intent1);
                }
            });


        }

        @Override
        public int getItemCount() {
            // One row per couple in the list given to the constructor.
            return planModelList.size();
        }

        /**
         * Looks up the row's views once; layoutContainer is found, but no click is bound to it
         * here.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_groom_name,tv_bride_name,tv_date,tv_view_report,tv_pdf;
            LinearLayout layoutContainer;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_groom_name = itemView.findViewById(R.id.text_groom_name);
                tv_bride_name = itemView.findViewById(R.id.text_bride_name);
                tv_date = itemView.findViewById(R.id.text_date);
                tv_view_report = itemView.findViewById(R.id.text_view_report);
                tv_pdf = itemView.findViewById(R.id.text_download_pdf);
                layoutContainer = itemView.findViewById(R.id.layout_container);
            }
        }
    }
}
