package com.ralneza.dail4astro;

/**
 * One Vimshottari dasha period: its planet and its start and end dates.
 */
public class DashaModel {
    private String planet;
    private String startDate;
    private String endDate;

    public String getPlanet() { return planet; }

    public void setPlanet(String planet) { this.planet = planet; }

    public String getStartDate() { return startDate; }

    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getEndDate() { return endDate; }

    public void setEndDate(String endDate) { this.endDate = endDate; }
}
