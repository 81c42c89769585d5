// Part of the server stand-in (the real backend can't be had): area C, salons and teams. HS0001/HS0002 my salon,
// HS0003 (multipart)/HS0004/HS0005 its gallery, salon/create (waits for StandInServer.approveSalon), salon/delete,
// salon/joinedSalon, salon/photo (multipart), salon/listProfessional, salon/listPending, the invite/* join requests
// and invitations, and the performance/* figures computed from the seed bookings and reviews.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.empty;
import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.reply;
import static standin.Store.b;
import static standin.Store.i;
import static standin.Store.s;

final class SalonRoutes {
    private static final String[] FIELDS = {"name", "phone", "address1", "address2", "code", "code2", "country", "about",
            "website", "facebook", "twitter", "pinterest", "instagram"};

    private SalonRoutes() {
    }

    static void register(StandInServer srv) {
        Store st = srv.store;
        srv.on("HS0001", c -> profile(st.ownedSalon(c.uid)));
        srv.on("salon/joinedSalon", c -> {
            JsonObject m = st.membership(c.uid, "accepted");
            return profile(m == null ? null : st.find("salon", "hair_salon_id", s(m, "hair_salon_id")));
        });
        srv.on("HS0002", c -> {
            JsonObject salon = st.ownedSalon(c.uid);
            if (salon == null) return fail(7, "You have no salon");
            if (c.has("name") && c.str("name").trim().isEmpty()) return fail(2, "Salon name is required");
            for (String k : FIELDS) if (c.has(k)) salon.addProperty(k, c.str(k));
            if (c.has("year_of_experience")) salon.addProperty("year_of_experience", Math.max(0, Math.min(20, c.num("year_of_experience"))));
            return ok("");
        });
        srv.on("salon/create", c -> {
            if (st.ownedSalon(c.uid) != null) return fail(2, "You already have a salon");
            if (c.str("name").trim().isEmpty()) return fail(2, "Salon name is required");
            JsonObject salon = new JsonObject();
            for (String k : FIELDS) salon.addProperty(k, c.str(k));
            salon.addProperty("year_of_experience", 0);
            salon.addProperty("thumbnail", "");
            salon.addProperty("owner_id", c.uid);
            salon.addProperty("approved", false);
            st.add("salon", "hair_salon_id", salon);
            String letters = c.str("name").toUpperCase().replaceAll("[^A-Z0-9]", "");
            salon.addProperty("salon_code", letters.substring(0, Math.min(5, letters.length())) + s(salon, "hair_salon_id"));
            JsonObject r = new JsonObject();
            r.addProperty("salon_id", s(salon, "hair_salon_id"));
            r.addProperty("salon_code", s(salon, "salon_code"));
            return ok(r);
        });
        srv.on("salon/delete", c -> {
            JsonObject salon = st.ownedSalon(c.uid);
            if (salon == null) return fail(7, "You have no salon");
            String id = s(salon, "hair_salon_id");
            st.rows("salon").remove(salon);
            st.remove("salon_photo", "hair_salon_id", id);
            st.remove("membership", "hair_salon_id", id);
            return ok("");
        });
        srv.on("salon/photo", c -> {
            JsonObject salon = st.ownedSalon(c.uid);
            if (salon == null || !s(salon, "hair_salon_id").equals(c.str("hair_salon_id"))) return fail(2, "Not your salon");
            String thumb = c.saveFile(st, "imageThumbnail");
            if (thumb.isEmpty()) thumb = c.saveFile(st, "imageBase64");
            if (thumb.isEmpty()) return fail(2, "No image");
            salon.addProperty("thumbnail", thumb);
            return ok(Store.pick(salon, "thumbnail"));
        });
        srv.on("HS0003", c -> {
            JsonObject salon = st.ownedSalon(c.uid);
            if (salon == null || !s(salon, "hair_salon_id").equals(c.str("hair_salon_id"))) return fail(2, "Not your salon");
            String image = c.saveFile(st, "imageBase64");
            if (image.isEmpty()) return fail(2, "No image");
            String thumb = c.saveFile(st, "imageThumbnail");
            JsonObject p = new JsonObject();
            p.addProperty("hair_salon_id", s(salon, "hair_salon_id"));
            p.addProperty("image", image);
            p.addProperty("thumbnail", thumb.isEmpty() ? image : thumb);
            p.addProperty("create_date", Store.date(Store.now()));
            return ok(st.add("salon_photo", "hair_salon_image_id", p));
        });
        srv.on("HS0004", c -> {
            JsonObject p = st.find("salon_photo", "hair_salon_image_id", c.num("hair_salon_image_id"));
            JsonObject salon = st.ownedSalon(c.uid);
            if (p == null || salon == null || !s(p, "hair_salon_id").equals(s(salon, "hair_salon_id"))) return fail(2, "Photo not found");
            st.rows("salon_photo").remove(p);
            return ok("");
        });
        srv.on("HS0005", c -> {
            List<JsonObject> photos = st.where("salon_photo", "hair_salon_id", c.num("hair_salon_id"));
            if (photos.isEmpty()) return empty();
            JsonArray a = new JsonArray();
            photos.forEach(a::add);
            return ok(a);
        });
        srv.on("salon/listProfessional", c -> members(st, c.uid, "accepted"));
        srv.on("salon/listPending", c -> members(st, c.uid, "pending"));
        srv.on("invite/isPending", c -> {
            JsonObject m = st.membership(c.uid, "pending");
            JsonObject salon = st.ownedSalon(c.uid);
            JsonObject r = new JsonObject();
            r.addProperty("is_pending", m != null && s(m, "origin").equals("salon_invite"));
            r.addProperty("is_salon_pending", salon != null && !b(salon, "approved"));
            return ok(r);
        });
        srv.on("invite/request", c -> {
            if (c.has("salon_code")) {
                JsonObject salon = st.find("salon", "salon_code", c.str("salon_code").trim().toUpperCase());
                if (salon == null || !b(salon, "approved") || st.ownedSalon(c.uid) != null) return fail(59, "Cannot request to join this salon");
                if (!st.where("membership", "user_id", c.uid).isEmpty()) return fail(61, "You already sent a request or joined a salon");
                return newMembership(st, salon, c.uid, "pro_request");
            }
            if (c.has("email")) {
                JsonObject salon = st.ownedSalon(c.uid);
                if (salon == null || !b(salon, "approved")) return fail(2, "You have no approved salon");
                JsonObject pro = st.find("user", "email", c.str("email").trim().toLowerCase());
                if (pro == null) return fail(14, "Email does not exist");
                int proId = i(pro, "user_id");
                if (st.ownedSalon(proId) != null) return fail(68, "This professional owns a salon");
                if (!st.where("membership", "user_id", proId).isEmpty()) return fail(61, "This professional is joining another salon");
                return newMembership(st, salon, proId, "salon_invite");
            }
            return fail(2, "salon_code or email is required");
        });
        srv.on("invite/cancel", c -> {
            JsonObject m = st.membership(c.uid, "pending");
            if (m == null || !s(m, "origin").equals("pro_request")) return fail(2, "No request to cancel");
            st.rows("membership").remove(m);
            return ok("");
        });
        srv.on("invite/accept", c -> {
            if (c.has("user_id")) {
                JsonObject m = ownersMembership(st, c.uid, c.num("user_id"), "pending");
                if (m == null || !s(m, "origin").equals("pro_request")) return fail(2, "No such request");
                m.addProperty("status", "accepted");
                return ok("");
            }
            JsonObject m = st.membership(c.uid, "pending");
            if (m == null || !s(m, "origin").equals("salon_invite")) return fail(7, "No invitation");
            if (st.ownedSalon(c.uid) != null) return fail(62, "You own a salon");
            if (st.find("salon", "hair_salon_id", s(m, "hair_salon_id")) == null) return fail(64, "The salon no longer exists");
            m.addProperty("status", "accepted");
            return ok("");
        });
        srv.on("invite/reject", c -> {
            JsonObject m = c.has("user_id") ? ownersMembership(st, c.uid, c.num("user_id"), "pending") : st.membership(c.uid, "pending");
            if (m == null || (!c.has("user_id") && !s(m, "origin").equals("salon_invite"))) return fail(2, "Nothing to reject");
            st.rows("membership").remove(m);
            return ok("");
        });
        srv.on("invite/remove", c -> {
            JsonObject m = c.has("user_id") ? ownersMembership(st, c.uid, c.num("user_id"), "accepted") : st.membership(c.uid, "accepted");
            if (m == null) {
                return c.has("user_id") ? fail(62, "This professional is not in your salon") : fail(64, "You have not joined a salon");
            }
            st.rows("membership").remove(m);
            return ok("");
        });
        srv.on("performance/salon", c -> {
            JsonObject salon = st.ownedSalon(c.uid);
            if (salon == null) return fail(7, "You have no salon");
            List<Integer> team = team(st, salon);
            long[] range = range(c);
            JsonObject r = new JsonObject();
            r.addProperty("average_rate", String.valueOf(averageRate(reviews(st, team, range))));
            r.addProperty("total_booking", DashboardRoutes.bookings(st, team, range[0], range[1]).size());
            String[][] tops = {{"top_booked", "booked"}, {"top_hearted", "number_like"}, {"top_viewed", "number_view"}};
            for (String[] t : tops) {
                List<JsonObject> ranked = DashboardRoutes.ranked(st, team, t[1]);
                JsonObject top = new JsonObject();
                JsonObject best = ranked.isEmpty() ? new JsonObject() : ranked.get(0);
                top.addProperty("counted", String.valueOf(i(best, "counted")));
                top.addProperty("style_hair_id", String.valueOf(i(best, "style_hair_id")));
                top.addProperty("thumbnail", s(best, "thumbnail"));
                top.addProperty("image", s(best, "image"));
                r.add(t[0], top);
            }
            return ok(r);
        });
        srv.on("performance/professional", c -> {
            JsonObject salon = st.ownedSalon(c.uid);
            if (salon == null) return reply(7, "You have no salon", new JsonArray());
            long[] range = range(c);
            JsonArray a = new JsonArray();
            for (int pro : team(st, salon)) {
                JsonObject u = st.user(pro);
                JsonObject row = new JsonObject();
                row.addProperty("user_prof_id", String.valueOf(pro));
                row.addProperty("avatarProf", s(u, "avatar"));
                row.addProperty("fullNameProf", (s(u, "firstname") + " " + s(u, "lastname")).trim());
                row.addProperty("average_rate", String.valueOf(averageRate(reviews(st, List.of(pro), range))));
                int done = 0;
                for (JsonObject bk : DashboardRoutes.bookings(st, List.of(pro), range[0], range[1])) {
                    if (DashboardRoutes.completed(st, bk)) done++;
                }
                row.addProperty("completed_booking", done);
                a.add(row);
            }
            return ok(a);
        });
        srv.on("performance/professionalDetail", c -> {
            int pro = c.num("user_prof_id");
            JsonObject salon = st.ownedSalon(c.uid);
            if (pro != c.uid && (salon == null || !team(st, salon).contains(pro))) return reply(2, "Not in your salon", new JsonArray());
            JsonObject prof = st.user(pro);
            JsonArray a = new JsonArray();
            for (JsonObject rv : reviews(st, List.of(pro), range(c))) {
                JsonObject customer = st.find("customer", "user_id", s(rv, "customer_id"));
                JsonObject booking = st.find("booking", "user_booking_id", s(rv, "user_booking_id"));
                JsonObject bookedSalon = st.find("salon", "hair_salon_id", s(booking, "hair_salon_id"));
                JsonObject o = Store.pick(rv, "user_review_id", "user_booking_id", "comment", "num_of_rate");
                o.addProperty("style_hair_id", s(booking, "style_hair_id"));
                o.addProperty("user_id", s(customer, "user_id"));
                o.addProperty("user_prof_id", String.valueOf(pro));
                o.addProperty("hair_salon_id", s(booking, "hair_salon_id"));
                o.addProperty("avatar", s(customer, "avatar"));
                o.addProperty("avatar_prof", s(prof, "avatar"));
                o.addProperty("fullname_user", s(customer, "fullname"));
                o.addProperty("fullname_prof", (s(prof, "firstname") + " " + s(prof, "lastname")).trim());
                o.addProperty("salon_name", s(bookedSalon, "name"));
                o.addProperty("date", Store.date(Store.l(rv, "date")).substring(0, 10));
                o.addProperty("is_send", "1");
                a.add(o);
            }
            return ok(a);
        });
    }

