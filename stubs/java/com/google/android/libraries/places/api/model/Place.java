// Stand-in for the Places SDK's Place: one row of the stand-in's place table
// (stubs/data/places.csv: name;latitude;longitude;IANA zone;country code). The UTC offset is the
// zone's offset now, from java.time.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Place implements Serializable {
    public enum Field { ID, NAME, LAT_LNG, UTC_OFFSET }

    private final String name;
    private final double latitude;
    private final double longitude;
    private final String timeZoneId;
    private final String countryCode;

    Place(String name, double latitude, double longitude, String timeZoneId, String countryCode) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZoneId = timeZoneId;
        this.countryCode = countryCode;
    }

    public String getId() {
        // Here the id is the hex hash of the name, so places with the same name share an id. The
        // SDK returns a Places place ID instead.
        return Integer.toHexString(name.hashCode());
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public Integer getUtcOffsetMinutes() {
        return ZoneId.of(timeZoneId).getRules().getOffset(Instant.now()).getTotalSeconds() / 60;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** Every place of the table whose name, or a word of it, starts with the query, ignoring case. */
    public static List<Place> search(String query) {
        // The SDK's Place has no such search; here it scans only the local table. An empty query
        // matches nothing.
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<>();
        for (Place place : table()) {
            String n = place.name.toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && (n.startsWith(q) || n.contains(" " + q))) {
                found.add(place);
            }
        }
        return found;
    }

    private static List<Place> table;

    /** The place table, read once. */
    public static synchronized List<Place> table() {
        if (table != null) {
            return table;
        }
        List<Place> places = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Place.class.getResourceAsStream("/places.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#") || line.trim().isEmpty()) {
                    continue;
                }
                String[] f = line.split(";");
                places.add(new Place(f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]), f[3], f[4]));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        table = Collections.unmodifiableList(places);
        return table;
    }
}
