package com.ralneza.dail4astro;

/**
 * One plan of a plan list: its name, its amount as shown ("Rs. 99") and its count of credits.
 */
public class PlanModel {
    private String name;
    private String planAmount;
    private String count;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPlanAmount() { return planAmount; }

    public void setPlanAmount(String planAmount) { this.planAmount = planAmount; }

    public String getCount() { return count; }

    public void setCount(String count) { this.count = count; }
}
