// Part of the server stand-in (the real backend can't be had): area J, settings, support and static texts.
// get_setting_prof / update_setting_prof (three rows per user: 0 email, 1 SMS, 2 push), CS0001 support mail,
// and the GET texts get_term_of_service, get_faqs, get_privacy_policy, get_service_guidelines (from seed.json).
package standin;

import com.google.gson.JsonObject;

import java.util.List;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

final class SettingsRoutes {
    private static final String[] FLAGS = {"is_notification", "is_notification_booking", "is_notification_user_chat",
            "is_notification_user_review"};

    private SettingsRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        srv.on("get_setting_prof", c -> ok(Store.without(settings(st, c.uid), "user_id")));
        srv.on("update_setting_prof", c -> {
            int type = c.num("type");
            if (type < 0 || type > 2) return fail(2, "Unknown type");
            JsonObject row = settings(st, c.uid).get(type);
            for (String f : FLAGS) if (c.has(f)) row.addProperty(f, c.flag(f) ? 1 : 0);
            return ok("");
        });
        srv.on("CS0001", c -> {
            if (c.str("content").trim().isEmpty()) return fail(2, "Empty message");
            JsonObject m = new JsonObject();
            for (String k : new String[]{"email", "subject", "content"}) m.addProperty(k, c.str(k));
            m.addProperty("user_id", c.uid);
            st.add("support", "support_id", m);
            st.mail(st.seedObj("config").get("support_email").getAsString(), c.str("subject") + " (from " + c.str("email") + ")");
            return ok("");
        });
        String[][] texts = {{"get_term_of_service", "terms"}, {"get_faqs", "faq"}, {"get_privacy_policy", "privacy"},
                {"get_service_guidelines", "guidelines"}};
        for (String[] t : texts) srv.open(t[0], c -> ok(st.seedObj("texts").get(t[1]).getAsString()));
    }

    /** The three setting rows of a user (type 0, 1, 2), made with everything on at first read. */
    private static List<JsonObject> settings(Store st, int uid) {
        List<JsonObject> rows = st.where("setting", "user_id", uid);
        if (rows.isEmpty()) {
            for (int type = 0; type < 3; type++) {
                JsonObject r = new JsonObject();
                r.addProperty("user_id", uid);
                r.addProperty("type", type);
                for (String f : FLAGS) r.addProperty(f, 1);
                st.rows("setting").add(r);
                rows.add(r);
            }
        }
        rows.sort((a, b) -> Store.i(a, "type") - Store.i(b, "type"));
        return rows;
    }
}
