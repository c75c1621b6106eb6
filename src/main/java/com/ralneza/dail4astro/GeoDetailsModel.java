package com.ralneza.dail4astro;

/**
 * One place from the astrology API's geo details: name, coordinates, country code and time zone id.
 */
public class GeoDetailsModel {
    private String locationName;
    private String latitude;
    private String longitude;
    private String countryCode;
    private String timeZoneId;

    public void setLocationName(String locationName) { this.locationName = locationName; }

    public String getLatitude() { return latitude; }

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getTimeZoneId() { return timeZoneId; }

    public void setTimeZoneId(String timeZoneId) { this.timeZoneId = timeZoneId; }
}
