// Part of the server stand-in (the real backend can't be had): area A, auth and session. U0001 login, U0002
// register (inactive until the mailed activation link is opened; its chat account opens at once),
// resend_active_email, U0021 password reset by a mailed link, U0005 logout, U0028 change password; the GET targets
// of the mailed links.
package standin;

import com.google.gson.JsonObject;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.Store.b;
import static standin.Store.s;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        srv.open("U0001", c -> {
            if (!c.str("type").isEmpty() && !c.str("type").equals("normal")) {
                return fail(1, "This sign-in can't be verified");   // a Facebook login carries nothing to check
            }
            JsonObject u = st.find("user", "email", c.str("email", "username").trim().toLowerCase());
            if (u == null || c.str("password").isEmpty() || !s(u, "password").equals(c.str("password"))) {
                return fail(1, "Wrong email or password");
            }
            if (!b(u, "active")) return fail(11, "Your account is not activated yet");
            if (c.has("token_device")) u.addProperty("token_device", c.str("token_device"));
            String token = st.secret();
            st.sessions.put(token, Store.i(u, "user_id"));
            return ok(loginResult(st, u, token));
        });
        srv.open("U0002", c -> {
            String email = c.str("email").trim().toLowerCase();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(2, "Invalid email");
            if (c.str("password").length() < 6) return fail(2, "Password too short");
            if (st.find("user", "email", email) != null) return fail(3, "Email already registered");
            JsonObject u = new JsonObject();
            u.addProperty("email", email);
            u.addProperty("password", c.str("password"));
            for (String k : new String[]{"firstname", "lastname", "mobile", "phone", "about", "job_type", "award_description",
                    "avatar", "token_device", "personal_account_id"}) {
                u.addProperty(k, c.str(k));
            }
            u.addProperty("year_of_experience", "0");
            u.addProperty("active", false);
            st.add("user", "user_id", u);
            u.addProperty("qb_id", String.valueOf(100000 + Store.i(u, "user_id")));
            ContactRoutes.chatAccount(st, u);
            sendLink(srv, u, "activate", "Activate your account: ");
            return ok("");
        });
        srv.open("resend_active_email", c -> {
            JsonObject u = st.find("user", "email", c.str("email").trim().toLowerCase());
            if (u == null) return fail(14, "Email does not exist");
            if (b(u, "active")) return fail(12, "Account already activated");
            sendLink(srv, u, "activate", "Activate your account: ");
            return ok("");
        });
        srv.open("activate", c -> {
            JsonObject u = useLink(st, "activate", c.str("key"));
            if (u == null) return fail(2, "Invalid or used link");
            u.addProperty("active", true);
            return ok("Your account is activated");
        });
        srv.open("U0021", c -> {
            JsonObject u = st.find("user", "email", c.str("email").trim().toLowerCase());
            if (u == null) return fail(14, "Email does not exist");
            sendLink(srv, u, "reset_password", "Reset your password: ");
            return ok("");
        });
        srv.open("reset_password", c -> {
            JsonObject u = useLink(st, "reset_password", c.str("key"));
            if (u == null) return fail(2, "Invalid or used link");
            String password = st.secret().substring(0, 10);
            u.addProperty("password", password);
            st.sessions.values().removeIf(id -> id == Store.i(u, "user_id"));
            st.mail(s(u, "email"), "Your new password: " + password);
            return ok("A new password was sent to " + s(u, "email"));
        });
        srv.on("U0005", c -> {
            st.sessions.remove(c.str("token"));
            return ok("");
        });
        srv.on("U0028", c -> {
            if (!s(c.user, "password").equals(c.str("password"))) return fail(1, "Current password incorrect");
            if (c.str("new_password").length() < 6) return fail(2, "New password too short");
            c.user.addProperty("password", c.str("new_password"));
            return ok("");
        });
    }

    private static JsonObject loginResult(Store st, JsonObject u, String token) {
        int uid = Store.i(u, "user_id");
        JsonObject salon = st.ownedSalon(uid);
        JsonObject r = new JsonObject();
        r.addProperty("user_id", uid);
        r.addProperty("token", token);
        r.addProperty("token_device", s(u, "token_device"));
        r.addProperty("avatar", s(u, "avatar"));
        r.addProperty("fullname", (s(u, "firstname") + " " + s(u, "lastname")).trim());
        r.addProperty("email", s(u, "email"));
        r.addProperty("qb_id", s(u, "qb_id"));
        r.addProperty("qb_session_token", false);
        r.addProperty("qb_user_token", false);
        r.addProperty("qb_app_id", Store.i(st.seedObj("config").getAsJsonObject("qb"), "qb_app_id"));
        r.addProperty("is_owner", salon != null && b(salon, "approved"));
        r.addProperty("is_salon_pending", salon != null && !b(salon, "approved"));
        r.addProperty("is_joined", st.membership(uid, "accepted") != null);
        r.addProperty("is_request_pending", st.membership(uid, "pending") != null
                && s(st.membership(uid, "pending"), "origin").equals("pro_request"));
        return r;
    }

    /** Mails the user a one-use link to the given GET route. */
    private static void sendLink(StandInServer srv, JsonObject u, String route, String text) {
        JsonObject link = new JsonObject();
        link.addProperty("key", srv.store.secret());
        link.addProperty("route", route);
        link.addProperty("user_id", Store.i(u, "user_id"));
        srv.store.rows("link").add(link);
        srv.store.mail(s(u, "email"), text + srv.url() + route + "?key=" + s(link, "key"));
    }

    private static JsonObject useLink(Store st, String route, String key) {
        JsonObject link = st.find("link", "key", key);
        if (link == null || !s(link, "route").equals(route)) return null;
        st.rows("link").remove(link);
        return st.user(s(link, "user_id"));
    }
}
