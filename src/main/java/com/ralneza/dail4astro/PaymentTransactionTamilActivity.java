package com.ralneza.dail4astro;

/**
 * The Tamil payment screen for matchmaking plans; a paid plan opens the Tamil matchmaking form.
 */
public class PaymentTransactionTamilActivity extends PaymentTransactionActivity {

    @Override
    protected String failedText() {
        return "பணம் செலுத்துதல் தோல்வியடைந்தது. மீண்டும் முயற்சிக்கவும்.";
    }

    @Override
    protected String loadingText() {
        return "ஏற்றுகிறது..";
    }

    @Override
    protected Class<?> nextScreen() {
        return MatchMakingTamilActivity.class;
    }
}
