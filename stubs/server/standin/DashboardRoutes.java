// Part of the server stand-in (the real backend can't be had): area D, the dashboard. DB0001 bookings in a time
// range, DB0002 booking detail, DB0004 status change, DB0005/DB0006 month and year sales, DB0007 top styles; all
// computed from the bookings customers made (seed data) and the pro's styles.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static standin.StandInServer.empty;
import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.paged;
import static standin.StandInServer.reply;
import static standin.Store.i;
import static standin.Store.l;
import static standin.Store.s;

final class DashboardRoutes {
    private DashboardRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        srv.on("DB0001", c -> {
            long from = c.lng("start_date");
            long to = c.lng("end_date");
            if (from == 0 && to == 0) to = Long.MAX_VALUE;
            String name = c.str("name").trim().toLowerCase();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject bk : bookings(st, List.of(c.uid), from, to)) {
                JsonObject item = item(st, bk);
                if (s(item, "fullname_user").toLowerCase().contains(name)) rows.add(item);
            }
            return paged(rows, c.num("page"), c.num("pageSize"));
        });
        srv.on("DB0002", c -> {
            JsonObject bk = own(st, c);
            if (bk == null) return fail(2, "Booking not found");
            JsonObject r = item(st, bk);
            JsonObject customer = st.find("customer", "user_id", s(bk, "customer_id"));
            JsonArray next = new JsonArray();
            for (JsonElement e : config(st).getAsJsonObject("next_statuses").getAsJsonArray(s(bk, "status"))) {
                JsonObject o = new JsonObject();
                o.addProperty("status", e.getAsInt());
                o.addProperty("name", statusName(st, e.getAsInt()));
                next.add(o);
            }
            r.add("list_status_available", next);
            r.add("reschedule_data", bk.has("reschedule_data") ? bk.get("reschedule_data") : null);
            r.addProperty("title_booking", s(bk, "service_name"));
            r.addProperty("style_hair_id", l(bk, "style_hair_id"));
            r.addProperty("is_in_contact", ContactRoutes.contactOf(st, c.uid, s(customer, "user_id")) != null ? 1 : 0);
            r.addProperty("qb_id", s(customer, "qb_id"));
            r.add("service", services(st, bk));
            return ok(r);
        });
        srv.on("DB0004", c -> {
            JsonObject bk = own(st, c);
            if (bk == null) return fail(2, "Booking not found");
            int status = c.num("status");
            JsonArray next = config(st).getAsJsonObject("next_statuses").getAsJsonArray(s(bk, "status"));
            if (next == null || !next.toString().matches(".*\\b" + status + "\\b.*")) return fail(3, "This change is not allowed");
            if (status == config(st).get("rescheduled_status").getAsInt()) {
                long when = time(c.str("rescheduled_date"));
                if (when <= 0) return fail(3, "A new date is required");
                JsonObject data = new JsonObject();
                data.addProperty("pre_date", s(bk, "start_date"));
                data.addProperty("rescheduled_date", String.valueOf(when));
                data.addProperty("noted", c.str("noted"));
                bk.add("reschedule_data", data);
                bk.addProperty("end_date", when + l(bk, "end_date") - l(bk, "start_date"));
                bk.addProperty("start_date", when);
            }
            if (c.has("noted")) bk.addProperty("noted", c.str("noted"));
            bk.addProperty("status", status);
            bk.addProperty("status_name", statusName(st, status));
            return ok("");
        });
        srv.on("DB0005", c -> sales(st, c, "month"));
        srv.on("DB0006", c -> sales(st, c, "year"));
        srv.on("DB0007", c -> {
            JsonObject r = new JsonObject();
            String[][] tops = {{"topBooking", "totalBooking", "booked"}, {"topLike", "totalLike", "number_like"},
                    {"topView", "totalView", "number_view"}};
            boolean any = false;
            for (String[] t : tops) {
                JsonArray a = new JsonArray();
                for (JsonObject style : ranked(st, List.of(c.uid), t[2])) {
                    if (a.size() == 3) break;
                    JsonObject o = Store.pick(style, "style_hair_id", "thumbnail");
                    o.addProperty(t[1], s(style, "counted"));
                    a.add(o);
                }
                any |= a.size() > 0;
                r.add(t[0], a);
            }
            return any ? ok(r) : reply(7, "No data", r);
        });
    }

    private static JsonObject config(Store st) {
        return st.seedObj("config");
    }

    static String statusName(Store st, int status) {
        for (JsonElement e : config(st).getAsJsonArray("booking_statuses")) {
            if (i(e.getAsJsonObject(), "status") == status) return s(e.getAsJsonObject(), "name");
        }
        return "Unknown";
    }

    static boolean completed(Store st, JsonObject booking) {
        return i(booking, "status") == config(st).get("completed_status").getAsInt();
    }

    private static boolean cancelled(JsonObject booking) {
        return s(booking, "status_name").equalsIgnoreCase("Cancelled");
    }

    /** The bookings of these pros starting within [from, to], by start. */
    static List<JsonObject> bookings(Store st, List<Integer> pros, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bk : st.rows("booking")) {
            long start = l(bk, "start_date");
            if (pros.contains(i(bk, "pro_id")) && start >= from && start <= to) out.add(bk);
        }
        out.sort(Comparator.comparingLong(bk -> l(bk, "start_date")));
        return out;
    }

    /** The styles of these pros with their count of bookings ("booked") or likes/views, highest first, zeros left out. */
    static List<JsonObject> ranked(Store st, List<Integer> pros, String measure) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject style : st.rows("style")) {
            if (!pros.contains(i(style, "user_id"))) continue;
            int n = measure.equals("booked") ? st.where("booking", "style_hair_id", s(style, "style_hair_id")).size() : i(style, measure);
            if (n == 0) continue;
            JsonObject o = Store.pick(style, "style_hair_id", "thumbnail", "image");
            o.addProperty("counted", n);
            out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> -i(o, "counted")));
        return out;
    }

    private static JsonObject own(Store st, StandInServer.Call c) {
        JsonObject bk = st.find("booking", "user_booking_id", c.lng("user_booking_id"));
        return bk != null && i(bk, "pro_id") == c.uid ? bk : null;
    }

    private static JsonObject item(Store st, JsonObject bk) {
        JsonObject customer = st.find("customer", "user_id", s(bk, "customer_id"));
        JsonObject pro = st.user(s(bk, "pro_id"));
        JsonObject style = st.find("style", "style_hair_id", s(bk, "style_hair_id"));
        JsonObject salon = st.find("salon", "hair_salon_id", s(bk, "hair_salon_id"));
        JsonObject o = Store.pick(bk, "noted", "service_name", "status_name", "promo_code");
        for (String k : new String[]{"is_vib", "status", "length_of_hair_id", "discount_price", "amount", "final_price", "prioty"}) {
            o.addProperty(k, i(bk, k));
        }
        for (String k : new String[]{"start_date", "end_date", "user_booking_id"}) o.addProperty(k, l(bk, k));
        o.addProperty("fullname_prof", (s(pro, "firstname") + " " + s(pro, "lastname")).trim());
        o.addProperty("fullname_user", s(customer, "fullname"));
        o.addProperty("salon_name", s(salon, "name"));
        o.addProperty("thumbnail", s(style, "thumbnail"));
        o.addProperty("avatar", s(customer, "avatar"));
        return o;
    }

    /** The booked services (service_ids) grouped under their catalogue parent, priced by the booking's hair length. */
    private static JsonArray services(Store st, JsonObject bk) {
        String tier = new String[]{"short_price", "medium_price", "long_price"}[Math.max(0, Math.min(2, i(bk, "length_of_hair_id") - 1))];
        String booked = bk.has("service_ids") ? bk.get("service_ids").toString() : "[]";
        JsonArray groups = new JsonArray();
        for (JsonElement g : CatalogueRoutes.catalogue(st).getAsJsonArray("services")) {
            JsonArray child = new JsonArray();
            int total = 0;
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("child")) {
                JsonObject item = e.getAsJsonObject();
                if (!booked.matches(".*\\b" + s(item, "service_manager_id") + "\\b.*")) continue;
                JsonObject o = Store.pick(item, "service_manager_id", "category_id", "name", "description");
                int price = i(item, tier) > 0 ? i(item, tier) : i(item, "short_price");
                o.addProperty("price", price);
                o.addProperty("is_checked", 1);
                child.add(o);
                total += price;
            }
            if (child.size() == 0) continue;
            JsonObject parent = Store.pick(g.getAsJsonObject().getAsJsonObject("parent"), "name", "description");
            parent.addProperty("total", total);
            JsonObject group = new JsonObject();
            group.add("parent", parent);
            group.add("child", child);
            groups.add(group);
        }
        return groups;
    }

    /** DB0005 (per day of a month) and DB0006 (per month of a year) over the non-cancelled bookings in the range. */
    private static JsonObject sales(Store st, StandInServer.Call c, String unit) {
        long revenue = 0;
        long pending = 0;
        int count = 0;
        Map<Integer, long[]> groups = new TreeMap<>();   // day or month -> {revenue, bookings, month, year}
        for (JsonObject bk : bookings(st, List.of(c.uid), c.lng("start_date"), c.lng("end_date"))) {
            if (cancelled(bk)) continue;
            ZonedDateTime t = Instant.ofEpochSecond(l(bk, "start_date")).atZone(ZoneId.systemDefault());
            long[] g = groups.computeIfAbsent(unit.equals("month") ? t.getDayOfMonth() : t.getMonthValue(),
                    k -> new long[]{0, 0, t.getMonthValue(), t.getYear()});
            count++;
            g[1]++;
            if (completed(st, bk)) {
                revenue += l(bk, "final_price");
                g[0] += l(bk, "final_price");
            } else {
                pending += l(bk, "final_price");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalRevenue", String.valueOf(revenue));
        r.addProperty("totalBooking", String.valueOf(count));
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, long[]> e : groups.entrySet()) {
            long[] g = e.getValue();
            if (unit.equals("month") && g[0] == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("totalPrice", String.valueOf(g[0]));
            if (unit.equals("month")) o.addProperty("day", String.valueOf(e.getKey()));
            else o.addProperty("totalBooking", String.valueOf(g[1]));
            o.addProperty("month", String.valueOf(g[2]));
            o.addProperty("year", String.valueOf(g[3]));
            a.add(o);
        }
        if (unit.equals("month")) r.addProperty("totalPricePending", String.valueOf(pending));
        r.add(unit, a);
        return count == 0 ? empty() : ok(r);
    }

    /** Epoch seconds, or "yyyy-MM-dd HH:mm[:ss]" local time; 0 if neither. */
    private static long time(String v) {
        if (v.trim().matches("\\d+")) return Long.parseLong(v.trim());
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(v.trim()).getTime() / 1000;
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return 0;
    }
}
