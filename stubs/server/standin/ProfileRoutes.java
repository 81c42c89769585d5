// Part of the server stand-in (the real backend can't be had): area B, the personal profile. U0006 get and U0007
// update the profile, U0003 avatar upload (multipart), U0026/U0027 unique id, U0009 add (multipart), U0011 list and
// U0010 delete awards, RV001 the reviews customers wrote about the pro (seed data).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static standin.StandInServer.empty;
import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.Store.s;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        srv.on("U0006", c -> {
            JsonObject u = c.user;
            JsonObject r = Store.pick(u, "firstname", "lastname", "email", "phone", "mobile", "avatar", "about");
            for (String k : new String[]{"job_type", "jobType", "JobType"}) r.addProperty(k, s(u, "job_type"));
            for (String k : new String[]{"year_of_experience", "yearofExperience", "YearofExperience"}) {
                r.addProperty(k, String.valueOf(Store.i(u, "year_of_experience")));
            }
            for (String k : new String[]{"award_description", "awardDescription", "AwardDescription"}) {
                r.addProperty(k, s(u, "award_description"));
            }
            return ok(r);
        });
        srv.on("U0007", c -> {
            if (c.str("firstname").trim().isEmpty()) return fail(2, "First name is required");
            for (String k : new String[]{"firstname", "lastname", "phone", "mobile", "about"}) {
                if (c.has(k)) c.user.addProperty(k, c.str(k));
            }
            c.user.addProperty("job_type", c.str("job_type", "jobType", "JobType"));
            c.user.addProperty("award_description", c.str("award_description", "awardDescription", "AwardDescription"));
            int years = c.num("year_of_experience", "yearofExperience", "yearOfExperience", "YearofExperience");
            c.user.addProperty("year_of_experience", String.valueOf(Math.max(0, Math.min(20, years))));
            return ok("");
        });
        srv.on("U0003", c -> {
            String path = c.saveFile(st, "imageBase64");
            if (path.isEmpty()) return fail(2, "No image");
            c.user.addProperty("avatar", path);
            JsonObject r = new JsonObject();
            r.addProperty("avatar", path);
            return ok(r);
        });
        srv.on("U0026", c -> {
            if (s(c.user, "personal_account_id").isEmpty()) return fail(18, "No unique ID yet");
            return ok(Store.pick(c.user, "personal_account_id"));
        });
        srv.on("U0027", c -> {
            String id = c.str("personal_account_id").trim();
            if (id.isEmpty()) return fail(18, "Unique ID is empty");
            if (!id.matches("[^\\s]{5,50}")) return fail(2, "Unique ID must be 5 to 50 characters without spaces");
            for (JsonObject u : st.rows("user")) {
                if (u != c.user && s(u, "personal_account_id").equalsIgnoreCase(id)) return fail(19, "Unique ID already taken");
            }
            c.user.addProperty("personal_account_id", id);
            return ok("");
        });
        srv.on("U0009", c -> {
            String image = c.saveFile(st, "imageBase64");
            if (image.isEmpty()) return fail(2, "No image");
            String thumb = c.saveFile(st, "imageThumbnail");
            JsonObject a = new JsonObject();
            a.addProperty("user_id", c.uid);
            a.addProperty("award_name", "");
            a.addProperty("image", image);
            a.addProperty("thumbnail", thumb.isEmpty() ? image : thumb);
            a.addProperty("create_date", Store.date(Store.now()));
            return ok(st.add("award", "user_award_id", a));
        });
        srv.on("U0011", c -> {
            List<JsonObject> awards = st.where("award", "user_id", c.uid);
            if (awards.isEmpty()) return empty();
            JsonArray a = new JsonArray();
            awards.forEach(a::add);
            return ok(a);
        });
        srv.on("U0010", c -> {
            JsonObject a = st.find("award", "user_award_id", c.num("user_award_id"));
            if (a == null || Store.i(a, "user_id") != c.uid) return fail(2, "Award not found");
            st.rows("award").remove(a);
            return ok("");
        });
        srv.on("RV001", c -> {
            List<JsonObject> reviews = st.where("review", "pro_id", c.uid);
            if (reviews.isEmpty()) return empty();
            reviews.sort(Comparator.comparingLong(r -> -Store.l(r, "date")));
            int size = c.num("pageSize") > 0 ? c.num("pageSize") : reviews.size();
            JsonArray a = new JsonArray();
            for (JsonObject r : reviews.subList(0, Math.min(size, reviews.size()))) {
                JsonObject customer = st.find("customer", "user_id", s(r, "customer_id"));
                JsonObject o = Store.pick(r, "user_review_id", "comment");
                o.addProperty("avatar", s(customer, "avatar"));
                o.addProperty("fullname", s(customer, "fullname"));
                o.addProperty("num_of_rate", String.valueOf(Store.i(r, "num_of_rate")));
                o.addProperty("date", s(r, "date"));
                a.add(o);
            }
            return ok(a);
        });
    }
}
