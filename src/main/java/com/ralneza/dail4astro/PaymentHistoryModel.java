package com.ralneza.dail4astro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One paid plan in the payment history, with the couples matched under it.
 */
public class PaymentHistoryModel implements Serializable {
    private String planName;
    private String amount;
    private String paymentDate;
    private String totalCount;
    private String viewedCount;
    private List<BrideGroomDetailsModel> brideGroomDetailsModelList = new ArrayList<>();

    public String getPlanName() { return planName; }

    public void setPlanName(String planName) { this.planName = planName; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getPaymentDate() { return paymentDate; }

    public void setPaymentDate(String paymentDate) { this.paymentDate = paymentDate; }

    public String getTotalCount() { return totalCount; }

    public void setTotalCount(String totalCount) { this.totalCount = totalCount; }

    public String getViewedCount() { return viewedCount; }

    public void setViewedCount(String viewedCount) { this.viewedCount = viewedCount; }

    public List<BrideGroomDetailsModel> getBrideGroomDetailsModelList() { return brideGroomDetailsModelList; }

    public void setBrideGroomDetailsModelList(List<BrideGroomDetailsModel> brideGroomDetailsModelList) {
        this.brideGroomDetailsModelList = brideGroomDetailsModelList;
    }
}
