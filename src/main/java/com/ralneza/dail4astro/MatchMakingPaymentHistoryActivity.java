package com.ralneza.dail4astro;

/**
 * English twin of MatchmakingPaymentHostoryTamil: the matchmaking plans paid for, each opening its
 * matched couples in PaymentHistoryDetailsPage.
 */
public class MatchMakingPaymentHistoryActivity extends MatchmakingPaymentHostoryTamil {

    @Override
    protected int layoutResource() {
        return R.layout.activity_matchmaking_payment_history;
    }

    @Override
    protected String loadingText() {
        return "Loading Please wait..";
    }

    @Override
    protected String languageQuery() {
        return "";
    }

    @Override
    protected Class<?> detailsScreen() {
        return PaymentHistoryDetailsPage.class;
    }
}
