package com.ralneza.dail4astro;

/**
 * The Tamil payment screen for the astrology service plans.
 */
public class AstroPaymentTrasnsactionTamilActivity extends AstroPaymentTransactionActivity {

    @Override
    protected String failedText() {
        return "பணம் செலுத்துதல் தோல்வியடைந்தது. மீண்டும் முயற்சிக்கவும்.";
    }

    @Override
    protected String loadingText() {
        return "ஏற்றுகிறது..";
    }

    @Override
    protected String bookedText() {
        return "உங்கள் முன்பதிவு செய்யப்பட்டது. எங்கள் ஜோதிடர் விரைவில் உங்கள் அறிக்கையை அனுப்புவார்.";
    }
}