    private static JsonObject profile(JsonObject salon) {
        if (salon == null) return fail(7, "No salon");
        JsonObject r = Store.pick(salon, FIELDS);
        r.addProperty("hair_salon_id", s(salon, "hair_salon_id"));
        r.addProperty("salon_code", s(salon, "salon_code"));
        r.addProperty("year_of_experience", i(salon, "year_of_experience"));
        r.addProperty("thumbnail", s(salon, "thumbnail"));
        r.addProperty("is_approved", b(salon, "approved"));
        return ok(r);
    }

    private static JsonObject members(Store st, int owner, String status) {
        JsonObject salon = st.ownedSalon(owner);
        if (salon == null) return reply(7, "You have no salon", new JsonArray());
        JsonArray a = new JsonArray();
        for (JsonObject m : st.where("membership", "hair_salon_id", s(salon, "hair_salon_id"))) {
            if (!s(m, "status").equals(status) || (status.equals("pending") && !s(m, "origin").equals("pro_request"))) continue;
            JsonObject u = st.user(s(m, "user_id"));
            JsonObject item = new JsonObject();
            item.addProperty("user_id", s(u, "user_id"));
            item.addProperty("avatar", s(u, "avatar"));
            item.addProperty("fullname", (s(u, "firstname") + " " + s(u, "lastname")).trim());
            item.addProperty("job_type", s(u, "job_type"));
            item.addProperty("jobType", s(u, "job_type"));
            item.addProperty("username", s(u, "email"));
            a.add(item);
        }
        return ok(a);
    }

