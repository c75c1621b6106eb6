// Stand-in for the payment gateway's checkout screen: shows what is to be paid and answers every
// attempt as unpaid (RESULT_CANCELED, status "failure"). No money can move here.
package gateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckoutActivity extends Activity {
    public static final String EXTRA_KEY = "key", EXTRA_TXNID = "txnid", EXTRA_AMOUNT = "amount",
            EXTRA_PRODUCT = "productinfo", EXTRA_HASH = "hash", EXTRA_STATUS = "status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView summary = new TextView(this);
        summary.setText("Pay Rs. " + getIntent().getStringExtra(EXTRA_AMOUNT) + " for " + getIntent().getStringExtra(EXTRA_PRODUCT));
        Button pay = new Button(this);
        pay.setText("Pay");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unpaid();
            }
        });
        layout.addView(summary);
        layout.addView(pay);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        unpaid();
    }

    private void unpaid() {
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_TXNID, getIntent().getStringExtra(EXTRA_TXNID)).putExtra(EXTRA_STATUS, "failure"));
        finish();
    }
}
