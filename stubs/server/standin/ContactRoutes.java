// Part of the server stand-in (the real backend can't be had): area E, the pro's clients and chat helpers.
// CT0001 add, CT0002 list, CT0003 delete, CT0005/CT0008 update, CT0007 search customers and registered users, CT0010/CT0012 add a
// customer by booking, user id or QuickBlox id, CT0006/CH0001 chat login data, get_tokenDeviceByQbId, and the two
// push requests (kept per device token, see StandInServer.pushesTo). It opens each user's account at the chat
// service (the QuickBlox stand-in), as the real backend keeps one.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.paged;
import static standin.Store.i;
import static standin.Store.s;

final class ContactRoutes {
    private static final String[] KEYS = {"image", "user_contact_id", "qb_id", "is_like", "email", "home_number",
            "mobile_number", "username", "contact_id"};

    private ContactRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        QBUsers.reset();
        for (JsonObject p : people(st)) chatAccount(st, p);
        srv.on("CT0002", c -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject k : st.where("contact", "owner_id", c.uid)) {
                JsonObject row = Store.pick(k, KEYS);
                // user_contact_id is null for a contact who is not an app user (no chat with them).
                if (s(k, "user_contact_id").isEmpty()) row.add("user_contact_id", JsonNull.INSTANCE);
                rows.add(row);
            }
            return paged(rows, c.num("page"), c.num("pageSize"));
        });
        srv.on("CT0001", c -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) if (e.getValue().isJsonArray()) list = e.getValue().getAsJsonArray();
            for (JsonElement e : list) {
                if (!e.isJsonObject()) continue;
                JsonObject in = e.getAsJsonObject();
                String email = s(in, "email").trim().toLowerCase();
                String mobile = s(in, "mobile_number").isEmpty() ? s(in, "mobile") : s(in, "mobile_number");
                JsonObject customer = null;
                for (JsonObject cu : people(st)) {
                    if (!email.isEmpty() && s(cu, "email").equals(email) || !mobile.isEmpty() && s(cu, "mobile_number").equals(mobile)) customer = cu;
                }
                if (customer != null && contactOf(st, c.uid, s(customer, "user_id")) != null) continue;
                String name = s(in, "username").isEmpty() ? s(in, "name").isEmpty() ? s(in, "fullname") : s(in, "name") : s(in, "username");
                JsonObject k = newContact(st, c.uid, customer);
                if (!name.isEmpty()) k.addProperty("username", name);
                if (!email.isEmpty()) k.addProperty("email", email);
                if (!mobile.isEmpty()) k.addProperty("mobile_number", mobile);
                if (!s(in, "home_number").isEmpty()) k.addProperty("home_number", s(in, "home_number"));
            }
            return list.size() > 0 ? ok("") : fail(2, "No contacts given");
        });
        srv.on("CT0005", c -> {
            JsonObject k = own(st, c);
            if (k == null) return fail(2, "Contact not found");
            if (c.has("contact_name") || c.has("username")) k.addProperty("username", c.str("contact_name", "username"));
            for (String f : new String[]{"mobile_number", "home_number", "email"}) if (c.has(f)) k.addProperty(f, c.str(f));
            if (c.has("is_like")) k.addProperty("is_like", c.flag("is_like") ? "1" : "0");
            return ok("");
        });
        srv.on("CT0008", c -> {
            JsonObject k = own(st, c);
            if (k == null) return fail(2, "Contact not found");
            k.addProperty("is_like", c.flag("is_like") ? "1" : "0");
            return ok("");
        });
        srv.on("CT0003", c -> {
            JsonObject k = own(st, c);
            if (k == null) return fail(2, "Contact not found");
            st.rows("contact").remove(k);
            return ok("");
        });
        srv.on("CT0007", c -> {
            String name = c.str("search_name").trim().toLowerCase();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject cu : people(st)) {
                if (s(cu, "user_id").equals(String.valueOf(c.uid)) || !s(cu, "fullname").toLowerCase().contains(name)) continue;
                JsonObject o = Store.pick(cu, "user_id", "fullname", "avatar", "mobile_number", "home_number", "email", "qb_id");
                o.addProperty("is_in_contact", contactOf(st, c.uid, s(cu, "user_id")) != null ? 1 : 0);
                rows.add(o);
            }
            return paged(rows, c.num("page"), c.num("pageSize"));
        });
        srv.on("CT0010", c -> {
            JsonObject bk = st.find("booking", "user_booking_id", c.lng("user_booking_id"));
            String customerId = bk != null && i(bk, "pro_id") == c.uid ? s(bk, "customer_id") : c.str("user_id");
            return addCustomer(st, c.uid, person(st, "user_id", customerId));
        });
        srv.on("CT0012", c -> addCustomer(st, c.uid, person(st, "qb_id", c.str("qb_id"))));
        srv.on("CT0006", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("user_id", String.valueOf(c.uid));
            return ok(r);
        });
        srv.on("CH0001", c -> ok(st.seedObj("config").getAsJsonObject("qb")));
        srv.on("get_tokenDeviceByQbId", c -> {
            JsonObject u = st.find("user", "qb_id", c.str("qb_id"));
            return u == null ? fail(2, "Unknown qb_id") : ok(Store.pick(u, "token_device"));
        });
        srv.open("push_notification_chat", c -> push(st, c.str("token_device"), "chat", c));
        // The dynamic push names no device: it goes to the user whose QuickBlox id is its id.
        srv.on("send_notification_dymanic", c -> push(st, s(st.find("user", "qb_id", c.str("id")), "token_device"), null, c));
    }

    /** Opens the user's chat account: its qb_id as id, its user_id as login, and the password CH0001 hands out. */
    static void chatAccount(Store st, JsonObject user) {
        QBUser account = new QBUser(s(user, "user_id"), s(st.seedObj("config").getAsJsonObject("qb"), "qb_password"));
        account.setId(i(user, "qb_id"));
        QBUsers.hold(account);
    }

    /** Keeps the push the server sends to that device: the FCM data of the request (type, title, body, id, image). */
    private static JsonObject push(Store st, String device, String type, StandInServer.Call c) {
        if (device.isEmpty()) return fail(2, "No device");
        Map<String, String> data = new HashMap<>();
        if (type != null) data.put("type", type);
        for (String k : new String[]{"title", "body", "id", "image"}) data.put(k, c.str(k));
        st.push(device, data);
        return ok("");
    }

    /** The app's users who can be clients: the seeded customers and the registered users, as customer records. */
    static List<JsonObject> people(Store st) {
        List<JsonObject> all = new ArrayList<>(st.rows("customer"));
        for (JsonObject u : st.rows("user")) {
            JsonObject p = Store.pick(u, "user_id", "email", "avatar", "qb_id");
            p.addProperty("fullname", (s(u, "firstname") + " " + s(u, "lastname")).trim());
            p.addProperty("mobile_number", s(u, "mobile"));
            p.addProperty("home_number", s(u, "phone"));
            all.add(p);
        }
        return all;
    }

    private static JsonObject person(Store st, String key, String value) {
        for (JsonObject p : people(st)) if (!value.isEmpty() && s(p, key).equals(value)) return p;
        return null;
    }

    /** The contact of this pro linked to that customer id, or null. */
    static JsonObject contactOf(Store st, int owner, String customerId) {
        for (JsonObject k : st.where("contact", "owner_id", owner)) if (s(k, "user_contact_id").equals(customerId)) return k;
        return null;
    }

    private static JsonObject own(Store st, StandInServer.Call c) {
        JsonObject k = st.find("contact", "contact_id", c.num("contact_id"));
        return k != null && i(k, "owner_id") == c.uid ? k : null;
    }

    private static JsonObject addCustomer(Store st, int owner, JsonObject customer) {
        if (customer == null) return fail(2, "Unknown customer");
        if (contactOf(st, owner, s(customer, "user_id")) == null) newContact(st, owner, customer);
        return ok("");
    }

    /** A new contact of the owner, filled from and linked to the customer when there is one. */
    private static JsonObject newContact(Store st, int owner, JsonObject customer) {
        JsonObject k = new JsonObject();
        k.addProperty("owner_id", owner);
        k.addProperty("user_contact_id", customer == null ? "" : s(customer, "user_id"));
        k.addProperty("qb_id", s(customer, "qb_id"));
        k.addProperty("username", s(customer, "fullname"));
        k.addProperty("email", s(customer, "email"));
        k.addProperty("mobile_number", s(customer, "mobile_number"));
        k.addProperty("home_number", s(customer, "home_number"));
        k.addProperty("image", s(customer, "avatar"));
        k.addProperty("is_like", "0");
        k.addProperty("contact_id", st.newId());
        st.rows("contact").add(k);
        return k;
    }
}