    private static JsonObject newMembership(Store st, JsonObject salon, int proId, String origin) {
        JsonObject m = new JsonObject();
        m.addProperty("hair_salon_id", i(salon, "hair_salon_id"));
        m.addProperty("user_id", proId);
        m.addProperty("origin", origin);
        m.addProperty("status", "pending");
        st.add("membership", "membership_id", m);
        return ok("");
    }

    /** The membership of that pro, in that state, in the salon the owner owns; null if none. */
    private static JsonObject ownersMembership(Store st, int owner, int pro, String status) {
        JsonObject salon = st.ownedSalon(owner);
        JsonObject m = salon == null ? null : st.membership(pro, status);
        return m != null && s(m, "hair_salon_id").equals(s(salon, "hair_salon_id")) ? m : null;
    }

    /** The owner and the accepted members of a salon. */
    static List<Integer> team(Store st, JsonObject salon) {
        List<Integer> ids = new ArrayList<>();
        ids.add(i(salon, "owner_id"));
        for (JsonObject m : st.where("membership", "hair_salon_id", s(salon, "hair_salon_id"))) {
            if (s(m, "status").equals("accepted")) ids.add(i(m, "user_id"));
        }
        return ids;
    }

    /** start_date .. end_date (yyyy-MM-dd, end day included) as epoch seconds; the whole time line if absent. */
    private static long[] range(StandInServer.Call c) {
        long from = Store.day(c.str("start_date"));
        long to = Store.day(c.str("end_date"));
        return new long[]{from < 0 ? Long.MIN_VALUE : from, to < 0 ? Long.MAX_VALUE : to + 86399};
    }

    private static List<JsonObject> reviews(Store st, List<Integer> pros, long[] range) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.rows("review")) {
            long date = Store.l(r, "date");
            if (pros.contains(i(r, "pro_id")) && date >= range[0] && date <= range[1]) out.add(r);
        }
        return out;
    }

    private static int averageRate(List<JsonObject> reviews) {
        return (int) Math.round(reviews.stream().mapToInt(r -> i(r, "num_of_rate")).average().orElse(0));
    }
}
