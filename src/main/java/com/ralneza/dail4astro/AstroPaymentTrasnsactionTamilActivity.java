package com.ralneza.dail4astro;

/**
 * The Tamil payment screen for the astrology service plans.
 */
public class AstroPaymentTrasnsactionTamilActivity extends AstroPaymentTransactionActivity {

    @Override
    protected String failedText() {
        return PaymentTransactionTamilActivity.FAILED;
    }

    @Override
    protected String loadingText() {
        return PaymentTransactionTamilActivity.LOADING;
    }

    @Override
    protected String bookedText() {
        return "உங்கள் முன்பதிவு செய்யப்பட்டது. எங்கள் ஜோதிடர் விரைவில் உங்கள் அறிக்கையை அனுப்புவார்.";
    }
}
