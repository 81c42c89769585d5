// Part of the server stand-in (the real backend can't be had): area F, the photo library. AP0001-AP0006 albums
// and deletes, AP0007/AP0011 (normal) and AP0015/AP0017 (promotion) create/update a style, AP0008 its image
// (multipart), AP0012/AP0016 style detail, AP0013/AP0014 price sheets, AP0018 promotions to tag, PL0002-PL0004
// portfolio and promotion lists, SH0007 publish, BL002 the photo quota (free quota - published); the seeded pictures.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.paged;
import static standin.StandInServer.reply;
import static standin.Store.i;
import static standin.Store.l;
import static standin.Store.s;

final class PhotoLibRoutes {
    private static final String[] TERMS = {"hair_color", "inspriring_hair_style", "professional_hair_service", "other"};

    private PhotoLibRoutes() {
    }

    static void register(StandInServer srv) throws IOException {
        Store st = srv.store;
        int shade = 0;
        for (JsonObject style : st.rows("style")) {   // the seed's pictures, each a plain placeholder
            st.files.put(s(style, "image"), InstagramRoutes.image(shade));
            st.files.put(s(style, "thumbnail"), InstagramRoutes.image(shade++));
        }
        srv.on("AP0001", c -> {
            if (c.str("name").trim().isEmpty()) return reply(2, "Album name is required", new JsonArray());
            JsonObject a = new JsonObject();
            a.addProperty("user_id", c.uid);
            a.addProperty("name", c.str("name").trim());
            a.addProperty("description", c.str("description"));
            a.addProperty("is_default", "0");
            a.addProperty("create_date", Store.date(Store.now()));
            JsonArray r = new JsonArray();
            r.add(album(st, st.add("album", "album_photo_id", a)));
            return ok(r);
        });
        srv.on("AP0002", c -> {
            JsonArray r = new JsonArray();
            r.add(album(st, defaultAlbum(st, c.uid)));
            for (JsonObject a : st.where("album", "user_id", c.uid)) if (!Store.b(a, "is_default")) r.add(album(st, a));
            return ok(r);
        });
        srv.on("AP0003", c -> {
            JsonObject a = ownAlbum(st, c);
            if (a == null) return fail(2, "Album not found");
            JsonObject r = new JsonObject();
            r.add("ListPhoto", portfolio(st, c.uid, x -> s(x, "album_photo_id").equals(s(a, "album_photo_id"))
                    || Store.b(a, "is_default") && st.find("album", "album_photo_id", i(x, "album_photo_id")) == null));
            JsonArray self = new JsonArray();
            self.add(album(st, a));
            r.add("AlbumPhoto", self);
            return ok(r);
        });
        srv.on("AP0004", c -> {
            JsonObject a = ownAlbum(st, c);
            if (a == null) return fail(2, "Album not found");
            if (c.str("name").trim().isEmpty()) return fail(2, "Album name is required");
            a.addProperty("name", c.str("name").trim());
            a.addProperty("description", c.str("description"));
            return ok("");
        });
        srv.on("AP0005", c -> {
            JsonObject a = ownAlbum(st, c);
            if (a == null || Store.b(a, "is_default")) return fail(2, "Album not found");
            String target = s(defaultAlbum(st, c.uid), "album_photo_id");
            for (JsonObject style : st.where("style", "album_photo_id", s(a, "album_photo_id"))) style.addProperty("album_photo_id", target);
            st.rows("album").remove(a);
            return ok("");
        });
        srv.on("AP0006", c -> {
            JsonObject style = ownStyle(st, c);
            if (style == null) return fail(2, "Photo not found");
            st.rows("style").remove(style);
            st.files.remove(s(style, "image"));
            st.files.remove(s(style, "thumbnail"));
            return ok("");
        });
        srv.on("AP0007", c -> saveStyle(st, c, null, false));
        srv.on("AP0011", c -> {
            JsonObject style = ownStyle(st, c);
            return style == null || Store.b(style, "is_promotion") ? fail(2, "Photo not found") : saveStyle(st, c, style, false);
        });
        srv.on("AP0015", c -> saveStyle(st, c, null, true));
        srv.on("AP0017", c -> {
            JsonObject style = ownStyle(st, c);
            return style == null || !Store.b(style, "is_promotion") ? fail(2, "Photo not found") : saveStyle(st, c, style, true);
        });
        srv.on("AP0008", c -> {
            JsonObject style = ownStyle(st, c);
            if (style == null) return fail(2, "Photo not found");
            String image = c.saveFile(st, "imageBase64");
            if (image.isEmpty()) return fail(2, "No image");
            String thumb = c.saveFile(st, "imageThumbnail");
            style.addProperty("image", image);
            style.addProperty("thumbnail", thumb.isEmpty() ? image : thumb);
            return ok(Store.pick(style, "style_hair_id", "image", "thumbnail"));
        });
        srv.on("AP0012", c -> detail(st, c, false));
        srv.on("AP0016", c -> detail(st, c, true));
        srv.on("AP0013", c -> priceSheet(st, c, ServiceRoutes.menu(st, c.uid)));
        srv.on("AP0014", c -> {
            JsonObject p = ServiceRoutes.ownPromotion(st, c);
            if (p == null) return fail(2, "Promotion not found");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("items")) items.add(e.getAsJsonObject());
            return priceSheet(st, c, items);
        });
        srv.on("AP0018", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : st.where("promotion", "user_id", c.uid)) {
                if (!Store.b(p, "is_publish") || l(p, "promotion_end_date") < Store.now()) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"users_manager_promotion_id", "id"}) o.addProperty(k, s(p, "users_manager_promotion_id"));
                for (String k : new String[]{"title", "name"}) o.addProperty(k, s(p, "title"));
                a.add(o);
            }
            return ok(a);
        });
        srv.on("PL0002", c -> page(portfolio(st, c.uid, x -> true), c));
        srv.on("PL0003", c -> page(portfolio(st, c.uid, x -> Store.b(x, "is_promotion") && l(x, "promotion_end_date") >= Store.now()), c));
        srv.on("PL0004", c -> page(portfolio(st, c.uid, x -> Store.b(x, "is_promotion") && l(x, "promotion_end_date") < Store.now()), c));
        srv.on("SH0007", c -> {
            JsonObject style = ownStyle(st, c);
            if (style == null) return fail(2, "Photo not found");
            if (!Store.b(style, "is_publish") && balance(st, c.uid) <= 0) return fail(9, "Your portfolios exceed the limit");
            style.addProperty("is_publish", 1);
            return ok("");
        });
        srv.on("BL002", c -> {
            int balance = balance(st, c.uid);
            return reply(balance > 0 ? 0 : 9, balance > 0 ? "OK" : "Your portfolios exceed the limit", Math.max(balance, 0));
        });
    }

    /** Photos the user may still publish: the free quota - published styles (no package purchase can be verified). */
    static int balance(Store st, int uid) {
        int published = 0;
        for (JsonObject style : st.where("style", "user_id", uid)) if (Store.b(style, "is_publish")) published++;
        return i(st.seedObj("config"), "free_quota") - published;
    }

    private static JsonObject defaultAlbum(Store st, int uid) {
        for (JsonObject a : st.where("album", "user_id", uid)) if (Store.b(a, "is_default")) return a;
        JsonObject a = new JsonObject();
        a.addProperty("user_id", uid);
        a.addProperty("name", "Non-album");
        a.addProperty("description", "");
        a.addProperty("is_default", "1");
        a.addProperty("create_date", Store.date(Store.now()));
        return st.add("album", "album_photo_id", a);
    }

    private static JsonObject album(Store st, JsonObject a) {
        JsonObject o = Store.pick(a, "name", "description", "create_date");
        o.addProperty("album_photo_id", s(a, "album_photo_id"));
        o.addProperty("id", s(a, "album_photo_id"));
        o.addProperty("default", s(a, "is_default"));
        o.addProperty("is_default", s(a, "is_default"));
        String thumb = "";
        for (JsonObject style : st.where("style", "album_photo_id", s(a, "album_photo_id"))) {
            if (!s(style, "thumbnail").isEmpty()) thumb = s(style, "thumbnail");
        }
        o.addProperty("thumbnail", thumb);
        return o;
    }

    private static JsonObject ownAlbum(Store st, StandInServer.Call c) {
        JsonObject a = st.find("album", "album_photo_id", c.num("album_photo_id"));
        return a != null && i(a, "user_id") == c.uid ? a : null;
    }

    private static JsonObject ownStyle(Store st, StandInServer.Call c) {
        JsonObject style = st.find("style", "style_hair_id", c.num("style_hair_id"));
        return style != null && i(style, "user_id") == c.uid ? style : null;
    }

    /** The user's styles that pass the filter, newest first, as Portfolio objects. */
    private static JsonArray portfolio(Store st, int uid, Predicate<JsonObject> filter) {
        List<JsonObject> styles = new ArrayList<>();
        for (JsonObject style : st.where("style", "user_id", uid)) if (filter.test(style)) styles.add(style);
        styles.sort(Comparator.comparingInt(style -> -i(style, "style_hair_id")));
        JsonArray a = new JsonArray();
        for (JsonObject style : styles) {
            JsonObject o = Store.pick(style, "style_hair_id", "image", "thumbnail", "create_date", "number_like", "total_comment",
                    "total_price", "total_price_promotion");
            o.addProperty("is_publish", Store.b(style, "is_publish") ? "1" : "0");
            o.addProperty("is_promotion", Store.b(style, "is_promotion") ? "1" : "0");
            a.add(o);
        }
        return a;
    }

    private static JsonObject page(JsonArray photos, StandInServer.Call c) {
        List<JsonElement> rows = new ArrayList<>();
        photos.forEach(rows::add);
        return paged(rows, c.num("page"), c.num("pageSize"));
    }

    /** AP0007/AP0011 (normal) and AP0015/AP0017 (promotion): keep the sheet as sent, so the detail can echo it. */
    private static JsonObject saveStyle(Store st, StandInServer.Call c, JsonObject existing, boolean promotion) {
        int length = c.num("length_of_hair_id");
        if (length < 1 || length > 3) return fail(2, "Choose a hair length");
        boolean publish = c.flag("is_publish");
        boolean wasPublished = existing != null && Store.b(existing, "is_publish");
        if (publish && !wasPublished && balance(st, c.uid) <= 0) return fail(9, "Your portfolios exceed the limit");
        JsonObject p = null;
        if (promotion) {
            p = st.find("promotion", "users_manager_promotion_id", c.num("users_manager_promotion_id"));
            if (p == null || i(p, "user_id") != c.uid) return fail(2, "Promotion not found");
        }
        JsonObject style = existing;
        if (style == null) {
            int albumId = c.num("album_photo_id");
            JsonObject a = albumId > 0 ? ownAlbum(st, c) : defaultAlbum(st, c.uid);
            if (a == null) return fail(2, "Album not found");
            style = new JsonObject();
            style.addProperty("user_id", c.uid);
            style.addProperty("album_photo_id", i(a, "album_photo_id"));
            style.addProperty("image", "");
            style.addProperty("thumbnail", "");
            style.addProperty("create_date", Store.date(Store.now()));
            style.addProperty("number_like", 0);
            style.addProperty("number_view", 0);
            style.addProperty("total_comment", 0);
            st.add("style", "style_hair_id", style);
        }
        JsonObject sheet = c.body.deepCopy();
        sheet.remove("token");
        style.add("sheet", sheet);
        style.addProperty("is_publish", publish ? 1 : 0);
        style.addProperty("is_promotion", promotion ? 1 : 0);
        style.addProperty("total_price", c.num("total_price"));
        style.addProperty("total_price_promotion", promotion ? c.num("total_price_promotion") : 0);
        if (promotion) {
            style.addProperty("users_manager_promotion_id", s(p, "users_manager_promotion_id"));
            style.addProperty("promotion_start_date", c.has("promotion_start_date") ? c.lng("promotion_start_date") : l(p, "promotion_start_date"));
            style.addProperty("promotion_end_date", c.has("promotion_end_date") ? c.lng("promotion_end_date") : l(p, "promotion_end_date"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("style_hair_id", i(style, "style_hair_id"));
        return ok(r);
    }

    /** AP0012 / AP0016: the saved sheet with the selected catalogue entries. */
    private static JsonObject detail(Store st, StandInServer.Call c, boolean promotion) {
        JsonObject style = ownStyle(st, c);
        if (style == null || Store.b(style, "is_promotion") != promotion) return fail(7, "No data");
        JsonObject sheet = style.getAsJsonObject("sheet");
        JsonObject service = Store.pick(sheet, "length_of_hair_id", "length_of_service", "total_price", "noted", "term_of_condition");
        for (String k : new String[]{"thumbnail", "image", "number_like"}) service.addProperty(k, s(style, k));
        service.addProperty("is_publish", i(style, "is_publish"));
        if (promotion) {
            service.addProperty("promotion_start_date", s(style, "promotion_start_date"));
            service.addProperty("promotion_end_date", s(style, "promotion_end_date"));
            service.addProperty("users_manager_promotion_id", s(style, "users_manager_promotion_id"));
            service.addProperty("total_price_promotion", s(style, "total_price_promotion"));
        } else {
            service.addProperty("is_promotion", "0");
        }
        service.add("service", savedGroups(st, sheet.has("service") && sheet.get("service").isJsonObject() ? sheet.getAsJsonObject("service") : new JsonObject()));
        JsonObject r = new JsonObject();
        r.add("service", service);
        JsonObject terms = new JsonObject();
        JsonObject catalogueTerms = CatalogueRoutes.catalogue(st).getAsJsonObject("search_terms");
        JsonObject sentTerms = sheet.has("search_term") && sheet.get("search_term").isJsonObject() ? sheet.getAsJsonObject("search_term") : new JsonObject();
        for (String t : TERMS) terms.add(t, selected(catalogueTerms.getAsJsonArray(t), sentTerms.get(t), t + "_id"));
        r.add("search_term", terms);
        JsonArray brands = new JsonArray();
        for (JsonElement b : CatalogueRoutes.brands(st, ids(sheet.get("hairbrand"), "haicare_brand_id"))) {
            if (b.getAsJsonObject().get("is_checked").getAsBoolean()) brands.add(b);
        }
        r.add("hairbrand", brands);
        JsonArray others = new JsonArray();
        JsonObject other = st.find("other_brand", "user_id", c.uid);
        if (other != null && ids(sheet.get("hairbrand_other"), "haicare_brand_other_id").contains(s(other, "haicare_brand_other_id"))) {
            others.add(Store.pick(other, "haicare_brand_other_id", "name", "is_checked"));
        }
        r.add("hairbrand_other", others);
        r.add("type_of_hair", selected(CatalogueRoutes.catalogue(st).getAsJsonArray("type_of_hair"), sheet.get("type_of_hair"), "type_of_hair_id"));
        if (!promotion) {
            r.addProperty("from_price", s(sheet, "from_price"));
            r.addProperty("to_price", s(sheet, "to_price"));
        }
        return ok(r);
    }

    /** The service object of a saved sheet (keyed by parent name) as ServiceGroups, each price with its checked flag. */
    private static JsonArray savedGroups(Store st, JsonObject saved) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            JsonObject parent = new JsonObject();
            parent.addProperty("name", e.getKey());
            parent.addProperty("description", "");
            for (JsonElement g : CatalogueRoutes.catalogue(st).getAsJsonArray("services")) {
                JsonObject known = g.getAsJsonObject().getAsJsonObject("parent");
                if (s(known, "name").equalsIgnoreCase(e.getKey())) parent = known.deepCopy();
            }
            JsonArray children = new JsonArray();
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject ch = el.getAsJsonObject().deepCopy();
                for (String t : ServiceRoutes.TIERS) {
                    if (!ch.has(t + "_price")) continue;
                    ch.addProperty(t + "_price", String.valueOf(i(ch, t + "_price")));
                    ch.addProperty(t + "_checked", Store.b(ch, t + "_checked") ? "1" : "0");
                }
                children.add(ch);
            }
            JsonObject group = new JsonObject();
            group.add("parent", parent);
            group.add("child", children);
            out.add(group);
        }
        return out;
    }

    private static List<String> ids(JsonElement list, String key) {
        List<String> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) if (e.isJsonObject()) out.add(s(e.getAsJsonObject(), key));
        }
        return out;
    }

    /** The catalogue entries whose id appears in the sent list. */
    private static JsonArray selected(JsonArray catalogue, JsonElement sent, String key) {
        List<String> chosen = ids(sent, key);
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue) if (chosen.contains(s(e.getAsJsonObject(), key))) out.add(e);
        return out;
    }

    /** AP0013 / AP0014: the items priced for one hair length, unticked, with the brand catalogue marked. */
    private static JsonObject priceSheet(Store st, StandInServer.Call c, List<JsonObject> items) {
        int length = c.num("length_of_hair_id");
        if (length < 1 || length > 3) return fail(2, "Choose a hair length");
        JsonObject r = new JsonObject();
        r.add("service", ServiceRoutes.groups(st, items, new String[]{ServiceRoutes.TIERS[length - 1]}, true));
        r.add("hairbrand", CatalogueRoutes.brands(st, ServiceRoutes.chosenBrands(st, c.uid)));
        return ok(r);
    }
}
