// Stand-in for the astrology API (StringConstants.mainUrl). It computes every answer from the
// posted birth data by simple rules, documented at each method; the Vimshottari periods are the
// real arithmetic. Requests need Basic authorization. With "Accept-Language: ta" the conclusion
// of the matching report is in Tamil.
package stubs;

import com.google.android.libraries.places.api.model.Place;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

public class AstrologyApi extends Http {
    static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
            "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    static final String[] SIGN_LORDS = {"Mars", "Venus", "Mercury", "Moon", "Sun", "Mercury", "Venus", "Mars",
            "Jupiter", "Saturn", "Saturn", "Jupiter"};
    static final String[] VASHYA = {"Chatushpada", "Chatushpada", "Manav", "Jalchar", "Vanchar", "Manav", "Manav",
            "Keet", "Manav", "Jalchar", "Manav", "Jalchar"};
    static final String[] NAKSHATRAS = {"Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira", "Ardra", "Punarvasu",
            "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta", "Chitra", "Swati", "Vishakha",
            "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana", "Dhanishta", "Shatabhisha",
            "Purva Bhadrapada", "Uttara Bhadrapada", "Revati"};
    static final String GANA = "DMRMDMDDRRMMDRDRDRRMMDRRMMD";
    static final String[] YONI = {"Horse", "Elephant", "Sheep", "Serpent", "Serpent", "Dog", "Cat", "Sheep", "Cat", "Rat",
            "Rat", "Cow", "Buffalo", "Tiger", "Buffalo", "Tiger", "Deer", "Deer", "Dog", "Monkey", "Mongoose", "Monkey",
            "Lion", "Horse", "Lion", "Cow", "Elephant"};
    static final String[] NADI = {"Adi", "Madhya", "Antya", "Antya", "Madhya", "Adi"};
    static final String[] RAJJU = {"Pada", "Kati", "Nabhi", "Kantha", "Siro", "Kantha", "Nabhi", "Kati", "Pada"};
    static final String[] SYLLABLES = ("Chu Che Cho La Li Lu Le Lo A I U E O Va Vi Vu Ve Vo Ka Ki Ku Gha Ng Chha Ke Ko Ha Hi "
            + "Hu He Ho Da Di Du De Do Ma Mi Mu Me Mo Ta Ti Tu Te To Pa Pi Pu Sha Na Tha Pe Po Ra Ri Ru Re Ro Ta Ti Tu Te To "
            + "Na Ni Nu Ne No Ya Yi Yu Ye Yo Ba Bi Bu Dha Bha Dha Be Bo Ja Ji Ju Je Jo Gha Ga Gi Gu Ge Go Sa Si Su Se So Da Di "
            + "Du Tha Jha Da De Do Cha Chi").split(" ");
    static final String[] YOGS = {"Vishkumbha", "Priti", "Ayushman", "Saubhagya", "Shobhana", "Atiganda", "Sukarma",
            "Dhriti", "Shula", "Ganda", "Vriddhi", "Dhruva", "Vyaghata", "Harshana", "Vajra", "Siddhi", "Vyatipata",
            "Variyan", "Parigha", "Shiva", "Siddha", "Sadhya", "Shubha", "Shukla", "Brahma", "Indra", "Vaidhriti"};
    static final String[] KARANS = {"Bava", "Balava", "Kaulava", "Taitila", "Garaja", "Vanija", "Vishti"};
    static final String[] TITHIS = {"Pratipada", "Dwitiya", "Tritiya", "Chaturthi", "Panchami", "Shashthi", "Saptami",
            "Ashtami", "Navami", "Dashami", "Ekadashi", "Dwadashi", "Trayodashi", "Chaturdashi"};
    /** Paya by the Moon's house from the ascendant. */
    static final String[] PAYA = {"Swarna", "Rajat", "Tamra", "Loha", "Rajat", "Swarna", "Tamra", "Loha", "Rajat", "Tamra",
            "Swarna", "Loha"};
    static final String[] PLANETS = {"Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn", "Rahu", "Ketu"};
    static final String[] DASHA_LORDS = {"Ketu", "Venus", "Sun", "Moon", "Mars", "Rahu", "Jupiter", "Saturn", "Mercury"};
    static final int[] DASHA_YEARS = {7, 20, 6, 10, 7, 18, 16, 19, 17};
    static final double YEAR_MS = 365.25 * 24 * 3600 * 1000;
    static final double NAK = 360.0 / 27;

    public AstrologyApi(int port) throws IOException, JSONException {
        super(port);
    }

    @Override
    String baseUrl() {
        return super.baseUrl() + "v1/";
    }

    @Override
    void handle(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            send(ex, 401, "application/json; charset=utf-8", "{\"error\":\"Authorization required\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean tamil = "ta".equals(ex.getRequestHeaders().getFirst("Accept-Language"));
        String route = path.replaceFirst("^/v1/", "");
        if (route.equals("geo_details")) {
            json(ex, geoDetails(p.get("place"), Integer.parseInt(p.containsKey("maxRows") ? p.get("maxRows") : "6")));
        } else if (route.equals("timezone_with_dst")) {
            json(ex, new JSONObject().put("timezone", offsetHours(p.get("place"))));
        } else if (route.startsWith("horo_chart/")) {
            json(ex, chart(new Birth(p, ""), route.substring("horo_chart/".length())));
        } else if (route.equals("match_astro_details")) {
            json(ex, matchAstroDetails(new Birth(p, "m_"), new Birth(p, "f_")));
        } else if (route.equals("match_making_report")) {
            json(ex, matchingReport(new Birth(p, "m_"), new Birth(p, "f_"), tamil));
        } else if (route.equals("current_vdasha_all")) {
            json(ex, dasha(new Birth(p, ""), System.currentTimeMillis()));
        } else {
            send(ex, 404, "text/plain", ("no such route " + route).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The places of the stand-ins' table whose name starts with the text, at most maxRows. */
    static JSONObject geoDetails(String place, int maxRows) throws JSONException {
        JSONArray names = new JSONArray();
        List<Place> found = Place.search(place == null ? "" : place);
        for (int i = 0; i < found.size() && i < maxRows; i++) {
            Place f = found.get(i);
            names.put(new JSONObject().put("place_name", f.getName()).put("latitude", String.valueOf(f.getLatLng().latitude))
                    .put("longitude", String.valueOf(f.getLatLng().longitude)).put("timezone_id", f.getTimeZoneId())
                    .put("country_code", f.getCountryCode()));
        }
        return new JSONObject().put("geonames", names);
    }

    /** The current UTC offset in hours of an IANA zone id (or of a place of the table). */
    static double offsetHours(String zone) {
        String id = zone;
        if (!ZoneId.getAvailableZoneIds().contains(zone)) {
            id = Place.search(zone).get(0).getTimeZoneId();
        }
        return ZoneId.of(id).getRules().getOffset(Instant.now()).getTotalSeconds() / 3600.0;
    }

    /**
     * Birth data of one person and the sidereal (Lahiri) longitudes derived from it. Sun and Moon
     * take their mean longitude plus the main equation of centre; Mercury and Venus swing about the
     * Sun by their greatest elongation; Mars, Jupiter, Saturn and Rahu move at their mean daily
     * motion; the ascendant is the true one for the place and time.
     */
    static class Birth {
        final long utcMillis;
        final ZoneOffset offset;
        final double[] planets = new double[9];
        final double ascendant;

        Birth(Map<String, String> p, String prefix) {
            offset = ZoneOffset.ofTotalSeconds((int) Math.round(Double.parseDouble(p.get(prefix + "tzone")) * 3600));
            LocalDateTime local = LocalDateTime.of(Integer.parseInt(p.get(prefix + "year")), Integer.parseInt(p.get(prefix + "month")),
                    Integer.parseInt(p.get(prefix + "day")), Integer.parseInt(p.get(prefix + "hour")), Integer.parseInt(p.get(prefix + "min")));
            utcMillis = local.toInstant(offset).toEpochMilli();
            double d = utcMillis / 86400000.0 + 2440587.5 - 2451545.0;
            double ayanamsa = 23.853 + 0.0139 * d / 365.25;
            double g = Math.toRadians(357.528 + 0.9856003 * d);
            double sun = 280.460 + 0.9856474 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g);
            double[] tropical = {sun,
                    218.316 + 13.176396 * d + 6.289 * Math.sin(Math.toRadians(134.963 + 13.064993 * d)),
                    355.433 + 0.5240208 * d,
                    sun + 22.8 * Math.sin(Math.toRadians(174.795 + 4.0923344 * d)),
                    34.351 + 0.0830853 * d,
                    sun + 46.0 * Math.sin(Math.toRadians(50.416 + 1.6021302 * d)),
                    50.077 + 0.0334442 * d,
                    125.045 - 0.0529538 * d, 0};
            tropical[8] = tropical[7] + 180;
            for (int i = 0; i < 9; i++) {
                planets[i] = norm(tropical[i] - ayanamsa);
            }
            double lst = Math.toRadians(280.46061837 + 360.98564736629 * d + Double.parseDouble(p.get(prefix + "lon")));
            double eps = Math.toRadians(23.4393);
            double lat = Math.toRadians(Double.parseDouble(p.get(prefix + "lat")));
            ascendant = norm(Math.toDegrees(Math.atan2(Math.cos(lst), -(Math.sin(lst) * Math.cos(eps) + Math.tan(lat) * Math.sin(eps)))) - ayanamsa);
        }

        double moon() {
            return planets[1];
        }

        int nakshatra() {
            return (int) (moon() / NAK);
        }

        int moonSign() {
            return (int) (moon() / 30);
        }

        int ascSign() {
            return (int) (ascendant / 30);
        }

        /** House (1-12) of planet i, whole signs from the ascendant. */
        int house(int i) {
            return ((int) (planets[i] / 30) - ascSign() + 12) % 12 + 1;
        }
    }

    static double norm(double degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    /**
     * The twelve houses of chart Dn, house 1 first, whole signs. In Dn a longitude falls in the
     * sign of its n-th part counted from Aries (D1 is the birth chart itself; for D9 this is the
     * navamsa).
     */
    static JSONArray chart(Birth b, String name) throws JSONException {
        int n = name.matches("D\\d+") ? Integer.parseInt(name.substring(1)) : 1;
        int asc = (int) (b.ascendant * n / 30) % 12;
        JSONArray houses = new JSONArray();
        for (int h = 0; h < 12; h++) {
            int sign = (asc + h) % 12;
            JSONArray planets = new JSONArray();
            for (int i = 0; i < 9; i++) {
                if ((int) (b.planets[i] * n / 30) % 12 == sign) {
                    planets.put(PLANETS[i]);
                }
            }
            houses.put(new JSONObject().put("sign", String.valueOf(sign + 1)).put("sign_name", SIGNS[sign]).put("planet", planets));
        }
        return houses;
    }

    /** The Moon-based attributes of one person. */
    static JSONObject profile(Birth b) throws JSONException {
        int nak = b.nakshatra();
        int sign = b.moonSign();
        int pada = (int) ((b.moon() % NAK) / (NAK / 4));
        double gap = norm(b.moon() - b.planets[0]);
        int tithi = (int) (gap / 12);
        int karan = (int) (gap / 6);
        int moonHouse = (sign - b.ascSign() + 12) % 12 + 1;
        return new JSONObject()
                .put("ascendant", SIGNS[b.ascSign()])
                .put("varna", new String[]{"Kshatriya", "Vaishya", "Shudra", "Brahmin"}[sign % 4])
                .put("vashya", VASHYA[sign])
                .put("yoni", YONI[nak])
                .put("gan", gana(nak))
                .put("nadi", NADI[nak % 6])
                .put("sign", SIGNS[sign])
                .put("moon_sign_lord", SIGN_LORDS[sign])
                .put("naksahtra", NAKSHATRAS[nak])
                .put("naksahtra_lord", DASHA_LORDS[nak % 9])
                .put("charan", String.valueOf(pada + 1))
                .put("yog", YOGS[(int) (norm(b.planets[0] + b.moon()) / NAK)])
                .put("karan", karan == 0 ? "Kimstughna" : karan >= 57 ? new String[]{"Shakuni", "Chatushpada", "Naga"}[karan - 57] : KARANS[(karan - 1) % 7])
                .put("tithi", (tithi < 15 ? "Shukla " : "Krishna ") + (tithi == 14 ? "Purnima" : tithi == 29 ? "Amavasya" : TITHIS[tithi % 15]))
                .put("yunja", new String[]{"Purva", "Madhya", "Para"}[nak / 9])
                .put("tatva", new String[]{"Fire", "Earth", "Air", "Water"}[sign % 4])
                .put("name_alphabet", SYLLABLES[nak * 4 + pada])
                .put("paya", PAYA[moonHouse - 1]);
    }

    static String gana(int nak) {
        char g = GANA.charAt(nak);
        return g == 'D' ? "Deva" : g == 'M' ? "Manushya" : "Rakshasa";
    }

    /**
     * The ten South Indian poruthams, counted from the bride's star (or sign) to the groom's:
     * dina 3 when the count taken modulo 9 is even; gana 4 for the same gana, 3 for Deva with
     * Manushya, else 0; yoni 4 for the same animal, else 2; rashi 7 when the count of signs is 1 or
     * over 6; rasyadhipati 5 when both sign lords are of one camp (Sun, Moon, Mars, Jupiter against
     * Mercury, Venus, Saturn); rajju 5 for different rajjus; vedha 2 unless the stars are a vedha
     * pair; vashya 2 for the same vashya; mahendra 2 for a count of 4, 7, 10 ... 25; stree deergha
     * 2 for a count over 13. Total 36.
     */
    static JSONObject dashkoot(Birth m, Birth f) throws JSONException {
        int gn = m.nakshatra(), bn = f.nakshatra();
        int count = (gn - bn + 27) % 27 + 1;
        int signs = (m.moonSign() - f.moonSign() + 12) % 12 + 1;
        String mg = gana(gn), fg = gana(bn);
        JSONObject points = new JSONObject();
        int total = 0;
        Object[][] koots = {
                {"dina", NAKSHATRAS[gn], NAKSHATRAS[bn], 3, count % 9 % 2 == 0 ? 3 : 0},
                {"gana", mg, fg, 4, mg.equals(fg) ? 4 : !mg.equals("Rakshasa") && !fg.equals("Rakshasa") ? 3 : 0},
                {"yoni", YONI[gn], YONI[bn], 4, YONI[gn].equals(YONI[bn]) ? 4 : 2},
                {"rashi", SIGNS[m.moonSign()], SIGNS[f.moonSign()], 7, signs == 1 || signs > 6 ? 7 : 0},
                {"rasyadhipati", SIGN_LORDS[m.moonSign()], SIGN_LORDS[f.moonSign()], 5, camp(SIGN_LORDS[m.moonSign()]) == camp(SIGN_LORDS[f.moonSign()]) ? 5 : 0},
                {"rajju", RAJJU[gn % 9], RAJJU[bn % 9], 5, RAJJU[gn % 9].equals(RAJJU[bn % 9]) ? 0 : 5},
                {"vedha", NAKSHATRAS[gn], NAKSHATRAS[bn], 2, vedha(gn, bn) ? 0 : 2},
                {"vashya", VASHYA[m.moonSign()], VASHYA[f.moonSign()], 2, VASHYA[m.moonSign()].equals(VASHYA[f.moonSign()]) ? 2 : 0},
                {"mahendra", NAKSHATRAS[gn], NAKSHATRAS[bn], 2, count % 3 == 1 && count > 1 ? 2 : 0},
                {"streeDeergha", NAKSHATRAS[gn], NAKSHATRAS[bn], 2, count > 13 ? 2 : 0}};
        for (Object[] k : koots) {
            points.put((String) k[0], new JSONObject().put("male_koot_attribute", k[1]).put("female_koot_attribute", k[2])
                    .put("total_points", String.valueOf(k[3])).put("received_points", String.valueOf(k[4])));
            total += (Integer) k[4];
        }
        points.put("total", new JSONObject().put("total_points", "36").put("received_points", String.valueOf(total)));
        return points;
    }

    static int camp(String lord) {
        return "Sun Moon Mars Jupiter".contains(lord) ? 0 : 1;
    }

    /** Vedha pairs: stars whose numbers add up to 17, 26 or 35, and Mrigashira, Chitra, Dhanishta among themselves. */
    static boolean vedha(int a, int b) {
        boolean aSpecial = a % 9 == 4, bSpecial = b % 9 == 4;
        if (aSpecial || bSpecial) {
            return aSpecial && bSpecial && a != b;
        }
        return a + b == 17 || a + b == 26 || a + b == 35;
    }

    static JSONObject matchAstroDetails(Birth m, Birth f) throws JSONException {
        return new JSONObject()
                .put("astro_details", new JSONObject().put("male_profile", profile(m)).put("female_profile", profile(f)))
                .put("match_analysis", new JSONObject().put("match_points", dashkoot(m, f)));
    }

    /**
     * Ashtakoota (of 36): varna 1 when the groom's varna is not below the bride's; vashya 2 for the
     * same vashya; tara 3 as dina above; yoni 4 as above; maitri 5 as rasyadhipati above; gana 6
     * for the same gana, 5 for Deva with Manushya; bhakoot 7 as rashi above; nadi 8 for different
     * nadis. Manglik: Mars in house 1, 2, 4, 7, 8 or 12; it matches when both or neither are.
     */
    static JSONObject matchingReport(Birth m, Birth f, boolean tamil) throws JSONException {
        JSONObject koot = dashkoot(m, f);
        int[] varnaRank = {2, 1, 0, 3};
        int gn = m.nakshatra(), bn = f.nakshatra();
        String mg = gana(gn), fg = gana(bn);
        int points = (varnaRank[m.moonSign() % 4] >= varnaRank[f.moonSign() % 4] ? 1 : 0)
                + koot.getJSONObject("vashya").getInt("received_points")
                + koot.getJSONObject("dina").getInt("received_points")
                + koot.getJSONObject("yoni").getInt("received_points")
                + koot.getJSONObject("rasyadhipati").getInt("received_points")
                + (mg.equals(fg) ? 6 : !mg.equals("Rakshasa") && !fg.equals("Rakshasa") ? 5 : 0)
                + koot.getJSONObject("rashi").getInt("received_points")
                + (NADI[gn % 6].equals(NADI[bn % 6]) ? 0 : 8);
        boolean manglikMatch = manglik(m) == manglik(f);
        boolean rajju = koot.getJSONObject("rajju").getInt("received_points") == 0;
        boolean vedha = vedha(gn, bn);
        boolean good = points >= 18 && manglikMatch && !rajju && !vedha;
        String report = tamil
                ? "இந்த ஜோடி 36 இல் " + points + " புள்ளிகள் பெறுகிறது. " + (good ? "இது நல்ல பொருத்தம்; திருமணத்திற்குப் பரிந்துரைக்கப்படுகிறது."
                : "இந்தப் பொருத்தம் திருமணத்திற்குப் பரிந்துரைக்கப்படவில்லை.")
                : "The couple scores " + points + " of 36 points. " + (good ? "This is a good match and is recommended for marriage."
                : "This match is not recommended for marriage.");
        return new JSONObject()
                .put("ashtakoota", new JSONObject().put("status", points >= 18).put("received_points", points))
                .put("manglik", new JSONObject().put("status", manglikMatch))
                .put("rajju_dosha", new JSONObject().put("status", rajju))
                .put("vedha_dosha", new JSONObject().put("status", vedha))
                .put("conclusion", new JSONObject().put("status", good).put("match_report", report));
    }

    static boolean manglik(Birth b) {
        int house = b.house(2);
        return house == 1 || house == 2 || house == 4 || house == 7 || house == 8 || house == 12;
    }

    /**
     * Vimshottari dasha. The first period is ruled by the lord of the Moon's star and has left the
     * part of its years that the Moon has still to cross of that star; the nine lords follow in
     * order, 120 years in all. A period of Y years splits into nine sub-periods, starting with its
     * own lord, of Y * y / 120 years each. The current major, minor, sub-minor and sub-sub-minor
     * periods are the ones holding the time "now".
     */
    static JSONObject dasha(Birth b, long now) throws JSONException {
        int first = b.nakshatra() % 9;
        double passed = (b.moon() % NAK) / NAK;
        double start = b.utcMillis - passed * DASHA_YEARS[first] * YEAR_MS;
        double length = 120 * YEAR_MS;
        JSONObject result = new JSONObject();
        JSONObject current = new JSONObject();
        String[] levels = {"major", "minor", "sub_minor", "sub_sub_minor"};
        for (String level : levels) {
            JSONArray periods = new JSONArray();
            double t = start;
            int chosen = first;
            double chosenStart = start, chosenLength = 0;
            for (int k = 0; k < 9; k++) {
                int lord = (first + k) % 9;
                double span = length * DASHA_YEARS[lord] / 120;
                periods.put(new JSONObject().put("planet", DASHA_LORDS[lord]).put("start", date(t, b.offset)).put("end", date(t + span, b.offset)));
                if (now >= t && now < t + span || k == 0) {
                    chosen = lord;
                    chosenStart = t;
                    chosenLength = span;
                }
                t += span;
            }
            result.put(level, new JSONObject().put("planet", new JSONObject(current.toString())).put("dasha_period", periods));
            current.put(level, DASHA_LORDS[chosen]);
            first = chosen;
            start = chosenStart;
            length = chosenLength;
        }
        return result;
    }

    static String date(double millis, ZoneOffset offset) {
        return DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm").format(Instant.ofEpochMilli((long) millis).atOffset(offset));
    }
}
