package com.ralneza.dail4astro;

/**
 * English twin of GemsstonePlanListTamilActivity: the gemstone plans; a plan opens the payment for
 * service "3" with the birth details it was given.
 */
public class GemsstonesPlanListActivity extends GemsstonePlanListTamilActivity {

    @Override
    protected int layoutResource() {
        return R.layout.activity_gemsstones_plan_list;
    }

    @Override
    protected String loadingText() {
        return "Loading Please wait..";
    }

    @Override
    protected Class<?> paymentScreen() {
        return AstroPaymentTransactionActivity.class;
    }
}
