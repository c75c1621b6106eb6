package com.ralneza.dail4astro;

import java.io.Serializable;

/**
 * One couple matched under a payment: record id, names, date viewed and, for PDF plans, the
 * report link.
 */
public class BrideGroomDetailsModel implements Serializable {
    private String id;
    private String brideName;
    private String groomName;
    private String viewedDate;
    private String pdfLink = "";

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getBrideName() { return brideName; }

    public void setBrideName(String brideName) { this.brideName = brideName; }

    public String getGroomName() { return groomName; }

    public void setGroomName(String groomName) { this.groomName = groomName; }

    public String getViewedDate() { return viewedDate; }

    public void setViewedDate(String viewedDate) { this.viewedDate = viewedDate; }

    public String getPdfLink() { return pdfLink; }

    public void setPdfLink(String pdfLink) { this.pdfLink = pdfLink; }
}
