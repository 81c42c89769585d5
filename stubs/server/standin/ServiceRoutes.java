// Part of the server stand-in (the real backend can't be had): area H, the pro's service menu, promotions and
// availability. SM0001/SM0002 the menu (made from the seed service catalogue at first read) and chosen brands,
// SM0003/SM0010 create/update, SM0004 detail, SM0005 list, SM0009 delete a promotion, SM0011 the price list,
// SM0013 drop a poster, SM0006/SM0007 weekly availability.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.Store.i;
import static standin.Store.l;
import static standin.Store.s;

final class ServiceRoutes {
    static final String[] TIERS = {"short", "medium", "long"};
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    private ServiceRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        srv.on("SM0001", c -> {
            JsonObject r = new JsonObject();
            r.add("service", groups(st, menu(st, c.uid), TIERS, false));
            JsonArray chosen = new JsonArray();
            for (JsonElement b : CatalogueRoutes.brands(st, chosenBrands(st, c.uid))) {
                if (b.getAsJsonObject().get("is_checked").getAsBoolean()) chosen.add(b);
            }
            r.add("hairbrand", chosen);
            return ok(r);
        });
        srv.on("SM0011", c -> {
            JsonObject r = new JsonObject();
            r.add("service", groups(st, menu(st, c.uid), TIERS, false));
            return ok(r);
        });
        srv.on("SM0002", c -> {
            List<JsonObject> menu = menu(st, c.uid);
            for (Map.Entry<String, JsonElement> e : c.obj("service").entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement el : e.getValue().getAsJsonArray()) {
                    JsonObject in = el.getAsJsonObject();
                    JsonObject item = find(menu, "service_manager_id", s(in, "service_manager_id"));
                    if (item == null) continue;
                    for (String t : TIERS) {
                        if (!item.has(t + "_price")) continue;
                        if (in.has(t + "_price")) item.addProperty(t + "_price", Math.max(0, i(in, t + "_price")));
                        if (in.has(t + "_checked")) item.addProperty(t + "_checked", Store.b(in, t + "_checked") ? "1" : "0");
                    }
                }
            }
            if (c.has("hairbrand")) {
                st.remove("user_brand", "user_id", c.uid);
                for (JsonElement b : c.arr("hairbrand")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", c.uid);
                    row.addProperty("haicare_brand_id", s(b.getAsJsonObject(), "haicare_brand_id"));
                    st.rows("user_brand").add(row);
                }
            }
            return ok("");
        });
        srv.on("SM0005", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : st.where("promotion", "user_id", c.uid)) a.add(promotion(p));
            return ok(a);
        });
        srv.on("SM0004", c -> {
            JsonObject p = ownPromotion(st, c);
            if (p == null) return fail(2, "Promotion not found");
            JsonObject r = promotion(p);
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("items")) items.add(e.getAsJsonObject());
            r.add("service", groups(st, items, TIERS, false));
            return ok(r);
        });
        srv.on("SM0003", c -> savePromotion(st, c, null));
        srv.on("SM0010", c -> {
            JsonObject p = ownPromotion(st, c);
            return p == null ? fail(2, "Promotion not found") : savePromotion(st, c, p);
        });
        srv.on("SM0009", c -> {
            JsonObject p = ownPromotion(st, c);
            if (p == null) return fail(2, "Promotion not found");
            st.rows("promotion").remove(p);
            return ok("");
        });
        srv.on("SM0013", c -> {
            JsonObject p = ownPromotion(st, c);
            if (p == null) return fail(2, "Promotion not found");
            p.addProperty("image_promotion", "");
            return ok("");
        });
        srv.on("SM0006", c -> ok(Store.without(availability(st, c.uid), "user_id")));
        srv.on("SM0007", c -> {
            List<JsonObject> rows = availability(st, c.uid);
            String[] times = {"start_time", "end_time", "start_break", "end_break"};
            for (JsonElement e : c.arr("setting")) {
                JsonObject in = e.getAsJsonObject();
                for (String k : times) if (in.has(k) && !s(in, k).matches("\\d\\d:\\d\\d(:\\d\\d)?")) return fail(2, "Bad time " + s(in, k));
            }
            for (JsonElement e : c.arr("setting")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject row = find(rows, "user_time_id", s(in, "user_time_id"));
                if (row == null) continue;
                for (String k : times) if (in.has(k)) row.addProperty(k, s(in, k).length() == 5 ? s(in, k) + ":00" : s(in, k));
                for (String k : new String[]{"is_availability", "is_break_availability"}) {
                    if (in.has(k)) row.addProperty(k, Store.b(in, k) ? "1" : "0");
                }
            }
            return ok("");
        });
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject r : rows) if (s(r, key).equals(value)) return r;
        return null;
    }

    /** The pro's menu items, made from the seed service catalogue (nothing checked) at first read. */
    static List<JsonObject> menu(Store st, int uid) {
        List<JsonObject> items = st.where("menu", "user_id", uid);
        if (!items.isEmpty()) return items;
        for (JsonElement g : CatalogueRoutes.catalogue(st).getAsJsonArray("services")) {
            String parent = s(g.getAsJsonObject().getAsJsonObject("parent"), "name");
            for (JsonElement ch : g.getAsJsonObject().getAsJsonArray("child")) {
                JsonObject item = ch.getAsJsonObject().deepCopy();
                item.addProperty("user_id", uid);
                item.addProperty("parent", parent);
                for (String t : TIERS) if (item.has(t + "_price")) item.addProperty(t + "_checked", "0");
                st.rows("menu").add(item);
                items.add(item);
            }
        }
        return items;
    }

    static List<String> chosenBrands(Store st, int uid) {
        List<String> ids = new ArrayList<>();
        for (JsonObject b : st.where("user_brand", "user_id", uid)) ids.add(s(b, "haicare_brand_id"));
        return ids;
    }

    /** ServiceGroups in catalogue order from menu or promotion items, with only the given tiers; unticked if asked. */
    static JsonArray groups(Store st, List<JsonObject> items, String[] tiers, boolean untick) {
        JsonArray out = new JsonArray();
        for (JsonElement g : CatalogueRoutes.catalogue(st).getAsJsonArray("services")) {
            JsonObject parent = g.getAsJsonObject().getAsJsonObject("parent");
            JsonArray children = new JsonArray();
            for (JsonObject item : items) {
                if (!s(item, "parent").equals(s(parent, "name"))) continue;
                JsonObject ch = Store.pick(item, "service_manager_id", "category_id", "name", "name_vi", "description");
                if (item.has("manager_promotion_id")) ch.addProperty("manager_promotion_id", s(item, "manager_promotion_id"));
                boolean any = false;
                for (String t : tiers) {
                    if (!item.has(t + "_price")) continue;
                    any = true;
                    ch.addProperty(t + "_price", String.valueOf(i(item, t + "_price")));
                    ch.addProperty(t + "_price_promotion", item.has(t + "_price_promotion") ? String.valueOf(i(item, t + "_price_promotion")) : "");
                    ch.addProperty(t + "_checked", untick ? "0" : Store.b(item, t + "_checked") ? "1" : "0");
                    // A menu item's tier is offered (the promotion screen's default) when the pro ticked it.
                    ch.addProperty(t + "_is_default", Store.b(item, t + (item.has(t + "_is_default") ? "_is_default" : "_checked")) ? "1" : "0");
                }
                if (any) children.add(ch);
            }
            if (children.size() == 0) continue;
            JsonObject group = new JsonObject();
            group.add("parent", parent.deepCopy());
            group.add("child", children);
            out.add(group);
        }
        return out;
    }

    static JsonObject ownPromotion(Store st, StandInServer.Call c) {
        JsonObject p = st.find("promotion", "users_manager_promotion_id", c.num("users_manager_promotion_id"));
        return p != null && i(p, "user_id") == c.uid ? p : null;
    }

    /** A promotion as SM0005 lists it, with its normal and promotion totals over the checked tiers. */
    static JsonObject promotion(JsonObject p) {
        JsonObject o = Store.pick(p, "users_manager_promotion_id", "title", "details", "term_of_condition", "image_promotion");
        long normal = 0;
        long promo = 0;
        for (JsonElement e : p.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            for (String t : TIERS) {
                if (!Store.b(item, t + "_checked")) continue;
                normal += l(item, t + "_price");
                promo += l(item, t + "_price_promotion");
            }
        }
        o.addProperty("total_normal", normal);
        o.addProperty("total_promotion", promo);
        o.addProperty("promotion_start_date", s(p, "promotion_start_date"));
        o.addProperty("promotion_end_date", s(p, "promotion_end_date"));
        o.addProperty("is_publish", Store.b(p, "is_publish") ? "1" : "0");
        return o;
    }

    private static JsonObject savePromotion(Store st, StandInServer.Call c, JsonObject existing) {
        long start = c.lng("promotion_start_date");
        long end = c.lng("promotion_end_date");
        if (c.str("title").trim().isEmpty()) return fail(2, "Title is required");
        if (start <= 0 || end < start) return fail(2, "Invalid promotion dates");
        List<JsonObject> menu = menu(st, c.uid);
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> e : c.obj("servicePromotion").entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject in = el.getAsJsonObject();
                JsonObject base = find(menu, "service_manager_id", s(in, "service_manager_id"));
                if (base == null) continue;
                JsonObject item = Store.pick(base, "service_manager_id", "category_id", "name", "name_vi", "description", "parent");
                item.addProperty("manager_promotion_id", st.newId());
                for (String t : TIERS) {
                    if (!base.has(t + "_price")) continue;
                    int price = in.has(t + "_price") ? i(in, t + "_price") : i(base, t + "_price");
                    item.addProperty(t + "_price", price);
                    item.addProperty(t + "_price_promotion", in.has(t + "_price_promotion") ? i(in, t + "_price_promotion") : price);
                    item.addProperty(t + "_checked", Store.b(in, t + "_checked") ? "1" : "0");
                    item.addProperty(t + "_is_default", Store.b(in, t + "_is_default") ? "1" : "0");
                }
                items.add(item);
            }
        }
        JsonObject p = existing != null ? existing : new JsonObject();
        for (String k : new String[]{"title", "details", "term_of_condition"}) p.addProperty(k, c.str(k));
        p.addProperty("promotion_start_date", start);
        p.addProperty("promotion_end_date", end);
        p.addProperty("is_publish", c.flag("is_publish") ? 1 : 0);
        p.add("items", items);
        if (existing == null) {
            p.addProperty("user_id", c.uid);
            p.addProperty("image_promotion", "");
            st.add("promotion", "users_manager_promotion_id", p);
        }
        return ok(Store.pick(p, "users_manager_promotion_id"));
    }

    private static List<JsonObject> availability(Store st, int uid) {
        List<JsonObject> rows = st.where("availability", "user_id", uid);
        if (!rows.isEmpty()) return rows;
        for (String day : DAYS) {
            JsonObject r = new JsonObject();
            r.addProperty("user_id", uid);
            r.addProperty("name", day);
            r.addProperty("start_time", "09:00:00");
            r.addProperty("end_time", "18:00:00");
            r.addProperty("is_availability", day.equals("Sunday") ? "0" : "1");
            r.addProperty("start_break", "12:00:00");
            r.addProperty("end_break", "13:00:00");
            r.addProperty("is_break_availability", "1");
            rows.add(st.add("availability", "user_time_id", r));
        }
        return rows;
    }
}
