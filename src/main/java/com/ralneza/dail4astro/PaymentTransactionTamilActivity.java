package com.ralneza.dail4astro;

/**
 * The Tamil payment screen for matchmaking plans; a paid plan opens the Tamil matchmaking form.
 */
public class PaymentTransactionTamilActivity extends PaymentTransactionActivity {
    static final String FAILED = "பணம் செலுத்துதல் தோல்வியடைந்தது. மீண்டும் முயற்சிக்கவும்.";
    static final String LOADING = "ஏற்றுகிறது..";

    @Override
    protected String failedText() {
        return FAILED;
    }

    @Override
    protected String loadingText() {
        return LOADING;
    }

    @Override
    protected Class<?> nextScreen() {
        return MatchMakingTamilActivity.class;
    }
}
