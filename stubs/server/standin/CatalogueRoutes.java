// Part of the server stand-in (the real backend can't be had): area G, reference catalogues from seed.json.
// AP0010 types of hair, ST0001 search terms, HB0001 haircare brands (GETs, no token), HB0003 get and HB0002 set
// the pro's own "other" brand.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

final class CatalogueRoutes {
    private CatalogueRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        srv.open("AP0010", c -> ok(catalogue(st).get("type_of_hair")));
        srv.open("ST0001", c -> ok(catalogue(st).get("search_terms")));
        srv.open("HB0001", c -> ok(brands(st, null)));
        srv.on("HB0003", c -> {
            JsonObject other = st.find("other_brand", "user_id", c.uid);
            return other == null ? fail(7, "No other brand") : ok(Store.pick(other, "haicare_brand_other_id", "name", "description", "is_checked"));
        });
        srv.on("HB0002", c -> {
            if (c.str("name").trim().isEmpty() && c.flag("is_checked")) return fail(2, "Brand name is required");
            JsonObject other = st.find("other_brand", "user_id", c.uid);
            if (other == null) {
                other = new JsonObject();
                other.addProperty("user_id", c.uid);
                st.add("other_brand", "haicare_brand_other_id", other);
            }
            other.addProperty("name", c.str("name"));
            other.addProperty("name_vi", c.str("name_vi", "name"));
            other.addProperty("description", c.str("description"));
            other.addProperty("is_checked", c.has("is_checked") && !c.flag("is_checked") ? "0" : "1");
            return ok("");
        });
    }

    static JsonObject catalogue(Store st) {
        return st.seedObj("catalogue");
    }

    /** The brand catalogue, is_checked true for the ids given (none if null); only those if onlyChecked. */
    static JsonArray brands(Store st, List<String> checked) {
        JsonArray a = new JsonArray();
        for (JsonElement e : catalogue(st).getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("is_checked", checked != null && checked.contains(Store.s(b, "haicare_brand_id")));
            a.add(b);
        }
        return a;
    }
}
