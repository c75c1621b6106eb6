// Replacement for the app's own backend (StringConstants.mainUrl1), state in memory. Plans and
// content come from stubs/data/backend.json. A matchmaking submit needs a payment id with
// credits left: that is the purchase check, and it stays in force. A Free plan is granted only
// while the device has free plans left. A payment that names a service is a service booking.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend extends Http {
    final JSONObject data;
    final List<Payment> payments = new ArrayList<>();
    final List<Map<String, String>> couples = new ArrayList<>();
    final Map<String, Integer> freePlansTaken = new HashMap<>();
    /** Paid astrology service bookings: the posted fields, service and birth details among them. */
    public final List<Map<String, String>> bookings = new ArrayList<>();

    static class Payment {
        String id, userId, tokenId, plan, amount, date;
        int count;
        final List<Integer> couples = new ArrayList<>();
    }

    public Backend(int port) throws IOException, JSONException {
        super(port);
        data = new JSONObject(new String(readAll(Backend.class.getResourceAsStream("/backend.json")), StandardCharsets.UTF_8));
    }

    @Override
    synchronized void handle(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/api/places_key":
                json(ex, new JSONObject().put("result", data.getString("places_key")));
                break;
            case "/api/plans": {
                JSONObject result = new JSONObject().put("MERCHANT_KEY", data.get("MERCHANT_KEY")).put("SALT", data.get("SALT"));
                for (String key : new String[]{"Matchmaking_Plan", "Astrology_Plan", "Numerology_Plan", "Gemestone_Plan", "Vastu_Plan"}) {
                    result.put(key, data.get(key));
                }
                json(ex, new JSONObject().put("result", result));
                break;
            }
            case "/api/content":
                json(ex, data.get("content"));
                break;
            case "/api/matchmaking_status": {
                String paid = "0";
                for (Payment payment : payments) {
                    if (payment.tokenId.equals(p.get("token_id")) && payment.couples.size() < payment.count) {
                        paid = "1";
                    }
                }
                json(ex, new JSONObject().put("result", new JSONObject()
                        .put("remainingcount", String.valueOf(freeLeft(p.get("token_id")))).put("payment_status", paid)));
                break;
            }
            case "/api/payment_status_update":
                json(ex, paymentStatusUpdate(p));
                break;
            case "/api/matchmaking_submit":
                json(ex, submit(p));
                break;
            case "/api/bride_groom_details": {
                JSONArray list = new JSONArray();
                String autoId = String.valueOf(p.get("auto_id"));
                int id = autoId.matches("\\d+") ? Integer.parseInt(autoId) : 0;
                if (id >= 1 && id <= couples.size()) {
                    list.put(new JSONObject(couples.get(id - 1)));
                }
                json(ex, new JSONObject().put("result", new JSONObject().put("Bride_Groom", list)));
                break;
            }
            case "/api/payment_history":
                json(ex, new JSONObject().put("result", new JSONObject().put("Payment_History", history(p.get("token_id")))));
                break;
            default:
                if (path.startsWith("/pdf/")) {
                    int id = Integer.parseInt(path.replaceAll("\\D", ""));
                    send(ex, 200, "application/pdf", Pdf.report(couples.get(id - 1)));
                } else {
                    send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    int freeLeft(String tokenId) throws JSONException {
        Integer taken = freePlansTaken.get(tokenId);
        return data.getInt("free_plans_per_device") - (taken == null ? 0 : taken);
    }

    public JSONObject paymentStatusUpdate(Map<String, String> p) throws JSONException {
        if (!"success".equals(p.get("payment_status"))) {
            return new JSONObject().put("result", "failure").put("message", "Payment not successful");
        }
        if (p.get("service") != null && !p.get("service").isEmpty()) {
            bookings.add(p);
            return new JSONObject().put("result", "success").put("payment_id", "B" + bookings.size());
        }
        if ("Free".equals(p.get("plan"))) {
            if (freeLeft(p.get("token_id")) <= 0) {
                return new JSONObject().put("result", "failure").put("message", "Your Free limit exceeded");
            }
            Integer taken = freePlansTaken.get(p.get("token_id"));
            freePlansTaken.put(p.get("token_id"), taken == null ? 1 : taken + 1);
        }
        Payment payment = new Payment();
        payment.id = String.valueOf(payments.size() + 1);
        payment.userId = p.get("user_id");
        payment.tokenId = p.get("token_id");
        payment.plan = p.get("plan");
        payment.amount = p.get("amount");
        payment.date = p.get("payment_date");
        String quantity = p.get("quantity");
        payment.count = quantity == null || quantity.isEmpty() ? 1 : Integer.parseInt(quantity);
        payments.add(payment);
        return new JSONObject().put("result", "success").put("payment_id", payment.id);
    }

    public JSONObject submit(Map<String, String> p) throws JSONException {
        Payment payment = null;
        for (Payment candidate : payments) {
            if (candidate.id.equals(p.get("payment_id"))) {
                payment = candidate;
            }
        }
        if (payment == null || payment.couples.size() >= payment.count) {
            return new JSONObject().put("result", "failure").put("auto_id", "").put("message", "No matching credits left. Please choose a plan.");
        }
        Map<String, String> couple = new HashMap<>();
        couple.put("reg_date", p.get("reg_date"));
        for (String who : new String[]{"groom", "bride"}) {
            couple.put(who + "_name", p.get(who + "_name"));
            couple.put(who + "_latitude", p.get(who + "_latitude"));
            couple.put(who + "_longitude", p.get(who + "_longitude"));
            couple.put(who + "_timezone", p.get(who + "_timezone"));
            couple.put(who + "_placeofbirth", p.get(who + "_placeofbirth"));
            String[] date = p.get(who + "_dateofbirth").split("-");
            couple.put(who + "_year", date[0]);
            couple.put(who + "_month", String.format("%02d", Integer.parseInt(date[1])));
            couple.put(who + "_date", String.format("%02d", Integer.parseInt(date[2])));
            // Time of birth comes as "H:m" in 24-hour form, with the AM/PM pick after it.
            String[] time = p.get(who + "_timeofbirth").trim().split("[: ]");
            int hour = Integer.parseInt(time[0]);
            int minute = Integer.parseInt(time[1]);
            String meridian = hour < 12 ? "AM" : "PM";
            couple.put(who + "_hours", String.valueOf(hour));
            couple.put(who + "_minitus", String.valueOf(minute));
            couple.put(who + "_meridian", meridian);
            couple.put(who + "_timeofbirth", String.format("%02d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, minute, meridian));
        }
        couples.add(couple);
        payment.couples.add(couples.size());
        return new JSONObject().put("result", "success").put("auto_id", String.valueOf(couples.size()));
    }

    public JSONArray history(String tokenId) throws JSONException {
        JSONArray list = new JSONArray();
        for (Payment payment : payments) {
            if (!payment.tokenId.equals(tokenId)) {
                continue;
            }
            JSONArray details = new JSONArray();
            for (int id : payment.couples) {
                Map<String, String> couple = couples.get(id - 1);
                JSONObject row = new JSONObject().put("auto_id", String.valueOf(id)).put("bride_name", couple.get("bride_name"))
                        .put("groom_name", couple.get("groom_name")).put("reg_date", couple.get("reg_date"));
                if (payment.plan.equals("Gold + PDF")) {
                    row.put("link", baseUrl() + "pdf/" + id + ".pdf");
                }
                details.put(row);
            }
            list.put(new JSONObject().put("plan", payment.plan).put("amount", payment.amount).put("payment_date", payment.date)
                    .put("totalcount", String.valueOf(payment.count)).put("user_count", String.valueOf(payment.couples.size()))
                    .put("payment_details", details));
        }
        return list;
    }
}
